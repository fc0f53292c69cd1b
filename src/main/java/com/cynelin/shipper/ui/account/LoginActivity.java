/*
 * Login screen with two tabs. Both login fragments live in one container, and showTab shows one,
 * hides the other and colours the tab labels to match, so each keeps its input while hidden. The
 * forget-password link opens FindPasswordActivity, and swipe-back is turned off.
 */
package com.cynelin.shipper.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.account.fragment.LoginTipOneFragment;
import com.cynelin.shipper.ui.account.fragment.LoginTipTwoFragment;

/**
 * 登录：手机号密码登录与验证码登录两种方式切换，忘记密码进找回密码
 */
public class LoginActivity extends BaseActivity {

    @ViewInjector.ViewId(R.id.tv_login_password)
    private TextView passwordTab;

    @ViewInjector.ViewId(R.id.tv_login_code)
    private TextView codeTab;

    @ViewInjector.ViewId(R.id.tv_forget_password)
    private TextView forgetPassword;

    private LoginTipOneFragment passwordFragment;
    private LoginTipTwoFragment codeFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_login, this);
        setSwipeBackEnable(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        passwordTab.setOnClickListener(this);
        codeTab.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 两个页面都加进来，切换时只显示其一，输入的内容不丢
        passwordFragment = new LoginTipOneFragment();
        codeFragment = new LoginTipTwoFragment();
        // commitNow attaches both fragments before it returns, so the show and hide in showTab
        // right after find them in place.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.login_container, passwordFragment)
                .add(R.id.login_container, codeFragment)
                .commitNow();
        showTab(passwordFragment);
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_login_password:
                showTab(passwordFragment);
                break;
            case R.id.tv_login_code:
                showTab(codeFragment);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void showTab(Fragment shown) {
        // Assumes exactly two fragments: anything other than the password one counts as the code
        // one.
        Fragment hidden = shown == passwordFragment ? codeFragment : passwordFragment;
        // commitNow applies the switch at once, so a quick second tap starts from the current
        // state.
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commitNow();
        // The chosen tab takes comm_color and the other comm_text_h1_color, e.g.
        // showTab(codeFragment) colours codeTab comm_color and passwordTab comm_text_h1_color.
        passwordTab.setTextColor(getResColor(shown == passwordFragment ? R.color.comm_color : R.color.comm_text_h1_color));
        codeTab.setTextColor(getResColor(shown == codeFragment ? R.color.comm_color : R.color.comm_text_h1_color));
    }
}
