/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), which needs its native library and
 * Tencent's cloud: an in-process IM service with only the members this app calls.
 */
package com.tencent.imsdk;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Set<String> groups = new HashSet<>();
    private TIMSdkConfig config;
    private TIMUserConfig userConfig;
    private String loginUser;
    private String nickname;
    private String faceUrl;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Here init ignores the context, loads nothing and returns true, where the Tencent SDK loads
     * its native library; login answers 6013 only when init never ran.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    /**
     * Refuses a blank identifier or sig, and any login before init.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (config == null) {
            callback.onError(6013, "sdk not initialized");
        } else if (identifier == null || identifier.trim().isEmpty() || userSig == null || userSig.trim().isEmpty()) {
            callback.onError(70001, "identifier or sig is empty");
        } else {
            loginUser = identifier;
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    // The service's side, used by this stand-in's v2 API and conversations.

    List<TIMMessageListener> getMessageListeners() {
        return messageListeners;
    }

    public synchronized boolean hasGroup(String groupId) {
        return groups.contains(groupId);
    }

    public synchronized boolean addGroup(String groupId) {
        return groups.add(groupId);
    }

    public void setProfile(String nickname, String faceUrl) {
        this.nickname = nickname;
        this.faceUrl = faceUrl;
    }

    String getNickname() {
        return nickname;
    }

    String getFaceUrl() {
        return faceUrl;
    }
}
