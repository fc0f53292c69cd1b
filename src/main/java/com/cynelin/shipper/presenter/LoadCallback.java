package com.cynelin.shipper.presenter;

public interface LoadCallback {

    void loadPullDownFinish(Object data, int mode);

    void loadPullUpFinish(Object data, int mode);

    void loadFailed(int code, int mode);
}
