/*
 * Stand-in for Umeng push's class UmengMessageHandler: handles a pushed custom message. The app
 * overrides what it needs; the rest does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
