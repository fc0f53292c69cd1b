/*
 * Stand-in for Baidu's trace (yingyan) SDK enum MonitoredAction: whether a fence alarm is for
 * entering or leaving the fence.
 */
package com.baidu.trace.api.fence;

public enum MonitoredAction {
    enter, exit
}
