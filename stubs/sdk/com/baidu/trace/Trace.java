/*
 * Stand-in for Baidu's trace (yingyan) SDK class Trace: which service and entity (the tracked
 * thing, here a device or a task) a trace is for, and the notification its service shows.
 */
package com.baidu.trace;

import android.app.Notification;

public class Trace {

    private final long serviceId;
    private String entityName;
    private Notification notification;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
