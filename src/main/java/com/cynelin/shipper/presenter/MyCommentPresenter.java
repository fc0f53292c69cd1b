/*
 * Loads the user's comment header and comment list from the server and reports to one
 * LoadCallback. Both calls pass the caller's mode into every callback. Non-null data reaches the
 * listener, while null data or a transport error shows a toast and reports loadFailed with -1.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.json.MyCommentHeaderData;
import com.cynelin.shipper.communication.json.MyCommentListData;
import com.cynelin.shipper.communication.params.MyCommentParams;
import com.cynelin.shipper.view.ToastUtils;

import retrofit2.Response;

public class MyCommentPresenter extends BaseService {
    private LoadCallback listener;

    public MyCommentPresenter(LoadCallback listener, Activity reference) {
        super(reference);
        this.listener = listener;
    }

    public void loadCommentHeader(int mode) {
        // The header answers only through loadPullDownFinish, never through the pull-up callback.
        enqueueRequest(createService(ApiService.class).getMyCommentHeader(),
                new ApiCallback<MyCommentHeaderData>() {
                    @Override
                    public void onSuccess(RetrofitResult<MyCommentHeaderData> result) {
                        Logger.e(localClassName + "myCommentheader", result.getCode());
                        MyCommentHeaderData data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e,
                                        Response<RetrofitResult<MyCommentHeaderData>> response) {
                        Logger.e(localClassName + "myCommentheader onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    /**
     * params go to the server unchanged. isPullDown only decides which listener callback receives
     * the data.
     */
    public void loadCommentList(MyCommentParams params, boolean isPullDown, int mode) {
        enqueueRequest(createService(ApiService.class).listMyComments(params),
                new ApiCallback<MyCommentListData>() {
                    @Override
                    public void onSuccess(RetrofitResult<MyCommentListData> result) {
                        Logger.e(localClassName + "myCommentList", result.getCode());
                        MyCommentListData data = result.getData();
                        if (null != data) {
                            // For example, true calls loadPullDownFinish and false calls
                            // loadPullUpFinish, both with the same mode.
                            if (isPullDown) {
                                listener.loadPullDownFinish(data, mode);
                            } else {
                                listener.loadPullUpFinish(data, mode);
                            }
                        } else {
                            // A missing payload fails the same way in either paging direction.
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e,
                                        Response<RetrofitResult<MyCommentListData>> response) {
                        Logger.e(localClassName + "myCommentList onError");
                        // Errors report -1 just like the null-data path, and the paging flag plays
                        // no part.
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }
}
