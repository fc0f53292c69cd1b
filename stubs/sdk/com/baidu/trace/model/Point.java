/*
 * Stand-in for Baidu's trace (yingyan) SDK class Point: a position and the time it was taken, in
 * seconds since the epoch.
 */
package com.baidu.trace.model;

public class Point {

    private LatLng location;
    private long locTime;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }
}
