/*
 * Startup task that, in the main or channel process, sets up push on the app executor: it
 * registers the device and stores the returned token, installs a click handler that routes a
 * notification's custom string through MainRouter.open, and installs a message handler that reads
 * a custom JSON payload to update the cached auth status. registerDevice must run before the other
 * two setup steps because it assigns the pushAgent they use.
 */
package com.cynelin.shipper.component.startup;

import android.content.Context;
import android.text.TextUtils;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.lib.framework.utils.ProcessUtils;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStartupTask extends StartupTask {

    private static final String CHANNEL_SUFFIX = ":channel";

    /**
     * Assigned on the executor thread in registerDevice; null until then.
     */
    private PushAgent pushAgent;

    @Override
    protected void onStart() {
        // Initialises only in the main process or in the process named after the package plus
        // ":channel", e.g. "com.cynelin.shipper:channel". Every other process skips push setup.
        if (ProcessUtils.isMainProcess(MyApp.app)
                || ProcessUtils.isInProcess(MyApp.app, MyApp.app.getPackageName() + CHANNEL_SUFFIX)) {
            // Setup runs off the calling thread, so onStart returns before registration finishes.
            getExecutor().execute(this::initAll);
        }
    }

    /**
     * 木有在主线程哦！
     */
    private void initAll() {
        //register notification device
        registerDevice();

        //设置通知的打开方式
        initNotificationClick();


        //收到通知时候的处理
        initMessageHandler();
    }

    /**
     * Returns the shared autoStart constant, so this task always passes the shouldRun check.
     */
    protected boolean shouldRun() {
        return autoStart;
    }

    private void registerDevice() {
        pushAgent = PushAgent.getInstance(getApplication());
        //注册推送服务，每次调用register方法都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // Called on each successful registration; the latest token overwrites the stored
                // one.
                MyApp.getInstance().setDeviceToken(deviceToken);
                Logger.e("devlog", "注册成功：" + "deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.e("devlog", "注册失败：" + "-------->  " + "s:" + code + ",s1:" + message);
            }
        });
    }

    private void initMessageHandler() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Logger.e("devlog", "initMessage：" + "-------->  " + ":msg:" + msg.message_id);

                String extras = msg.custom;
                // A message with no custom payload is ignored.
                if (TextUtils.isEmpty(extras)) {
                    return;
                }
                try {
                    JSONObject pushMsg = new JSONObject(extras);
                    MyInfoData data = MyApp.getInstance().getMyInfo();
                    // Without cached user info the payload is dropped. If the shipperAuthStatus
                    // key is missing, the info is still saved unchanged, and a non-integer value
                    // throws JSONException, which is caught and logged below.
                    if (data != null) {
                        if (pushMsg.has("shipperAuthStatus")) {
                            data.setAuthStatus(pushMsg.getInt("shipperAuthStatus"));
                        }
                        MyApp.getInstance().saveMyInfo(data);
                    }

                } catch (final JSONException e) {
                    Logger.e("Push error: " + "extras is:" + extras + ", the error msg is:" + e.getMessage());
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);
    }

    private void initNotificationClick() {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Logger.e("devlog", "initNotify：" + "-------->  " + ":msg:" + msg.message_id);
                // msg.custom is used as the action; only the task monitor action opens a screen,
                // and any other value, including null, opens nothing.
                MainRouter.open(context, msg.custom);
            }

        };
        //使用自定义的NotificationHandler
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

}
