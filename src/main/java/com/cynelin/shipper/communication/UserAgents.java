/*
 * Builds the string in the form application id/version name (Android release; device model) from
 * build constants, so it stays the same for the lifetime of the process.
 */
package com.cynelin.shipper.communication;

import android.os.Build;

import com.cynelin.shipper.BuildConfig;

/**
 * The User-Agent that every request carries in place of OkHttp's own.
 */
public class UserAgents {

    private UserAgents() {
    }

    public static String getUserAgent() {
        return BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
