/*
 * Keeps one shared helper for whichever map screen called init last. It holds that screen's map,
 * one marker and one track line, and reuses them across updates. A screen calls init with its view
 * and forwards its lifecycle to onResume, onPause and onDestroy. clear and onDestroy forget the
 * overlays, so the next draw creates new ones.
 */
package com.cynelin.shipper.component.baidu.utils;

import android.graphics.Color;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cynelin.shipper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The one map helper of the map screens: a marker for the current position, turned by the
 * compass direction, and the track drawn as a line.
 */
public class MapUtil {

    /** The zoom the map takes when it centres on a position. */
    private static final float ZOOM = 15f;

    /**
     * The instance is created on the first getInstance call, which is synchronized, so two threads
     * cannot create two instances.
     */
    private static MapUtil instance;

    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private Marker marker;
    private Polyline trackLine;
    /**
     * updateMarker overwrites this field with each direction it receives, so it holds the last
     * direction used.
     */
    private int direction;

    public static synchronized MapUtil getInstance() {
        if (instance == null) {
            instance = new MapUtil();
        }
        return instance;
    }

    /** A fix in BD09LL (the option the locator asks for) as a map position, or null. */
    public static LatLng convertLocation(BDLocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public void init(TextureMapView mapView) {
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        // Overlays from a previous map belong to that map, so they are forgotten here and the next
        // update creates new ones.
        marker = null;
        trackLine = null;
        mapView.showZoomControls(false);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** Puts the marker on the position, turned to the direction. */
    public void updateMarker(LatLng latLng, int direction) {
        if (baiduMap == null || latLng == null) return;
        this.direction = direction;
        // A marker that is no longer on the map is replaced by a new overlay instead of being
        // moved.
        if (marker == null || !marker.isOnMap()) {
            marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).rotate(direction)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_track_marker)));
        } else {
            marker.setPosition(latLng);
            marker.setRotate(direction);
        }
    }

    public void moveToCenter(LatLng latLng) {
        if (baiduMap == null || latLng == null) return;
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, ZOOM));
    }

    /** Draws the points as one line, puts the marker on the last one and, if asked, centres it. */
    public void drawTrack(List<LatLng> points, boolean moveToCenter, int direction) {
        if (baiduMap == null || points == null || points.isEmpty()) return;
        LatLng last = points.get(points.size() - 1);
        // A line needs at least two points. With a single point, only the marker moves to it and
        // no line is drawn.
        if (points.size() > 1) {
            if (trackLine == null || !trackLine.isOnMap()) {
                // A copy of the list is passed, so later changes to the caller's list do not reach
                // the overlay.
                trackLine = (Polyline) baiduMap.addOverlay(new PolylineOptions().width(8)
                        .color(Color.rgb(0x1E, 0x88, 0xE5)).points(new ArrayList<>(points)));
            } else {
                trackLine.setPoints(new ArrayList<>(points));
            }
        }
        updateMarker(last, direction);
        if (moveToCenter) {
            moveToCenter(last);
        }
    }

    /** Takes the marker and the track off the map. */
    public void clear() {
        if (baiduMap != null) {
            // clear() removes every overlay on the map, not only these two, so both fields are
            // reset to match.
            baiduMap.clear();
        }
        marker = null;
        trackLine = null;
    }

    public void onResume() {
        if (mapView != null) mapView.onResume();
    }

    public void onPause() {
        if (mapView != null) mapView.onPause();
    }

    public void onDestroy() {
        if (mapView != null) mapView.onDestroy();
        // The view and the map are dropped, so later updates on this shared helper are ignored
        // until the next init.
        mapView = null;
        baiduMap = null;
        marker = null;
        trackLine = null;
    }
}
