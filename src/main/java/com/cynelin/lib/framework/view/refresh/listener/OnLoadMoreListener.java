/*
 * Callback that receives the RefreshLayout when a pull-up load-more happens.
 */
package com.cynelin.lib.framework.view.refresh.listener;

import android.support.annotation.NonNull;

/**
 * 上拉加载监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout layout);
}
