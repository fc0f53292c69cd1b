/*
 * Base map fragment that drives Baidu tracing for one entity. Starting a trace registers a
 * screen-state receiver and starts gathering, and a confirmed gather starts a repeating
 * latest-point query on the handler. Each accepted latest point updates the shared LocationCache,
 * and every second one reloads the history track from queryCheckInTime to queryEndTime.
 * queryHistory fetches that range window by window and page by page before it is drawn.
 * trackPoints is the one list that live fixes, history pages and stop handling all write to.
 * initTrace must run before onResume uses the sensor and power services, and initClient must run
 * before any tracing call does anything.
 */
package com.cynelin.shipper.ui.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.component.baidu.TraceManager;
import com.cynelin.shipper.component.baidu.model.LocationCache;
import com.cynelin.shipper.component.baidu.receiver.TrackReceiver;
import com.cynelin.shipper.component.baidu.utils.BaiduSdk;
import com.cynelin.shipper.component.baidu.utils.GeoUtils;
import com.cynelin.shipper.component.baidu.util.TraceConfig;
import com.cynelin.shipper.component.baidu.util.TrackPointConverter;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu trace base fragment: starts/stops tracing and gathering,
 * queries the latest point periodically and draws the history track.
 */
@Deprecated
public abstract class AbsBaiduTranceBak extends AbsBaiduLocation implements SensorEventListener {

    protected TextureMapView mapView;

    /**
     * Set back to true by resetTracking; nothing else in this class reads or writes it.
     */
    protected boolean traceReady = true;

    /**
     * Start of the range that each history reload asks for; stays 0 unless a subclass sets it.
     */
    protected long queryCheckInTime = 0;

    /**
     * Start of the next history window still to fetch; queryHistory moves it forward by one
     * queryWindow each time it splits the range.
     */
    protected long queryStartTime = 0;

    /**
     * End of the whole history range; every window and page query is bounded by it.
     */
    protected long queryEndTime = AppPaths.getDefaultEndTime();
    private SensorManager sensorManager;

    /**
     * Bounds of the window being fetched now; page requests reuse them unchanged.
     */
    protected long historyStartTime = 0;

    protected long historyEndTime = 0;

    /** true when the current history window reaches the query end time */
    private boolean queryDone = false;

    /**
     * Created once by initClient; while it is null, every start, stop and query call returns
     * without effect.
     */
    protected TraceManager traceClient = null;

    /**
     * Checked by each PeriodicQueryTask run, so clearing it also ends tasks that were replaced in
     * queryTask without being removed.
     */
    protected boolean periodicQueryActive = false;

    /**
     * These flags are set from the trace SDK callbacks, not when a request is sent, so startTrace
     * and startGather can send again until the SDK confirms.
     */
    public boolean isTraceStarted = false;

    public boolean isGatherStarted = false;

    public boolean isReceiverRegistered = false;

    /**
     * Seconds between latest-point queries once gathering is confirmed.
     */
    public int gatherInterval = 3;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment, and the periodic task runs there.
     */
    protected MessageHandler handler = new MessageHandler();

    protected PeriodicQueryTask queryTask = null;

    /**
     * Last heading that caused a marker redraw; it starts at 0.0, so a first reading above 1
     * degree redraws.
     */
    private Double lastSensorValue = 0.0;

    /**
     * Counts latest-point responses and stops a second history reload from starting while one is
     * in flight.
     */
    private HistoryQueryState queryState = new HistoryQueryState();

    protected OnTraceListener traceListener = null;

    protected OnTrackListener trackListener = null;

    protected OnEntityListener entityListener = null;

    protected NotificationManager notificationManager = null;

    protected PowerManager powerManager = null;

    protected PowerManager.WakeLock wakeLock = null;

    protected TrackReceiver trackReceiver = null;

    /**
     * Incremented for each alarm, so every fence alarm gets its own notification instead of
     * replacing the last one.
     */
    protected int notificationId = 0;

    /**
     * Set to null in onDestroy so that callbacks arriving later return early.
     */
    protected List<LatLng> trackPoints = new ArrayList<>();

    /**
     * Creates the TraceManager only on the first call; later calls keep the first entity name, and
     * the result is always true.
     */
    protected boolean initClient(String entityName) {
        if (traceClient == null) {
            traceClient = new TraceManager(entityName);
        }
        return true;
    }

