/*
 * Presenters report refresh data, next-page data or a failure here, each tagged with the caller's
 * request code.
 */
package com.cynelin.shipper.presenter;

public interface LoadCallback {

    void loadPullDownFinish(Object data, int requestCode);

    void loadPullUpFinish(Object data, int requestCode);

    void loadFailed(int code, int requestCode);
}
