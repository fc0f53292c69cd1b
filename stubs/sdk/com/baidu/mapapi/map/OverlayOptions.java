/*
 * Stand-in for Baidu's map SDK class OverlayOptions: the description of an overlay that
 * BaiduMap.addOverlay turns into one.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}
