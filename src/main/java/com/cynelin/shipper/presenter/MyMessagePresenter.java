/*
 * Loads the user's message list from the server and reports to one LoadCallback. isPullDown picks
 * which finish callback gets the data. Null data or a transport error becomes a toast plus
 * loadFailed(-1, mode).
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.json.MyMessageListData;
import com.cynelin.shipper.communication.params.MyMessageListParams;
import com.cynelin.shipper.view.ToastUtils;

import retrofit2.Response;

public class MyMessagePresenter extends BaseService {

    private LoadCallback listener;

    public MyMessagePresenter(LoadCallback listener, Activity reference) {
        super(reference);
        this.listener = listener;
    }

    /**
     * The anonymous callback captures both mode and isPullDown, which Java allows because neither
     * is reassigned.
     */
    public void loadMessageList(MyMessageListParams params, boolean isPullDown, final int mode) {
        enqueueRequest(createService(ApiService.class).listMyMessages(params),
                new ApiCallback<MyMessageListData>() {
                    @Override
                    public void onSuccess(RetrofitResult<MyMessageListData> result) {
                        Logger.e(localClassName + "myMessageList", result.getCode());
                        MyMessageListData data = result.getData();
                        if (null != data) {
                            // For example, a call with isPullDown false delivers the list through
                            // loadPullUpFinish, and true delivers it through loadPullDownFinish.
                            if (isPullDown) {
                                listener.loadPullDownFinish(data, mode);
                            } else {
                                listener.loadPullUpFinish(data, mode);
                            }
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e,
                                        Response<RetrofitResult<MyMessageListData>> response) {
                        Logger.e(localClassName + "myMessageList onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }
}
