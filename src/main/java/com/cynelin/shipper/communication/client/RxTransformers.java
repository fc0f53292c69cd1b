package com.cynelin.shipper.communication.client;

import android.app.Activity;

import com.cynelin.shipper.manager.LoadingManager;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.z;

import java.lang.ref.WeakReference;

/**
 * <p>描述：RxTransformer工具类</p>
 */

public class RxTransformers {


    /**
     * 应用Schedulers(必须) 且在被订阅时按条件显示提示
     */
    public static <T> af<T, T> withLoading() {
        return createTransformer(true);
    }

    /**
     * 应用Schedulers(必须)
     */
    public static <T> af<T, T> withoutLoading() {
        return createTransformer(false);
    }


    public static <T> af<T, T> withDialog(Activity activity, String msg) {
        return createDialogTransformer(activity, msg, false);
    }

    public static <T> af<T, T> withPersistentDialog(Activity activity, String msg) {
        return createDialogTransformer(activity, msg, true);
    }


    private static ae applySchedulers(boolean showLoading, z o) {
        return o.c(io.reactivex.h.b.b())
                .h((Consumer<Disposable>) disposable -> showLoadingIfNeeded(showLoading, disposable))
                .a(io.reactivex.a.b.a.a());
    }

    /**
     * 统一线程处理
     */
    private static <T> af<T, T> createTransformer(boolean showLoading) {
        return observable -> applySchedulers(showLoading, observable);
    }

    private static void showLoadingIfNeeded(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading && !LoadingManager.getInstance().isShowing() && LoadingManager.isEnabled()) {
            ToastUtils.show("", false);
        }
    }

    private static <T> af<T, T> createDialogTransformer(Activity activity, String msg, boolean showLoading) {
        WeakReference<Activity> contextWeakReference = new WeakReference<>(activity);
        LoadingDialog2 loadingDialog2 = new LoadingDialog2(contextWeakReference.get(), msg, true, true);
        loadingDialog2.show();
        return observable -> applyDialogSchedulers(showLoading, contextWeakReference, loadingDialog2, observable);
    }

    private static ae applyDialogSchedulers(boolean showLoading, WeakReference<Activity> contextWeakReference, LoadingDialog2 loadingDialog2, z o) {
        return o.c(io.reactivex.h.b.b())
                .h((Consumer<Disposable>) disposable -> showLoadingIfNeededForDialog(showLoading, disposable))
                .e(() -> dismissDialog(contextWeakReference, loadingDialog2))
                .a(io.reactivex.a.b.a.a());
    }

    private static void showLoadingIfNeededForDialog(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading && !LoadingManager.getInstance().isShowing() && LoadingManager.isEnabled()) {
            ToastUtils.show("", false);
        }
    }

    private static void dismissDialog(WeakReference<Activity> contextWeakReference, LoadingDialog2 loadingDialog2) throws Exception {
        Activity activity = contextWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            loadingDialog2.dismiss();
        }
    }
}
