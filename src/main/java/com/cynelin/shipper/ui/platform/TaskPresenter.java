/*
 * Sends the share record request for one task and reports to a LoadCallback with the caller's tag.
 * Code 200 hands the whole RetrofitResult to loadPullDownFinish. Any other code shows the server's
 * message and calls loadFailed(-1, tag).
 */
package com.cynelin.shipper.ui.platform;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * The requests of the in-app web pages: the share record of a store house detail.
 */
public class TaskPresenter extends BaseService {

    private LoadCallback callback;

    public TaskPresenter(Activity activity, LoadCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void share(String id, final int tag) {
        Map<String, String> params = new HashMap<>();
        // The id is sent under the key taskId.
        params.put("taskId", id);

        enqueueRequest(createService(ApiService.class).addStoreHouseShareRecord(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "storeHouseShareRecord", result.getCode());
                // Success is judged by the literal 200 rather than by data, as the result is typed
                // Object.
                if (result.getCode() == 200) {
                    callback.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                // A transport error fails without a toast and leaves any message to the callback.
                Logger.e(localClassName + "storeHouseShareRecord onError");
                callback.loadFailed(-1, tag);
            }
        });
    }
}
