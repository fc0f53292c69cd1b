/*
 * Stand-in for Baidu's map SDK class Overlay: something drawn on a BaiduMap (here only kept).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    /** Whether the overlay is still on a map. */
    public boolean isOnMap() {
        return map != null;
    }
}
