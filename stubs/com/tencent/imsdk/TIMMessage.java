/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), which needs its native library and
 * Tencent's cloud: an in-process IM service with only the members this app calls.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String senderNickname;
    private String senderFaceUrl;
    private TIMConversation conversation;

    /**
     * Returns 0 when added, 1 for a null element.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(TIMConversation conversation, String nickname, String faceUrl) {
        this.conversation = conversation;
        this.senderNickname = nickname;
        this.senderFaceUrl = faceUrl;
    }
}
