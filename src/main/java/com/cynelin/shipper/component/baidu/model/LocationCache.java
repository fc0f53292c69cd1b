/*
 * Shared static fields hold the last known fix, and any code writes and reads them without
 * locking.
 */
package com.cynelin.shipper.component.baidu.model;

/**
 * The last position the map screens know: the time of the fix (in seconds) and its BD09LL
 * coordinates. 0,0 means no position yet.
 */
public class LocationCache {
    public static long locTime;
    public static double latitude;
    public static double longitude;
}
