/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), which needs its native library and
 * Tencent's cloud: an in-process IM service with only the members this app calls.
 */
package com.tencent.imsdk;

import java.util.Collections;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stamps the message with the sender's profile and hands it to every message listener.
     * Fails before login, and for a group that does not exist.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !manager.hasGroup(peer)) {
            callback.onError(10010, "group " + peer + " does not exist");
            return;
        }
        msg.sent(this, manager.getNickname(), manager.getFaceUrl());
        for (TIMMessageListener listener : manager.getMessageListeners()) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
        callback.onSuccess(msg);
    }
}
