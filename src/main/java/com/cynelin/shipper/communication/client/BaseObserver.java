/*
 * Base RxJava observer that unwraps each emitted ApiResult. A success code hands the payload to
 * onSuccess, and code 700 opens LoginActivity and finishes MainActivity. Any other code becomes an
 * APIException that is routed through notifyFailureWithData, notifyFailure and onApiFailure.
 * Throwables other than ZhuQueException take the same chain with code -1, and then onComplete is
 * called. onSubscribe registers the Disposable with DisposableManager under the Context's tag, so
 * disposing that tag cancels the request.
 */
package com.cynelin.shipper.communication.client;

import android.content.Context;
import android.content.Intent;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.ResponseInfo;
import com.cynelin.shipper.exception.APIException;
import com.cynelin.shipper.exception.ZhuQueException;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.view.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述：观察者基类</p>
 * <p>
 * 集中处理返回相应码不为成功的回调<br>
 */

public abstract class BaseObserver<T> implements Observer {
    private static final String TAG = "BaseObserver";

    private Context context;

    protected abstract void onSuccess(T data);


    private Disposable disposable;

    @Override
    public void onNext(Object o) {
        // Unchecked cast: the upstream must emit ApiResult values, or a ClassCastException is
        // thrown here.
        handleResult((ApiResult<T>) o);
    }

    public void onSubscribe(Disposable d) {
        disposable = d;
        // The tag is the package name plus the Context's simple class name, the same tag that
        // DisposableManager.disposeForContext computes for that Context.
        String tag = DisposableManager.getTag(context);
        DisposableManager.addTagged(new TaggedDisposable(tag, d));
    }

    public void handleResult(ApiResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            handleApiResult(result.getMessage(), result.getCode(), result.getData());
        }
    }

    public void onError(Throwable e) {
        if (e instanceof ZhuQueException) {
        } else {
            notifyFailureWithData(e, "", -1, null);
            onComplete();
        }
    }

    public void onApiFailure(String message, int code) {

    }

    public void notifyFailure(Throwable e, String message, int code) {
        onApiFailure(message, code);
    }

    /**
     * Subclasses can override any link of this chain; by default only the message and code reach
     * onApiFailure, and the Throwable and data are dropped on the way.
     */
    public void notifyFailureWithData(Throwable e, String message, int code, T data) {
        notifyFailure(e, message, code);
    }


    @Override
    public void onComplete() {

    }

    protected BaseObserver(Context context) {
        this.context = context;
    }

    /**
     * 处理返回码为成功以外的情况
     */
    private void handleApiResult(String message, int code, T data) {
        if (code != StatusCodes.NO_SESSION) {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMessage(message);
            responseInfo.setStatus(code);
            dispatchError(new APIException(responseInfo, data), message, code, data);
            return;
        }

        //token失效 或 不存在
        ToastUtils.show("", false);

        Logger.e("NO_SESSION");

        // Starting an Activity from the application context rather than from an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        MyApp.getInstance().startActivity(new Intent(MyApp.app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        if (MainActivity.instance != null)
            MainActivity.instance.finish();
    }

    private void dispatchError(Throwable e, String message, int code, T data) {
        notifyFailureWithData(e, message, code, data);
    }
}
