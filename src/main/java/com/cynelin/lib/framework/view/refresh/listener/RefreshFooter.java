package com.cynelin.lib.framework.view.refresh.listener;

/**
 * 加载底部
 */
public interface RefreshFooter {
}
