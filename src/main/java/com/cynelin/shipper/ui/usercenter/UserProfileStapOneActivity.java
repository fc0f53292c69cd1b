/*
 * Collects the personal and, for company shippers, the enterprise details for a shipper's identity
 * check, then submits them through UserPresenter. The form is prefilled from the MyInfoData extra,
 * and it is refilled when profile data arrives with request code 0. Photos come back through the
 * base class's clip callback, and handleClipPhoto routes each one by the clickTargetFlag that the
 * tapped image set before opening the photo dialog. On submit, checkInput copies the trimmed text
 * into the String fields, and fillAuthParams reads those fields, so the two must run in that
 * order. The activity is registered with EventBus from initView until onDestroy.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.communication.params.UserAuthParams;
import com.cynelin.shipper.constants.Constants;
import com.cynelin.shipper.utils.ValidatorUtils;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.UserPresenter;
import com.cynelin.shipper.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.SelectDialog;
import com.cynelin.shipper.view.picker.DateTimePicker;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ des 个人认证，第一步
 */
public class UserProfileStapOneActivity extends AbsPhotoAndAlbumActivity implements LoadCallback {
    public static final int FLAG_NONE = 0;

    @ViewId(R.id.toolbar)
    private NavigationTopView toolbar;

    @ViewId(R.id.iv_idcard_front)
    private AppCompatImageView idCardFrontView;

    @ViewId(R.id.iv_idcard_back)
    private AppCompatImageView idCardBackView;

    @ViewId(R.id.et_userName)
    private EditText userNameEdit;

    @ViewId(R.id.et_sex)
    private EditText sexEdit;

    @ViewId(R.id.et_address)
    private EditText addressEdit;

    @ViewId(R.id.et_idCard)
    private EditText idCardEdit;

    @ViewId(R.id.et_idCardVld)
    private EditText idCardVldEdit;

    @ViewId(R.id.btn_submit)
    private Button submitButton;

    @ViewId(R.id.et_mobile)
    private EditText mobileEdit;

    @ViewId(R.id.et_shipperType)
    private EditText shipperTypeEdit;

    @ViewId(R.id.ll_enterprise)
    private LinearLayout enterpriseLayout;

    @ViewId(R.id.et_companyName)
    private EditText companyNameEdit;

    @ViewId(R.id.et_companyAddress)
    private EditText companyAddressEdit;

    @ViewId(R.id.iv_businessLicence)
    private AppCompatImageView businessLicenceView;

    /**
     * Each of the two dialogs is built on its first click and then reused, so its list and
     * listener are fixed at that first creation.
     */
    private SelectDialog sexDialog;
    private SelectDialog shipperTypeDialog;
    /** The shipper types the picker offers; shipperType is the index. */
    private final List<String> shipperTypes = Arrays.asList(Constants.SHIPPER_TYPE_PERSONAL, Constants.SHIPPER_TYPE_COMPANY);
    /**
     * Created once in processLogic and kept as the receiver of this activity's LoadCallback
     * results.
     */
    private UserPresenter presenter = null;
    /**
     * Built on the first submit and reused for retries. fillAuthParams overwrites every field each
     * time, so values from an earlier attempt do not linger.
     */
    private UserAuthParams authParams = null;
    /**
     * An empty path means no photo is set yet. A path comes either from the server values in
     * fillForm or from a clip result, and checkInput tests only these strings.
     */
    private String idCardFrontPath = "";
    private String idCardBackPath = "";
    private String businessLicencePath = "";

    /**
     * Snapshots of the trimmed form text taken by checkInput. fillAuthParams sends these values
     * rather than reading the views again.
     */
    String userName = "";
    String sex = "";
    String address = "";
    String idCard = "";
    String idCardVld = "";
    String shipperType = "";
    String companyName = "";
    String companyAddress = "";

    MyInfoData myInfo = null;


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setView(R.layout.act_user_profile_stap_one, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The profile passed by the opening screen prefills every field, including photo paths
            // that already exist on the server.
            myInfo = (MyInfoData) getIntent().getSerializableExtra("MyInfoData");
            fillForm(myInfo);
        }

        // The base class calls this once a photo has been clipped. Its clickFlg matches the
        // clickTargetFlag that one of the image click handlers set.
        clipPhotoCallBack = wrapper -> handleClipPhoto(wrapper);
        // With focus off, the field cannot be typed into, and its value comes only from the date
        // picker opened by the click listener.
        idCardVldEdit.setFocusable(false);

