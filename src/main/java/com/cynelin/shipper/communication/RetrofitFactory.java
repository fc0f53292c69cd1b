package com.cynelin.shipper.communication;

import com.cynelin.shipper.communication.json.BaseBeen;

import retrofit2.Retrofit;
import retrofit2.a.a.a;

public class RetrofitFactory {
    public Retrofit buildRetrofit(BaseBeen data) {
        return new Retrofit.Builder()
                .addConverterFactory(a.a())
                .baseUrl("")
                .client(HttpClientFactory.createHttpClientBuilder(data).build())
                .build();
    }
}
