/*
 * Wraps the Baidu trace client for one named entity: the constructor builds the client, a Trace
 * carrying a foreground notification, a reusable real-time location request and the gather/upload
 * intervals, but only when the name is non-empty, otherwise every client field stays null and the
 * other methods cannot be used. All requests share SERVICE_ID and take a tag from one counter.
 * queryLatest picks between two query kinds using network state and two persisted flags that init
 * clears, and the history and point methods convert millisecond times to whole seconds before
 * sending.
 */
package com.cynelin.shipper.component.baidu;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.AddPointRequest;
import com.baidu.trace.api.track.AddPointsRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.utils.CommonUtils;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.ui.homepage.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceManager {

    /**
     * Sent with every request; TraceSingleton uses the same value.
     */
    public static final long SERVICE_ID = 208816;

    /**
     * Public and null until init runs; callers outside this class can read or replace it.
     */
    public LBSTraceClient traceClient = null;

    public Trace trace = null;

    /**
     * Used as the entity key by every query and upload; changed only by the constructor or
     * setEntityName.
     */
    private String entityName = null;

    private LocRequest locRequest = null;

    /**
     * Starts at 0, so the first tag handed out is 1; incrementAndGet keeps tags distinct across
     * threads and wraps to negative after Integer.MAX_VALUE.
     */
    private AtomicInteger requestCounter = new AtomicInteger();

    /**
     * A null or empty name skips init, leaving traceClient, trace and locRequest null.
     */
    public TraceManager(String entityName) {
        if (!TextUtils.isEmpty(entityName)) {
            this.entityName = entityName;
            init();
        }
    }


    /**
     * Read only during init, so a later change to the app config does not reach this client; a new
     * TraceManager is needed.
     */
    private int getGatherInterval() {
        return MyApp.getInstance().appConfig.getMapGatherSecond();
    }

    private int getUploadInterval() {
        return MyApp.getInstance().appConfig.getMapUploadSecond();
    }

    private void init() {
        Logger.e("BaiduMap==>", "doInit()serviceId---" + SERVICE_ID + "   entityName---" + entityName);
        // 初始化轨迹服务客户端
        traceClient = new LBSTraceClient(MyApp.app);

        // 初始化轨迹服务
        trace = new Trace(SERVICE_ID, entityName);

        // The Trace must exist before this call, which is why it is built first.
        trace.setNotification(buildNotification());

        // 初始化实时定位服务请求
        locRequest = new LocRequest(SERVICE_ID);

        // 设置采集和上传周期
        traceClient.setInterval(getGatherInterval(), getUploadInterval());

        // Both callbacks return a fresh empty map, so no custom attributes are attached to
        // gathered or uploaded points.
        traceClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {

            @Override
            public Map<String, String> onTrackAttributeCallback() {
                Map<String, String> attr = new HashMap<>();
                // 采集回调，返回要采集的自定义business属性
                return attr;
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                Map<String, String> attr = new HashMap<>();
                // 上传回调，返回要上传的自定义business属性
                return attr;
            }
        });
        // Because queryLatest requires both flags stored and true, clearing them here makes it use
        // the real-time location path until other code writes them again.
        clearTraceFlags();
    }

    /**
     * Requires init to have run, since trace is dereferenced; updates both the field used by the
     * query methods and the Trace object.
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
        trace.setEntityName(entityName);
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * The check only skips the removals when neither key is stored; if either is present, both are
     * removed.
     */
    private void clearTraceFlags() {
        if (SharedPrefs.instance.contains("baidu_trance:is_gather_started")
                || SharedPrefs.instance.contains("baidu_trance:is_trace_started")) {
            SharedPrefs.instance.remove("baidu_trance:is_gather_started");
            SharedPrefs.instance.remove("baidu_trance:is_trace_started");
        }
    }

    /**
     * 构建notification
     */
    @TargetApi(16)
    private Notification buildNotification() {
        // Tapping the notification opens MainActivity through a PendingIntent with request code 0
        // and no flags.
        Notification.Builder builder = new Notification.Builder(MyApp.app);
        Intent notificationIntent = new Intent(MyApp.app, MainActivity.class);
        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.app.getResources(), R.drawable.img_logo);
        builder.setContentIntent(PendingIntent.getActivity(MyApp.app, 0, notificationIntent, 0))
                .setLargeIcon(bitmap)
                .setContentTitle("百度鹰眼")
                .setSmallIcon(R.drawable.img_logo)
                .setContentText("服务正在运行...")
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        // Assigning defaults replaces any defaults the builder set, leaving only the default
        // sound.
        notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
        return notification;
    }

    /**
     * Takes a new tag, overwriting any tag the request was constructed with.
     */
    public void setRequestDefaults(BaseRequest request) {
        request.setTag(nextRequestTag());
        request.setServiceId(SERVICE_ID);
    }

    public int nextRequestTag() {
        return requestCounter.incrementAndGet();
    }


    /**
     * Only one listener is called per invocation. With network up and both flags stored as true,
     * the latest processed track point goes to trackListener; otherwise, for example with no
     * network whatever the flags, the device's real-time location goes to entityListener.
     */
    public void queryLatest(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (CommonUtils.isNetworkConnected(MyApp.app) && SharedPrefs.instance.contains("baidu_trance:is_trace_started")
                && SharedPrefs.instance.contains("baidu_trance:is_gather_started")
                && SharedPrefs.instance.getBooleanValue("baidu_trance:is_trace_started", false)
                && SharedPrefs.instance.getBooleanValue("baidu_trance:is_gather_started", false)) {
            // 创建查询实时轨迹请求
            LatestPointRequest request = new LatestPointRequest(nextRequestTag(), SERVICE_ID, entityName);
            // Threshold 50 with driving mode, denoising and map matching; TraceSingleton uses 100
            // with neither driving mode nor map matching.
            ProcessOption processOption = new ProcessOption();
            // 设置精度过滤阈值
            processOption.setRadiusThreshold(50);
            // 设置交通工具为驾车
            processOption.setTransportMode(TransportMode.driving);
            // 设置需要去噪
            processOption.setNeedDenoise(true);
            // 设置需要纠偏
            processOption.setNeedMapMatch(true);
            request.setProcessOption(processOption);
            traceClient.queryLatestPoint(request, trackListener);
        } else {
            traceClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }

    public void queryHistory(OnTrackListener listener, long startTime, long endTime, int pageIndex) {

        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(nextRequestTag(), SERVICE_ID, entityName);

        // The constructor already consumed one tag, so this takes another: a first history query
        // builds with tag 1 and is sent with tag 2, advancing the counter by two.
        setRequestDefaults(historyTrackRequest);
        historyTrackRequest.setProcessed(true);
        // 创建纠偏选项实例
        ProcessOption processOption = new ProcessOption();
        // 设置精度过滤阈值
        processOption.setRadiusThreshold(50);
        // 设置交通工具为驾车
        processOption.setTransportMode(TransportMode.driving);
        // 设置需要去噪
        processOption.setNeedDenoise(true);
        // 设置需要抽稀
        processOption.setNeedVacuate(true);
        // 设置需要纠偏
        processOption.setNeedMapMatch(true);
        // 设置纠偏选项
        historyTrackRequest.setProcessOption(processOption);
        // 设置里程填充方式为不填充
        historyTrackRequest.setSupplementMode(SupplementMode.no_supplement);
        // Points come back ordered by ascending time.
        historyTrackRequest.setSortType(SortType.asc);
        // 设置返回结果的坐标类型
        historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
        historyTrackRequest.setProcessed(true);
        // 设置轨迹查询起止时间
        historyTrackRequest.setStartTime(startTime / 1000);
        historyTrackRequest.setEndTime(endTime / 1000);
        historyTrackRequest.setPageIndex(pageIndex);
        // pageIndex is passed through unchecked; each page holds up to 5000 points, so longer
        // tracks need further calls with higher indices.
        historyTrackRequest.setPageSize(5000);
        historyTrackRequest.toString();
        Logger.e("BaiduMap==>", "queryHistoryTrack params:" + historyTrackRequest.toString());


        // 查询历史轨迹
        traceClient.queryHistoryTrack(historyTrackRequest, listener);
    }

    /**
     * Gives no control over the point's time: it is stamped with the current time in seconds, not
     * when the coordinate was measured.
     */
    public void addPoint(OnTrackListener listener, final double lat, final double lon) {
        LatLng latLng = new LatLng();
        latLng.setLatitude(lat);
        latLng.setLongitude(lon);
        Point point = new Point();
        point.setLocation(latLng);
        point.setLocTime(CommonUtils.nowMillis() / 1000);
        AddPointRequest addPointRequest = new AddPointRequest(nextRequestTag(), SERVICE_ID);
        addPointRequest.setEntityName(entityName);
        addPointRequest.setPoint(point);
        // 上传轨迹点
        traceClient.addPoint(addPointRequest, listener);
    }

    /**
     * A null or empty list sends nothing and the listener is never called.
     */
    public void addPoints(OnTrackListener listener, List<LatLng> latLngList) {
        if (latLngList != null && latLngList.size() > 0) {
            Map<String, List<TrackPoint>> pointsByEntity = new HashMap<>();
            List<TrackPoint> list = new ArrayList<>();
            for (LatLng latLng : latLngList) {
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setLocation(latLng);
                // Each point is stamped when the loop reaches it, not with its own recorded time.
                trackPoint.setLocTime(CommonUtils.nowMillis() / 1000);
                list.add(trackPoint);
            }
            // All points go under this manager's single entity name.
            pointsByEntity.put(entityName, list);
            AddPointsRequest addPointsRequest = new AddPointsRequest(nextRequestTag(), SERVICE_ID, pointsByEntity);
            traceClient.addPoints(addPointsRequest, listener);
        }
    }
}
