/*
 * Stand-in for Qiniu's SDK class ResponseInfo: how an upload ended, as the HTTP status code and
 * the server's error text. A status of -1 means the server could not be reached.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo[statusCode=" + statusCode + ", error=" + error + "]";
    }
}
