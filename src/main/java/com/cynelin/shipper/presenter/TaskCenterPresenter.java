/*
 * Sends the task center's requests through BaseService and reports every answer to one
 * LoadCallback view. Each method builds an ApiService call and enqueues it with an ApiCallback.
 * Success hands the data to loadPullDownFinish, or to loadPullUpFinish when paging up, and passes
 * back the caller's tag. Missing data, a failing code or a transport error shows a toast and calls
 * loadFailed(-1, tag). The view is the only state kept, and nothing here orders overlapping
 * requests, so the tag is the only way a view matches an answer to its call.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.RegisterDisplayData;
import com.cynelin.shipper.communication.json.SearchParamsData;
import com.cynelin.shipper.communication.json.TaskCelData;
import com.cynelin.shipper.communication.json.TaskInfoData;
import com.cynelin.shipper.communication.json.WareHouseData;
import com.cynelin.shipper.communication.params.TaskListParams;
import com.cynelin.shipper.communication.params.TaskRegisterParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TaskCenterPresenter extends BaseService {

    /**
     * Receives every result for as long as the presenter lives.
     */
    private LoadCallback view;

    public TaskCenterPresenter(LoadCallback view, Activity activity) {
        super(activity);
        this.view = view;
    }

    /**
     * Fetches a list of tasks described by params; isPullDown only picks the callback, e.g. a
     * refresh passes true and gets loadPullDownFinish, and loading more passes false and gets
     * loadPullUpFinish.
     */
    public void loadTaskList(TaskListParams params, final boolean isPullDown, final int tag) {
        enqueueRequest(createService(ApiService.class).listTasks(params), new ApiCallback<TaskCelData>() {
            @Override
            public void onSuccess(RetrofitResult<TaskCelData> result) {
                Logger.e(localClassName + "taskList", result.getCode());

                TaskCelData data = result.getData();
                // Success here means data came back, whatever the code; a null data shows the
                // server's message and counts as a failure.
                if (data != null) {
                    if (isPullDown) {
                        view.loadPullDownFinish(data, tag);
                    } else {
                        view.loadPullUpFinish(data, tag);
                    }
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    // Failures always report -1, never the server's code, so a view can tell its
                    // failed requests apart only by tag.
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<TaskCelData>> response) {
                Logger.e(localClassName + "taskList onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Loads the detail of one task, whose id is sent under the key taskId.
     */
    public void loadTaskInfo(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        enqueueRequest(createService(ApiService.class).getTaskInfo(params), new ApiCallback<TaskInfoData>() {
            @Override
            public void onSuccess(RetrofitResult<TaskInfoData> result) {
                Logger.e(localClassName + "taskInfo", result.getCode());

                TaskInfoData data = result.getData();
                if (data != null) {
                    // A detail has no paging, so it always reports through loadPullDownFinish.
                    view.loadPullDownFinish(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<TaskInfoData>> response) {
                Logger.e(e);
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Registers for a task. Unlike the loads, success is judged by the code rather than by data,
     * because the result is typed Object, and the whole RetrofitResult is passed on.
     */
    public void registerTask(TaskRegisterParams params, final int tag) {
        enqueueRequest(createService(ApiService.class).registerTask(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "taskRegister", result.getCode());

                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "taskRegister onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Fetches the RegisterDisplayData of one task, whose id is sent under taskId.
     */
    public void loadTaskRegisterDisplay(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        enqueueRequest(createService(ApiService.class).getTaskRegisterDisplay(params), new ApiCallback<RegisterDisplayData>() {
            @Override
            public void onSuccess(RetrofitResult<RegisterDisplayData> result) {
                Logger.e(localClassName + "taskRegisterDisplay", result.getCode());

                RegisterDisplayData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<RegisterDisplayData>> response) {
                Logger.e(localClassName + "taskRegisterDisplay onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * 查询参数
     */
    public void loadSearchParams(final int tag) {
        enqueueRequest(createService(ApiService.class).getTaskSearchParams(), new ApiCallback<SearchParamsData>() {
            @Override
            public void onSuccess(RetrofitResult<SearchParamsData> result) {
                Logger.e(localClassName + "querySearchParams", result.getCode());

                SearchParamsData data = result.getData();
                // Unlike the other loads, a null data fails without a toast, leaving any message
                // to the view.
                if (data != null) {
                    view.loadPullDownFinish(data, tag);
                } else {
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SearchParamsData>> response) {
                Logger.e(localClassName + "taskRegisterDisplay onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * 仓库信息
     */
    public void loadWareHouse(String taskId, final int tag) {
        // Fetches the WareHouseData of one task, whose id is sent under taskId.
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);

        enqueueRequest(createService(ApiService.class).getTaskWarehouse(params), new ApiCallback<WareHouseData>() {
            @Override
            public void onSuccess(RetrofitResult<WareHouseData> result) {
                Logger.e(localClassName + "querySearchParams", result.getCode());

                WareHouseData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<WareHouseData>> response) {
                Logger.e(localClassName + "taskRegisterDisplay onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

}
