/*
 * Stand-in for Baidu's map SDK class TextureMapView, the view the map is drawn in. There is no map
 * renderer here: the view draws nothing, and its BaiduMap keeps the overlays and the map status
 * it is handed, so a test can see what was asked of the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    /**
     * Empty here, as is onPause; the real view resumes and pauses its map drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops what the map holds, as the real view frees its map. */
    public void onDestroy() {
        map.clear();
    }
}
