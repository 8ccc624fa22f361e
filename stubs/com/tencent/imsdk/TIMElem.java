/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), which needs its native library and
 * Tencent's cloud: an in-process IM service with only the members this app calls.
 */
package com.tencent.imsdk;

public abstract class TIMElem {
}
