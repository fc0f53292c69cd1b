package com.cynelin.shipper.communication;

import android.os.Handler;
import android.os.Looper;

import com.cynelin.lib.framework.net.ServerConfig;
import com.cynelin.shipper.communication.json.BaseBeen;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public Retrofit buildRetrofit(BaseBeen data) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerConfig.getBaseUrl())
                .client(HttpClientFactory.createHttpClientBuilder(data).build())
                // Answers reach the screens on the main thread, also where Retrofit does not
                // take the host for Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
