/*
 * Stand-in for Aliyun's VOD SDK utilities (not served by any registry): the call this app makes.
 */
package com.aliyun.vod.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    /**
     * An id made once per install and kept in the app's preferences.
     */
    public static String getUDID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
