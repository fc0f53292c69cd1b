/*
 * Base for request classes tied to one Activity. Each instance builds its own Retrofit through
 * RetrofitFactory, creates API interfaces from it, and enqueues calls while registering them with
 * CallManager under the Activity's local class name.
 */
package com.cynelin.shipper.communication;

import android.app.Activity;

import com.cynelin.shipper.communication.json.BaseBeen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public abstract class BaseService {
    protected Activity activity;
    protected final String localClassName;
    protected Retrofit retrofit;

    public BaseService(Activity activity) {
        this(activity, null);
    }

    public BaseService(Activity activity, BaseBeen requestJsonData) {
        this.activity = activity;
        // The activity must be non-null, since its class name is read here.
        localClassName = this.activity.getLocalClassName();
        createRetrofit(requestJsonData);
    }

    protected void createRetrofit(BaseBeen data) {
        retrofit = new RetrofitFactory().buildRetrofit(data);
    }

    /**
     * 发起请求，并按页面登记到CallManager
     */
    protected void enqueueRequest(Call call, Callback callback) {
        call.enqueue(callback);
        CallManager.getInstance().addCall(call, localClassName);
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
