/*
 * Copies latitude and longitude from the trace service's two point types into the map's LatLng. No
 * conversion is done because both use BD09LL, and a null input gives null.
 */
package com.cynelin.shipper.component.baidu.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.TraceLocation;

/**
 * Turns the positions the trace service answers with into map coordinates; both are BD09LL.
 */
public class TrackPointConverter {

    public static LatLng toLatLng(com.baidu.trace.model.LatLng location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng toLatLng(TraceLocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
