/*
 * Stand-in for Baidu's trace (yingyan) SDK class LocRequest: a query for the device's real-time
 * location.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class LocRequest extends BaseRequest {

    public LocRequest(long serviceId) {
        super(0, serviceId);
    }
}
