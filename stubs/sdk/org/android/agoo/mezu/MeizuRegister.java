/*
 * Stand-in for the agoo push channel class MeizuRegister, which registers the device with Meizu's
 * push service. That service can't be had here, so register does nothing.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
