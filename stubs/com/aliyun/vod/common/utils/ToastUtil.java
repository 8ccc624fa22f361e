/*
 * Stand-in for Aliyun's VOD SDK utilities (not served by any registry): the call this app makes.
 */
package com.aliyun.vod.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
