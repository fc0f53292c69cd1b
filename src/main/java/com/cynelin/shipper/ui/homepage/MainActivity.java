/*
 * Runs the main screen, which holds three tab fragments in the base class's navigation bar. At
 * creation it starts the device-update service when a device token exists, and it asks
 * UserPresenter for the user's info; loadCallback saves that info to MyApp. Incoming intents reach
 * MainRouter by three routes: the launch intent once the window is attached, later intents through
 * onNewIntent, and a sticky EventBus Intent event. The intentHandled flag makes the sticky route
 * act only if no intent has been routed yet. The static instance and destroyed fields let other
 * code reach this activity and check whether it is alive.
 */
package com.cynelin.shipper.ui.homepage;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.lib.framework.view.PermissionRequester;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.component.baidu.utils.BaiduSdk;
import com.cynelin.shipper.component.startup.MainRouter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.service.UpdateDeviceService;
import com.cynelin.shipper.ui.homepage.fragment.MyWebViewFrgament;
import com.cynelin.shipper.ui.homepage.fragment.SwipeResourceListFragment;
import com.cynelin.shipper.ui.homepage.fragment.UserSpaceFragment;
import com.cynelin.shipper.vo.event.ShipperEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements PermissionRequester.Callback{
    /**
     * Points to the most recently created MainActivity; onCreate sets it.
     */
    public static MainActivity instance;
    /**
     * Stays true until onCreate runs, and becomes true again in onDestroy.
     */
    public static boolean destroyed = true;
    public static final int DEFAULT_TAB_INDEX = 0;
    private SwipeResourceListFragment resourceListFragment;
    private MyWebViewFrgament webViewFragment;
    private UserSpaceFragment userSpaceFragment;

    private UserPresenter dataLoader = null;
    /**
     * Starts at 0 and becomes 1 the first time handleIntent runs. It never goes back to 0, so at
     * most one sticky Intent is ever processed.
     */
    int intentHandled = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        destroyed = false;
        //更新设备信息
        updateDeviceInfo();
        instance = this;
        // loadCallback is a field initializer, so it is already set when onCreate runs. It saves a
        // result only when from is 0, the value passed to loadMyInfo here.
        dataLoader = new UserPresenter(loadCallback, this);
        dataLoader.loadMyInfo(0);
    }

    /**
     * 更新设备信息
     */
    private void updateDeviceInfo() {
        // The device update service starts only when a device token is present.
        if (!TextUtils.isEmpty(MyApp.getInstance().getDeviceToken())) {
            UpdateDeviceService.start(this, MyApp.getInstance().getDeviceToken());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus delivers a pending sticky Intent as soon as this registration happens. It can
        // therefore be routed here, before the layout and fragments exist.
        EventBus.getDefault().register(this);
        setView(R.layout.act_main, this);
        // Must run before setFragments, which receives these three fields.
        initFragments();
        // The fragment order (resource list, web view, user space) must line up with the icon
        // arrays and the tab_main_title entries, index by index.
        setView(mNavigationBar.setFragments(getSupportFragmentManager(),
                resourceListFragment, webViewFragment, userSpaceFragment)
                .setTabs(new int[]{R.drawable.icon_monitoring, R.drawable.ic_empty, R.drawable.icon_my},
                        new int[]{R.drawable.icon_monitoring_select, R.drawable.ic_empty_select, R.drawable.icon_my_select},
                        getResArrStr(R.array.tab_main_title), R.color.comm_text_h1_color, R.color.comm_color)
                .setBarBackgroundColor(getResColor(R.color.app_bg)), this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initFragments() {
        resourceListFragment = new SwipeResourceListFragment();
        userSpaceFragment = new UserSpaceFragment();
        webViewFragment = new MyWebViewFrgament();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mNavigationBar.setCanScroll(false);//关闭左右滑动功能。
        mNavigationBar.selectTab(mTabIndex);
        new PermissionRequester(this).init().setCallback(this);
    }

    @Override
    public void onTabChanged(int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShipperEvent event) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Routes the launch intent only once the window is attached, and marks intentHandled so a
        // later sticky Intent is ignored.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent; the new one is
        // routed directly.
        handleIntent(intent);
    }

    private boolean handleIntent(Intent intent) {
        // The flag is set before routing, and the method always returns false.
        intentHandled = 1;
        MainRouter.routeIntent(this, intent);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Intent intent) {
        // A null intent, or any intent arriving after one was routed, is ignored and left as a
        // sticky event.
        if (intent != null && intentHandled == 0) {
            handleIntent(intent);
            // Removing the sticky event keeps it from being delivered again when a subscriber
            // registers later.
            EventBus.getDefault().removeStickyEvent(intent);
            Logger.log("MainActivity", "onEventMainThread 处理粘性广播事件");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order here marks the activity as destroyed, releases the Baidu SDK, then unregisters
        // from EventBus.
        destroyed = true;
        BaiduSdk.release();
        EventBus.getDefault().unregister(this);
    }

    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void loadPullDownFinish(Object result, int from) {
            // Only a result with from 0 is treated as MyInfoData and saved. Other results, and any
            // failures, are ignored.
            if (from == 0) {
                MyInfoData myInfo = (MyInfoData)result;
                MyApp.getInstance().saveMyInfo(myInfo);
            }
        }

        @Override
        public void loadPullUpFinish(Object result, int from) {

        }

        @Override
        public void loadFailed(int type, int from) {

        }
    };
}
