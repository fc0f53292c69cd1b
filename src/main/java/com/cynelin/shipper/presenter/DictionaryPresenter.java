/*
 * Fetches lookup data from the server and hands it to one LoadCallback. Each method builds its
 * call through createService(ApiService.class) and enqueueRequest. When a call succeeds with
 * non-null data it calls loadPullDownFinish; otherwise it shows a toast and calls loadFailed(-1,
 * ...). The caller's mode passes unchanged into every callback, so one listener can tell which
 * request answered.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.json.SearchParamsData;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class DictionaryPresenter extends BaseService {

    /**
     * Shared by all requests. Because several can be in flight at once, mode is the only thing
     * that tells their results apart.
     */
    private LoadCallback listener;

    public DictionaryPresenter(LoadCallback listener, Activity reference) {
        super(reference);
        this.listener = listener;
    }

    public void loadNationsByParent(String parentCode, int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("parentCode", parentCode);
        // The result is keyed by the single parentCode parameter, and the untyped payload is
        // passed on without parsing.
        enqueueRequest(createService(ApiService.class)
                        .getNationListByParent(params),
                new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "getNationListByParent", result.getCode());
                Object data = result.getData();
                // Only null counts as a missing result; any non-null payload, even an empty one,
                // is treated as success.
                if (null != data) {
                    listener.loadPullDownFinish(data, mode);
                } else {
                    // Shows the server's message and then reports -1, the same code the onError
                    // path uses, so the listener can't tell the two failures apart by code.
                    ToastUtils.show(result.getMessage(), false);
                    listener.loadFailed(-1, mode);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "getNationListByParent onError");
                // Transport errors end in loadFailed with -1 and the caller's mode, the same as
                // the null-data path.
                ToastUtils.show("", false);
                listener.loadFailed(-1, mode);
            }
        });
    }

    public void loadVehicleTypes(int mode) {
        // Takes no parameters. Its success and failure handling match loadNationsByParent.
        enqueueRequest(createService(ApiService.class).getVehicleTypes(),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(RetrofitResult<Object> result) {
                        Logger.e(localClassName + "getVehicleTypeList", result.getCode());
                        Object data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                        Logger.e(localClassName + "getNationListByParent onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    /**
     * Success is only logged and the data is dropped. The listener hears from this call only
     * through loadFailed on an error, so don't wait for a finish callback.
     */
    public void prefetchVehicleTypes(int mode) {
        enqueueRequest(createService(ApiService.class).getVehicleTypes(), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "getVehicleTypeList", result.getCode());
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "getNationListByParent onError");
                ToastUtils.show("", false);
                listener.loadFailed(-1, mode);
            }
        });
    }

    public void loadByUrlType(String type, int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("urlType", type);
        // urlType is sent as the only parameter. The payload is typed String and is passed on as
        // it arrives.
        enqueueRequest(createService(ApiService.class).getResultUrl(params),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(RetrofitResult<String> result) {
                        Logger.e(localClassName + "getVehicleTypeList", result.getCode());
                        String data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e, Response<RetrofitResult<String>> response) {
                        Logger.e(localClassName + "getNationListByParent onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    public void loadSearchParams(int mode) {
        // The payload is parsed as SearchParamsData before it is handed to loadPullDownFinish.
        enqueueRequest(createService(ApiService.class).getConfig(),
                new ApiCallback<SearchParamsData>() {
                    @Override
                    public void onSuccess(RetrofitResult<SearchParamsData> result) {
                        Logger.e(localClassName + "querySearchParams", result.getCode());
                        SearchParamsData data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e, Response<RetrofitResult<SearchParamsData>>
                            response) {
                        Logger.e(localClassName + "querySearchParams onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }
}
