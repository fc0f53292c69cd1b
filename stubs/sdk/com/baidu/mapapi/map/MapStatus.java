/*
 * Stand-in for Baidu's map SDK class MapStatus: where the map is centred, its zoom level and its
 * rotation.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** The centre of the map; null until one is set. */
    public final LatLng target;
    public final float zoom;
    public final float rotate;

    MapStatus(LatLng target, float zoom, float rotate) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
    }
}
