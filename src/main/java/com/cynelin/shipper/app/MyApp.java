/*
 * Application subclass that sets up each process and holds app-wide state for the network layer
 * and screens. onCreate initialises toasts, then stops in the com.baidu.track:remote process;
 * elsewhere it creates the location helper, the service manager, the SDKs, the VM policy and the
 * upload manager. The login token and user info persist in SharedPrefs, while the push device
 * token and the thread pool live only in memory.
 */
package com.cynelin.shipper.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import anet.channel.util.StringUtils;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.data.BaseData;
import com.cynelin.lib.framework.service.ServiceManager;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.component.baidu.location.BaiduLocationHelper;
import com.cynelin.shipper.component.baidu.utils.GeoUtils;
import com.cynelin.shipper.component.startup.StartupLauncher;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.vo.ZhuQueAppConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApp extends BaseApplication {
    public BaiduLocationHelper baiduLocator;
    public ZhuQueAppConfig appConfig = ZhuQueAppConfig.newInstance();
    /**
     * Kept in memory only: it is null until setDeviceToken runs and is lost when the process ends.
     */
    private String deviceToken = null;
    private UploadManager uploadManager = null;
    private ExecutorService executorService;

    @Override
    public ExecutorService getExecutorService() {
        // The cached pool is created on the first call, and the same pool is returned afterwards.
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }


    /**
     * Returns the stored value as setToken wrote it, already prefixed: setToken("abc") makes this
     * return "Bearer abc", which HttpClientFactory sends as the Authorization header.
     */
    public String getToken() {
        return SharedPrefs.instance.getStringValue("token");
    }

    public void setToken(String token) {
        // A null or empty token removes the key instead of storing a bare prefix.
        if (TextUtils.isEmpty(token)) {
            SharedPrefs.instance.remove("token");
        } else {
            SharedPrefs.instance.setValue("token", "Bearer " + token);
        }
    }

    public void saveMyInfo(MyInfoData data) {
        if (data != null) {
            SharedPrefs.instance.setValue("myInfoData", new Gson().toJson(data));
        }
    }

    public MyInfoData getMyInfo() {
        String myInfoJson = SharedPrefs.instance.getStringValue("myInfoData");
        // Returns null when nothing was saved or the text is blank; otherwise Gson rebuilds the
        // object from saveMyInfo's JSON.
        if (StringUtils.isNotBlank(myInfoJson)) {
            return new Gson().fromJson(myInfoJson, MyInfoData.class);
        }
        return null;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public static MyApp getInstance() {
        // Casts the static app field from BaseApplication, which works only while MyApp is the
        // application class.
        return (MyApp) app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after attaching, so classes from secondary dex files can load before
        // onCreate.
        MultiDex.install(base);
    }

    @Override
    public void showMessage(Context context, BaseData data) {
        // Only the msg text is shown, through the base class's Context and String overload.
        showMessage(context, data.msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        // 百度鹰眼的远程进程不做初始化
        if ("com.baidu.track:remote".equals(GeoUtils.getProcessName(app))) {
            return;
        }
        baiduLocator = new BaiduLocationHelper(this);
        initLibrary();
        initSdks();
        initStrictMode();
        disableHiddenApiWarning();
        initUploadManager();
    }

    private void initUploadManager() {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config, 3);
    }

    public UploadManager getUploadManager() {
        // Builds the manager on demand, which covers the remote process where onCreate returns
        // before initUploadManager.
        if (uploadManager == null) {
            initUploadManager();
        }
        return uploadManager;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initSdks() {
        //启动任务
        PlatformConfig.setWeixin("", "");
        MiPushRegistar.register(this, "", "");
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, "", "");
        UMConfigure.init(this, "", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        StartupLauncher.runPushTask();
        // initialize runs before setCoordType, and BD09LL makes the map SDK use Baidu latitude and
        // longitude coordinates.
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    public void initLibrary() {
        ServiceManager.getInstance().init(this);
    }

    private void disableHiddenApiWarning() {

        // Each reflection block catches its own failure, so one failing does not skip the other.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(new Class[]{String.class});
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread from its static method and sets its
            // mHiddenApiWarningShown field to true; any failure is only printed.
            Class<?> cl = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cl.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
