/*
 * Wraps each account request (token login, verification codes, registration, passwords, profile,
 * company, statistics, position and device token) in one method. Each method builds its call with
 * the inherited createService and enqueueRequest and reports to a single LoadCallback. Every
 * callback that reports back hands over the caller's requestCode unchanged, so one view can run
 * several requests and tell the replies apart. Success goes to loadPullDownFinish with either the
 * payload or the whole result, and failure shows a toast and calls loadFailed with -1. The methods
 * differ mainly in what counts as success: a SUCCESS status code, non-null data, non-empty data,
 * or only a non-null reply.
 */
package com.cynelin.shipper.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.communication.ApiCallback;
import com.cynelin.shipper.communication.BaseService;
import com.cynelin.shipper.communication.RetrofitResult;
import com.cynelin.shipper.communication.api.ApiService;
import com.cynelin.shipper.communication.constants.StatusCodes;
import com.cynelin.shipper.communication.json.CompanyData;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.json.TokenData;
import com.cynelin.shipper.communication.json.UserInfoData;
import com.cynelin.shipper.communication.json.UserStatistics;
import com.cynelin.shipper.communication.params.PositionParams;
import com.cynelin.shipper.communication.params.RegisterParams;
import com.cynelin.shipper.communication.params.TokenParams;
import com.cynelin.shipper.communication.params.UserAuthParams;
import com.cynelin.shipper.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 用户验证方面
 */
public class UserPresenter extends BaseService {

    /**
     * Receives every outcome. It is set once in the constructor and shared by all the anonymous
     * callbacks below, which read it when the reply arrives, not when the request is made.
     */
    private LoadCallback view;

    /**
     * The activity goes to BaseService, which supplies createService, enqueueRequest and
     * localClassName. The callback is kept for reporting results.
     */
    public UserPresenter(LoadCallback loadCallback, Activity activity) {
        super(activity);
        this.view = loadCallback;
    }