        if (presenter == null)
            presenter = new UserPresenter(this, this);

    }

    /**
     * Each case shows the uploaded image in its own view and keeps the path derived from
     * serverImgPath for validation and submit. An unknown flag changes nothing.
     */
    private void handleClipPhoto(ClipActivity.ClipPhotoWrapper wrapper) {
        switch (wrapper.clickFlg) {
            case R.id.iv_idcard_front: //身份证正面
                loadRoundImage(wrapper.serverImgPath, idCardFrontView);
                idCardFrontPath = FileUtils.getImagePath(wrapper.serverImgPath);
                break;

            case R.id.iv_idcard_back: //身份证反面
                loadRoundImage(wrapper.serverImgPath, idCardBackView);
                idCardBackPath = FileUtils.getImagePath(wrapper.serverImgPath);
                break;

            case R.id.iv_businessLicence: //营业执照
                loadRoundImage(wrapper.serverImgPath, businessLicenceView);
                businessLicencePath = FileUtils.getImagePath(wrapper.serverImgPath);
                break;

            default:
                break;
        }

    }

    private void fillForm(MyInfoData myInfo) {
        userNameEdit.setText(myInfo.getUserName());
        // Sex is a 1-based index into SEX_LIST, so 2 shows SEX_LIST.get(1). Values of 0
        // or less leave the field empty, and fillAuthParams applies the inverse mapping.
        if (myInfo.getSex() >= 1)
            sexEdit.setText(Constants.SEX_LIST.get(myInfo.getSex()-1));
        addressEdit.setText(myInfo.getAddress());
        idCardEdit.setText(myInfo.getIdCard());
        idCardVldEdit.setText(myInfo.getIdCardVld());
        mobileEdit.setText(myInfo.getMobile());

        // A blank server value leaves the path empty, so checkInput asks for a new upload of that
        // side.
        if (StringUtils.isNotBlank(myInfo.getIdCardFront())) {
            loadRoundImage(myInfo.getIdCardFront(), idCardFrontView);
            idCardFrontPath = myInfo.getIdCardFront();
        }
        if (StringUtils.isNotBlank(myInfo.getIdCardBack())) {
            loadRoundImage(myInfo.getIdCardBack(), idCardBackView);
            idCardBackPath = myInfo.getIdCardBack();
        }
        // Shipper type is a 0-based index into shipperTypes, and here type 1 opens the enterprise
        // section. The picker and the validation decide the same thing by comparing the text with
        // SHIPPER_TYPE_COMPANY, so the two rules must stay in agreement.
        shipperTypeEdit.setText(shipperTypes.get(myInfo.getShipperType()));
        if (myInfo.getShipperType() == 1) {
            enterpriseLayout.setVisibility(View.VISIBLE);
            companyNameEdit.setText(myInfo.getCompanyName());
            companyAddressEdit.setText(myInfo.getCompanyAddress());
            // In the company branch the licence is loaded and stored without a blank check.
            loadRoundImage(myInfo.getBusinessLicence(), businessLicenceView);
            businessLicencePath =  myInfo.getBusinessLicence();
        } else {
            enterpriseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        toolbar.setOnBackClickListener(v -> onCloseClick(v));
        idCardFrontView.setOnClickListener(v -> onIdCardFrontClick(v));
        idCardBackView.setOnClickListener(v -> onIdCardBackClick(v));
        businessLicenceView.setOnClickListener(v -> onBusinessLicenceClick(v));
        sexEdit.setOnClickListener(v -> onSexClick(v));
        idCardVldEdit.setOnClickListener(v -> onIdCardVldClick(v));
        shipperTypeEdit.setOnClickListener(v -> onShipperTypeClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onCloseClick(View v) {
        // Posts a plain string event for other EventBus subscribers before closing. This
        // activity's own onEvent ignores it.
        EventBus.getDefault().post("event_close_user_profile_staps");
        finish();
    }

    private void onIdCardFrontClick(View v) {
        // The flag has to be set before the dialog opens, because it is what routes the clipped
        // result to this image and path.
        clickTargetFlag = R.id.iv_idcard_front;
        setIdCardFrontType();
        showDialogIconSet(this, true, false);
    }

    private void onIdCardBackClick(View v) {
        clickTargetFlag = R.id.iv_idcard_back;
        setIdCardBackType();
        showDialogIconSet(this, true, false);
    }

    private void onBusinessLicenceClick(View v) {
        clickTargetFlag = R.id.iv_businessLicence;
        // Unlike the ID card images, no card type is set here and the third argument is true.
        showDialogIconSet(this, true, true);
    }

    private void onSexClick(View v) {
        if (sexDialog == null) {
            // The lambda reads sexDialog only when an item is picked, and the field has been
            // assigned by then.
            sexDialog = new SelectDialog(this, Constants.SEX_LIST, item -> {
                sexDialog.dismiss();
                sexEdit.setText(item);
            });
            sexDialog.setOutsideCancelable(true);
        }
        sexDialog.show();
    }

    private void onIdCardVldClick(View v) {
        DateTimePicker.pickDate(this, idCardVldEdit);
    }

    private void onShipperTypeClick(View v) {
        if (shipperTypeDialog == null) {
            shipperTypeDialog = new SelectDialog(this, shipperTypes, item -> {
                shipperTypeDialog.dismiss();
                shipperTypeEdit.setText(item);
                // The enterprise section follows the chosen text. Hiding it does not clear the
                // company fields, but they are only validated and sent while SHIPPER_TYPE_COMPANY is
                // selected.
                if (Constants.SHIPPER_TYPE_COMPANY.equals(item)) {
                    enterpriseLayout.setVisibility(View.VISIBLE);
                } else {
                    enterpriseLayout.setVisibility(View.GONE);
                }
            });
            shipperTypeDialog.setOutsideCancelable(true);
        }
        shipperTypeDialog.show();
    }

    private void onSubmitClick(View v) {
        if (authParams == null)
            authParams = new UserAuthParams();
        // On a failed check, the toast has already been shown and nothing is sent. The reused
        // authParams keeps its last contents.
        if (!checkInput())
            return;
        fillAuthParams(authParams);
        // The request code 1 is what loadPullDownFinish treats as a successful save.
        presenter.submitUserAuth(authParams, 1);
    }


    /**
     * The first failing check shows its toast and stops, so the checks run in form order. Photos
     * are checked through their stored paths, not through the image views. Company name, address
     * and licence are required only when the shipper type text equals SHIPPER_TYPE_COMPANY.
     */
    private boolean checkInput() {
        userName = userNameEdit.getText().toString().trim();
        sex = sexEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        idCardVld = idCardVldEdit.getText().toString().trim();
        shipperType = shipperTypeEdit.getText().toString().trim();
        companyName = companyNameEdit.getText().toString().trim();
        companyAddress = companyAddressEdit.getText().toString().trim();

        if (StringUtils.isBlank(userName)) {
            ToastUtils.show("真实姓名不能为空", false);
            return false;
        } else if (StringUtils.isBlank(sex)) {
            ToastUtils.show("性别不能为空", false);
            return false;
        } else if (StringUtils.isBlank(address)) {
            ToastUtils.show("联系地址不能为空", false);
            return false;
        } else if (StringUtils.isBlank(idCard)) {
            ToastUtils.show("身份证号不能为空", false);
            return false;
        } else if (!ValidatorUtils.isIdCardNo(idCard)) {
            ToastUtils.show("身份证号格式不正确", false);
            return false;
        } else if (StringUtils.isBlank(idCardVld)) {
            ToastUtils.show("身份证有效期不能为空", false);
            return false;
        }  else if (StringUtils.isBlank(idCardFrontPath)) {
            ToastUtils.show("请上传身份证正面照片", false);
            return false;
        }  else if (StringUtils.isBlank(idCardBackPath)) {
            ToastUtils.show("请上传身份证背面照片", false);
            return false;
        } else if (StringUtils.isBlank(shipperType)) {
            ToastUtils.show("货主类型不能为空", false);
            return false;
        } else if (Constants.SHIPPER_TYPE_COMPANY.equals(shipperTypeEdit.getText().toString().trim())) {
            if (StringUtils.isBlank(companyName)) {
                ToastUtils.show("公司名称不能为空", false);
                return false;
            } else if (StringUtils.isBlank(companyAddress)) {
                ToastUtils.show("公司地址不能为空", false);
                return false;
            } else if (StringUtils.isBlank(businessLicencePath)) {
                ToastUtils.show("请上传公司营业执照", false);
                return false;
            }
        }
        // Reached after all common checks pass. For a non-company type, the company fields may
        // still be blank.
        return true;
    }

    public void fillAuthParams(UserAuthParams authParams) {
        authParams.setUserName(userName);
        // Text not found in SEX_LIST gives indexOf -1, which becomes 0 here.
        authParams.setSex(Constants.SEX_LIST.indexOf(sex) + 1);
        authParams.setAddress(address);
        authParams.setIdCard(idCard);
        authParams.setIdCardVld(idCardVld);
        authParams.setIdCardFront(idCardFrontPath);
        authParams.setIdCardBack(idCardBackPath);
        // This is a 0-based index; text not in shipperTypes yields -1.
        authParams.setShipperType(shipperTypes.indexOf(shipperType));
        if (Constants.SHIPPER_TYPE_COMPANY.equals(shipperTypeEdit.getText().toString().trim())) {
            authParams.setCompanyName(companyName);
            authParams.setCompanyAddress(companyAddress);
            authParams.setBusinessLicence(businessLicencePath);
        } else {
            // Nulls clear company data that a previous company submit may have left in the reused
            // params.
            authParams.setCompanyName(null);
            authParams.setCompanyAddress(null);
            authParams.setBusinessLicence(null);
        }
    }
    @Override
    public void loadPullUpFinish(Object model, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object model, int requestCode) {
        // Code 1 is the submit result: it refreshes user info elsewhere and closes the screen.
        // Code 0 carries profile data and refills the form; a null model is ignored.
        if (requestCode == 1) {
            ToastUtils.show("保存成功", false);
            EventBus.getDefault().post("event_refresh_user_info");
            finish();
        } else if (requestCode == 0) {
            if (model == null) return;
            myInfo = (MyInfoData) model;
            fillForm(myInfo);
        }
    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {

    }
    @Subscribe
    public void onEvent(String event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

}
