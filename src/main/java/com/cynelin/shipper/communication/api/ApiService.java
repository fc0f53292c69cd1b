/*
 * Declares the server endpoints the app calls through Retrofit, one method per path, each sent as
 * an HTTP POST and answered with a JSON envelope read as RetrofitResult around the payload type
 * named in its generic argument. Request data goes in the body either as a typed params object or
 * as a Map of string pairs, and one method uploads a file as multipart. Calling a method only
 * builds a Call; nothing is sent until the caller runs execute or enqueue on it. A Call registered
 * with CallManager can later be cancelled there, alone or by tag.
 */
package com.cynelin.shipper.communication.api;

import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.json.CompanyData;
import com.cynelin.shipper.communication.json.MyCommentHeaderData;
import com.cynelin.shipper.communication.json.MyCommentListData;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.json.MyMessageListData;
import com.cynelin.shipper.communication.json.MyOrderListData;
import com.cynelin.shipper.communication.json.MyTaskInfoData;
import com.cynelin.shipper.communication.json.MyTaskListData;
import com.cynelin.shipper.communication.json.MyWareHouseListAllData;
import com.cynelin.shipper.communication.json.MyWarehouseListData;
import com.cynelin.shipper.communication.json.MyWarehouseQueryData;
import com.cynelin.shipper.communication.json.MyWarehouseToEditData;
import com.cynelin.shipper.communication.json.OrderInfoData;
import com.cynelin.shipper.communication.json.RegisterDisplayData;
import com.cynelin.shipper.communication.json.SearchParamsData;
import com.cynelin.shipper.communication.json.SupplyGoodsFormData;
import com.cynelin.shipper.communication.json.SupplyGoodsListData;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.json.SupplyGoodsViewData;
import com.cynelin.shipper.communication.json.TaskCelData;
import com.cynelin.shipper.communication.json.TaskInfoData;
import com.cynelin.shipper.communication.json.TrackData;
import com.cynelin.shipper.communication.json.TokenData;
import com.cynelin.shipper.communication.json.UserInfoData;
import com.cynelin.shipper.communication.json.UserStatistics;
import com.cynelin.shipper.communication.json.VehicleInfoData;
import com.cynelin.shipper.communication.json.WareHouseData;
import com.cynelin.shipper.communication.params.MyCommentParams;
import com.cynelin.shipper.communication.params.MyMessageListParams;
import com.cynelin.shipper.communication.params.MyOderListParams;
import com.cynelin.shipper.communication.params.MyTaskListParams;
import com.cynelin.shipper.communication.params.MyWarehouseListParams;
import com.cynelin.shipper.communication.params.MyWarehouseParams;
import com.cynelin.shipper.communication.params.OrderParams;
import com.cynelin.shipper.communication.params.PositionParams;
import com.cynelin.shipper.communication.params.RegisterParams;
import com.cynelin.shipper.communication.params.SupplyGoodsListParams;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
import com.cynelin.shipper.communication.params.TaskCancelParams;
import com.cynelin.shipper.communication.params.TaskConfirmParams;
import com.cynelin.shipper.communication.params.TaskListParams;
import com.cynelin.shipper.communication.params.TaskRegisterParams;
import com.cynelin.shipper.communication.params.TaskRegisterUpdateParams;
import com.cynelin.shipper.communication.params.TokenParams;
import com.cynelin.shipper.communication.params.UploadReceiptParams;
import com.cynelin.shipper.communication.params.UserAuthParams;
import com.cynelin.shipper.communication.params.VehicleAuthParams;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates the implementation at runtime. The paths have no leading slash, so Retrofit
 * appends them to the path of the base URL instead of replacing that path.
 */
public interface ApiService {
    @POST("auth")
    Call<RetrofitResult<TokenData>> authToken(
            @Body TokenParams params
    );

    /**
     * The payload is typed as Object, so callers receive whatever the converter builds for untyped
     * JSON and must inspect or cast it; the other Object-typed methods here behave the same way.
     */
    @POST("common/vehicleType")
    Call<RetrofitResult<Object>> getVehicleTypes();

    /**
     * Shares SearchParamsData with getTaskSearchParams, so any change to that class changes how
     * both replies are parsed.
     */
    @POST("common/getConfig")
    Call<RetrofitResult<SearchParamsData>> getConfig();

    /**
     * A Map body is serialized by the converter into a JSON object with exactly the given keys.
     * The type does not fix which keys the server expects, so callers must spell them right.
     */
    @POST("common/getNationListByParent")
    Call<RetrofitResult<Object>> getNationListByParent(
            @Body Map<String, String> params
    );

    /**
     * The description part goes out as a form field named description. The file Part names no
     * field in its annotation, so it must already carry its own form name and filename. The
     * envelope is a raw type, so the payload is untyped.
     */
    @Multipart
    @POST("common/upload/image")
    Call<RetrofitResult> uploadImage(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );

    @POST("common/resultUrl")
    Call<RetrofitResult<String>> getResultUrl(
            @Body Map<String, String> params
    );

