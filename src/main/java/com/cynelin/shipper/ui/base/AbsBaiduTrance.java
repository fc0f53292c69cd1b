/*
 * Adds a track service to the one-shot locating screen: it collects a track, polls for the stored
 * points, saves them and draws them as a line, and it rotates the marker from the orientation
 * sensor. The calls form a chain through one shared listener. startTrace leads to
 * onStartTraceCallback, which registers the screen receiver and calls startGather.
 * onStartGatherCallback then starts an interval that loads the points recorded after
 * LocationCache.locTime. Going the other way, stopGather leads to onStopGatherCallback, which
 * calls stopTrace, and onStopTraceCallback clears the points and requests one fix. init and
 * initTraceClient must run before startTrace and onResume, because those use the listener, the
 * trace manager and the system services they create.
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
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.TrackData;
import com.cynelin.shipper.component.baidu.TraceManager;
import com.cynelin.shipper.component.baidu.model.LocationCache;
import com.cynelin.shipper.component.baidu.utils.BaiduSdk;
import com.cynelin.shipper.component.baidu.utils.GeoUtils;
import com.cynelin.shipper.component.baidu.receiver.TrackReceiver;
import com.cynelin.shipper.component.database.dao.TrancePointDao;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.presenter.OrderPresenter;
import com.cynelin.shipper.view.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>鹰眼轨迹功能处理</p>
 */
public abstract class AbsBaiduTrance extends AbsBaiduLocation implements SensorEventListener {

    protected boolean isFirstLocation = true;
    //MapView 是地图主控件
    protected TextureMapView mapView;
    //是否启动轨迹服务
    public boolean isTraceStarted = false;
    //是否启动采集
    public boolean isGatherStarted = false;
    //是否注册了屏幕广播
    public boolean isReceiverRegistered = false;
    //轨迹功能处理类
    protected TraceManager traceHelper = null;
    //定时获取实时定位点
    private TrackTimer trackQuery = new TrackTimer();
    //地图坐标点数据
    protected List<LatLng> points = new ArrayList<>();
    //上次传感器方向
    private Double lastDirection = 0.0;
    //SensorManager可以访问方向传感器
    private SensorManager sensorManager;
    //数据库操作类
    private TrancePointDao dbHelper;
    //异步查询轨迹点数据
    private Disposable traceDisposable;
    //查询运单轨迹
    private OrderPresenter trackPresenter;
    //轨迹服务事件监听器
    protected OnTraceListener traceListener = null;
    //通知
    protected NotificationManager notificationManager = null;
    //电源管理
    protected PowerManager powerManager = null;
    //唤醒锁
    protected PowerManager.WakeLock wakeLock = null;
    //轨迹广播接收器
    protected TrackReceiver trackReceiver = null;
    //通知的Id标记
    protected int notificationId = 0;

    /**
     * Created on first use, so the DAO is built only when a track method needs it.
     */
    private TrancePointDao getDbHelper() {
        if (dbHelper == null)
            dbHelper = new TrancePointDao();
        return dbHelper;
    }

    /**
     * 初始化轨迹客户端
     */
    protected boolean initTraceClient(String entityName) {
        // Reuses an existing manager and only renames its entity; the result is always true.
        if (traceHelper == null) {
            traceHelper = new TraceManager(entityName);
        } else {
            traceHelper.setEntityName(entityName);
        }
        return true;
    }

    @Override
    protected void onTrackDataLoaded(TrackData data) {
        // On a non-empty result, the end point becomes the cached position, so the next poll asks
        // only for newer points. The saved and converted points are appended, and the whole
        // accumulated list is redrawn.
        if (data.getPoints() != null && data.getPoints().size() > 0) {
            if (data.getEnd_point() != null) {
                LocationCache.locTime = data.getEnd_point().getLoc_time();    //定位时间
                LocationCache.latitude = data.getEnd_point().getLatitude();   //纬度
                LocationCache.longitude = data.getEnd_point().getLongitude();    //经度
            }
            //保存并转换后的坐标
            this.points.addAll(getDbHelper().saveTrackPoints(data.getPoints(), traceHelper.getEntityName()));
            //显示轨迹，居中地图，画线
            mapHelper.drawTrack(this.points, true, direction);
        }else {
            // With no points returned and nothing drawn yet, a single fix is requested so the map
            // still shows the current position.
            if (this.points.size() <= 0)
                requestLocation();
        }

        // The in-flight flag is cleared on both branches so the next tick can query again.
        trackQuery.stop();
    }

