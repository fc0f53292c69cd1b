/*
 * Receives the outcome of NetManager.execute on the main thread; an IOException either method
 * throws is only logged there.
 */
package com.cynelin.lib.framework.net.callback;

import com.cynelin.lib.framework.net.response.NetResponse;

import java.io.IOException;

/**
 * Gets the answer to a request of the NetManager, on the main thread.
 */
public interface NetCallback {
    void onSuccess(NetResponse response) throws IOException;

    void onFailure(NetResponse response) throws IOException;
}
