/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which needs its native library and
 * Tencent's cloud: the v2 calls this app makes, over the in-process service of TIMManager.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();

    /** The longest group ID the service takes, in bytes. */
    private static final int MAX_GROUP_ID = 48;

    public static V2TIMManager getInstance() {
        return instance;
    }

    /**
     * Fails before login, for a blank or too long ID, and for an ID that is taken.
     */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        TIMManager service = TIMManager.getInstance();
        if (service.getLoginUser() == null) {
            callback.onError(6014, "not logged in");
        } else if (groupID == null || groupID.trim().isEmpty() || groupID.getBytes().length > MAX_GROUP_ID) {
            callback.onError(10021, "invalid group ID");
        } else if (!service.addGroup(groupID)) {
            callback.onError(10025, "group ID " + groupID + " is taken");
        } else {
            callback.onSuccess(groupID);
        }
    }

    /**
     * Fails before login and for a group that does not exist.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        TIMManager service = TIMManager.getInstance();
        if (service.getLoginUser() == null) {
            callback.onError(6014, "not logged in");
        } else if (!service.hasGroup(groupID)) {
            callback.onError(10010, "group " + groupID + " does not exist");
        } else {
            callback.onSuccess();
        }
    }

    /**
     * The nickname and face URL that the messages this user sends carry.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        TIMManager.getInstance().setProfile(info.getNickName(), info.getFaceUrl());
        callback.onSuccess();
    }
}