    @Override
    protected void onTrackLoadFailed() {
        // A failure only clears the flag; the next tick retries with the same cached time.
        trackQuery.stop();
    }

    /**
     * 异步轮询轨迹点
     */
    private void startTrackQuery() {
        // Points already stored for this entity are loaded first, so the drawn track continues
        // from them instead of restarting.
        if (getDbHelper().hasTrackPoints(traceHelper.getEntityName()))
            this.points.addAll(getDbHelper().queryTrackPoints(traceHelper.getEntityName()));
        if (trackPresenter == null)
            trackPresenter = new OrderPresenter(dataCallback, getActivity());

        // The interval has no initial delay. With a configured value of "30", queries fire at 0,
        // 30, 60 seconds and so on. RxJava's interval emits on its computation scheduler, so
        // queryTrackPoints runs off the main thread.
        traceDisposable = Observable.interval(0L, getQueryInterval(), TimeUnit.SECONDS)
                .doOnNext(tick -> queryTrackPoints(tick)).subscribe();
    }

    /**
     * 定时查询运单轨迹点
     *
     * @param tick 定时计数
     */
    private void queryTrackPoints(Long tick) throws Exception {
        //标记需要进行打点
        Logger.info("BaiduMap==>", "定时查询轨迹点坐标");
        // start() marks a query in flight. onTrackDataLoaded and onTrackLoadFailed clear it, so at
        // most one query runs at a time. The query asks for the points after the cached time.
        if (trackQuery.running || TextUtils.isEmpty(traceHelper.getEntityName()))
            return;
        trackQuery.start();
        trackPresenter.loadOrderTrack(traceHelper.getEntityName(), LocationCache.locTime, TYPE_TRACK);
    }

    /**
     * 离开时销毁监听
     */
    private void disposeTrackQuery() {
        // The field is nulled after disposal, so a repeated call does nothing and a later
        // startTrackQuery can assign a fresh interval.
        if (traceDisposable != null && !traceDisposable.isDisposed()) {
            traceDisposable.dispose();
            traceDisposable = null;
        }
    }

