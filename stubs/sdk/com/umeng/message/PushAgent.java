/*
 * Stand-in for Umeng push's class PushAgent. Umeng's push service can't be had here: register
 * reports a device token made on this machine (random, kept for the process) through
 * IUmengRegisterCallback.onSuccess, and the handlers set on the agent are kept. A test or a try
 * hands it a message with deliver(UMessage) (the message handler's dealWithCustomMessage runs) or
 * a notification click with click(UMessage) (the click handler's dealWithCustomAction runs).
 * Every callback runs on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String deviceToken = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "");
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application; under Robolectric each test has an application of its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** The hook for tests and tries: a custom message arrives. */
    public void deliver(final UMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UmengMessageHandler handler = messageHandler;
                if (handler != null) {
                    handler.dealWithCustomMessage(context, message);
                }
            }
        });
    }

    /** The hook for tests and tries: a person clicks the notification of a message. */
    public void click(final UMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UmengNotificationClickHandler handler = notificationClickHandler;
                if (handler != null) {
                    handler.dealWithCustomAction(context, message);
                }
            }
        });
    }
}
