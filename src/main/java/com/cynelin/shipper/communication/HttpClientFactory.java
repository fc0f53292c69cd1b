/*
 * Builds the OkHttp client behind RetrofitFactory, with 15-second read and connect timeouts, full
 * body logging and an interceptor that sets the User-Agent and Authorization headers.
 */
package com.cynelin.shipper.communication;

import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.BaseBeen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {



    public static OkHttpClient.Builder createHttpClientBuilder(BaseBeen beanRequestJson) {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 读取Response的超时时间
        builder.readTimeout(15 /* seconds */, TimeUnit.SECONDS);
        // 建立Connect连接超时时间
        builder.connectTimeout(15 /* seconds */, TimeUnit.SECONDS);
        builder.networkInterceptors().add(logging);
        // Network interceptors run in the order added, so the logger sees each request before
        // these headers are set.
        builder.networkInterceptors().add(HttpClientFactory::addCommonHeaders);
        return builder;
    }

    private static Response addCommonHeaders(Interceptor.Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // Removing first leaves exactly one User-Agent, and Authorization carries the token as
        // stored, Bearer prefix included.
        builder.removeHeader("User-Agent").addHeader("User-Agent", UserAgents.getUserAgent());
        builder.addHeader("Authorization", MyApp.getInstance().getToken());

        return chain.proceed(builder.build());
    }
}
