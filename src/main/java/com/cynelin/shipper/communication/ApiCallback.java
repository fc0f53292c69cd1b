/*
 * Base Retrofit callback that routes each reply to onSuccess or onError and then closes any
 * loading dialog. onResponse treats a non-200 status as a network error, then switches on the code
 * in the RetrofitResult body. A no-session code sends the user to login, and unknown codes become
 * APIException. Transport failures reach onError through onFailure.
 */
package com.cynelin.shipper.communication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.ResponseInfo;
import com.cynelin.shipper.exception.APIException;
import com.cynelin.shipper.exception.NetworkConnectException;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<RetrofitResult<T>> {
    /**
     * Set by showProgress and cleared by dismissProgress, so a second dismiss does nothing.
     */
    public Dialog progressDialog;
    public void dismissProgress(Response<RetrofitResult<T>> response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onResponse(Call<RetrofitResult<T>> call, Response<RetrofitResult<T>> response) {
        Exception error = null;
        Logger.e("" + (new Gson()).toJson(response.body()));
        try {
            // Example: a 500 reply yields NetworkConnectException("500") and the body's code is
            // never read.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                error = new NetworkConnectException("" + response.code());
            } else {
                RetrofitResult<T> body = response.body();
                switch (body.getCode()) {
                    case StatusCodes.SUCCESS:
                    // On an HTTP 200 reply, a body code of 400 is handled as success, so onSuccess
                    // implementations also receive it.
                    case 400:
                        onSuccess(body);
                        break;
                    case 148:
                        showMessage(body.getMessage());
                        break;
                    case StatusCodes.NO_SESSION:
                        // 会话失效，回到登录页
                        ToastUtils.show("", false);
                        Logger.e("NO_SESSION");
                        // Started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK; onError is not called for this case.
                        MyApp.getInstance().startActivity(new Intent(MyApp.app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        break;
                    default:
                        ResponseInfo responseInfo = new ResponseInfo();
                        responseInfo.setMessage(body.getMessage());
                        responseInfo.setStatus(body.getCode());
                        error = new APIException(responseInfo, body.getData());
                }
            }
        } catch (Exception ex) {
            // Anything thrown above, including a null body or an exception from onSuccess itself,
            // is reported through onError instead of escaping.
            error = ex;
        }
        if (error != null) {
            onError(error, response);
        }
        dismissProgress(response);
    }

    private void showMessage(String message) {
    }

    @Override
    public void onFailure(Call<RetrofitResult<T>> call, Throwable throwable) {
        // The response is null here, so onError implementations must accept a null second
        // argument.
        onError(throwable, null);
        dismissProgress(null);
    }

    public abstract void onSuccess(RetrofitResult<T> retrofitResult);

    public abstract void onError(Throwable serviceError, Response<RetrofitResult<T>> response);

    public void showProgress(BaseActivity baseActivity, final Call<RetrofitResult<T>> mCall, String msg, boolean showCancel) {
        progressDialog = new LoadingDialog2(baseActivity, msg, showCancel, true);
        // Cancelling the dialog cancels the Retrofit call, which Retrofit then reports through
        // onFailure.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCall.cancel();
            }
        });
    }

}
