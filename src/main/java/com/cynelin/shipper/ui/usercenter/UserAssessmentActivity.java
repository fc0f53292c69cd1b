/*
 * Shows the act_user_assessment layout. processLogic loads nothing, so the screen holds only what
 * that layout declares.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.R;

/**
 * 用户评价
 */
public class UserAssessmentActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_user_assessment, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
