/*
 * Static front over android.util.Log. Methods without a tag use "shipper"; e writes errors, info
 * writes info and log writes debug.
 */
package com.cynelin.lib.framework.utils;

import android.util.Log;

/**
 * The one logger of the app and its library.
 */
public final class Logger {

    private static final String TAG = "shipper";

    private Logger() {
    }

    public static void e(String msg) {
        // String.valueOf logs a null message as "null" rather than handing null to Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, int code) {
        Log.e(TAG, msg + " " + code);
    }

    public static void e(Throwable t) {
        // Passes the throwable as well, so its stack trace is logged.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
