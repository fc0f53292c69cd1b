/*
 * Holds the message and status code of a failed answer. Unlike the other answer classes it has
 * setters, so code can build one by hand as well as by deserialization.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The message and code of an answer that failed, carried by APIException.
 */
public class ResponseInfo implements Serializable {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
