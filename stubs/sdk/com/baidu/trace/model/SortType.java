/*
 * Stand-in for Baidu's trace (yingyan) SDK enum SortType: the order of history track points by
 * time.
 */
package com.baidu.trace.model;

public enum SortType {
    asc, desc
}
