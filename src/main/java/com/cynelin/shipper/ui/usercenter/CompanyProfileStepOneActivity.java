package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.VehicleInfoData;
import com.cynelin.shipper.communication.params.VehicleAuthParams;
import com.cynelin.shipper.presenter.DictionaryPresenter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.VehiclePresenter;
import com.cynelin.shipper.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.shipper.view.dialog.SelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 添加车辆信息
* */
public class CompanyProfileStepOneActivity extends AbsPhotoAndAlbumActivity implements LoadCallback {
    @ViewId(R.id.toolbar)
    private NavigationTopView toolbar;
    private SelectDialog photoDialog;
    /**
     * Request codes that route presenter results in loadPullDownFinish. They must stay distinct
     * from each other.
     */
    public static final int REQUEST_PHOTO_LIST = 39321;
    public static final String VEHICLE_INFO_KEY = "VehicleInfoData";
    public static final int STEP_VEHICLE_INFO = 2;
    public static final int REQUEST_SUBMIT = 3;
    private String vehicleType;//车辆类型
    private String vehicleLength;//长
    private String vehicleWidth;//宽
    private String vehicleHeight;//高
    private String drivingLicenseCode;//行驶证编号
    private String drivingLicenseValid;//行驶证有效期
    private String vehicleRegisterTime;//车辆注册日期
    private String vehicleCode;//车辆排量
    private String carryingCapacity;//载货容量
    private String vehicleIdentificationCode;//车辆识别码
    private String engineNo;//发动机号码
    private String brandModel;//品牌型号

    private String drivingLicensePhotos;//行驶证所有者页
    private String drivingLicenseSecondPhotos;//行驶证副页
    private String vehicleSidePhotos;//车辆侧面照
    private String vehicleInsidePhotos;//车内照

    private VehiclePresenter vehicleInfoPresenter = null;
    private DictionaryPresenter stepPresenter = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    VehicleAuthParams params = null;
    ArrayList<String> photoList = new ArrayList<>();
    VehicleInfoData vehicleInfo = null;
    private String vehicleId = null;
    private VehicleInfoData initialVehicleInfo = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setView(R.layout.act_company_profile_step_one, this);

    }

    /**
     * Reads the vehicle passed under VEHICLE_INFO_KEY. The field stays null when there is no
     * intent or no such extra.
     */
    private void loadVehicleInfoFromIntent() {
        if (getIntent() != null) {
            initialVehicleInfo = (VehicleInfoData) getIntent().getSerializableExtra(VEHICLE_INFO_KEY);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both presenters are created once and reused if processLogic runs again.
        if (stepPresenter == null) {
            stepPresenter = new DictionaryPresenter(this, this);
        }
        if (vehicleInfoPresenter == null) {
            vehicleInfoPresenter = new VehiclePresenter(this, this);
        }
    }

    private void showVehicleInfo(VehicleInfoData vehicleInfo) {

    }


    @Override
    protected void setListener() {
        super.setListener();
        toolbar.setOnBackClickListener(v -> onCloseClicked(v));
        findViewById(R.id.btn_next).setOnClickListener(v -> onNextClicked(v));
    }

    private void onCloseClicked(View v) {
        // Every open step screen that handles this string in onEvent finishes on it, so back
        // closes the whole flow.
        EventBus.getDefault().post("event_close_car_profile_staps");
        finish();
    }

    private void onNextClicked(View v) {
        // params is kept across taps, so the vehicle id set after a successful submit stays in it.
        if (params == null) {
            params = new VehicleAuthParams();
        }
        if (!isInputValid()) {
            return;
        }
        // fillParams runs Float.parseFloat on the size and capacity fields. Null text throws
        // NullPointerException and non-numeric text throws NumberFormatException, so those fields
        // must hold numbers by this point.
        fillParams(params);


        vehicleInfoPresenter.submitVehicleAuth(params, REQUEST_SUBMIT);


    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        // The returned id is written into params before step two gets it. Step two reads the
        // extras back under "vehicleInfoData" and "params", so these keys must match there.
        if (requestCode == REQUEST_SUBMIT && data != null) {
            String id = (String) data;
            params.setVehicleId(id);
            Intent intent = new Intent();
            intent.setClass(this, CompanyProfileStepTwoActivity.class);
            intent.putExtra("vehicleInfoData", vehicleInfo);
            intent.putExtra("params", params);
            startActivity(intent);
        }
        if (requestCode == REQUEST_PHOTO_LIST && data != null) {
            // Unchecked cast: the presenter must return a list of strings for this code.
            photoList = (ArrayList<String>) data;
        }

        // Keeping vehicleId makes the next fillParams submit against the same vehicle.
        if (requestCode == STEP_VEHICLE_INFO && data != null) {
            vehicleInfo = (VehicleInfoData) data;
            if (vehicleInfo != null) {
                vehicleId = vehicleInfo.getVehicleId();
                showVehicleInfo(vehicleInfo);
            }
        }

    }

    @Override
    public void loadFailed(int requestCode, int errorCode) {

    }

    @Subscribe
    public void onEvent(String event) {
        // This string is shared by every step screen and must match the posted text exactly.
        if (TextUtils.equals("event_close_car_profile_staps", event)) {
            finish();
        }
    }

    private boolean isInputValid() {

        return true;
    }

    public void fillParams(VehicleAuthParams params) {
        if (params == null) {
            params = new VehicleAuthParams();
        }
        params.setVehicleId(vehicleId);
        params.setVehicleType(vehicleType);
        // For example, "4.2" becomes 4.2f. Blank or null text throws here.
        params.setVehicleLength(Float.parseFloat(vehicleLength));
        params.setVehicleWidth(Float.parseFloat(vehicleWidth));
        params.setVehicleHeight(Float.parseFloat(vehicleHeight));
        params.setDrivingLicenseCode(drivingLicenseCode);
        params.setDrivingLicenseVld(drivingLicenseValid);
        params.setVehicleRegisterTime(vehicleRegisterTime);
        params.setVehicleCode(vehicleCode);
        params.setCarryingCapacity(Float.parseFloat(carryingCapacity));
        params.setVehicleIdentificationCode(vehicleIdentificationCode);
        params.setEngineNo(engineNo);
        params.setBrandModel(brandModel);

        params.setDrivingLicensePhotos(drivingLicensePhotos);
        params.setDrivingLicenseSecondPhotos(drivingLicenseSecondPhotos);

        params.setVehicleSidePhotos(vehicleSidePhotos);
        params.setVehicleInsidePhotos(vehicleInsidePhotos);

    }

}
