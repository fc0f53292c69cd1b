package com.cynelin.lib.framework.view.refresh.listener;

/**
 * 刷新头部
 */
public interface RefreshHeader {
}
