/*
 * Immutable pair given to NetCallback: the parsed result and BaseData's msg on success, or a null
 * result and the error text on failure.
 */
package com.cynelin.lib.framework.net.response;

/**
 * The answer to a request: the data parsed from the server's reply, or the failure's message.
 */
public class NetResponse {

    private final Object result;
    private final String message;

    public NetResponse(Object result, String message) {
        this.result = result;
        this.message = message;
    }

    /** The parsed data on success; null on failure. */
    public Object getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
