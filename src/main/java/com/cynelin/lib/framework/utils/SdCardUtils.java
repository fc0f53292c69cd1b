/*
 * Reports whether external storage is mounted and how many bytes on it are free.
 */
package com.cynelin.lib.framework.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * The state of the external storage.
 */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The bytes free on the external storage; 0 when it is not mounted. */
    public static long getAvailableSize() {
        if (!isSdCardMounted()) {
            return 0;
        }
        // StatFs on the external storage root; getAvailableBytes counts the bytes available to
        // apps.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
