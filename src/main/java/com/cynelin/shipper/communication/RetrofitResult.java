/*
 * Generic answer envelope in which T is the payload type; there are no setters, so callers only
 * read code, message and data.
 */
package com.cynelin.shipper.communication;

/**
 * The envelope of every answer: {"code": int, "message": text, "data": payload}. 200 is success.
 */
public class RetrofitResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
