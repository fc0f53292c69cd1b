/*
 * Stand-in for Qiniu's SDK interface UpCompletionHandler: told how an upload ended, with the
 * file's key and the server's JSON answer (null when there is none).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
