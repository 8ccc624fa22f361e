/*
 * Holds the signed-in user's uid, name, avatar URL, company, job and miA, plus one static slot for
 * the current user. saveToContext overwrites that slot and loadFromContext reads it back. The slot
 * is null until a save, and the tests and LiveLauncher fill it before they open a live room.
 */
package com.lorvono.sanye.model;

/**
 * The signed-in user. The sign-in part of the app hands it over with saveToContext.
 */
public class UserModel {
    /**
     * Process-wide and unsynchronised. A later save replaces the user for every reader, which
     * LiveMessageViewTest uses partway through to change the sender.
     */
    private static UserModel current;

    private long uid;
    private String name;
    private String avatar;
    private String company;
    private String job;
    private String miA;

    public static UserModel loadFromContext() {
        return current;
    }

    public static void saveToContext(UserModel user) {
        current = user;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMiA() {
        return miA;
    }

    public void setMiA(String miA) {
        this.miA = miA;
    }
}