    private int getQueryInterval() {
        // The configured value is a string parsed here; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(MyApp.getInstance().appConfig.getMapQuerySecond());
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, DATA_X is the azimuth in degrees. Casting it to int
        // truncates, so 123.8 becomes a direction of 123.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // Redraws only on a change of more than 1 degree from the last heading taken. lastDirection
        // moves only then, so a steady 0.5-degree-per-event turn redraws every third event.
        if (Math.abs(x - lastDirection) > 1.0) {
            // 获取方向角
            direction = (int) x;
            // The marker is left alone while the cache still holds a zero point (no fix yet), but
            // direction is still stored for the next updateMarker or drawTrack call.
            if (!GeoUtils.isZeroPoint(LocationCache.latitude, LocationCache.longitude))
                mapHelper.updateMarker(new LatLng(LocationCache.latitude, LocationCache.longitude), direction);
            lastDirection = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 初始化轨迹服务
     */
    protected void initTrace() {
        //初始化OnTraceListener
        createTraceListener();
    }

    /**
     * 初始化轨迹服务监听器
     */
    protected void createTraceListener() {
        // This one listener is passed to every traceClient call, so these callbacks are where the
        // started flags, the stored preferences and the poller change state.
        traceListener = new OnTraceListener() {
            /**
             * 绑定服务回调接口
             * @param errorNo 错误编码
             * @param message 消息内容
             */
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                Logger.e("BaiduMap==>", String.format("onBindServiceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * 开启轨迹服务回调接口
             * @param errorNo   状态码
             * @param message   消息
             */
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                // Accepts 0 or any code of 10003 and above as started. isGatherStarted is reset so
                // that startGather's guard lets the gather request through.
                if (errorNo == 0 || 10003 <= errorNo) {
                    isTraceStarted = true;
                    isGatherStarted = false;
                    SharedPrefs.instance.setValue("baidu_trance:is_trace_started", true);
                    registerScreenReceiver();   //注册屏幕广播
                    //开启采集
                    startGather();
                }
                Logger.e("BaiduMap==>", String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * 结束轨迹服务回调接口
             * @param errorNo   状态码
             * @param message   消息
             */
            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // Accepts 0 or 11004 as stopped. The stored flags are removed before the null
                // check, so they are cleared even after the screen is destroyed.
                if (errorNo == 0 || 11004 == errorNo) {
                    isTraceStarted = false;
                    isGatherStarted = false;
                    //清空缓存标记
                    SharedPrefs.instance.remove("baidu_trance:is_gather_started");
                    SharedPrefs.instance.remove("baidu_trance:is_trace_started");
                    // A stop confirmed after onDestroy (points is null) finds the screen gone.
                    if (points == null) return;
                    //撤销屏幕广播监听
                    unregisterScreenReceiver();
                    // The track is dropped and one fix is requested, so the map shows the current
                    // position without a line.
                    points.clear();
                    //请求一次点
                    requestLocation();
                }
                Logger.e("BaiduMap==>", String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * 开启轨迹采集回调接口
             * @param errorNo   消息状态码
             * @param message   消息
             */
            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                // Accepts 0 or 12003 as a gather start.
                if (errorNo == 0 || 12003 == errorNo) {
                    isGatherStarted = true;
                    //存入缓存
                    SharedPrefs.instance.setValue("baidu_trance:is_gather_started", true);
                    //初始化定时器
                    disposeTrackQuery();
                    // The old interval is disposed first so repeated gather starts never run two
                    // pollers at once.
                    startTrackQuery();
                }
                Logger.e("BaiduMap==>", String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * 结束轨迹采集回调接口
             * @param errorNo   消息状态码
             * @param message   消息
             */
            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                if (errorNo == 0 || 13003 == errorNo) {
                    isGatherStarted = false;
                    SharedPrefs.instance.remove("baidu_trance:is_gather_started");
                    // Finishing the gather is what triggers stopping the trace, which completes
                    // the stop chain started by stopGather.
                    stopTrace();
                }
                Logger.e("BaiduMap==>", String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            /**
             * 推送消息回调接口，类型3、4为围栏报警消息
             * @param messageType   消息类型
             * @param message 消息内容
             */
            @Override
            public void onPushCallback(byte messageType, PushMessage message) {
                //打印日志
                Logger.e("BaiduMap==>", String.format("onInitBOSCallback, messageType:%d, messageType:%s ", messageType, message.getMessage()));
                // Only types 3 and 4 are treated as fence alarms; every other type is just shown
                // as a toast.
                if (messageType < 3 || messageType > 4) {
                    ToastUtils.show(message.getMessage(), false);
                    return;
                }
                FenceAlarmPushInfo fenceAlarmPushInfo = message.getFenceAlarmPushInfo();
                if (null == fenceAlarmPushInfo) {
                    ToastUtils.show(String.format("onPushCallback, messageType:%d, messageContent:%s ", messageType, message), false);
                    return;
                }
                // The point time is in seconds and is multiplied by 1000 for formatting. Type 3 is
                // labelled cloud fence and type 4 local fence, and the monitored action picks
                // enter or leave.
                StringBuffer stringBuffer = new StringBuffer().append("您于").append(GeoUtils.formatTime(fenceAlarmPushInfo.getCurrentPoint().getLocTime() * 1000L)).append(fenceAlarmPushInfo.getMonitoredAction() == MonitoredAction.enter ? "进入" : "离开").append(messageType == 3 ? "云端" : "本地").append("围栏：").append(fenceAlarmPushInfo.getFenceName());
                if (Build.VERSION.SDK_INT > 16) {
                    Notification notification = new Notification.Builder(MyApp.app)
                            .setContentTitle(MyApp.app.getResources().getString(R.string.alarm_push_title))
                            .setContentText(stringBuffer.toString())
                            .setSmallIcon(R.drawable.icon_calender)
                            .setWhen(System.currentTimeMillis())
                            .build();
                    // Incrementing the id gives each alarm its own notification instead of
                    // replacing the previous one. notificationManager is set by
                    // initSystemServices.
                    notificationManager.notify(notificationId++, notification);
                }
            }

            /**
             * 初始化bos回调接口
             * @param errorNo 状态码
             * @param message 消息内容
             */
            @Override
            public void onInitBOSCallback(int errorNo, String message) {
                Logger.e("BaiduMap==>",String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo, message));
            }
        };
    }

    /**
     * 注册屏幕唤醒时的广播接收器
     */
    private void registerScreenReceiver() {
        // The flag makes registration idempotent, because onStartTraceCallback can fire more than
        // once.
        if (isReceiverRegistered) {
            return;
        }
        // The wake lock and the receiver are created once and reused across later register and
        // unregister cycles.
        if (null == wakeLock) {
            // 获取部分唤醒锁，交给轨迹广播接收器使用
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "demoApp:track upload");
        }
        if (null == trackReceiver) {
            trackReceiver = new TrackReceiver(wakeLock);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        // The receiver is registered on the current activity, so unregisterScreenReceiver must run
        // while that same activity is available.
        getActivity().registerReceiver(trackReceiver, filter);
        isReceiverRegistered = true;
    }

    /**
     * 撤销屏幕唤醒时的广播接收器
     */
    private void unregisterScreenReceiver() {
        // Without this check, unregistering a receiver that is not registered would make Android
        // throw IllegalArgumentException.
        if (!isReceiverRegistered) {
            return;
        }
        if (null != trackReceiver) {
            getActivity().unregisterReceiver(trackReceiver);
        }
        isReceiverRegistered = false;
    }

    /**
     * 初始化
     */
    protected void init() {
        // The listener is built first, then the services. onResume needs sensorManager and
        // powerManager, and the trace calls need traceListener.
        initTrace();
        initSystemServices();
    }

    /**
     * 初始化一些系统服务
     */
    protected void initSystemServices() {
        //初始化一些服务
        powerManager = (PowerManager) MyApp.getInstance().getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Marks a track query in flight. Polling comes from traceDisposable.
     */
    public class TrackTimer {
        /**
         * Read directly by queryTrackPoints; set true when a query is sent and false when it
         * returns or fails.
         */
        private boolean running;

        public void start() {
            setRunning(true);
        }

        public void stop() {
            setRunning(false);
        }

        public TrackTimer() {
            setRunning(false);
        }

        /**
         * 当前定位点获取是否运行中
         *
         * @return 布尔值
         */
        public boolean isRunning() {
            return running;
        }

        /**
         * 设置运行状态
         *
         * @param running 布尔值
         */
        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    public void startGather() {
        // Only sends the request; isGatherStarted changes when onStartGatherCallback reports
        // success.
        if (traceHelper == null || isGatherStarted) return;

        traceHelper.traceClient.startGather(traceListener);
    }

    public void stopGather() {
        if (traceHelper == null || !isGatherStarted) return;

        traceHelper.traceClient.stopGather(traceListener);
    }

    public void startTrace() {
        // Requires initTraceClient to have created traceHelper; success is reported in
        // onStartTraceCallback, which then starts gathering.
        if (traceHelper == null || isTraceStarted) return;

        traceHelper.traceClient.startTrace(traceHelper.trace, traceListener);
    }

    public void clearTrack() {
        // Deletes the stored points for the current entity, then stops and resets everything.
        getDbHelper().deleteAsync(traceHelper.getEntityName());
        resetState();
    }

    public void resetState() {
        // These send stop requests only while their flags are set. The flags are then forced false
        // right away, so a later onStopGatherCallback finds isTraceStarted false and its stopTrace
        // call returns early.
        stopGather();
        stopTrace();

        isTraceStarted = false;
        isGatherStarted = false;
        isFirstLocation = true;
        SharedPrefs.instance.remove("baidu_trance:is_gather_started");
        SharedPrefs.instance.remove("baidu_trance:is_trace_started");
    }

    /**
     * 关闭轨迹服务
     */
    public void stopTrace() {
        // Polling, real-time location and the map are stopped at once. isTraceStarted only turns
        // false when onStopTraceCallback confirms the stop.
        if (traceHelper == null || !isTraceStarted) return;
        //停止服务并注销服务接口
        traceHelper.traceClient.stopTrace(traceHelper.trace, traceListener);
        //定时器停止查询轨迹
        disposeTrackQuery();
        //关闭鹰眼实时定位模式
        traceHelper.traceClient.stopRealTimeLoc();
        //停止地图任何操作
        mapHelper.clear();
    }

    //************************************* 生命周期 *****************************************

    @Override
    public void onResume() {
        super.onResume();
        //  地图
        mapHelper.onResume();
        // 方向传感器监听注册
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        // 清除背景变暗标记
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 请求忽略电池优化，使应用可在后台运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取当前app的包名
            String packageName = MyApp.getInstance().getPackageName();
            // While the app is not exempt, the exemption screen is requested on every resume; if
            // no activity can handle the intent, the exception is printed and ignored.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        //  地图
        mapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The sensor listener added in onResume is removed in onStop, so heading updates continue
        // while the screen is paused but still visible.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
        points.clear();
        // Nulling points lets a stop confirmed after this point return early in
        // onStopTraceCallback.
        points = null;
        disposeTrackQuery();
        unregisterScreenReceiver();
        resetState();
        mapHelper.onDestroy();
        mapView = null;
        BaiduSdk.release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

}
