/*
 * Non-instantiable holder for the callback interfaces that dialogs and custom views hand to their
 * callers.
 */
package com.cynelin.lib.framework.view;

import android.view.View;

/**
 * 对话框等视图的回调
 */
public final class ListCallbacks {

    private ListCallbacks() {
    }

    /** 视图创建好后交给调用者绑定 */
    public interface OnViewListener {
        void onView(View view);
    }

    /** 对话框按钮点击：点确定时 canceled 为 false，取消时为 true，与 ConfirmDialog 所给一致 */
    public interface OnDialogClickListener {
        void onDialogClick(boolean canceled);
    }
}
