/*
 * Callback that receives the RefreshLayout when a pull-down refresh happens.
 */
package com.cynelin.lib.framework.view.refresh.listener;

import android.support.annotation.NonNull;

/**
 * 下拉刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout layout);

}
