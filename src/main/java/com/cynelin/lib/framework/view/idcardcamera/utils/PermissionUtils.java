/*
 * Checks a set of runtime permissions and requests only those not yet granted. A screen can go
 * ahead when the check returns true, and otherwise waits for the request result.
 */
package com.cynelin.lib.framework.view.idcardcamera.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照页面用的权限检查
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 权限都已授予时返回 true；否则申请未授予的那些（结果回到 Activity 的
     * onRequestPermissionsResult，带 requestCode）并返回 false。
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String[] permissions) {
        // Collects only the missing permissions, so granted ones are never asked for again; an
        // empty array leaves the list empty and returns true.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false tells the caller to wait for
        // onRequestPermissionsResult instead of going ahead.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
