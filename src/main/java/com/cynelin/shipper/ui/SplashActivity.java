/*
 * Start-up screen: it asks DictionaryPresenter for the search params, then moves to the next
 * screen and finishes. On success the answer becomes the app-wide config and is also stored as
 * JSON under type "config" and query id "common/getConfig". On failure it moves on without a fresh
 * config, so each answer leads to exactly one route call.
 */
package com.cynelin.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.SearchParamsData;
import com.cynelin.shipper.component.database.dao.AppConfDao;
import com.cynelin.shipper.component.database.table.AppConfModel;
import com.cynelin.shipper.component.startup.MainRouter;
import com.cynelin.shipper.prefs.SharedPrefs;
import com.cynelin.shipper.presenter.DictionaryPresenter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.ui.guide.AppGuideActivity;
import com.cynelin.shipper.ui.homepage.MainActivity;
import com.cynelin.shipper.vo.ZhuQueAppConfig;
import com.google.gson.Gson;

/**
 * 启动页：取服务端配置，然后进引导页、主页或登录页
 */
public class SplashActivity extends BaseActivity implements LoadCallback {

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Tag 0 is never checked in the callbacks, since this is the only request the screen
        // makes.
        new DictionaryPresenter(this, this).loadSearchParams(0);
    }

    @Override
    public void loadPullDownFinish(Object data, int mode) {
        // Set before route, so the next screen already sees the fresh config.
        MyApp.getInstance().appConfig = ZhuQueAppConfig.from((SearchParamsData) data);
        new AppConfDao().save(new AppConfModel("config", "common/getConfig", new Gson().toJson(data)));
        route();
    }

    @Override
    public void loadPullUpFinish(Object data, int mode) {
    }

    @Override
    public void loadFailed(int code, int mode) {
        route();
    }

    private void route() {
        // The order matters. The guide comes first, and its flag defaults to true, so a fresh
        // install sees it. Next comes login when no token is stored, then a push's task monitor
        // intent, and the home screen otherwise.
        if (SharedPrefs.instance.getBooleanValue("normal:show_app_guide_page", true)) {
            startActivity(new Intent(this, AppGuideActivity.class));
        } else if (TextUtils.isEmpty(MyApp.getInstance().getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (MainRouter.TASK_MONITOR_ACTION.equals(getIntent().getAction())) {
            // 推送点击经此回到主页
            MainRouter.routeIntent(this, getIntent());
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing keeps back from returning to the splash.
        finish();
    }
}