    /**
     * Starts querying the latest point every gatherInterval seconds.
     * @param gatherInterval
     */
    public void startPeriodicQuery(int gatherInterval) {
        // Each call builds a new task and posts it for an immediate first run; the task then
        // reschedules itself. stopPeriodicQuery removes only the task held in queryTask.
        periodicQueryActive = true;
        queryTask = new PeriodicQueryTask(gatherInterval);
        handler.post(queryTask);
    }

    /**
     * Stops the periodic latest point query.
     */
    public void stopPeriodicQuery() {
        // Clearing the flag first makes an already dequeued or replaced task exit on its next run.
        periodicQueryActive = false;
        if (handler != null && queryTask != null) {
            handler.removeCallbacks(queryTask);
        }
    }

    /**
     * Adds nothing to Handler's default handling; it is only used for post, postDelayed and
     * removeCallbacks.
     */
    static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor registered in onResume, values[0] is the heading in degrees.
        double value = event.values[0];

        // The marker is only redrawn when a reading differs from the last heading taken by more
        // than 1 degree. lastSensorValue moves only then, so slow drift adds up. For example, 10.0
        // to 10.8 to 11.6 moves 0.8 per step, and the second step redraws at a total of 1.6.
        if (java.lang.Math.abs(value - lastSensorValue) > 1.0) {
            // The cast truncates, so 45.9 becomes 45.
            direction = (int) value;
            // With no cached fix yet (zero point), only the direction changes, and the marker
            // waits for a location.
            if(!GeoUtils.isZeroPoint(LocationCache.latitude, LocationCache.longitude)){
                mapHelper.updateMarker(new LatLng(LocationCache.latitude,LocationCache.longitude), direction);
            }
            lastSensorValue = value;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * All three listeners must exist before any tracing call, since the SDK calls take them as
     * arguments.
     */
    protected void initListeners() {
        initTrackListener();
        initEntityListener();
        initTraceListener();
    }

    protected void initEntityListener() {
        entityListener =
                new OnEntityListener() {
                    @Override
                    public void onReceiveLocation(TraceLocation location) {
                        try {

                            // Only fixes with status 0 away from the zero point are used; anything
                            // else is silently ignored.
                            if (location.getStatus() == 0 && !GeoUtils.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                                LatLng trackLatLng = TrackPointConverter.toLatLng(location);
                                if (trackLatLng == null)
                                    return;
                                LocationCache.locTime = location.getTime();
                                LocationCache.latitude = trackLatLng.latitude;
                                LocationCache.longitude = trackLatLng.longitude;
                                // The cache is updated even without mapHelper; only the appended
                                // point and the drawing depend on it.
                                if (mapHelper != null) {
                                    mapHelper.updateMarker(trackLatLng, direction);
                                    trackPoints.add(trackLatLng);
                                    mapHelper.drawTrack(trackPoints, false, direction);
                                }
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
    }

    /**
     * Reloads from the check-in time, not from queryStartTime, so the whole range is fetched
     * again.
     */
    private void restartHistoryQuery() {
        queryHistory(queryCheckInTime, queryEndTime, false);
    }

    protected void initTrackListener() {
        trackListener = new OnTrackListener() {

            @Override
            public void onAddPointCallback(AddPointResponse response) {
                super.onAddPointCallback(response);
                Logger.e("BaiduMap==>", String.format("onAddPointCallback,status =" + response.getStatus() + " message=" + response.getMessage()));
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                try {
                    // A non-zero status, a missing point or a zero point ends here without
                    // counting toward the reload cycle.
                    if (response.getStatus() != 0) {
                        return;
                    }
                    LatestPoint point = response.getLatestPoint();
                    if (point == null || GeoUtils.isZeroPoint(point.getLocation().getLatitude(), point.getLocation().getLongitude())) {
                        return;
                    }

                    LatLng currentLatLng = TrackPointConverter.toLatLng(point.getLocation());
                    if (currentLatLng == null) {
                        return;
                    }
                    // The cache is refreshed before the null check on trackPoints, so it stays
                    // current even after onDestroy.
                    LocationCache.locTime = point.getLocTime();
                    LocationCache.latitude= currentLatLng.latitude;
                    LocationCache.longitude = currentLatLng.longitude;
                    if (trackPoints == null) {
                        return;
                    }

                    Logger.e("BaiduMap==>", "queryHistoryEndTime" + queryEndTime + "----queryHistoryCheckInTime--------" + queryCheckInTime + "-------");
                    // The counter starts at 1, so the first accepted response makes it 2, which is
                    // even and triggers a reload; 3 does nothing, and 4 reloads again only if the
                    // earlier reload has finished.
                    queryState.incrementPageIndex();
                    // finished stays true from the start of a reload until the history callback
                    // draws it, so at most one reload runs at a time and counts arriving meanwhile
                    // are skipped.
                    if (queryState.isFinished()) {
                        return;
                    }
                    // reload the history track on every second latest point
                    switch (queryState.getPageIndex() % 2) {
                        case 1:

                            break;
                        case 0:
                            queryState.setFinished(true);
                            // The list is emptied so the reload rebuilds the track from history
                            // instead of adding to the live points.
                            trackPoints.clear();
                            queryDone = false;
                            restartHistoryQuery();
                            break;
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // As in onLatestPointCallback, an answer that comes after onDestroy stops here.
                if (trackPoints == null) {
                    return;
                }
                // The total is read before the status check, so a failed or empty window still
                // goes on to the next window or the final draw below.
                int total = response.getTotal();
                Logger.e("BaiduMap==>", String.format("onHistoryTrackCallback, \u672a\u67e5\u8be2\u5386\u53f2\u8f68\u8ff9"+ "total:%d, message:%s ", response.getTotal(), response.getMessage()));
                if (response.getStatus() != 0) {
                    ToastUtils.show(response.getMessage(), false);

                } else if (total == 0) {
                    ToastUtils.show("\u672a\u67e5\u8be2\u5230\u8f68\u8ff9", false);

                } else {
                    List<TrackPoint> points = response.getTrackPoints();
                    if (points != null) {
                        for (TrackPoint trackPoint : points) {
                            // Zero-point track points are skipped; the others are converted and
                            // appended in response order.
                            if (!GeoUtils.isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                                trackPoints.add(TrackPointConverter.toLatLng(trackPoint.getLocation()));
                            }
                        }
                    }
                }

                // 5000 points per page
                if (total > pageIndex * 5000) {
                    // This is the outer pageIndex, not queryState's counter. With a total of
                    // 12000, pages 2 and 3 are requested (5000 < 12000, 10000 < 12000), and after
                    // page 3 the check 15000 > 12000 fails and stops.
                    pageIndex++;
                    // Passing isStartAdd as true keeps historyStartTime and historyEndTime, so
                    // only the page changes.
                    queryHistory(historyStartTime, queryEndTime, true);
                } else {
                    // queryDone marks the last window; only then is the list drawn, or the map
                    // centred on the cached location if the list is empty.
                    if (queryDone) {
                        Logger.e("BaiduMap==>", "\u4e00\u5171\u67e5\u8be2trackPoints:" + trackPoints.size() + "\u4e2a\u70b9\uff1a");
                        if(trackPoints.size() == 0) {
                            mapHelper.moveToCenter(new LatLng(LocationCache.latitude, LocationCache.longitude));
                        }else {
                            mapHelper.drawTrack(trackPoints, true, direction);
                        }
                        // Clearing finished lets the next even latest-point count start another
                        // reload.
                        queryState.setFinished(false);
                    } else {
                        // Moves on to the next window, starting at the queryStartTime that
                        // queryHistory advanced.
                        queryHistory(queryStartTime, queryEndTime, false);
                    }
                }
            }
        };
    }

    protected void initTraceListener() {
        traceListener = new OnTraceListener() {

            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                Logger.e("BaiduMap==>", String.format("onBindServiceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                // errorNo 0, or any value of 10003 and above, is taken as a started trace.
                if (errorNo == 0 || 10003<=errorNo) {
                    isTraceStarted = true;
                    // isGatherStarted is cleared before startGather, which returns early while
                    // that flag is set.
                    isGatherStarted = false;
                    SharedPrefs.instance.setValue("baidu_trance:is_trace_started",true);
                    registerTrackReceiver();
                    startGather();
                }
                Logger.e("BaiduMap==>", String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // Only errorNo 0 or 11004 count as stopped; any other result leaves the flags and
                // the map as they were.
                if (errorNo == 0 || 11004==errorNo) {
                    isTraceStarted = false;
                    isGatherStarted = false;
                    SharedPrefs.instance.remove("baidu_trance:is_gather_started");
                    SharedPrefs.instance.remove("baidu_trance:is_trace_started");
                    // A stop confirmed after onDestroy (trackPoints is null) finds the screen gone.
                    if (trackPoints == null) return;
                    unregisterTrackReceiver();
                    trackPoints.clear();
                    // The map is cleared, and only the marker at the cached location is drawn
                    // again.
                    mapHelper.clear();
                    mapHelper.updateMarker(new LatLng(LocationCache.latitude, LocationCache.longitude), direction);
                }
                Logger.e("BaiduMap==>", String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                if (errorNo == 0 ||  12003 == errorNo) {
                    isGatherStarted = true;
                    SharedPrefs.instance.setValue("baidu_trance:is_gather_started",true);
                    // Stopping first removes the previous task; startPeriodicQuery makes a new
                    // task on each call, and without this two would keep polling.
                    stopPeriodicQuery();
                    startPeriodicQuery(gatherInterval);
                }
                Logger.e("BaiduMap==>", String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                if (errorNo == 0 ||  13003 == errorNo) {
                    isGatherStarted = false;
                    SharedPrefs.instance.remove("baidu_trance:is_gather_started");
                    // Once the SDK confirms the gather stop, this chains into stopping the trace,
                    // so stopGather alone ends both when a trace is running.
                    stopTrace();
                }
                Logger.e("BaiduMap==>", String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * Message types 3 and 4 are fence alarms (cloud and local).
             */
            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {

                Logger.e("BaiduMap==>", String.format("onInitBOSCallback, messageType:%d, messageType:%s ", messageType, pushMessage.getMessage()));
                // Message types outside 3 to 4 are only shown as a toast.
                if (messageType < 0x03 || messageType > 0x04) {
                    ToastUtils.show(pushMessage.getMessage(), false);
                    return;
                }

                FenceAlarmPushInfo alarmPushInfo = pushMessage.getFenceAlarmPushInfo();

                if (null == alarmPushInfo) {
                    ToastUtils.show(String.format("onPushCallback, messageType:%d, messageContent:%s ", messageType, pushMessage), false);
                    return;
                }

                StringBuffer alarmInfo = new StringBuffer();
                // Joins fixed text with the alarm point's time scaled by 1000 before formatting,
                // one of two words chosen by whether the action is enter, one of two chosen by
                // message type 3 or 4, and the fence name.
                alarmInfo.append("\u60a8\u4e8e").append(GeoUtils.formatTime(alarmPushInfo.getCurrentPoint().getLocTime() * 1000))
                        .append(alarmPushInfo.getMonitoredAction() == MonitoredAction.enter ? "\u8fdb\u5165" : "\u79bb\u5f00")
                        .append(messageType == 0x03 ? "\u4e91\u7aef" : "\u672c\u5730").append("\u56f4\u680f\uff1a")
                        .append(alarmPushInfo.getFenceName());

                // On API levels up to JELLY_BEAN the text is built but no notification is posted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                    Notification notification = new Notification.Builder(MyApp.app)
                            .setContentTitle(MyApp.app.getResources().getString(R.string.alarm_push_title))
                            .setContentText(alarmInfo.toString())
                            .setSmallIcon(R.drawable.icon_calender)
                            .setWhen(System.currentTimeMillis())
                            .build();
                    // Needs notificationManager, which initSystemServices sets.
                    notificationManager.notify(notificationId++, notification);
                }
            }

            @Override
            public void onInitBOSCallback(int errorNo, String message) {
                Logger.e("BaiduMap==>", String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo, message));
            }
        };
    }

    /**
     * Registers the receiver that keeps track upload alive while the screen is off.
     */
    private void registerTrackReceiver() {
        // The flag keeps the same receiver from being registered twice.
        if (isReceiverRegistered) {
            return;
        }
        // The wake lock and the receiver are made once and reused across register and unregister
        // cycles; powerManager must already be set by initSystemServices.
        if(wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "demoApp:track upload");
        }

        if(trackReceiver==null) {
            trackReceiver = new TrackReceiver(wakeLock);
        }

        // Screen off, screen on and unlock events, plus the trace SDK's GPS status action, all
        // reach the receiver, which holds the wake lock.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        getActivity().registerReceiver(trackReceiver, filter);
        isReceiverRegistered = true;
    }

    private void unregisterTrackReceiver() {
        if (!isReceiverRegistered) {
            return;
        }

        if(trackReceiver!= null) {
            getActivity().unregisterReceiver(trackReceiver);
        }

        // The flag is reset even when no receiver exists, so a later register starts afresh.
        isReceiverRegistered = false;
    }

    /**
     * Page within the current history window; this is separate from queryState's counter of latest
     * points.
     */
    private int pageIndex = 1;

    /**
     * Queries the history track, split into windows of TraceConfig.queryWindow.
     * isStartAdd requests the next page of the current window.
     */
    public void queryHistory(long beginTime, long endTime, boolean isStartAdd) {
        // For a fresh range, a range that fits in one window is fetched whole and marked as the
        // last; otherwise only the first window is fetched and queryStartTime moves to its end.
        // With a window of 100 and a range of 0 to 250, the windows are 0 to 100, 100 to 200, then
        // 200 to 250 with queryDone true.
        if (!isStartAdd) {
            if (beginTime + TraceConfig.queryWindow > endTime) {
                historyStartTime = beginTime;
                historyEndTime = endTime;
                queryDone = true;
            } else {
                historyStartTime = beginTime;
                historyEndTime = beginTime + TraceConfig.queryWindow;
                queryStartTime = beginTime + TraceConfig.queryWindow;
                queryDone = false;
            }
            // Each new window starts again at page 1.
            pageIndex = 1;
        }
        // Without a client nothing is sent, and no callback arrives to carry the chain on.
        if (traceClient != null) {
            traceClient.queryHistory(trackListener, historyStartTime, historyEndTime, pageIndex);
        }
    }

    /**
     * Listeners come first so they exist before any tracing call passes them on.
     */
    protected void initTrace() {
        initListeners();
        initSystemServices();
    }

    protected void initSystemServices() {
        // powerManager comes from the application, the other two from the host activity, so this
        // must run while the fragment is attached.
        powerManager = (PowerManager) MyApp.getInstance().getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void startGather() {
        // The guards rely on flags that SDK callbacks set, so a second call before confirmation
        // still sends a request.
        if (traceClient == null || isGatherStarted) {
            return;
        }
        traceClient.traceClient.startGather(traceListener);
    }

    public void stopGather() {
        if (traceClient == null || !isGatherStarted) {
            return;
        }
        traceClient.traceClient.stopGather(traceListener);
    }

    public void startTrace() {
        if (traceClient == null || isTraceStarted) {
            return;
        }
        traceClient.traceClient.startTrace(traceClient.trace,traceListener);
    }

    public void resetTracking() {
        // stopGather and stopTrace only send requests; the flags and stored values are cleared
        // here at once, without waiting for the callbacks.
        stopGather();
        stopTrace();
        isTraceStarted = false;
        isGatherStarted = false;
        traceReady = true;
        SharedPrefs.instance.remove("baidu_trance:is_gather_started");
        SharedPrefs.instance.remove("baidu_trance:is_trace_started");
    }

    public void stopTrace() {
        if (traceClient == null || !isTraceStarted) {
            return;
        }
        traceClient.traceClient.stopTrace(traceClient.trace,traceListener);
        // The periodic query and real-time location stop right away, before the stop is confirmed.
        stopPeriodicQuery();
        traceClient.traceClient.stopRealTimeLoc();
    }

    /**
     * Re-posts itself after each query, so polling goes on until it is removed or
     * periodicQueryActive is false.
     */
    class PeriodicQueryTask implements Runnable {

        private int delaySeconds = 0;

        public PeriodicQueryTask(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void run() {
            if (!periodicQueryActive || traceClient == null) {
                return;
            }
            // Results go to entityListener and trackListener, which update the cache and may start
            // a history reload.
            traceClient.queryLatest(entityListener, trackListener);
            // The delay is converted from seconds to milliseconds, so 3 gives 3000.
            handler.postDelayed(this, delaySeconds * 1000);
        }
    }

    /**
     * Shared between latest-point responses and history draws; pageIndex here counts responses,
     * not history pages.
     */
    public class HistoryQueryState {
        private int pageIndex = 1;

        public HistoryQueryState() {
            setFinished(false);
        }

        public int getPageIndex() {
            return pageIndex;
        }

        private void incrementPageIndex() {
            setPageIndex(getPageIndex() + 1);
        }

        public void setPageIndex(int pageIndex) {
            // Values above 1000 wrap to 1, so the count after 1000 becomes 1, which is odd and
            // skips a reload; the next response makes it 2.
            if (pageIndex > 1000) {
                pageIndex = 1;
            }
            this.pageIndex = pageIndex;
        }

        private boolean finished;

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapHelper.onResume();
        // Registered on every resume and removed in onStop; sensorManager must already be set by
        // initTrace.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Android 6.0+: ask to be excluded from battery optimizations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = MyApp.getInstance().getPackageName();
            // The request is repeated on each resume until the app is exempted from battery
            // optimization.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    // Guarded because a device may have no activity that handles this settings
                    // intent.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        mapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is not visible and restarts only on the next gather
        // confirmation.
        stopPeriodicQuery();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
        trackPoints.clear();
        // trackPoints becomes null before resetTracking, so any later stop or history callback
        // returns without touching the map.
        trackPoints = null;
        unregisterTrackReceiver();
        mapHelper.onDestroy();
        mapView = null;
        BaiduSdk.release();
        resetTracking();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
