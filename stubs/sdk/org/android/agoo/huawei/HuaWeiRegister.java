/*
 * Stand-in for the agoo push channel class HuaWeiRegister, which registers the device with
 * Huawei's push service. That service can't be had here, so register does nothing.
 */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
