/*
 * Static helpers for location code: the current process name, converting fix times between text
 * and numbers, and spotting the empty 0,0 point.
 */
package com.cynelin.shipper.component.baidu.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers around locations: the current process, fix times and the empty point.
 */
public final class GeoUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private GeoUtils() {
    }

    /** The name of the process this code runs in, or null when it is not listed. */
    public static String getProcessName(Context context) {
        // Finds this process by matching its pid among the running processes. If the system
        // service or its list is null, or no entry matches, the result is null.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** A fix's time ("yyyy-MM-dd HH:mm:ss") in seconds, or 0 when it can't be read. */
    public static long toTimeStamp(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // The text is parsed in the China locale and the device's time zone. getTime() gives
            // milliseconds, so dividing by 1000 gives seconds: for example, 1,700,000,000,123 ms
            // becomes 1,700,000,000 s.
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True for the point 0,0, which a failed fix leaves behind. */
    public static boolean isZeroPoint(double latitude, double longitude) {
        // The check uses a tolerance of 1e-6 degrees rather than ==, so a coordinate such as
        // 0.0000004 still counts as zero.
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long millis) {
        // Takes milliseconds, while toTimeStamp returns seconds, so a value taken from toTimeStamp
        // must be multiplied by 1000 first.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }
}
