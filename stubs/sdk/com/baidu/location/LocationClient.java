/*
 * Stand-in for Baidu's location SDK class LocationClient, which reads the device's position. Here
 * the position is the one a test or a try sets with setTestLocation(BDLocation); with none set,
 * each fix is a BDLocation of type TypeServerError (167), as when no position can be had.
 * A started client reports on the main looper: once on start() and on each requestLocation(),
 * and again every scan span while started when the option's scan span is 1000 ms or more.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static volatile BDLocation testLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            report();
            scheduleNext();
        }
    };
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here; the real client uses it to reach the device's location service.
     */
    public LocationClient(Context context) {
    }

    /** The hook for tests and tries: the position every client reports from now on (null: none). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    /** The position last set with setTestLocation, or null. */
    public static BDLocation getTestLocation() {
        return testLocation;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(repeat);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(repeat);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks a started client for one more fix: 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
        return 0;
    }

    private void scheduleNext() {
        if (started && option != null && option.getScanSpan() >= 1000) {
            mainHandler.postDelayed(repeat, option.getScanSpan());
        }
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = testLocation;
        if (location == null) {
            location = new BDLocation();
            location.setLocType(BDLocation.TypeServerError);
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
