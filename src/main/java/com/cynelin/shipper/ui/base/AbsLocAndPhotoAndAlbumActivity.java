/*
 * Base activity that gets one acceptable Baidu location fix for a caller. requestLocation
 * registers the listener on the app-wide BaiduLocationHelper, reapplies the helper's current
 * option and asks for a location. The listener drops null fixes, type 167 and any radius above 50,
 * then hands the first acceptable fix to the stored callback and stops the helper.
 */
package com.cynelin.shipper.ui.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.component.baidu.location.BaiduLocationHelper;

public abstract class AbsLocAndPhotoAndAlbumActivity extends AbsPhotoAndAlbumActivity {
    protected BaiduLocationHelper locClient;
    protected BDAbstractLocationListener locationListener;
    private LocationCallback locationCallback;
    private boolean locationStarted = false;
    /**
     * The listener is built in the constructor, so it exists before any request and is the same
     * object that onDestroy unregisters.
     */
    public AbsLocAndPhotoAndAlbumActivity(){
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null || bdLocation.getLocType() == 167) {
                    return;
                }
                //半径过大代表不精准，抛弃
                if(bdLocation.getRadius() > 50F){
                   return;
                }

                // With no callback stored, the fix is dropped and the helper keeps locating.
                if(bdLocation != null && locationCallback != null){
                    locationCallback.onLocationReceived(bdLocation);
                    stopLocation();
                }
            }
        };
    }

    public void requestLocation(LocationCallback callback) {
        initLocationClient();
        locationCallback = callback;
        locClient.requestLocation();
    }
    private boolean initLocationClient() {
        // locationStarted is never cleared, so later requests reuse the first registration and
        // skip setOption.
        if (!locationStarted) {
            locClient = MyApp.getInstance().baiduLocator;
            locClient.registerListener(locationListener);
            locClient.setOption(locClient.getOption());
            locationStarted = true;
        }
        return locationStarted;
    }

    public interface LocationCallback{
        void onLocationReceived(BDLocation location);
    }

    public void stopLocation(){
        if(locClient != null) {
            // The listener stays registered on the shared helper after stopping, until onDestroy.
            locClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper outlives this screen, so its listener leaves it here.
        if (locClient != null) {
            locClient.unregisterListener(locationListener);
        }
    }
}
