/*
 * Stand-in for the agoo push channel class MiPushRegistar, which registers the device with
 * Xiaomi's push service. That service can't be had here, so register does nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
