/*
 * Reacts to screen and trace broadcasts using a wake lock that its owner passes in. It takes the
 * lock when the screen goes off, frees it when the screen comes on or the user unlocks, and logs
 * GPS status changes.
 */
package com.cynelin.shipper.component.baidu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.cynelin.lib.framework.utils.Logger;

/**
 * Keeps the trace gathering while the screen is off: takes the wake lock when the screen goes
 * off and lets it go when the screen comes on or the user unlocks.
 */
public class TrackReceiver extends BroadcastReceiver {

    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The isHeld check stops a second acquire, which on a reference-counted lock would
            // need a second release.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            // Checking isHeld first avoids releasing a lock that is not held, which would throw.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else if ("com.baidu.trace.action.GPS_STATUS".equals(action)) {
            Logger.e("BaiduMap==>", "GPS status changed");
        }
    }
}
