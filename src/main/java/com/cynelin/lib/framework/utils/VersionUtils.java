/*
 * Checks the running SDK level; isAtLeastNougat is true from API 24 on.
 */
package com.cynelin.lib.framework.utils;

import android.os.Build;

/**
 * The Android version the app runs on.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
