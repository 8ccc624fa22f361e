/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which needs its native library and
 * Tencent's cloud: the v2 calls this app makes, over the in-process service of TIMManager.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String nickname;
    private String faceUrl;

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
