/*
 * Displays a profile passed as a serialized MyInfoData under the "MyInfoData" intent extra.
 * processLogic reads the extra, and bindProfile fills the personal fields and ID images, then
 * hides the company section or fills it according to shipper type. The update button forwards the
 * same extra to UserProfileStapOneActivity, and tapping the company section opens
 * CompanyProfileActivity. The activity registers with the default EventBus in initView and
 * unregisters in onDestroy. A "event_close_user_profile_staps" string event finishes it.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.json.UserInfoData;
import com.cynelin.shipper.constants.Constants;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserProfileActivity extends BaseActivity implements LoadCallback {
    public static final int STATUS_ENABLED = 1;
    private @ViewInjector.ViewId(id = R.id.tv_userName) TextView userNameText;
    private @ViewInjector.ViewId(id = R.id.tv_sex) TextView sexText;
    private @ViewInjector.ViewId(id = R.id.tv_address) TextView addressText;
    private @ViewInjector.ViewId(id = R.id.tv_idCard) TextView idCardText;
    private @ViewInjector.ViewId(id = R.id.tv_idCardVld) TextView idCardValidText;
    private @ViewInjector.ViewId(id = R.id.iv_idCardFront) ImageView idCardFrontImage;
    private @ViewInjector.ViewId(id = R.id.iv_idCardBack) ImageView idCardBackImage;

    private @ViewInjector.ViewId(id = R.id.tv_shipperType) TextView shipperTypeText;
    private @ViewInjector.ViewId(id = R.id.tv_companyName) TextView companyNameText;
    private @ViewInjector.ViewId(id = R.id.tv_companyAddress) TextView companyAddressText;
    private @ViewInjector.ViewId(id = R.id.iv_businessLicence) ImageView businessLicenceImage;
    private @ViewInjector.ViewId(id = R.id.ll_company) LinearLayout companyLayout;

    private UserPresenter presenter = null;

    UserInfoData userInfo = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here pairs with unregistering in onDestroy. EventBus requires a @Subscribe
        // method on the registered class, and onEvent supplies it.
        EventBus.getDefault().register(this);
        setView(R.layout.act_user_profile, this, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        if (presenter == null) {
            presenter = new UserPresenter(this, this);
        }
        if (getIntent() != null) {
            // bindProfile reads fields from this object directly, so callers must put a MyInfoData
            // under this key.
            MyInfoData myInfoData = (MyInfoData) getIntent().getSerializableExtra("MyInfoData");
            bindProfile(myInfoData);
        }
    }

    private void bindProfile(MyInfoData info) {

        userNameText.setText(info.getUserName());
        // sex is a 1-based index into SEX_LIST: 1 maps to element 0 and 2 maps to element 1. A
        // value of 0 or less leaves the text as the layout set it.
        if (info.getSex() >= 1) {
            sexText.setText("（" + Constants.SEX_LIST.get(info.getSex() - 1) + "）");
        }
        addressText.setText(info.getAddress());
        idCardText.setText(info.getIdCard());
        idCardValidText.setText(info.getIdCardVld());
        // Each image loads only when its address is non-blank. A blank address leaves the
        // ImageView unchanged.
        if(StringUtils.isNotBlank(info.getIdCardFront())) {loadRoundImage(info.getIdCardFront(), idCardFrontImage);}
        if(StringUtils.isNotBlank(info.getIdCardBack())) {loadRoundImage(info.getIdCardBack(), idCardBackImage);}

        // Type 0 counts as personal and any other value as company. The same test decides whether
        // the company section is shown.
        shipperTypeText.setText(info.getShipperType() == 0 ? Constants.SHIPPER_TYPE_PERSONAL : Constants.SHIPPER_TYPE_COMPANY);
        if (info.getShipperType() == 0) {
            companyLayout.setVisibility(View.GONE);
        } else {
            companyLayout.setVisibility(View.VISIBLE);
            companyNameText.setText(info.getCompanyName());
            companyAddressText.setText(info.getCompanyAddress());
            // The business licence image follows the same non-blank rule as the ID images.
            if(StringUtils.isNotBlank(info.getBusinessLicence())){loadRoundImage(info.getBusinessLicence(), businessLicenceImage);}
        }

    }


    @Override
    public void loadPullUpFinish(Object data, int callBackKey) {

    }

    @Override
    public void loadPullDownFinish(Object data, int callBackKey) {

    }

    @Override
    public void loadFailed(int errorCode, int callBackKey) {

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_update_user_profile).setOnClickListener(view-> onUpdateClick(view));
        // The company section itself is the click target. For personal shippers it is hidden, so
        // it cannot be tapped.
        companyLayout.setOnClickListener(view -> startActivity(new Intent(this, CompanyProfileActivity.class)));
    }

    /**
     * 更新资料
     */
    private void onUpdateClick(View view) {
        Intent intent = new Intent(this, UserProfileStapOneActivity.class);
        // Forwards the serialized data from this activity's own intent, so the next screen
        // receives the same profile this one displayed.
        intent.putExtra("MyInfoData", getIntent().getSerializableExtra("MyInfoData"));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(String event) {
        // Other string events are ignored. Only this exact value closes the screen.
        if (TextUtils.equals("event_close_user_profile_staps", event)) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
