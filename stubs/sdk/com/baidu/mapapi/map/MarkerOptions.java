/*
 * Stand-in for Baidu's map SDK class MarkerOptions: a marker's position, icon and rotation.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float rotate;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    @Override
    Overlay create() {
        // Nothing is checked here; the Baidu SDK throws when a marker is added without a position.
        Marker marker = new Marker();
        marker.setPosition(position);
        marker.setIcon(icon);
        marker.setRotate(rotate);
        return marker;
    }
}
