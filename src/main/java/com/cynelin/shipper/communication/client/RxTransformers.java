/*
 * Supplies ObservableTransformers that subscribe upstream on the IO scheduler and deliver results
 * on the Android main thread. The plain variants may call ToastUtils.show at subscription, when
 * LoadingManager reports that nothing is showing and loading is enabled. The dialog variants
 * create and show a LoadingDialog2 when the transformer is built, not when it is subscribed. They
 * dismiss it in doFinally, provided the Activity is still alive.
 */
package com.cynelin.shipper.communication.client;

import android.app.Activity;

import com.cynelin.shipper.manager.LoadingManager;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * <p>描述：RxTransformer工具类</p>
 */

public class RxTransformers {


    /**
     * 应用Schedulers(必须) 且在被订阅时按条件显示提示
     */
    public static <T> ObservableTransformer<T, T> withLoading() {
        return createTransformer(true);
    }

    /**
     * 应用Schedulers(必须)
     */
    public static <T> ObservableTransformer<T, T> withoutLoading() {
        return createTransformer(false);
    }


    public static <T> ObservableTransformer<T, T> withDialog(Activity activity, String msg) {
        return createDialogTransformer(activity, msg, false);
    }

    public static <T> ObservableTransformer<T, T> withPersistentDialog(Activity activity, String msg) {
        // Passes showLoading as true, so besides the dialog the subscription may also trigger the
        // ToastUtils call when LoadingManager allows it.
        return createDialogTransformer(activity, msg, true);
    }


    private static ObservableSource applySchedulers(boolean showLoading, Observable o) {
        // doOnSubscribe runs on the thread that calls subscribe, because subscribeOn signals
        // onSubscribe downstream before it switches to the IO scheduler.
        return o.subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showLoadingIfNeeded(showLoading, disposable))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一线程处理
     */
    private static <T> ObservableTransformer<T, T> createTransformer(boolean showLoading) {
        return observable -> applySchedulers(showLoading, observable);
    }

    private static void showLoadingIfNeeded(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading && !LoadingManager.getInstance().isShowing() && LoadingManager.isEnabled()) {
            ToastUtils.show("", false);
        }
    }

    private static <T> ObservableTransformer<T, T> createDialogTransformer(Activity activity, String msg, boolean showLoading) {
        WeakReference<Activity> contextWeakReference = new WeakReference<>(activity);
        LoadingDialog2 loadingDialog2 = new LoadingDialog2(contextWeakReference.get(), msg, true, true);
        // Shown at creation time, so the dialog is already visible before any subscription and
        // stays until doFinally dismisses it.
        loadingDialog2.show();
        return observable -> applyDialogSchedulers(showLoading, contextWeakReference, loadingDialog2, observable);
    }

    private static ObservableSource applyDialogSchedulers(boolean showLoading, WeakReference<Activity> contextWeakReference, LoadingDialog2 loadingDialog2, Observable o) {
        return o.subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showLoadingIfNeededForDialog(showLoading, disposable))
                .doFinally(() -> dismissDialog(contextWeakReference, loadingDialog2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void showLoadingIfNeededForDialog(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading && !LoadingManager.getInstance().isShowing() && LoadingManager.isEnabled()) {
            ToastUtils.show("", false);
        }
    }

    private static void dismissDialog(WeakReference<Activity> contextWeakReference, LoadingDialog2 loadingDialog2) throws Exception {
        Activity activity = contextWeakReference.get();
        // Skips the dismiss when the Activity has been collected or is finishing, so a window that
        // is going away is not touched.
        if (activity != null && !activity.isFinishing()) {
            loadingDialog2.dismiss();
        }
    }
}
