/*
 * Static checks with no state: whether a network is up, and the current time in milliseconds.
 */
package com.cynelin.shipper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small checks the trace client makes before it asks the trace service.
 */
public class CommonUtils {

    /** True when the device has a connected network, so the trace service can be asked. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a lack of any active network both count as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}
