/*
 * Implements every RefreshEventListener callback with an empty body, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package com.cynelin.lib.framework.view.refresh.listener;

import android.support.annotation.NonNull;

import com.cynelin.lib.framework.view.refresh.util.RefreshState;

/**
 * 刷新事件监听器的空实现
 */
public class RefreshListenerAdapter implements RefreshEventListener {

    /**
     * Header events carry the header and its heights, while percent and offset describe the pull
     * in progress; nothing happens here unless overridden.
     */
    @Override
    public void onHeaderPulling(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderInitialized(RefreshHeader header, boolean isDragging) {
    }

    @Override
    public void onFooterPulling(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterInitialized(RefreshFooter footer, boolean isDragging) {
    }

    /**
     * Empty, so a listener built on this adapter does nothing on refresh or load-more until a
     * subclass overrides these.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }

    /**
     * Receives both the previous and the new RefreshState, so a subclass can react to a transition
     * in one place.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
