/*
 * Gates location access on three runtime permissions, then uses the location client held by the
 * application object to put one accurate fix on a map. checkLocationPermission hands off to the
 * subclass through onLocationPermissionGranted when all three are held, and otherwise asks the
 * system for them. initMap prepares the map helper and starts the client. The listener keeps only
 * fixes that pass its filters, writes each one into the static LocationCache fields, moves the
 * marker and stops the client. requestLocation restarts the client for another single fix, and
 * onDestroy detaches the listener.
 */
package com.cynelin.shipper.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.params.MakePointParams;
import com.cynelin.shipper.component.baidu.location.BaiduLocationHelper;
import com.cynelin.shipper.component.baidu.model.LocationCache;
import com.cynelin.shipper.component.baidu.utils.GeoUtils;
import com.cynelin.shipper.component.baidu.utils.MapUtil;
import com.cynelin.shipper.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaiduLocation extends AbsMinitorCallBack {

    //地图处理帮助类
    protected MapUtil mapHelper = null;
    //配置传值对象
    protected MakePointParams makePointParams = new MakePointParams();
    //百度定位客户端
    protected BaiduLocationHelper locator;
    //图标方向
    protected int direction = 0;
    //权限请求码
    public static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Runs only when all three permissions are already held; subclasses start their
     * location-dependent work here.
     */
    public abstract void onLocationPermissionGranted();

    /**
     * 检测定位权限
     */
    public void checkLocationPermission() {
        // 需要动态检测的权限列表
        List<String> dangerousPermissions = new ArrayList<>();
        dangerousPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        dangerousPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        dangerousPermissions.add(Manifest.permission.READ_PHONE_STATE);
        // All three must be granted. If even one is missing, the whole list is requested again,
        // and the answer arrives through the host's permission-result callback with
        // PERMISSION_REQUEST_CODE, not back in this method.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // 对权限都授权后，执行此方法
            onLocationPermissionGranted();

        } else {
            ToastUtils.show("没有权限,请手动开启定位权限", false);
            // 需要检测的权限列表中，用户没有全部授权，故报检测权限
            ActivityCompat.requestPermissions(getActivity(), dangerousPermissions.toArray(new String[dangerousPermissions.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 启动地图
     */
    public void initMap(TextureMapView mapView) {
        //初始化地图帮助类
        mapHelper = MapUtil.getInstance();
        // The map helper must be assigned before locating starts, because the listener only draws
        // and stops the client while mapHelper is non-null.
        mapHelper.init(mapView);
        mapHelper.setDirection(direction);

        startLocating();
    }

    /**
     * 启动(开始)定位
     */
    private void startLocating() {
        //申请获取定位服务
        locator = MyApp.getInstance().baiduLocator;
        //注册监听
        locator.registerListener(locationListener);
        //设置定位初始化配置
        locator.setOption(locator.getDefaultOption());
        //开始定位
        locator.start();

    }

    /**
     * 定位监听
     */
    protected BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Fixes of type 167 and fixes with a radius above 50 are dropped without stopping
                // the client, so it keeps reporting until one passes. For example, a fix with
                // radius 80 is skipped and a later one with radius 30 is used.
                if (location.getLocType() == 167) {
                    //定位失败，未能获取到经度、纬度
                    return;
                } else {
                    //过滤低精度数据
                    if (location.getRadius() > 50) {
                        return;
                    }
                }

                //转换经度、维度
                LatLng latLng = MapUtil.convertLocation(location);
                if (latLng == null) return;

                // The cache is written before the null check on mapHelper, so it holds the
                // accepted fix even when no map is attached.
                LocationCache.locTime = GeoUtils.toTimeStamp(location.getTime());//定位时间
                LocationCache.latitude = latLng.latitude;   //纬度
                LocationCache.longitude = latLng.longitude;    //经度

                if (mapHelper != null) {
                    //刷新地图图标
                    mapHelper.updateMarker(latLng, direction);
                    //默认居中地图
                    mapHelper.moveToCenter(latLng);

                    // Stopping after the first accepted fix makes locating single-shot;
                    // requestLocation starts it again with the same listener.
                    stopLocating();
                }
            }
        }
    };

    /**
     * 定位成功回调监听，获取到位置后需要停止定位
     */
    public void stopLocating() {
        // locator is null until initMap has run startLocating.
        if (locator != null) {
            locator.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The locator outlives this screen, so its listener leaves it here.
        if (locator != null) {
            locator.unregisterListener(locationListener);
        }
    }

    /**
     * 启动定位
     */
    protected void requestLocation() {
        // Relies on the listener registered in startLocating; before initMap this does nothing.
        if (locator != null) {
            locator.start();
        }
    }

}
