/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which needs its native library and
 * Tencent's cloud: the v2 calls this app makes, over the in-process service of TIMManager.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