    @POST("user/register")
    Call<RetrofitResult<Object>> registerUser(
            @Body RegisterParams params
    );

    @POST("user/modifyPassword")
    Call<RetrofitResult<Object>> modifyPassword(
            @Body Map<String, String> params
    );

    @POST("user/resetPassword")
    Call<RetrofitResult<Object>> resetPassword(
            @Body Map<String, String> params
    );

    /**
     * Takes the same Map body and String payload as sendVerifyCode; the two methods differ only by
     * path.
     */
    @POST("user/registerVerifyCode")
    Call<RetrofitResult<String>> sendRegisterVerifyCode(
            @Body Map<String, String> params
    );

    @POST("user/sendVerifyCode")
    Call<RetrofitResult<String>> sendVerifyCode(
            @Body Map<String, String> params
    );

    @POST("user/checkVerifyCode")
    Call<RetrofitResult<String>> checkVerifyCode(
            @Body Map<String, String> params
    );

    /**
     * Sends the same PositionParams type as updateUserDeviceToken, but to a different path.
     */
    @POST("user/updatePosition")
    Call<RetrofitResult<Object>> updatePosition(
            @Body PositionParams params
    );

    @POST("user/auth")
    Call<RetrofitResult<Object>> authUser(
            @Body UserAuthParams params
    );

    @POST("vehicle/auth")
    Call<RetrofitResult<Object>> authVehicle(
            @Body VehicleAuthParams params
    );

    @POST("vehicle/info")
    Call<RetrofitResult<VehicleInfoData>> getVehicleInfo();

    /**
     * Posts to the same user/myInfo path as getMyInfo but parses the payload as UserInfoData, so
     * both types have to fit the one server reply.
     */
    @POST("user/myInfo")
    Call<RetrofitResult<UserInfoData>> getUserInfo();

    @POST("user/updateUserDeviceToken")
    Call<RetrofitResult<Object>> updateUserDeviceToken(
            @Body PositionParams params
    );

    @POST("user/updateAvatar")
    Call<RetrofitResult<Object>> updateAvatar(
            @Body Map<String, String> params
    );

    /**
     * Has no body, so it sends only whatever the Retrofit client adds to every request.
     */
    @POST("user/logout")
    Call<RetrofitResult<Object>> logout();

    @POST("user/company")
    Call<RetrofitResult<CompanyData>> getCompany();

    // ---- Task

    @POST("user/statistics")
    Call<RetrofitResult<UserStatistics>> getUserStatistics();

    /**
     * Returns the same SearchParamsData type as getConfig, from a task-specific path.
     */
    @POST("task/querySearchParams")
    Call<RetrofitResult<SearchParamsData>> getTaskSearchParams();

    @POST("task/list")
    Call<RetrofitResult<TaskCelData>> listTasks(
            @Body TaskListParams params
    );

    @POST("task/info")
    Call<RetrofitResult<TaskInfoData>> getTaskInfo(
            @Body Map<String, String> params
    );

    @POST("task/taskRegisterDisplay")
    Call<RetrofitResult<RegisterDisplayData>> getTaskRegisterDisplay(
            @Body Map<String, String> params
    );

    /**
     * Registering a task uses TaskRegisterParams, while changing a quote later goes through
     * updateTaskQuote with the separate TaskRegisterUpdateParams type.
     */
    @POST("task/taskRegister")
    Call<RetrofitResult<Object>> registerTask(
            @Body TaskRegisterParams params
    );

    @POST("task/warehouse")
    Call<RetrofitResult<WareHouseData>> getTaskWarehouse(
            @Body Map<String, String> params
    );

    // ---- MyTask

    @POST("myTask/info")
    Call<RetrofitResult<MyTaskInfoData>> getMyTaskInfo(
            @Body Map<String, String> params
    );

    @POST("myTask/list")
    Call<RetrofitResult<MyTaskListData>> listMyTasks(
            @Body MyTaskListParams params
    );

    /**
     * Uses the same TaskCancelParams type as cancelTask; the path alone decides whether the quote
     * or the task is cancelled.
     */
    @POST("myTask/cancelQuote")
    Call<RetrofitResult<Object>> cancelTaskQuote(
            @Body TaskCancelParams params
    );

    @POST("myTask/updateQuote")
    Call<RetrofitResult<Object>> updateTaskQuote(
            @Body TaskRegisterUpdateParams params
    );

    @POST("myTask/taskCancel")
    Call<RetrofitResult<Object>> cancelTask(
            @Body TaskCancelParams params
    );

    @POST("myTask/taskConfirm")
    Call<RetrofitResult<Object>> confirmTask(
            @Body TaskConfirmParams params
    );

    // ---- SupplyGoods

    @POST("supply/goods/form")
    Call<RetrofitResult<SupplyGoodsFormData>> getSupplyGoodsForm();

    @POST("supply/goods/list")
    Call<RetrofitResult<SupplyGoodsListData>> listSupplyGoods(
            @Body SupplyGoodsListParams params
    );

