package com.cynelin.lib.framework.view.refresh.listener;

/**
 * 刷新控件，刷新和加载监听器收到的就是它
 */
public interface RefreshLayout {
}
