/*
 * Builds one lazily created, process-wide Retrofit instance. It is backed by OkHttp with 15-second
 * connect, write and read timeouts, uses RxJava2 call adapters and Gson conversion, and targets
 * ServerConfig's base URL. Every request first passes a header interceptor that replaces
 * User-Agent and adds the app token as Authorization. It then passes a body-level logging
 * interceptor whose lines go to Logger, except lines that start with Authorization. createService
 * turns an API interface into an implementation bound to this instance.
 */
package com.cynelin.shipper.communication.client;

import com.cynelin.lib.framework.net.ServerConfig;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.UserAgents;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>Retrofit 客户端</p>
 * <p>
 */
public class RetrofitClient {
    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int READ_TIMEOUT_SECONDS = 15;

    public Retrofit retrofit;

    /**
     * Holder idiom: the JVM initializes SingletonHolder on the first call, which gives thread-safe
     * lazy construction without explicit locking.
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);//15秒超时
        builder.writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        Interceptor headersInterceptor = chain -> attachHeaders(chain);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitClient::logBody);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Order matters because application interceptors run in the order they are added, so the
        // logger sees the request after User-Agent and Authorization are set.
        builder.addInterceptor(headersInterceptor).addInterceptor(loggingInterceptor);

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerConfig.getBaseUrl())
                .build();
    }

    private static Response attachHeaders(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", UserAgents.getUserAgent())
                .addHeader("Authorization", MyApp.getInstance().getToken())
                .build());
    }

    private static void logBody(String message) {
        // 不输出鉴权头
        if (message.startsWith("Authorization")) {
            return;
        }
        Logger.log("body = " + message);
    }

    public <T> T createService(Class<T> clazz) {

        return retrofit.create(clazz);
    }

    private static class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }



}
