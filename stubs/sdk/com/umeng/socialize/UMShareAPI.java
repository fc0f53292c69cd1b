/*
 * Stand-in for Umeng's share SDK class UMShareAPI, the way to a platform's sign-in. Sign-in and
 * sharing are services that can't be had here: a sign-in or a share ends as the one switch
 * setOutcome(DONE | CANCELLED | FAILED) says (default DONE), and the caller's listener hears it on
 * the main looper. A sign-in that is DONE answers a user of this machine: a uid made once per
 * platform for the process, a fresh access token, a name made from the uid and no icon.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static final int DONE = 0;
    public static final int CANCELLED = 1;
    public static final int FAILED = 2;

    /** The action number a sign-in that reads the user's data reports. */
    private static final int ACTION_GET_INFO = 2;

    private static volatile int outcome = DONE;
    private static UMShareAPI instance;

    private final Map<SHARE_MEDIA, String> uids = new EnumMap<>(SHARE_MEDIA.class);
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The switch for tests and tries: how every later sign-in and share ends. */
    public static void setOutcome(int outcome) {
        UMShareAPI.outcome = outcome;
    }

    static int getOutcome() {
        return outcome;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /** No platform's app is on this machine. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final int result = outcome;
        final Map<String, String> data = new HashMap<>();
        if (result == DONE) {
            String uid = uidOf(platform);
            data.put("uid", uid);
            data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            data.put("name", platform.name().toLowerCase() + "-" + uid.substring(0, 6));
            data.put("iconurl", "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (result == DONE) {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                } else if (result == CANCELLED) {
                    listener.onCancel(platform, ACTION_GET_INFO);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("sign-in failed"));
                }
            }
        });
    }

    private synchronized String uidOf(SHARE_MEDIA platform) {
        String uid = uids.get(platform);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            uids.put(platform, uid);
        }
        return uid;
    }
}
