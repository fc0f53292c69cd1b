/*
 * Stops the shared locator that MyApp holds. Call it when a screen that used location is
 * destroyed.
 */
package com.cynelin.shipper.component.baidu.utils;

import com.cynelin.shipper.app.MyApp;

/**
 * Releases what the Baidu SDK holds when a screen that used it is destroyed.
 */
public class BaiduSdk {

    /** Stops the app's one locator; a screen that needs it again starts it. */
    public static void release() {
        MyApp.getInstance().baiduLocator.stop();
    }
}
