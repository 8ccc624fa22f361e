/*
 * Turns an IM SDK message into one chat row holding the sender's nickname, avatar URL,
 * conversation type and text. from walks the elements in order, joins the text elements, ignores
 * all other kinds, and stops at the first custom element.
 */
package com.lorvono.sanye.model;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * One row of the live chat.
 */
public class LiveMessage {
    private String userName;
    private String msg;
    private String userAvatar;
    private TIMConversationType type;

    /**
     * A message with a custom element is an instruction, not chat: its text stays empty.
     */
    public static LiveMessage from(TIMMessage message) {
        LiveMessage live = new LiveMessage();
        live.setUserName(message.getSenderNickname());
        live.setUserAvatar(message.getSenderFaceUrl());
        live.setType(message.getConversation().getType());

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem) {
                // Returning here leaves msg null, not empty, and drops any text already gathered:
                // a text element "hi" followed by a custom element gives msg null.
                return live;
            }
            // Elements that are neither custom nor text, such as images, add nothing to the text.
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        // A message with no elements gets the empty string here, not null.
        live.setMsg(text.toString());
        return live;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
