/*
 * Sends a push device token to the server on IntentService's worker thread. start puts the token
 * into an intent extra, and onHandleIntent reads it back and runs the call synchronously with
 * execute(). Blocking is allowed there because that thread is not the main one. Intents queue and
 * are handled one at a time.
 */
package com.cynelin.shipper.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.RetrofitFactory;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.params.PositionParams;

import java.io.IOException;

/**
 * 把推送的设备号报给服务端（user/updateUserDeviceToken）
 */
public class UpdateDeviceService extends IntentService {
    private static final String EXTRA_DEVICE_TOKEN = "deviceToken";

    public UpdateDeviceService() {
        super("UpdateDeviceService");
    }

    public static void start(Context context, String deviceToken) {
        Intent intent = new Intent(context, UpdateDeviceService.class);
        intent.putExtra(EXTRA_DEVICE_TOKEN, deviceToken);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PositionParams params = new PositionParams();
        params.setDeviceToken(intent.getStringExtra(EXTRA_DEVICE_TOKEN));
        try {
            // Any server answer, whatever its status, ends the job; only an IOException, thrown
            // when no answer arrives, is logged.
            new RetrofitFactory().buildRetrofit(null).create(ApiService.class)
                    .updateUserDeviceToken(params).execute();
        } catch (IOException e) {
            Logger.e("UpdateDeviceService", e.getMessage());
        }
    }
}
