/*
 * Sends task requests (list, detail, quote cancel and update, task cancel and confirm) through the
 * ApiService built by the inherited createService, and turns each reply into a call on the single
 * LoadCallback given at construction. Each public method enqueues one request and returns at once.
 * The outcome arrives later in an anonymous ApiCallback that captures the caller's requestId and
 * hands it back, so a screen that fires several requests through one callback can tell the replies
 * apart. Fetch methods treat a non-null data payload as success, while action methods compare the
 * result code with StatusCodes.SUCCESS. Every failure path shows a toast and reports loadFailed
 * with -1 and the same requestId.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.MyTaskInfoData;
import com.cynelin.shipper.communication.json.MyTaskListData;
import com.cynelin.shipper.communication.params.MyTaskListParams;
import com.cynelin.shipper.communication.params.TaskCancelParams;
import com.cynelin.shipper.communication.params.TaskConfirmParams;
import com.cynelin.shipper.communication.params.TaskRegisterUpdateParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TaskPresenter extends BaseService {

    /**
     * Receives every result of this presenter; it is set once in the constructor and dereferenced
     * on each reply without a null check, so it must not be null.
     */
    private LoadCallback callback;

    public TaskPresenter(LoadCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * isPullDown and requestId are final because the anonymous callback reads them after this
     * method has returned.
     */
    public void loadMyTaskList(MyTaskListParams myTaskListParams,final boolean isPullDown, final int requestId){
        enqueueRequest(createService(ApiService.class).listMyTasks(myTaskListParams), new ApiCallback<MyTaskListData>() {
            @Override
            public void onSuccess(RetrofitResult<MyTaskListData> retrofitResult) {
                // The code is only logged here; for this fetch, success is decided by the payload
                // alone, so a reply that carries data is delivered whatever its code.
                Logger.e(localClassName + "myTaskList",retrofitResult.getCode());
                MyTaskListData data = retrofitResult.getData();
                if(null != data){
                    // A pull-down refresh and a pull-up load reach different callback methods; the
                    // flag is fixed when the request is made, not read from the reply.
                    if (isPullDown) {
                        callback.loadPullDownFinish(data, requestId);
                    } else {
                        callback.loadPullUpFinish(data, requestId);
                    }
                }else{
                    // A missing payload shows the server's own message before failure is reported.
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyTaskListData>> response) {
                // Neither the throwable nor the raw response is inspected, so transport and parse
                // errors all end in the same loadFailed report.
                Logger.e(localClassName + "myTaskList onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    public void loadTaskInfo(String taskRegisterId,final int requestId){
        Map<String, String> params = new HashMap<>();
        // The id is sent as the single entry of a string map under the key taskRegisterId.
        params.put("taskRegisterId",taskRegisterId);
        enqueueRequest(createService(ApiService.class).getMyTaskInfo(params), new ApiCallback<MyTaskInfoData>() {
            @Override
            public void onSuccess(RetrofitResult<MyTaskInfoData> retrofitResult) {
                Logger.e(localClassName + "taskInfo",retrofitResult.getCode());
                MyTaskInfoData data = retrofitResult.getData();
                if(null != data){
                    // A detail result is reported through loadPullDownFinish, the same method a
                    // list refresh uses, so the caller must tell the two apart by requestId.
                    callback.loadPullDownFinish(data, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyTaskInfoData>> response) {
                // Here the throwable itself is logged, whereas the list request logs only a fixed
                // label.
                Logger.e(e);
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    public void cancelQuote(TaskCancelParams taskCancelParams,final int requestId){
        enqueueRequest(createService(ApiService.class).cancelTaskQuote(taskCancelParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "cancelQuote",retrofitResult.getCode());
                // For this action the payload is ignored; only a code equal to StatusCodes.SUCCESS
                // counts, and the whole RetrofitResult, not its data, is passed on.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(e);
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    public void cancelTask(TaskCancelParams taskCancelParams,final int requestId){
        enqueueRequest(createService(ApiService.class).cancelTask(taskCancelParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "taskCancel",retrofitResult.getCode());
                // Same rule as cancelQuote: the code decides, and the caller receives the full
                // result object.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(e);
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    public void confirmTask(TaskConfirmParams taskConfirmParams,final int requestId){
        enqueueRequest(createService(ApiService.class).confirmTask(taskConfirmParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "taskConfirm",retrofitResult.getCode());
                // Confirmation follows the same code check and full-result delivery as the cancel
                // actions.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(e);
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //修改报价
    public void updateQuote(TaskRegisterUpdateParams taskRegisterUpdateParams,final int requestId){
        enqueueRequest(createService(ApiService.class).updateTaskQuote(taskRegisterUpdateParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "updateQuote",retrofitResult.getCode());
                // Updating a quote is judged by the result code in the same way, with the full
                // result forwarded on success.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(e);
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }
}
