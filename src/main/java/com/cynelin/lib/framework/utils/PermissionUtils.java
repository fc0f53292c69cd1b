/*
 * Two ways of handling run-time permissions. requestPermissions asks the system for the missing
 * ones and leaves the answer to the activity's onRequestPermissionsResult. checkPermissions only
 * inspects the current state and reports granted, denied or denied forever without asking. Both
 * rely on missing, which keeps the not-yet-granted permissions in input order.
 */
package com.cynelin.lib.framework.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions, and tells the granted from the denied ones.
 */
public final class PermissionUtils {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String... permissions);

        void onDeniedForever(String... permissions);
    }

    private PermissionUtils() {
    }

    /**
     * Calls back at once when every permission is granted; otherwise asks for the missing ones, and
     * the activity's onRequestPermissionsResult gets the answer under requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                          GrantedCallback callback) {
        List<String> missing = missing(activity, permissions);
        // GrantedCallback runs only here and synchronously. When something is missing it is not
        // called at all, and the caller handles the result under requestCode.
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Granted when all are; else denied, or denied forever when the user can no longer be asked for
     * one of them.
     */
    public static void checkPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        String[] denied = missing.toArray(new String[0]);
        // The rationale check is false both after the user declined to be asked again and for a
        // permission never requested yet. Either case sends the set to onDeniedForever.
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // One such permission is enough, and every missing one is passed, not just that
                // one.
                callback.onDeniedForever(denied);
                return;
            }
        }
        callback.onDenied(denied);
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
