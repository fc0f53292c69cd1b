/*
 * Stand-in for Baidu's trace (yingyan) SDK class TraceLocation: the answer to a real-time location
 * query. Status 0 is a fix; the time is in seconds since the epoch.
 */
package com.baidu.trace.model;

public class TraceLocation {

    private final int status;
    private final double latitude;
    private final double longitude;
    private final long time;

    public TraceLocation(int status, double latitude, double longitude, long time) {
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
