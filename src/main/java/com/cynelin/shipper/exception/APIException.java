/*
 * Carries the server's message from a ResponseInfo as the exception message, for callers to show.
 */
package com.cynelin.shipper.exception;

import com.cynelin.shipper.communication.json.ResponseInfo;

/**
 * An answer whose code is neither success nor one the caller handles; the message is the
 * server's.
 */
public class APIException extends Exception {

    public APIException(ResponseInfo responseInfo, Object data) {
        super(responseInfo.getMessage());
    }
}
