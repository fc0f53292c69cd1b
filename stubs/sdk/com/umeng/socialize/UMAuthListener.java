/*
 * Stand-in for Umeng's share SDK interface UMAuthListener: told when a sign-in starts and how it
 * ended; on success with the user's data ("uid", "accessToken", "name", "iconurl").
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
