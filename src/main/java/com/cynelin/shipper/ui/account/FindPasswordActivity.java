/*
 * Hosts the two-step password recovery. Step one is added to the container at start, and
 * showNextStep swaps in step two. The activity holds mobile and verifyCode between the steps, and
 * the fragments share them through the getters and setters.
 */
package com.cynelin.shipper.ui.account;

import android.os.Bundle;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.account.fragment.FindPwdStapOneFragment;
import com.cynelin.shipper.ui.account.fragment.FindPwdStapTwoFragment;

/**
 * 找回密码：第一步输入手机号和验证码，第二步输入新密码
 */
public class FindPasswordActivity extends BaseActivity {

    private String mobile;
    private String verifyCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_find_password, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.find_pwd_container, new FindPwdStapOneFragment())
                .commit();
    }

    /**
     * replace removes step one, and with no addToBackStack, back leaves the whole screen instead
     * of returning to step one.
     */
    public void showNextStep() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.find_pwd_container, new FindPwdStapTwoFragment())
                .commit();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
