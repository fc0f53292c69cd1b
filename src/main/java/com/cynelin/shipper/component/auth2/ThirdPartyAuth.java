/*
 * Signs the user in through a third-party platform and hands the resulting profile and request
 * parameters to a caller-supplied converter. The public authWechat, authQq and authWeibo methods
 * each pick a platform and call authorize, which asks the share library for the user's platform
 * info. The reply arrives later through a listener. On success, the listener fills static fields
 * and builds a platform-specific parameter string, then notifyResult wraps everything in an
 * AuthInfo. Because those fields are static, the latest result is shared by every instance.
 */
package com.cynelin.shipper.component.auth2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;
import com.cynelin.shipper.convert.Converter;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartyAuth {
    /**
     * Static, so values from the last completed sign-in stay visible to all instances and survive
     * between calls.
     */
    public static String uid;
    public static String accessToken;
    public static String nickname;
    public static String iconUrl;
    /**
     * Query-string style parameters built in onComplete from accessToken and uid, in the order
     * each platform branch uses.
     */
    public static String authParams;//授权参数

    private UMShareAPI shareApi;

    /**
     * Per-instance tag for the platform of the last completed sign-in; empty until onComplete
     * runs.
     */
    private String platformName = "";
    /**
     * Created lazily in authorize and set back to null by every listener callback, so each new
     * authorization gets a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * Configures the shared API, then starts an asynchronous info request; the result reaches
     * callback only through onComplete.
     */
    private void authorize(Activity activity, SHARE_MEDIA type, final Converter callback,
                           final String funcName) {
        shareApi = UMShareAPI.get(activity);

        // The config is installed on the API before getPlatformInfo so that it applies to this
        // request.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(1);
        shareApi.setShareConfig(config);

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);

        shareApi.getPlatformInfo(activity, type, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The dialog is dismissed and cleared before the data is read, so a later
                // authorize call builds a new one.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // When data is null, the static fields keep their earlier values and the callback
                // below still receives them.
                if (data != null) {
                    nickname = data.get("name");
                    iconUrl = data.get("iconurl");
                    // A missing "accessToken" key makes toString throw, and the catch leaves the
                    // fields as they were; uid is then not refreshed either, because it is read
                    // second.
                    try {
                        accessToken = data.get("accessToken").toString();
                        uid = data.get("uid").toString();
                    } catch (Exception e) {

                    }

                    // For example, WEIXIN with token "t" and uid "u" gives
                    // "access_token=t&openid=u" and platform tag "tecent_wx".
                    switch (platform) {
                        case WEIXIN:
                            authParams = "access_token=" + accessToken + "&openid=" + uid;
                            platformName = "tecent_wx";
                            break;
                        case QQ:
                            authParams = "oauth_consumer_key=YOUR_QQ_APP_ID&access_token=" + accessToken + "&openid=" + uid + "&format=json";
                            platformName = "tecent_qq";
                            break;
                        // Every platform other than WEIXIN and QQ falls here, including SINA.
                        default://sina
                            authParams = "uid=" + uid + "&access_token=" + accessToken;
                            platformName = "sina_weibo";
                    }

                }
                Logger.e("nick_name = " + nickname);
                Logger.e("headimage = " + iconUrl);
                notifyResult(activity, callback, funcName);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Logger.e(platform.toString() + t.getMessage());
                // Error and cancel only show a toast; the callback is never invoked on these
                // paths.
                ToastUtils.show(R.string.message_authorizeFail, false);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Logger.e(platform.toString());
                ToastUtils.show(R.string.message_authorizeFail, false);
            }
        });
    }

    private void notifyResult(final Activity activity, final Converter callback, final String funcName) {
        // The AuthInfo is built from the current field values, so it reflects whatever the latest
        // onComplete stored.
        callback.convert(new AuthInfo(platformName, uid, authParams, nickname, iconUrl));
    }


    /**
     * Value holder passed to the converter; the headimage constructor argument is stored as
     * iconUrl.
     */
    public static class AuthInfo {
        public String platform;
        public String uid;
        public String authParams;
        public String nickname;
        public String iconUrl;

        public AuthInfo(String platform, String uid, String authParams, String nickname, String headimage) {
            this.platform = platform;
            this.uid = uid;
            this.authParams = authParams;
            this.nickname = nickname;
            this.iconUrl = headimage;
        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public void authWechat(Context context, final Converter callback, final String funcName) {
        shareApi = UMShareAPI.get(context);
        authorize((Activity) context, SHARE_MEDIA.WEIXIN, callback, funcName);
    }

    public void authQq(Activity activity, final Converter callback,
                       final String funcName) {
        shareApi = UMShareAPI.get(activity);
        authorize(activity, SHARE_MEDIA.QQ, callback, funcName);
    }

    public void authWeibo(Activity activity, final Converter callback, final String funcName) {
        shareApi = UMShareAPI.get(activity);
        authorize(activity, SHARE_MEDIA.SINA, callback, funcName);
    }

    /**
     * Uses cancel rather than dismiss, and clears the field so a later authorize call creates a
     * new dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
