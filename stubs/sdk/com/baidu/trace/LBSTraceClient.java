/*
 * Stand-in for Baidu's trace (yingyan) SDK class LBSTraceClient, the client of a server that keeps
 * each entity's track points and answers queries for them. Here that server is this process:
 * points are kept in memory per entity name. A point enters the store when the app uploads it
 * (addPoint, addPoints) or, while a client gathers for the entity, when a test or a try hands it
 * to report(entityName, latitude, longitude, timeMillis). push(type, message) hands a pushed
 * message (such as a fence alarm) to the started clients. Every answer arrives on the main looper.
 * Times in requests and points are in seconds, as the app sends them.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.AddPointRequest;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.AddPointsRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LBSTraceClient {

    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    /** Gathering was asked for before the trace service was started. */
    private static final int TRACE_NOT_STARTED = 12002;

    /** The server's store: each entity's points. */
    private static final Map<String, List<TrackPoint>> POINTS = new HashMap<>();
    /** The clients whose trace service is started. */
    private static final List<LBSTraceClient> STARTED = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Trace trace;
    private OnTraceListener traceListener;
    private boolean gathering;
    private int gatherInterval;
    private int packInterval;
    private OnCustomAttributeListener customAttributeListener;

    /**
     * The context is ignored here; the real client uses it to reach the device and the trace
     * service.
     */
    public LBSTraceClient(Context context) {
    }

    /**
     * The hook for tests and tries: a point measured at timeMillis for the entity. It is kept only
     * while a started client gathers for that entity; returns whether it was kept.
     */
    public static boolean report(String entityName, double latitude, double longitude, long timeMillis) {
        for (LBSTraceClient client : STARTED) {
            if (client.gathering && entityName != null && entityName.equals(client.trace.getEntityName())) {
                store(entityName, point(latitude, longitude, timeMillis / 1000));
                return true;
            }
        }
        return false;
    }

    /** The hook for tests and tries: the service pushes a message to every started client. */
    public static void push(final byte messageType, final PushMessage message) {
        for (final LBSTraceClient client : STARTED) {
            final OnTraceListener listener = client.traceListener;
            client.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPushCallback(messageType, message);
                }
            });
        }
    }

    /** Forgets every stored point and started client, as a fresh server. */
    public static void reset() {
        synchronized (POINTS) {
            POINTS.clear();
        }
        STARTED.clear();
    }

    /**
     * Only stored here, and nothing reads them: no points are gathered or packed on a schedule,
     * whereas the real client gathers and uploads at these intervals, in seconds.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    /**
     * Kept but never called here; the real client calls it at each gather to attach custom
     * attributes to the point.
     */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
        this.customAttributeListener = listener;
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        this.traceListener = listener;
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        // The answer is always success here, with no service id, key or network checked; the real
        // server can refuse or fail a start.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(SUCCESS, "success");
            }
        });
    }

    public void stopTrace(Trace trace, final OnTraceListener listener) {
        gathering = false;
        STARTED.remove(this);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(SUCCESS, "success");
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final boolean started = STARTED.contains(this);
        gathering = started;
        post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onStartGatherCallback(SUCCESS, "success");
                } else {
                    listener.onStartGatherCallback(TRACE_NOT_STARTED, "trace not started");
                }
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        gathering = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(SUCCESS, "success");
            }
        });
    }

    /** queryRealTimeLoc answers once, so there is no running real-time location to stop. */
    public void stopRealTimeLoc() {
    }

    /** Answers the device's position, as the location stand-in has it; status 1 without one. */
    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        BDLocation fix = LocationClient.getTestLocation();
        final TraceLocation location = fix == null || fix.getLocType() == BDLocation.TypeServerError
                ? new TraceLocation(FAILED, 0, 0, 0)
                : new TraceLocation(SUCCESS, fix.getLatitude(), fix.getLongitude(), System.currentTimeMillis() / 1000);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        TrackPoint newest = null;
        for (TrackPoint point : pointsOf(request.getEntityName())) {
            if (newest == null || point.getLocTime() >= newest.getLocTime()) {
                newest = point;
            }
        }
        final LatestPointResponse response;
        if (newest == null) {
            response = new LatestPointResponse(request.getTag(), FAILED, "entity has no track point", null);
        } else {
            LatestPoint latest = new LatestPoint();
            latest.setLocation(newest.getLocation());
            latest.setLocTime(newest.getLocTime());
            response = new LatestPointResponse(request.getTag(), SUCCESS, "success", latest);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }

    /**
     * Only the time range, sort order and paging are applied here; the real server can also
     * process the points, such as denoising them or binding them to roads, and reports the
     * distance travelled.
     */
    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        List<TrackPoint> inRange = new ArrayList<>();
        for (TrackPoint point : pointsOf(request.getEntityName())) {
            if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                inRange.add(point);
            }
        }
        Comparator<TrackPoint> byTime = new Comparator<TrackPoint>() {
            @Override
            public int compare(TrackPoint a, TrackPoint b) {
                return Long.compare(a.getLocTime(), b.getLocTime());
            }
        };
        Collections.sort(inRange, request.getSortType() == SortType.desc ? Collections.reverseOrder(byTime) : byTime);
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        int to = Math.min(inRange.size(), from + request.getPageSize());
        final HistoryTrackResponse response = new HistoryTrackResponse(request.getTag(), SUCCESS, "success",
                inRange.size(), from < to ? new ArrayList<>(inRange.subList(from, to)) : new ArrayList<TrackPoint>());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }

    public void addPoint(AddPointRequest request, OnTrackListener listener) {
        Point point = request.getPoint();
        boolean valid = request.getEntityName() != null && point != null && point.getLocation() != null;
        if (valid) {
            store(request.getEntityName(), point(point.getLocation().getLatitude(),
                    point.getLocation().getLongitude(), point.getLocTime()));
        }
        answerAdd(listener, request.getTag(), valid);
    }

    /** Answers through onAddPointCallback, as for one point. */
    public void addPoints(AddPointsRequest request, OnTrackListener listener) {
        boolean valid = request.getPoints() != null;
        if (valid) {
            for (Map.Entry<String, List<TrackPoint>> entry : request.getPoints().entrySet()) {
                for (TrackPoint point : entry.getValue()) {
                    store(entry.getKey(), point(point.getLocation().getLatitude(),
                            point.getLocation().getLongitude(), point.getLocTime()));
                }
            }
        }
        // The real client answers a batch through onAddPointsCallback with an AddPointsResponse
        // instead.
        answerAdd(listener, request.getTag(), valid);
    }

    private void answerAdd(final OnTrackListener listener, int tag, boolean valid) {
        final AddPointResponse response = valid
                ? new AddPointResponse(tag, SUCCESS, "success")
                : new AddPointResponse(tag, FAILED, "entity name or point missing");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAddPointCallback(response);
            }
        });
    }

    private void post(Runnable answer) {
        mainHandler.post(answer);
    }

    private static TrackPoint point(double latitude, double longitude, long locTimeSeconds) {
        TrackPoint point = new TrackPoint();
        point.setLocation(new LatLng(latitude, longitude));
        point.setLocTime(locTimeSeconds);
        return point;
    }

    private static void store(String entityName, TrackPoint point) {
        synchronized (POINTS) {
            List<TrackPoint> points = POINTS.get(entityName);
            if (points == null) {
                points = new ArrayList<>();
                POINTS.put(entityName, points);
            }
            points.add(point);
        }
    }

    /** The points the service keeps for the entity, as the app's server reads them for a track. */
    public static List<TrackPoint> pointsOf(String entityName) {
        synchronized (POINTS) {
            List<TrackPoint> points = POINTS.get(entityName);
            return points == null ? new ArrayList<TrackPoint>() : new ArrayList<>(points);
        }
    }
}
