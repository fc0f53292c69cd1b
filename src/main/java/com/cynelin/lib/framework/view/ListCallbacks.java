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

    /** 对话框按钮点击，isSure 为确定 */
    public interface OnDialogClickListener {
        void onDialogClick(boolean isSure);
    }
}
