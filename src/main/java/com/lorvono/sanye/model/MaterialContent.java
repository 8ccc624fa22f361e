/*
 * Data holder for one material, filled by fastjson from the "material" extra in LiveActivity and
 * by hand in the tests. Every accessor stores or returns its field unchanged.
 */
package com.lorvono.sanye.model;

public class MaterialContent {
    /**
     * LiveActivityTest sends 41; TestRoom hands out 100, 101 and so on unless it is given an id.
     */
    private long id;
    private String name;
    private String cover;
    private String ownerName;
    private String fileTypeCn;
    /**
     * Holds the int value of a UserConst.OwnerType; the tests' JSON sends 1, which is user.
     */
    private int ownerType;
    /**
     * managerUid is a bare id and manager carries the name; nothing here keeps the two consistent.
     */
    private long managerUid;
    private Manager manager;
    /**
     * The tests fill this with the same string as the signed-in user's miA, "m34".
     */
    private String mia;
    /**
     * A primitive long, so it is 0 when the JSON has no ownerGid; the tests use 5.
     */
    private long ownerGid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getFileTypeCn() {
        return fileTypeCn;
    }

    public void setFileTypeCn(String fileTypeCn) {
        this.fileTypeCn = fileTypeCn;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public long getManagerUid() {
        return managerUid;
    }

    public void setManagerUid(long managerUid) {
        this.managerUid = managerUid;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    public String getMia() {
        return mia;
    }

    public void setMia(String mia) {
        this.mia = mia;
    }

    public long getOwnerGid() {
        return ownerGid;
    }

    public void setOwnerGid(long ownerGid) {
        this.ownerGid = ownerGid;
    }
}
