/*
 * Reads every permission the manifest requests and keeps those not yet granted. On Android 6.0 or
 * later it adds a headless ResultFragment that asks for them and receives the answer itself. The
 * fragment passes the denied ones to the requester's Callback and then removes itself. The
 * callback is read only when the answer arrives, so init().setCallback(...) in that order still
 * works.
 */
package com.cynelin.lib.framework.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 向用户申请清单里声明、尚未授予的权限，结果交给 Callback。
 * 结果经一个不显示的 Fragment 收回，Activity 不必转发。
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    private static final int REQUEST_CODE = 0x50;

    private final Activity activity;
    private Callback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /** 申请尚未授予的权限；都已授予时不打扰用户 */
    public PermissionRequester init() {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest requests
            // none.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package is not found, nothing is asked and no callback is made.
            return this;
        }
        // When nothing is missing, or below API 23, no fragment is added and the callback is never
        // called.
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ResultFragment fragment = new ResultFragment();
            fragment.requester = this;
            fragment.permissions = missing.toArray(new String[0]);
            // commitAllowingStateLoss lets init run even after the activity has saved its state.
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return this;
    }

    public PermissionRequester setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** 申请结果 */
    public interface Callback {
        /** @param denied 被拒绝的权限，全部授予时为空 */
        default void onPermissionsResult(String[] denied) {
        }
    }

    public static class ResultFragment extends Fragment {
        PermissionRequester requester;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has lost these fields; with nothing to ask, it
            // removes itself.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            // grantResults lines up with permissions by index. An empty result, as for an
            // interrupted request, gives an empty denied array.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (requester != null && requester.callback != null) {
                requester.callback.onPermissionsResult(denied.toArray(new String[0]));
            }
            // Removed after every result, so a later init adds a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
