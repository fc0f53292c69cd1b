package com.cynelin.shipper.communication.client;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * <p>描述：Rx订阅管理器</p>
 * <p>在某个界面中如果使用Rx订阅，则可以使用此类<br>
 * 对整个生命周期就会对Rx进行统一管理<br>
 * 例如:<br>
 *
 * <pre>
 * protected void onDestroy() {
 *     super.onDestroy();
 *     DisposableManager.disposeForContext(mContext);
 * }
 *</pre>
 */

public class DisposableManager {

    private static DisposableGroup disposables;

    private DisposableManager() {
    }

    /**
     * 向disposables添加一个disposable
     *
     * @param context    disposable被添加时对应的context
     * @param disposable 要添加的disposable
     */
    public static void addDisposable(Context context, Disposable disposable) {
        TaggedDisposable taggedDisposable = new TaggedDisposable(getTag(context), disposable);
        addTagged(taggedDisposable);
    }

    /**
     * 向disposables添加一个tagged
     *
     * @param tagged 要添加的tagged
     */
    public static void addTagged(TaggedDisposable tagged) {
        getDisposables().add(tagged);
    }

    /**
     * 对应context的disposables流将被终结
     *
     * @param context 一个应用组件实例
     */
    public static void disposeForContext(Context context) {
        getDisposables().disposeTag(getTag(context));
    }

    /**
     * @param tag 标签
     */
    public static void disposeTag(String tag) {
        getDisposables().disposeTag(tag);
    }

    private static DisposableGroup getDisposables() {
        if (null == disposables || disposables.isDisposed()) {
            disposables = new DisposableGroup();
        }
        return disposables;
    }

    /**
     * 获取disposable对应的Tag
     *
     * @param context 一个用在事件触发时的应用组件实例
     * @return 该disposable对应的Tag
     */
    public static String getTag(Context context) {
        return context.getPackageName() + "." + context.getClass().getSimpleName();
    }
}
