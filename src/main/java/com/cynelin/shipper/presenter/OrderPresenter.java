/*
 * Runs the order requests and reports each result to one LoadCallback, tagged with the caller's
 * mode. The requests list orders, upload a receipt, fetch order details and fetch an order's
 * track. Most of them treat non-null data as success and otherwise show a toast and report
 * loadFailed(-1, mode). uploadReceipt judges success by the result code instead, and
 * loadOrderTrack fails without showing any toast.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.MyOrderListData;
import com.cynelin.shipper.communication.json.OrderInfoData;
import com.cynelin.shipper.communication.json.TrackData;
import com.cynelin.shipper.communication.params.MyOderListParams;
import com.cynelin.shipper.communication.params.OrderParams;
import com.cynelin.shipper.communication.params.UploadReceiptParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class OrderPresenter extends BaseService {
    /**
     * Receives every result from this presenter; mode tells them apart.
     */
    private LoadCallback listener;

    public OrderPresenter(LoadCallback listener, Activity reference) {
        super(reference);
        this.listener = listener;
    }

    /**
     * isPulldown true sends the data to loadPullDownFinish and false sends it to loadPullUpFinish.
     * params are sent unchanged.
     */
    public void loadOrderList(MyOderListParams params, boolean isPulldown, int mode) {
        enqueueRequest(createService(ApiService.class).listMyOrders(params),
                new ApiCallback<MyOrderListData>() {
                    @Override
                    public void onSuccess(RetrofitResult<MyOrderListData> result) {
                        Logger.e(localClassName + "myOrderList", result.getCode());
                        MyOrderListData data = result.getData();
                        if (null != data) {
                            if (isPulldown) {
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
                                        Response<RetrofitResult<MyOrderListData>> response) {
                        Logger.e(localClassName + "myTaskList onError");
                        ToastUtils.show("", false);
                        // Transport errors on the list show a toast and report -1 whatever the
                        // paging direction.
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    public void uploadReceipt(UploadReceiptParams params, int mode) {
        enqueueRequest(createService(ApiService.class).uploadReceipt(params),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(RetrofitResult<Object> result) {
                        Logger.e(localClassName + "uploadReceipt", result.getCode());
                        // Success is decided by the result code alone, not by the data, and the
                        // listener receives the whole RetrofitResult.
                        if (result.getCode() == StatusCodes.SUCCESS) {
                            listener.loadPullDownFinish(result, mode);
                        } else {
                            // Any other code shows the server message and reports -1.
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                        Logger.e(localClassName + "uploadReceipt onError");
                        ToastUtils.show("", false);
                        // Upload errors follow the same -1 path as a non-success code.
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    public void loadOrderInfo(OrderParams params, int mode) {
        enqueueRequest(createService(ApiService.class).getOrderInfo(params),
                new ApiCallback<OrderInfoData>() {
                    @Override
                    public void onSuccess(RetrofitResult<OrderInfoData> result) {
                        Logger.e(localClassName + "myOrderInfo", result.getCode());
                        // Read as Object even though the callback is typed OrderInfoData; the
                        // listener receives it as given.
                        Object data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e,
                                        Response<RetrofitResult<OrderInfoData>> response) {
                        Logger.e(localClassName + "myOrderInfo onError");
                        ToastUtils.show("", false);
                        listener.loadFailed(-1, mode);
                    }
                });
    }

    /**
     * The order's track gathered after startTime (seconds), for the map screens that poll it.
     */
    public void loadOrderTrack(String orderId, long startTime, int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // startTime is sent as its decimal string; for example, 120 becomes "120".
        params.put("startTime", String.valueOf(startTime));
        enqueueRequest(createService(ApiService.class).getOrderTrack(params),
                new ApiCallback<TrackData>() {
                    @Override
                    public void onSuccess(RetrofitResult<TrackData> result) {
                        Logger.e(localClassName + "orderTrack", result.getCode());
                        TrackData data = result.getData();
                        if (null != data) {
                            listener.loadPullDownFinish(data, mode);
                        } else {
                            listener.loadFailed(-1, mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e, Response<RetrofitResult<TrackData>> response) {
                        Logger.e(localClassName + "orderTrack onError");
                        listener.loadFailed(-1, mode);
                    }
                });
    }
}
