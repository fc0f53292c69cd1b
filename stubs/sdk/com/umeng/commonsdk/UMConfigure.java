/*
 * Stand-in for Umeng's common SDK class UMConfigure, which starts Umeng's services with the app's
 * key. There are no Umeng services to reach here, so init only notes that it was called.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
