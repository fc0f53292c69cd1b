/*
 * Stand-in for Baidu's map SDK enum CoordType: the coordinate systems the map can take.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
