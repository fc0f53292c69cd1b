/*
 * Runs the two vehicle requests, submitting vehicle authentication and loading vehicle info,
 * through the inherited createService and enqueueRequest helpers. Both report to one LoadCallback
 * and hand back the caller's requestCode unchanged. Authentication succeeds only on a SUCCESS
 * status code and passes the reply's data. Info loading succeeds on non-null data whatever the
 * code. Server-side failures toast the server message, transport errors pass an empty string to
 * the toast, and both call loadFailed with -1.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.VehicleInfoData;
import com.cynelin.shipper.communication.params.VehicleAuthParams;
import com.cynelin.shipper.view.ToastUtils;

import retrofit2.Response;

public class VehiclePresenter extends BaseService {

    /**
     * Set once in the constructor and read by both request callbacks when their replies arrive.
     */
    private LoadCallback view;

    public VehiclePresenter(LoadCallback loadCallback, Activity activity) {
        super(activity);
        this.view = loadCallback;
    }

    /**
     * Sends the VehicleAuthParams as given and logs every reply's code before checking it. On
     * SUCCESS only result.getData(), an Object that may be null, is passed on.
     */
    public void submitVehicleAuth(VehicleAuthParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).authVehicle(params), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "vehicleAuth", result.getCode());
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "auth onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Success is judged by the payload: any non-null VehicleInfoData goes to the view even if the
     * code is not SUCCESS, while null data toasts the server message and reports failure.
     */
    public void loadVehicleInfo(final int requestCode) {
        enqueueRequest(createService(ApiService.class).getVehicleInfo(), new ApiCallback<VehicleInfoData>() {
            @Override public void onSuccess(RetrofitResult<VehicleInfoData> result) {
                Logger.e(localClassName + "vehicleInfo" + result.getCode());
                VehicleInfoData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<VehicleInfoData>> errorResponse) {
                Logger.e(localClassName + "vehicleInfo onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }
}
