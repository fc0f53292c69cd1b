/*
 * Holds the state that every screen shares: the running Application in app, one NetManager, and at
 * most one loading dialog. showLoading replaces that dialog and dismissLoading closes it from any
 * screen. Subclasses supply the executor for background work.
 */
package com.cynelin.lib.framework;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.cynelin.lib.framework.data.BaseData;
import com.cynelin.lib.framework.net.NetManager;

import java.util.concurrent.ExecutorService;

/**
 * The base of the app's Application: the one instance, the network, the loading dialog and the
 * messages shown to the user.
 */
public abstract class BaseApplication extends Application {

    /** The running application. */
    public static BaseApplication app;

    /**
     * Created when the class loads and shared by the whole app.
     */
    public static final NetManager netManager = new NetManager();

    /** The loading dialog shown now, by any screen. */
    private static Dialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so app is null until the Application is created.
        app = this;
    }

    /** The executor that the app's background work runs on. */
    public abstract ExecutorService getExecutorService();

    public void showMessage(Context context, BaseData data) {
        showMessage(context, data.msg);
    }

    public void showMessage(Context context, String message) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the layout as the loading dialog, in place of the one shown before. */
    static void showLoading(Context context, int layoutId) {
        // Closes any dialog still open first, so only one loading dialog is ever tracked.
        dismissLoading();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // A touch outside does not close it; cancelLoading or dismissLoading has to.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window, so only the layout's own shapes show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared whether or not a dialog was showing, so the old dialog is not kept.
        loadingDialog = null;
    }
}
