/*
 * Turns a number of seconds into a clock string such as 01:02:05, zero-padding each part.
 */
package com.lorvono.sanye.utils;

public class DateUtils {



    public static String formatTime(Double t) {
        if (t == null || t <= 0) {
            return null;
        }
        String time = null;
        try {
            // Example: 3725 gives h 1, m 2, s 5, so 01:02:05; with no whole hour the hour part is
            // dropped, so 65 gives 01:05.
            double h = Math.floor(t / 3600);
            double m = Math.floor((t - 3600 * h) / 60);
            double s = Math.floor(t - 3600 * h - 60 * m);
            time = paddingZero(s);
            time = (m > 0 ? paddingZero(m) + ":" : "00:") + time;
            time = (h > 0 ? paddingZero(h) + ":" : "") + time;
        } catch (Exception e) {
            return null;
        }
        return time;
    }

    public static void countDown(long millisInFuture) {

    }

    public static String paddingZero(double value) {
        return value > 9 ? ((int) value) + "" : "0" + ((int) value);
    }

}
