/*
 * Stand-in for Baidu's trace (yingyan) SDK enum CoordType: the coordinate system of the answered
 * points. The stand-in answers points as they were reported.
 */
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
