/*
 * Stand-in for Baidu's trace (yingyan) SDK enum TransportMode: the vehicle a track was made with.
 */
package com.baidu.trace.model;

public enum TransportMode {
    /**
     * The SDK's enum also has riding and walking; this stub has only driving.
     */
    driving
}
