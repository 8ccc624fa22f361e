/*
 * Carries only a display name, as nested in MaterialContent's manager field.
 */
package com.lorvono.sanye.model;

public class Manager {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
