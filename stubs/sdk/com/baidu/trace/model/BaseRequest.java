/*
 * Stand-in for Baidu's trace (yingyan) SDK class BaseRequest: the tag and service id every request
 * to the trace service carries.
 */
package com.baidu.trace.model;

public abstract class BaseRequest {

    private int tag;
    private long serviceId;

    protected BaseRequest(int tag, long serviceId) {
        this.tag = tag;
        this.serviceId = serviceId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
