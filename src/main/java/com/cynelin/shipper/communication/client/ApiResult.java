/*
 * Holds a server reply's status code, message and payload; isSuccess counts only a code equal to
 * StatusCodes.SUCCESS (200) as success, and BaseObserver uses it to choose between its success and
 * failure paths.
 */
package com.cynelin.shipper.communication.client;

import com.cynelin.shipper.communication.constants.StatusCodes;

/**
 * <p>描述：返回码封装</p>
 */

public class ApiResult<T> {

    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == StatusCodes.SUCCESS;
    }
}
