/*
 * Process-wide trace client with a fixed entity name, created lazily on the first getInstance
 * call, when the constructor runs init. It follows the same flow as TraceManager, with the client,
 * a Trace with notification, a reusable location request and an attribute listener, but never sets
 * gather or upload intervals. queryLatest uses the same persisted-flag gate, and queryHistory
 * always asks for the last 12 hours. It reads and clears the same two SharedPrefs keys as
 * TraceManager, so building either object resets the latest-point gate for both.
 */
package com.cynelin.shipper.component.baidu;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.ProcessOption;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.utils.CommonUtils;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.ui.homepage.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceSingleton {
    public static final long SERVICE_ID = 208816;
    public static final String ENTITY_NAME = "myTrace";
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see a reference to an instance whose fields are not yet set.
     */
    private static volatile TraceSingleton instance;

    public LBSTraceClient traceClient = null;

    public Trace trace = null;

    private LocRequest locRequest = null;

    private AtomicInteger requestCounter = new AtomicInteger();

    private TraceSingleton() {
        init();
    }

    /**
     * The first call runs init, which dereferences SharedPrefs.instance and passes MyApp.app to
     * the client, so it must come after both are initialised.
     */
    public static TraceSingleton getInstance() {
        if (instance == null) {
            synchronized (TraceSingleton.class) {
                if (instance == null) {
                    instance = new TraceSingleton();
                }
            }
        }
        return instance;
    }

    private void init() {
        // 初始化轨迹服务客户端
        traceClient = new LBSTraceClient(MyApp.app);

        // 初始化轨迹服务
        trace = new Trace(SERVICE_ID, ENTITY_NAME);

        trace.setNotification(buildNotification());

        // 初始化实时定位服务请求
        locRequest = new LocRequest(SERVICE_ID);

        // Each callback logs and returns an empty map, so no custom attributes are sent.
        traceClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {

            @Override
            public Map<String, String> onTrackAttributeCallback() {
                Logger.e("BaiduMap==>", "onTrackAttributeCallback");
                Map<String, String> attr = new HashMap<>();
                // 采集回调，返回要采集的自定义business属性
                return attr;
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                Logger.e("BaiduMap==>", "onTrackAttributeCallback");
                Map<String, String> attr = new HashMap<>();
                return attr;
            }
        });
        // Runs once per process, since the instance is created only once.
        clearTraceFlags();
    }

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
        notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
        return notification;
    }

    public void setRequestDefaults(BaseRequest request) {
        request.setTag(nextRequestTag());
        request.setServiceId(SERVICE_ID);
    }

    public int nextRequestTag() {
        return requestCounter.incrementAndGet();
    }


    /**
     * Same gate as TraceManager.queryLatest: network up and both flags stored and true, otherwise
     * a real-time location query. Only denoising and a threshold of 100 are applied.
     */
    public void queryLatest(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (CommonUtils.isNetworkConnected(MyApp.app) && SharedPrefs.instance.contains("baidu_trance:is_trace_started")
                && SharedPrefs.instance.contains("baidu_trance:is_gather_started")
                && SharedPrefs.instance.getBooleanValue("baidu_trance:is_trace_started", false)
                && SharedPrefs.instance.getBooleanValue("baidu_trance:is_gather_started", false)) {
            // 创建查询实时轨迹请求
            LatestPointRequest request = new LatestPointRequest(nextRequestTag(), SERVICE_ID, ENTITY_NAME);
            ProcessOption processOption = new ProcessOption();
            // 设置需要去噪
            processOption.setNeedDenoise(true);
            // 设置精度过滤阈值
            processOption.setRadiusThreshold(100);
            request.setProcessOption(processOption);
            // 实时轨迹查询
            traceClient.queryLatestPoint(request, trackListener);
        } else {
            traceClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }

    public void queryHistory(OnTrackListener listener) {
        // A 12-hour window in seconds: with a clock of 1,700,000,000,000 ms, endTime is
        // 1,700,000,000 and startTime is 1,700,000,000 minus 43,200, giving 1,699,956,800.
        long startTime = System.currentTimeMillis() / 1000 - 12 * 60 * 60;
        long endTime = System.currentTimeMillis() / 1000;
        // Keeps the constructor's tag; no page index or size is set here, unlike
        // TraceManager.queryHistory.
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(nextRequestTag(), SERVICE_ID, ENTITY_NAME);
        historyTrackRequest.setProcessed(true);
        // 创建纠偏选项实例
        ProcessOption processOption = new ProcessOption();
        // 设置需要去噪
        processOption.setNeedDenoise(true);
        // 设置需要抽稀
        processOption.setNeedVacuate(true);
        // 设置需要纠偏
        processOption.setNeedMapMatch(true);
        // 设置精度过滤阈值
        processOption.setRadiusThreshold(100);
        // 设置纠偏选项
        historyTrackRequest.setProcessOption(processOption);
        // 设置轨迹查询起止时间
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        // 查询历史轨迹
        traceClient.queryHistoryTrack(historyTrackRequest, listener);
    }
}
