/*
 * Settings screen that changes the password and logs out through UserPresenter. Each request
 * carries its own tag, TYPE_CHANGE_PASSWORD or TYPE_LOGOUT, which comes back as mode in the
 * LoadCallback results. Each request also puts up a loading layout, and every result, success or
 * failure, takes it down.
 */
package com.cynelin.shipper.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.ui.account.LoginActivity;
import com.cynelin.shipper.view.ToastUtils;

/**
 * 设置：修改密码、退出登录
 */
public class SettingActivity extends BaseActivity implements LoadCallback {
    /**
     * Tags given to the presenter and returned as mode; the two must differ for the results to be
     * told apart.
     */
    private static final int TYPE_CHANGE_PASSWORD = 1;
    private static final int TYPE_LOGOUT = 2;

    @ViewInjector.ViewId(R.id.et_old_password)
    private EditText oldPasswordInput;

    @ViewInjector.ViewId(R.id.et_new_password)
    private EditText newPasswordInput;

    @ViewInjector.ViewId(R.id.btn_change_pwd)
    private Button changePasswordButton;

    @ViewInjector.ViewId(R.id.btn_logout)
    private Button logoutButton;

    private UserPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_setting, this);
        presenter = new UserPresenter(this, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        changePasswordButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_change_pwd:
                changePassword();
                break;
            case R.id.btn_logout:
                presenter.logout(TYPE_LOGOUT);
                loading(R.layout.default_loading);
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        // Trimmed, so input of spaces alone counts as empty and stops before any request.
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入原密码和新密码", false);
            return;
        }
        // The new password comes first, then the old one, in the presenter's argument order.
        presenter.changePassword(newPassword, oldPassword, TYPE_CHANGE_PASSWORD);
        loading(R.layout.default_loading);
    }

    @Override
    public void loadPullDownFinish(Object data, int mode) {
        cancelLoading();
        if (mode == TYPE_CHANGE_PASSWORD) {
            // Both fields are cleared only after the server accepts the change.
            oldPasswordInput.setText("");
            newPasswordInput.setText("");
            ToastUtils.show("密码修改成功", false);
        } else if (mode == TYPE_LOGOUT) {
            // An empty token sends the next start from SplashActivity to the login screen.
            MyApp.getInstance().setToken("");
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot reach a
            // screen behind the login.
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    @Override
    public void loadPullUpFinish(Object data, int mode) {
    }

    @Override
    public void loadFailed(int code, int mode) {
        // A failure only takes down the loading layout; the inputs stay for a retry.
        cancelLoading();
    }
}
