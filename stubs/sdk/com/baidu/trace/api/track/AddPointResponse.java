/*
 * Stand-in for Baidu's trace (yingyan) SDK class AddPointResponse: the answer to an upload of
 * points.
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class AddPointResponse extends BaseResponse {

    public AddPointResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
