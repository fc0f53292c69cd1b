/*
 * Stand-in for Umeng push's class UmengNotificationClickHandler: handles a click on a push
 * notification that carries a custom action. The app overrides what it needs; the rest does
 * nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
