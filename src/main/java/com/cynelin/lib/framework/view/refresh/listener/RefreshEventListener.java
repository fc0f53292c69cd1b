/*
 * Brings together, in one interface, the refresh and load-more callbacks, progress reports for the
 * header and footer while pulling and animating, and every state transition. One implementing
 * object can therefore follow the whole life of a refresh layout.
 */
package com.cynelin.lib.framework.view.refresh.listener;

import android.support.annotation.NonNull;

import com.cynelin.lib.framework.view.refresh.util.RefreshState;

/**
 * 刷新控件的全部事件：头部、底部的拖动与动画，刷新、加载和状态变化
 */
public interface RefreshEventListener extends OnRefreshListener, OnLoadMoreListener {
    void onHeaderPulling(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderInitialized(RefreshHeader header, boolean isDragging);

    void onFooterPulling(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterInitialized(RefreshFooter footer, boolean isDragging);

    /**
     * Passes both the old and the new state, so an implementer can react to a specific transition
     * rather than only to where it ends.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
