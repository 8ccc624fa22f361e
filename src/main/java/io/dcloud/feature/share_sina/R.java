package io.dcloud.feature.share_sina;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int retry_btn_default = 0x7f070102;
        public static final int retry_btn_press = 0x7f070103;
        public static final int retry_btn_selector = 0x7f070104;
        public static final int weibosdk_common_shadow_top = 0x7f07015c;
        public static final int weibosdk_empty_failed = 0x7f07015d;
    }
}
