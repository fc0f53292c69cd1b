/*
 * Wraps one Baidu LocationClient built on the application context. The constructor sets the
 * default option. Screens register listeners, may swap the option, start the client or ask for one
 * fix, and stop it when they are done.
 */
package com.cynelin.shipper.component.baidu.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one locator (MyApp.baiduLocator), over Baidu's LocationClient: screens register a
 * listener, set an option and start it or ask for one fix.
 */
public class BaiduLocationHelper {

    private final LocationClient client;

    public BaiduLocationHelper(Context context) {
        // It uses the application context rather than the screen's, so holding the client does not
        // keep a finished screen alive.
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultOption());
    }

    /** Fixes in BD09LL, with GPS, one every few seconds while started. */
    public LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 3000 ms pass between fixes while the client is started, so a listener hears about once
        // every three seconds.
        option.setScanSpan(3000);
        option.setOpenGps(true);
        return option;
    }

    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void setOption(LocationClientOption option) {
        // A null option is ignored, and the option already in force stays.
        if (option != null) {
            client.setLocOption(option);
        }
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    /** One fix for the registered listeners, starting the client when it is not running. */
    public void requestLocation() {
        // A client that is not started gets start(), and its first fix reaches the listeners. A
        // running client gets requestLocation() for an extra fix.
        if (!client.isStarted()) {
            client.start();
        } else {
            client.requestLocation();
        }
    }

    public void stop() {
        client.stop();
    }
}
