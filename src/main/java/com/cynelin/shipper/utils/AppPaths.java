/*
 * Static helpers with no state of their own. Paths come from the external storage root and
 * StoragePaths, ids come from BuildConfig, and strings and the user's mobile are read from MyApp
 * at the moment of the call.
 */
package com.cynelin.shipper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cynelin.shipper.BuildConfig;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.config.StoragePaths;

/**
 * Where the app keeps its files, and the small app-wide helpers the screens share.
 */
public final class AppPaths {

    private AppPaths() {
    }

    /** The storage the app's folder lies in. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's folder, below the base path. */
    public static String getRootDir() {
        return StoragePaths.ROOT_DIR;
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /** The FileProvider that hands the camera the photo's file. */
    public static String getFileProviderAuthority() {
        // The authority is the application id followed by ".fileprovider", so it changes with the
        // build's application id.
        return getPackageName() + ".fileprovider";
    }

    public static String getString(int resId) {
        return MyApp.app.getString(resId);
    }

    /** Who shares: the logged-in user's mobile, or "" before a login. */
    public static String getShareId() {
        MyInfoData info = MyApp.getInstance().getMyInfo();
        // A missing MyInfoData and a null mobile both give the empty string, so callers never get
        // null.
        return info == null || info.getMobile() == null ? "" : info.getMobile();
    }

    /** The end of a track query: now, in seconds. */
    public static long getDefaultEndTime() {
        // Integer division drops the milliseconds: 1234567 ms gives 1234 s.
        return System.currentTimeMillis() / 1000;
    }

    /** Eleven digits starting with 1, as a phone number is typed. */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole text to fit, so "13800000000" passes, while a twelfth digit, a
        // space or a leading plus sign fails.
        return text != null && text.matches("1\\d{10}");
    }

    /** Opens the dialler with the number. */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialler with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
