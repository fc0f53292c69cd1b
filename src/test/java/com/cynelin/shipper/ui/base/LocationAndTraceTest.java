/*
 * Tests the located and trace screens through small concrete subclasses of their abstract bases,
 * with the base classes' logic doing the work. The location test feeds set fixes to the location
 * client and checks that a single good fix is delivered. The trace test attaches a map fragment,
 * starts gathering for an order and reports points. It then waits for the polled trace to be drawn
 * as a polyline and stored in the local database, and checks that everything stops when the host
 * is destroyed. The last test starts the splash screen twice and checks that the config is stored
 * only once.
 */
package com.cynelin.shipper.ui.base;

import static com.cynelin.shipper.AppTestSupport.login;
import static com.cynelin.shipper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.cynelin.shipper.AppTestSupport;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MonitorListData;
import com.cynelin.shipper.component.baidu.model.LocationCache;
import com.cynelin.shipper.component.database.dao.AppConfDao;
import com.cynelin.shipper.component.database.dao.TrancePointDao;
import com.cynelin.shipper.component.database.table.AppConfModel;
import com.cynelin.shipper.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Locating a screen once, an order's trip trace gathered, fetched, kept in the local database and
 * drawn, and the app config kept in the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class LocationAndTraceTest {

    private StubServer server;

    /** The screen that would extend the abstract located screen. */
    public static class LocatedScreen extends AbsLocAndPhotoAndAlbumActivity {
        /**
         * The overrides are empty so that only the base class's locating logic runs.
         */
        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void processLogic(Bundle savedInstanceState) {
        }
    }

    /** The map screen that would extend the abstract trace screen. */
    public static class TraceScreen extends AbsBaiduTrance {
        @Override
        protected void initView(Bundle savedInstanceState) {
            // The map view is also set as mView, so the fragment's view is the map; the trace test
            // casts getView() to TextureMapView for this reason.
            mapView = new TextureMapView(getActivity());
            mView = mapView;
            init();
            initMap(mapView);
        }

        @Override
        protected void processLogic(Bundle savedInstanceState) {
        }

        @Override
        public void onLocationPermissionGranted() {
        }

        @Override
        protected void onMonitorListLoaded(MonitorListData data) {
        }

        @Override
        protected void onMonitorListLoadedWithType(MonitorListData data, int pageType) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The trace client is reset before and after every test, so a gathering order left from an
        // earlier test cannot accept reports.
        LBSTraceClient.reset();
    }

    @After
    public void tearDown() {
        // The set location is cleared, so a later test never gets this test's fix by chance.
        LocationClient.setTestLocation(null);
        LBSTraceClient.reset();
        AppTestSupport.stopServer(server);
    }

    @Test
    public void aScreenIsLocatedOnceAndACoarseFixIsPassedOver() {
        LocatedScreen screen = Robolectric.buildActivity(LocatedScreen.class).setup().get();
        List<BDLocation> fixes = new ArrayList<>();
        // The first fix has an 80 m radius; idling the looper once must deliver nothing from it.
        LocationClient.setTestLocation(fix(32.06, 118.79, 80f));
        screen.requestLocation(fixes::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fixes.isEmpty());

        LocationClient.setTestLocation(fix(32.05, 118.78, 20f));
        // The next fix has a 20 m radius. Thirty seconds of looper time let the locating run
        // again, and exactly one fix, the 20 m one at 32.05, reaches the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, fixes.size());
        assertEquals(32.05, fixes.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void anOrdersGatheredTraceIsFetchedKeptAndDrawn() throws Exception {
        login(server, "13800000001", "123456");
        MyApp.getInstance().appConfig.setMapQuerySecond(1);
        TraceScreen screen = new TraceScreen();
        // The fragment needs a host activity; commitNow adds it at once, so its map view exists
        // before the trace client is set up.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        screen.initTraceClient("o0001");
        screen.startTrace();
        // Reports are sent only after gathering has started, because the trace client accepts
        // points only for an order that is gathering.
        waitFor(() -> screen.isGatherStarted);

        long now = System.currentTimeMillis();
        // Two points are reported 2 s and 1 s before now, so their times keep the order they were
        // reported in.
        assertTrue(LBSTraceClient.report("o0001", 32.05, 118.78, now - 2000));
        assertTrue(LBSTraceClient.report("o0001", 32.06, 118.79, now - 1000));
        BaiduMap map = ((TextureMapView) screen.getView()).getMap();
        // The screen fetches the trace from the server and draws it; the first polyline overlay
        // shows that the fetch finished.
        waitFor(() -> trackLine(map) != null);

        assertEquals(2, trackLine(map).getPoints().size());
        List<LatLng> kept = new TrancePointDao().queryTrackPoints("o0001");
        assertEquals(2, kept.size());
        // Index 1 is the later point, 32.06, so the stored points keep the order of their times.
        assertEquals(32.06, kept.get(1).latitude, 1e-9);

        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the host stops gathering, so a further report for the order is refused.
        assertFalse(LBSTraceClient.report("o0001", 32.07, 118.8, now));
        // The app's locator outlives the screen: a fix it gives afterwards no longer reaches it.
        LocationClient.setTestLocation(fix(32.07, 118.8, 20f));
        MyApp.getInstance().baiduLocator.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The fix from the app's locator must not reach the cache through the destroyed screen.
        assertNotEquals(32.07, LocationCache.latitude, 1e-9);
        MyApp.getInstance().baiduLocator.stop();
    }

    @Test
    public void theConfigTakenInAtTheStartIsKeptOnce() {
        // Each pass starts the splash screen and waits until the consult number is set. Clearing
        // it afterwards makes the second pass wait for a second fetch, not the first one's value.
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> MyApp.getInstance().appConfig.getConsultTel() != null);
            MyApp.getInstance().appConfig.setConsultTel(null);
        }
        List<AppConfModel> kept = new AppConfDao().queryAll();
        // Two fetches of the same config leave a single stored row that holds the number.
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).getConfContent().contains("400-800-0000"));
    }

    private static BDLocation fix(double latitude, double longitude, float radius) {
        // Builds a GPS-type fix with the given position and accuracy radius in metres.
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setRadius(radius);
        return location;
    }

    private static Polyline trackLine(BaiduMap map) {
        // Returns the first polyline among the map's overlays, or null when none has been drawn
        // yet.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                return (Polyline) overlay;
            }
        }
        return null;
    }
}
