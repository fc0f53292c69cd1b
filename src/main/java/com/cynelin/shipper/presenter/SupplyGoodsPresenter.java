/*
 * Sends supply-goods requests (delete, form, list, save, edit data, update, view, confirm, share
 * record) through the inherited createService and enqueueRequest helpers, and reports each outcome
 * to one LoadCallback. Every method except the share record follows the same path: build the
 * request, enqueue it with an anonymous ApiCallback, then either pass a payload to
 * loadPullDownFinish or loadPullUpFinish, or show a toast and call loadFailed with -1. The
 * caller's tag is carried unchanged into each callback, so one view can tell which of its pending
 * requests has answered. Write operations judge success by the status code, while loads judge it
 * only by whether data came back.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.SupplyGoodsFormData;
import com.cynelin.shipper.communication.json.SupplyGoodsListData;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.json.SupplyGoodsViewData;
import com.cynelin.shipper.communication.params.SupplyGoodsListParams;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Keeps no per-request state; each call builds a fresh service and callback, so several requests
 * may be pending at once and are told apart only by their tag.
 */
public class SupplyGoodsPresenter extends BaseService {

    /**
     * Sole receiver of every success and failure; it is set once in the constructor and not
     * reassigned anywhere in this class.
     */
    private LoadCallback view;

    /**
     * The activity is handed to BaseService, whose createService, enqueueRequest and
     * localClassName every method here relies on.
     */
    public SupplyGoodsPresenter(LoadCallback view, Activity activity) {
        super(activity);
        this.view = view;
    }

    /**
     * The task id is sent as the only map entry; on success the whole RetrofitResult, not its
     * data, goes to loadPullDownFinish, since a delete has no payload of interest.
     */
    public void deleteSupplyGoods(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);

        enqueueRequest(createService(ApiService.class).deleteSupplyGoods(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "SupplyGoodsDelte", result.getCode());
                // A reply that arrives with any other code is routed to the same failure path as a
                // transport error, except that the server's own message is shown first.
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "SupplyGoodsDelte onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * 供货信息表单
     */
    public void loadSupplyGoodsForm(final int tag) {
        // No parameters are sent. Success is decided by data being non-null, not by the code, so a
        // reply carrying form data is delivered even when its code differs from
        // StatusCodes.SUCCESS.
        enqueueRequest(createService(ApiService.class).getSupplyGoodsForm(), new ApiCallback<SupplyGoodsFormData>() {
            @Override
            public void onSuccess(RetrofitResult<SupplyGoodsFormData> result) {
                Logger.e(localClassName + "SupplyGoodsForm", result.getCode());
                SupplyGoodsFormData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, tag);

                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SupplyGoodsFormData>> response) {
                Logger.e(localClassName + "SupplyGoodsForm onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * isPullDown only picks which callback receives the data: for example isPullDown=false, tag=3
     * and non-null data lead to loadPullUpFinish(data, 3). Failures call loadFailed whichever it
     * is, so the view must rely on tag to know which load failed.
     */
    public void loadSupplyGoodsList(SupplyGoodsListParams params, final boolean isPullDown, final int tag) {
        enqueueRequest(createService(ApiService.class).listSupplyGoods(params), new ApiCallback<SupplyGoodsListData>() {
            @Override
            public void onSuccess(RetrofitResult<SupplyGoodsListData> result) {
                Logger.e(localClassName + "SupplyGoodsList", result.getCode());

                SupplyGoodsListData data = result.getData();
                // A null payload counts as failure whatever the code says, and the server message
                // is shown in its place.
                if (data != null) {
                    if (isPullDown) {
                        view.loadPullDownFinish(data, tag);
                    } else {
                        view.loadPullUpFinish(data, tag);
                    }
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SupplyGoodsListData>> response) {
                Logger.e(localClassName + "SupplyGoodsList onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Handled exactly as loadSupplyGoodsList except that the request goes to listSupplyGoods2 and
     * the log tags end in 2; a change to the routing or failure handling has to be made in both
     * methods.
     */
    public void loadSupplyGoodsListAlt(SupplyGoodsListParams params, final boolean isPullDown, final int tag) {
        enqueueRequest(createService(ApiService.class).listSupplyGoods2(params), new ApiCallback<SupplyGoodsListData>() {
            @Override
            public void onSuccess(RetrofitResult<SupplyGoodsListData> result) {
                Logger.e(localClassName + "SupplyGoodsList2", result.getCode());

                SupplyGoodsListData data = result.getData();
                if (data != null) {
                    if (isPullDown) {
                        view.loadPullDownFinish(data, tag);
                    } else {
                        view.loadPullUpFinish(data, tag);
                    }
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SupplyGoodsListData>> response) {
                Logger.e(localClassName + "SupplyGoodsList2 onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * The params object is sent as given, with no checks here; as with delete, success is judged
     * by the code and the whole result is passed to loadPullDownFinish.
     */
    public void saveSupplyGoods(SupplyGoodsParams params, final int tag) {
        enqueueRequest(createService(ApiService.class).saveSupplyGoods(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "SupplyGoodsSave", result.getCode());
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "SupplyGoodsSave onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Loads the stored entry for a task so it can be edited; the data object, not the wrapper,
     * goes to loadPullDownFinish, and a missing payload is reported as failure.
     */
    public void loadSupplyGoodsToEdit(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        enqueueRequest(createService(ApiService.class).getSupplyGoodsToEdit(params), new ApiCallback<SupplyGoodsToEditData>() {
            @Override
            public void onSuccess(RetrofitResult<SupplyGoodsToEditData> result) {
                Logger.e(localClassName + "SupplyGoodsToEdit", result.getCode());

                SupplyGoodsToEditData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SupplyGoodsToEditData>> response) {
                Logger.e(localClassName + "SupplyGoodsToEdit onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Mirrors saveSupplyGoods, differing only in the updateSupplyGoods endpoint and log tag, so
     * the view receives the same result wrapper on success and -1 on failure.
     */
    public void updateSupplyGoods(SupplyGoodsParams params, final int tag) {
        enqueueRequest(createService(ApiService.class).updateSupplyGoods(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "SupplyGoodsUpdate", result.getCode());

                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "SupplyGoodsUpdate onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Same shape as loadSupplyGoodsToEdit: the task id is the only parameter and a non-null
     * SupplyGoodsViewData is the sole success condition.
     */
    public void loadSupplyGoodsView(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        enqueueRequest(createService(ApiService.class).getSupplyGoodsView(params), new ApiCallback<SupplyGoodsViewData>() {
            @Override
            public void onSuccess(RetrofitResult<SupplyGoodsViewData> result) {
                Logger.e(localClassName + "supplyGoodsView", result.getCode());
                SupplyGoodsViewData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<SupplyGoodsViewData>> response) {
                Logger.e(localClassName + "supplyGoodsView onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Confirmation is a write, so it is gated on StatusCodes.SUCCESS and passes the full result
     * through, like delete, save and update.
     */
    public void confirmSupply(String taskId, final int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        enqueueRequest(createService(ApiService.class).confirmSupply(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "confirmSupply", result.getCode());
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, tag);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "confirmSupply onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, tag);
            }
        });
    }

    /**
     * Sends terminalType "1" next to the task id. Both callbacks are empty, so neither the view
     * nor the user hears of success or failure, and no toast or log entry is produced.
     */
    public void addShareRecord(String taskId, final int tag){
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("terminalType", "1");

        // Fire-and-forget: the result is ignored
        enqueueRequest(createService(ApiService.class).addSupplyGoodsShareRecord(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> result) {

            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {

            }
        });
    }
}