    /**
     * Saving and updating supply goods share SupplyGoodsParams, so a field added for one is sent
     * by both.
     */
    @POST("supply/goods/save")
    Call<RetrofitResult<Object>> saveSupplyGoods(
            @Body SupplyGoodsParams params
    );

    /**
     * Takes the same params and returns the same result type as listSupplyGoods; only the path
     * differs, so the server decides what differs between the two lists.
     */
    @POST("supply/goods/list2")
    Call<RetrofitResult<SupplyGoodsListData>> listSupplyGoods2(
            @Body SupplyGoodsListParams params
    );

    @POST("supply/goods/update")
    Call<RetrofitResult<Object>> updateSupplyGoods(
            @Body SupplyGoodsParams params
    );

    /**
     * Delete, toEdit, view, confirmSupply and shareRecord for supply goods all take a bare Map, so
     * the key naming the item is not checked at compile time.
     */
    @POST("supply/goods/delete")
    Call<RetrofitResult<Object>> deleteSupplyGoods(
            @Body Map<String, String> params
    );

    @POST("supply/goods/toEdit")
    Call<RetrofitResult<SupplyGoodsToEditData>> getSupplyGoodsToEdit(
            @Body Map<String, String> params
    );

    @POST("supply/goods/view")
    Call<RetrofitResult<SupplyGoodsViewData>> getSupplyGoodsView(
            @Body Map<String, String> params
    );

    @POST("supply/goods/confirmSupply")
    Call<RetrofitResult<Object>> confirmSupply(
            @Body Map<String, String> params
    );

    @POST("supply/goods/shareRecord")
    Call<RetrofitResult<Object>> addSupplyGoodsShareRecord(
            @Body Map<String, String> params
    );

    // ---- MyWarehouse

    @POST("myWarehouse/listAll")
    Call<RetrofitResult<MyWareHouseListAllData>> listAllMyWarehouses();

    /**
     * Unlike listAllMyWarehouses, which posts no body, this list takes a MyWarehouseListParams
     * filter and returns a different result type.
     */
    @POST("myWarehouse/list")
    Call<RetrofitResult<MyWarehouseListData>> listMyWarehouses(
            @Body MyWarehouseListParams params
    );

    @POST("myWarehouse/delete")
    Call<RetrofitResult<Object>> deleteMyWarehouse(
            @Body Map<String, String> params
    );

    @POST("myWarehouse/info")
    Call<RetrofitResult<MyWarehouseQueryData>> getMyWarehouseInfo(
            @Body Map<String, String> params
    );

    @POST("myWarehouse/toEdit")
    Call<RetrofitResult<MyWarehouseToEditData>> getMyWarehouseToEdit(
            @Body Map<String, String> params
    );

    /**
     * Update and add share MyWarehouseParams, so the same object shape serves editing an existing
     * warehouse and creating a new one.
     */
    @POST("myWarehouse/update")
    Call<RetrofitResult<Object>> updateMyWarehouse(
            @Body MyWarehouseParams params
    );

    @POST("myWarehouse/add")
    Call<RetrofitResult<Object>> addMyWarehouse(
            @Body MyWarehouseParams params
    );

    /**
     * Posts under store/house rather than myWarehouse, but shares the Map body and Object payload
     * style of addSupplyGoodsShareRecord.
     */
    @POST("store/house/shareRecord")
    Call<RetrofitResult<Object>> addStoreHouseShareRecord(
            @Body Map<String, String> params
    );

    /**
     * Posts no body, so the header data depends only on who is signed in, as the server identifies
     * the caller, while listMyComments takes MyCommentParams.
     */
    @POST("myComment/header")
    Call<RetrofitResult<MyCommentHeaderData>> getMyCommentHeader();

    @POST("myComment/list")
    Call<RetrofitResult<MyCommentListData>> listMyComments(
            @Body MyCommentParams params
    );

    // ---- MyMessage

    @POST("myMessage/list")
    Call<RetrofitResult<MyMessageListData>> listMyMessages(
            @Body MyMessageListParams params
    );

    // ---- MyOrder

    @POST("myOrder/list")
    Call<RetrofitResult<MyOrderListData>> listMyOrders(
            @Body MyOderListParams params
    );

    /**
     * Order details are requested with a typed OrderParams body, whereas the track for an order is
     * fetched through getOrderTrack with a Map body.
     */
    @POST("myOrder/info")
    Call<RetrofitResult<OrderInfoData>> getOrderInfo(
            @Body OrderParams params
    );

    /**
     * Sent as a JSON body of UploadReceiptParams, not as multipart like uploadImage.
     */
    @POST("myOrder/uploadReceipt")
    Call<RetrofitResult<Object>> uploadReceipt(
            @Body UploadReceiptParams params
    );

    // ---- TransportMonitor

    @POST("transportMonitor/getTrack")
    Call<RetrofitResult<TrackData>> getOrderTrack(
            @Body Map<String, String> params
    );


    /**
     * Same path as getUserInfo, parsed into MyInfoData instead.
     */
    @POST("user/myInfo")
    Call<RetrofitResult<MyInfoData>> getMyInfo();
}
