package com.lorvono.sanye.constants;

public class UserConst {
    /**
     * Who owns a material; any other value is an organisation.
     */
    public enum OwnerType {
        user(1);

        private final int value;

        OwnerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
