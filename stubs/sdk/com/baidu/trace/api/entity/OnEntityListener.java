/*
 * Stand-in for Baidu's trace (yingyan) SDK class OnEntityListener: receives the answer to a
 * real-time location query. Callbacks the app does not override do nothing.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {

    public void onReceiveLocation(TraceLocation location) {
    }
}
