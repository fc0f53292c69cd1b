/*
 * Sends the user's warehouse requests (add, delete, detail, paged list, load-for-edit, update and
 * list-all) through ApiService and reports each outcome to the LoadCallback supplied at
 * construction. Every method enqueues a single request and returns immediately. Later, an
 * anonymous ApiCallback calls the callback with the caller's requestId, which is how a caller
 * sharing one callback across several requests tells the replies apart. Writes (add, delete,
 * update) succeed only on a code equal to StatusCodes.SUCCESS and forward the whole
 * RetrofitResult. Reads succeed on any non-null data payload and forward just that payload. All
 * failures show a toast and call loadFailed with -1.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.MyWareHouseListAllData;
import com.cynelin.shipper.communication.json.MyWarehouseListData;
import com.cynelin.shipper.communication.json.MyWarehouseQueryData;
import com.cynelin.shipper.communication.json.MyWarehouseToEditData;
import com.cynelin.shipper.communication.params.MyWarehouseListParams;
import com.cynelin.shipper.communication.params.MyWarehouseParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class WarehousePresenter extends BaseService {

    /**
     * Set only in the constructor and used on every reply without a null check, so a null callback
     * would throw when the first response arrives.
     */
    private LoadCallback callback;

    public WarehousePresenter(LoadCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    //添加仓储
    public void addWarehouse(MyWarehouseParams myWarehouseParams,final int requestId){
        // addWarehouse and updateWarehouse take the same MyWarehouseParams type but call different
        // endpoints, so the method chosen decides which endpoint receives the parameters.
        enqueueRequest(createService(ApiService.class).addMyWarehouse(myWarehouseParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "MyWarehouseAdd",retrofitResult.getCode());
                // A success code is enough even when no data comes back; the result object itself
                // is forwarded, since the reply is typed as Object and has no payload type to
                // unwrap.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    // Any other code shows the server's message and reports failure, keeping the
                    // caller's requestId so the failure can be matched to the request.
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                // The throwable and raw response are dropped and only a fixed label is logged, so
                // the cause of a network or parse error is not recorded here.
                Logger.e(localClassName + "MyWarehouseAdd onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //删除仓储
    public void deleteWarehouse(String userWarehouseId, final int requestId){
        Map<String, String> params = new HashMap<>();
        // The id travels as a one-entry string map under userWarehouseId; loadWarehouseInfo and
        // loadWarehouseForEdit build the same map for their own endpoints.
        params.put("userWarehouseId",userWarehouseId);
        enqueueRequest(createService(ApiService.class).deleteMyWarehouse(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "MyWarehouseDelete",retrofitResult.getCode());
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                // This label omits the word Delete, so in the log this error reads like a generic
                // warehouse error.
                Logger.e(localClassName + "MyWarehouse onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //仓储详情
    public void loadWarehouseInfo(String userWarehouseId,final int requestId){
        Map<String, String> params = new HashMap<>();
        params.put("userWarehouseId",userWarehouseId);
        enqueueRequest(createService(ApiService.class).getMyWarehouseInfo(params), new ApiCallback<MyWarehouseQueryData>() {
            @Override
            public void onSuccess(RetrofitResult<MyWarehouseQueryData> retrofitResult) {
                Logger.e(localClassName + "MyWarehouseInfo",retrofitResult.getCode());
                // For reads the code is logged but not compared; a non-null payload counts as
                // success even if the code differs from StatusCodes.SUCCESS.
                MyWarehouseQueryData data = retrofitResult.getData();
                if(null != data){
                    // Single-item reads also report through loadPullDownFinish, so requestId is
                    // what separates a detail reply from a list refresh in a shared callback.
                    callback.loadPullDownFinish(data, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyWarehouseQueryData>> response) {
                Logger.e(localClassName + "MyWarehouseInfo onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //列表
    public void loadWarehouseList(MyWarehouseListParams myWarehouseListParams,final boolean isPullDown, final int requestId){
        enqueueRequest(createService(ApiService.class).listMyWarehouses(myWarehouseListParams), new ApiCallback<MyWarehouseListData>() {
            @Override
            public void onSuccess(RetrofitResult<MyWarehouseListData> retrofitResult) {
                Logger.e(localClassName + "MyWarehouseList",retrofitResult.getCode());
                MyWarehouseListData data = retrofitResult.getData();
                if(null != data){
                    // isPullDown is captured when the request is made. True sends the page to
                    // loadPullDownFinish and false to loadPullUpFinish, so the caller can handle a
                    // refresh and a further page differently.
                    if (isPullDown) {
                        callback.loadPullDownFinish(data, requestId);
                    } else {
                        callback.loadPullUpFinish(data, requestId);
                    }
                }else{
                    // An empty payload shows the server's message, and a failure on either kind of
                    // load goes to loadFailed rather than to a pull-specific method.
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyWarehouseListData>> response) {
                Logger.e(localClassName + "MyWarehouseList onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //编辑仓储
    public void loadWarehouseForEdit(String userWarehouseId, final int requestId){
        Map<String, String> params = new HashMap<>();
        params.put("userWarehouseId",userWarehouseId);
        enqueueRequest(createService(ApiService.class).getMyWarehouseToEdit(params), new ApiCallback<MyWarehouseToEditData>() {
            @Override
            public void onSuccess(RetrofitResult<MyWarehouseToEditData> retrofitResult) {
                Logger.e(localClassName + "MyWarehouseToEdit",retrofitResult.getCode());
                MyWarehouseToEditData data = retrofitResult.getData();
                if(null != data){
                    // Edit data comes from its own endpoint and type, separate from the detail
                    // request, though both are keyed by the same userWarehouseId map.
                    callback.loadPullDownFinish(data, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyWarehouseToEditData>> response) {
                Logger.e(localClassName + "MyWarehouseToEdit onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //修改保存仓储信息
    public void updateWarehouse(MyWarehouseParams myWarehouseParams,final int requestId){
        enqueueRequest(createService(ApiService.class).updateMyWarehouse(myWarehouseParams), new ApiCallback<Object>() {
            @Override
            public void onSuccess(RetrofitResult<Object> retrofitResult) {
                Logger.e(localClassName + "myWarehouseUpdate",retrofitResult.getCode());
                // The code check and full-result delivery match addWarehouse.
                if(retrofitResult.getCode() == StatusCodes.SUCCESS){
                    callback.loadPullDownFinish(retrofitResult, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<Object>> response) {
                Logger.e(localClassName + "myWarehouseUpdate onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }

    //获取所有仓储
    public void loadAllWarehouses(final int requestId){
        // This is the only request without parameters. The full list arrives in one reply, so
        // there is no pull-up path.
        enqueueRequest(createService(ApiService.class).listAllMyWarehouses(), new ApiCallback<MyWareHouseListAllData>() {
            @Override
            public void onSuccess(RetrofitResult<MyWareHouseListAllData> retrofitResult) {
                Logger.e(localClassName + "myWarehouseListAll",retrofitResult.getCode());
                MyWareHouseListAllData data = retrofitResult.getData();
                if(null != data){
                    // The list is delivered through loadPullDownFinish like the other reads.
                    callback.loadPullDownFinish(data, requestId);
                }else{
                    ToastUtils.show(retrofitResult.getMessage(),false);
                    callback.loadFailed(-1, requestId);
                }
            }

            @Override
            public void onError(Throwable e, Response<RetrofitResult<MyWareHouseListAllData>> response) {
                Logger.e(localClassName + "myWarehouseListAll onError");
                ToastUtils.show("",false);
                callback.loadFailed(-1, requestId);
            }
        });
    }
}