    /**
     * Requests a token with the given params. On a SUCCESS code the TokenData is passed on without
     * a null check. Any other code toasts the server message and reports failure.
     */
    public void login(TokenParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).authToken(params), new ApiCallback<TokenData>() {
            @Override public void onSuccess(RetrofitResult<TokenData> result) {
                // Logged before the code check, so the status of every reply that reaches
                // onSuccess is recorded, whether it succeeded or not.
                Logger.e(localClassName + "auth", result.getCode());
                TokenData data = result.getData();
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            // Covers failures where no usable reply reached onSuccess. Neither the Throwable nor
            // errorResponse is inspected: ToastUtils.show gets an empty string, and the view gets
            // -1 with the original requestCode.
            @Override public void onError(Throwable e, Response<RetrofitResult<TokenData>> errorResponse) {
                Logger.e(localClassName + "auth onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Sends the number as the single form entry "mobile". On a SUCCESS code the returned string
     * data, which is not checked for null, goes to the view.
     */
    public void sendVerifyCode(String mobile, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        enqueueRequest(createService(ApiService.class).sendVerifyCode(param), new ApiCallback<String>() {
            @Override public void onSuccess(RetrofitResult<String> result) {
                if (result.getCode() == StatusCodes.SUCCESS) {
                    Logger.e(localClassName + "sendVerifyCode", result.getCode());
                    view.loadPullDownFinish(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<String>> errorResponse) {
                Logger.e(localClassName + "sendVerifyCode onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Has the same request shape and reporting as sendVerifyCode but calls the registration
     * endpoint. On SUCCESS the returned string is passed on as the verify code.
     */
    public void sendRegisterVerifyCode(String mobile, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        enqueueRequest(createService(ApiService.class).sendRegisterVerifyCode(param), new ApiCallback<String>() {
            @Override public void onSuccess(RetrofitResult<String> result) {
                if (result.getCode() == StatusCodes.SUCCESS) {
                    String verifyCode = result.getData();
                    Logger.e(localClassName + "sendVerifyCode", result.getCode());
                    view.loadPullDownFinish(verifyCode, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<String>> errorResponse) {
                Logger.e(localClassName + "sendVerifyCode onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Calls checkVerifyCode with only the mobile number. Here success is decided by the data, not
     * the status code. A non-empty string goes to the view. Null or "" (TextUtils.isEmpty treats
     * both alike) goes to loadFailed, even when the code is SUCCESS. For example, a reply with
     * code SUCCESS and data "" ends in a toast and loadFailed(-1, requestCode).
     */
    public void verifyMobile(String mobile, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        enqueueRequest(createService(ApiService.class).checkVerifyCode(param), new ApiCallback<String>() {
            @Override public void onSuccess(RetrofitResult<String> result) {
                String verifyCode = result.getData();
                if (!TextUtils.isEmpty(verifyCode)) {
                    Logger.e(localClassName + "sendVerifyCode", result.getCode());
                    view.loadPullDownFinish(verifyCode, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<String>> errorResponse) {
                Logger.e(localClassName + "sendVerifyCode onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Takes no parameters. Success means non-null UserInfoData, and the status code is never read.
     * A reply with data present is passed on even if its code is not SUCCESS.
     */
    public void loadUserInfo(final int requestCode) {
        enqueueRequest(createService(ApiService.class).getUserInfo(), new ApiCallback<UserInfoData>() {
            @Override public void onSuccess(RetrofitResult<UserInfoData> result) {
                UserInfoData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<UserInfoData>> errorResponse) {
                Logger.e(localClassName + "userInfo onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Every reply that reaches onSuccess counts as done, whatever its code, and the whole
     * RetrofitResult is handed over. Any check of the code is left to the view. Only onError
     * reports failure.
     */
    public void logout(final int requestCode) {
        enqueueRequest(createService(ApiService.class).logout(), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                view.loadPullDownFinish(result, requestCode);
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "userInfo logout");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Sends both passwords as the form entries "newPassword" and "oldPassword". On SUCCESS the
     * whole result, not its data, goes to the view, so the view receives a RetrofitResult rather
     * than a payload.
     */
    public void changePassword(String newPassword, String oldPassword, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("newPassword", newPassword);
        param.put("oldPassword", oldPassword);
        enqueueRequest(createService(ApiService.class).modifyPassword(param), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                if (result.getCode() == StatusCodes.SUCCESS) {
                    Logger.e(localClassName + "checkVerifyCode", result.getCode());
                    view.loadPullDownFinish(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "checkVerifyCode onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Sends the RegisterParams object as given. On SUCCESS the whole RetrofitResult goes to the
     * view, and any other code toasts the server message.
     */
    public void register(RegisterParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).registerUser(params), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                if (result.getCode() == StatusCodes.SUCCESS) {
                    Logger.e(localClassName + "register", result.getCode());
                    view.loadPullDownFinish(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "register onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Sends the mobile number, the verification code and the new password together as form
     * entries, so checking the code and setting the password happen in one request. On SUCCESS the
     * whole result is passed on.
     */
    public void resetPassword(String mobile, String verifyCode, String newPassword, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("verifyCode", verifyCode);
        param.put("newPassword", newPassword);
        enqueueRequest(createService(ApiService.class).resetPassword(param), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                if (result.getCode() == StatusCodes.SUCCESS) {
                    Logger.e(localClassName + "resetPassword", result.getCode());
                    view.loadPullDownFinish(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "resetPassword onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * On success this only logs the status code and never calls the view, so requestCode is used
     * only on the error path. A caller waiting for loadPullDownFinish with this code will not get
     * one.
     */
    public void uploadPosition(PositionParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).updatePosition(params), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "updatePosition", result.getCode());
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "resetPassword onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Reuses the PositionParams type for the device-token call. Like uploadPosition, success only
     * logs, and the view hears back only through loadFailed when the call errors.
     */
    public void updateDeviceToken(PositionParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).updateUserDeviceToken(params), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "updatePosition", result.getCode());
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "resetPassword onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Logs the code first, then applies the same non-null-data rule as loadUserInfo. Any non-null
     * CompanyData goes to the view regardless of the status code.
     */
    public void loadCompany(final int requestCode) {
        enqueueRequest(createService(ApiService.class).getCompany(), new ApiCallback<CompanyData>() {
            @Override public void onSuccess(RetrofitResult<CompanyData> result) {
                Logger.e(localClassName + "company", result.getCode());
                CompanyData company = result.getData();
                if (company != null) {
                    view.loadPullDownFinish(company, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<CompanyData>> errorResponse) {
                Logger.e(localClassName + "resetPassword onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Unlike register, a SUCCESS reply passes result.getData() rather than the whole result. That
     * data is an untyped Object and may be null.
     */
    public void submitUserAuth(UserAuthParams params, final int requestCode) {
        enqueueRequest(createService(ApiService.class).authUser(params), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                Logger.e(localClassName + "auth", result.getCode());
                if (result.getCode() == StatusCodes.SUCCESS) {
                    view.loadPullDownFinish(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "userAuth onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Sends the avatar string as the single form entry "avatar".
     */
    public void updateAvatar(String avatar, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("avatar", avatar);
        enqueueRequest(createService(ApiService.class).updateAvatar(param), new ApiCallback<Object>() {
            @Override public void onSuccess(RetrofitResult<Object> result) {
                // The only test is that the reply object exists. Any non-null result, even one
                // whose code is not SUCCESS, reaches loadPullDownFinish whole. The else branch has
                // no result to read a message from, so it passes an empty string to the toast.
                if (result != null) {
                    Logger.e(localClassName + "register", result.getCode());
                    view.loadPullDownFinish(result, requestCode);
                } else {
                    ToastUtils.show("", false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<Object>> errorResponse) {
                Logger.e(localClassName + "register onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Uses the same non-null-data rule as loadUserInfo. The status code is not consulted, and a
     * null MyInfoData toasts the server message and reports -1.
     */
    public void loadMyInfo(final int requestCode) {
        enqueueRequest(createService(ApiService.class).getMyInfo(), new ApiCallback<MyInfoData>() {
            @Override public void onSuccess(RetrofitResult<MyInfoData> result) {
                MyInfoData data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<MyInfoData>> errorResponse) {
                Logger.e(localClassName + "myInfo onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }

    /**
     * Follows the same pattern for UserStatistics: non-null data is passed on as is, and null data
     * ends in a toast and loadFailed.
     */
    public void loadUserStatistics(final int requestCode) {
        enqueueRequest(createService(ApiService.class).getUserStatistics(), new ApiCallback<UserStatistics>() {
            @Override public void onSuccess(RetrofitResult<UserStatistics> result) {
                UserStatistics data = result.getData();
                if (data != null) {
                    view.loadPullDownFinish(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.loadFailed(-1, requestCode);
                }
            }

            @Override public void onError(Throwable e, Response<RetrofitResult<UserStatistics>> errorResponse) {
                Logger.e(localClassName + "myInfo onError");
                ToastUtils.show("", false);
                view.loadFailed(-1, requestCode);
            }
        });
    }
}
