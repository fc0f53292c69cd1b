/*
 * The states RefreshView moves through: idle, pulling down or up, armed for release, and running.
 */
package com.cynelin.lib.framework.view.refresh.util;

/**
 * 刷新控件的状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
