/*
 * Holds one group's name, logo URL, owner id and whether it is personal, plus one static slot for
 * the current group. saveToContext overwrites that slot and loadFromContext returns it, which is
 * null until some caller has saved a group.
 */
package com.lorvono.sanye.model;

/**
 * A group (organisation or personal). The current one is held like the signed-in user.
 */
public class Group {
    /**
     * One slot for the whole process with no locking, so the last save is what every later reader
     * gets.
     */
    private static Group current;

    private String name;
    private String logo;
    private long ownerId;
    private boolean individual;

    public static Group loadFromContext() {
        return current;
    }

    public static void saveToContext(Group group) {
        current = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }
}
