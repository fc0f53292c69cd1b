/*
 * Shows a read-only vehicle profile. On start it asks VehiclePresenter for the vehicle record with
 * request code 1, and the callback fills a fixed set of text and image views from the returned
 * VehicleInfoData. The loaded record is kept in vehicleInfo so the update button can hand it on to
 * CompanyProfileStepOneActivity, and that button is made visible when any of four expiry flags
 * equals 1. The activity also listens on the default EventBus for a string tag that closes it,
 * registering in initView and unregistering in onDestroy.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.VehicleInfoData;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.VehiclePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆信息
 */
public class CarProfileActivity extends BaseActivity {

    @ViewInjector.ViewId(R.id.toolbar)
    private NavigationTopView toolbar;

    @ViewInjector.ViewId(R.id.tv_vehicleType)
    private TextView vehicleTypeText;

    @ViewInjector.ViewId(R.id.tv_vehicleLength)
    private TextView vehicleLengthText;

    @ViewInjector.ViewId(R.id.tv_drivingLicenseCode)
    private TextView drivingLicenseCodeText;

    @ViewInjector.ViewId(R.id.tv_drivingLicenseVld)
    private TextView drivingLicenseVldText;

    @ViewInjector.ViewId(R.id.tv_vehicleRegisterTime)
    private TextView vehicleRegisterTimeText;

    @ViewInjector.ViewId(R.id.tv_vehicleCode)
    private TextView vehicleCodeText;

    @ViewInjector.ViewId(R.id.tv_carryingCapacity)
    private TextView carryingCapacityText;


    @ViewInjector.ViewId(R.id.tv_vehicleIdentificationCode)
    private TextView vehicleIdentificationCodeText;

    @ViewInjector.ViewId(R.id.tv_engineNo)
    private TextView engineNoText;

    @ViewInjector.ViewId(R.id.tv_brandModel)
    private TextView brandModelText;

    @ViewInjector.ViewId(R.id.tv_insuranceVld)
    private TextView insuranceVldText;

    @ViewInjector.ViewId(R.id.tv_thirdInsurancePrice)
    private TextView thirdInsurancePriceText;

    @ViewInjector.ViewId(R.id.iv_drivingLicensePhotos)
    private ImageView drivingLicensePhotosView;

    @ViewInjector.ViewId(R.id.iv_drivingLicenseSecondPhotos)
    private ImageView drivingLicenseSecondPhotosView;

    @ViewInjector.ViewId(R.id.iv_vehicleLsaPhotos)
    private ImageView vehicleLsaPhotosView;

    @ViewInjector.ViewId(R.id.iv_vehicleSidePhotos)
    private ImageView vehicleSidePhotosView;

    @ViewInjector.ViewId(R.id.iv_insurancePhotos)
    private ImageView insurancePhotosView;

    @ViewInjector.ViewId(R.id.btn_update_car_profile)
    private StatusButton updateButton;

    /**
     * Null until the first successful load; openVehicleUpdate does nothing while it is null.
     */
    private VehicleInfoData vehicleInfo = null;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        setView(R.layout.act_car_profile_show, this);
        // The presenter reports back through loadCallback, which is already assigned here because
        // field initializers run during construction, before any instance method such as initView.
        vehicleInfoLoader = new VehiclePresenter(loadCallback, this);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Taps made before the data arrives are ignored by openVehicleUpdate.
        updateButton.setOnClickListener(view -> openVehicleUpdate(view));
    }

    private void openVehicleUpdate(View view) {
        if (vehicleInfo != null) {
            Intent intent = new Intent(CarProfileActivity.this, CompanyProfileStepOneActivity.class);
            // The whole record travels as the VehicleInfoData extra, so the next screen starts
            // from the values shown here.
            intent.putExtra("VehicleInfoData", vehicleInfo);
            startActivity(intent);
        }
    }

    private VehiclePresenter vehicleInfoLoader = null;
    private LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void loadPullDownFinish(Object data, int requestCode) {
            // Only request code 1, the one processLogic sends, with non-null data reaches the
            // views; other codes and null results leave the screen as it is.
            if (1 == requestCode && null != data) {
                showVehicleInfo((VehicleInfoData) data);
            }
        }

        @Override
        public void loadPullUpFinish(Object data, int requestCode) {

        }

        // Failures are ignored, so the views keep what they showed and vehicleInfo stays null,
        // which keeps the update action inert.
        @Override
        public void loadFailed(int errorCode, int requestCode) {
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The 1 passed here is the request code that loadPullDownFinish checks before showing the
        // result.
        vehicleInfoLoader.loadVehicleInfo(1);
    }

    private void showVehicleInfo(VehicleInfoData data) {

        // Any one of the four expiry flags equal to 1 reveals the update button; this method only
        // ever makes it visible, so once shown it stays visible after a later load where no flag
        // is set.
        if (data.getDrivingLicenseVldExpire() == 1 || data.getInsuranceVldExpire() == 1 || data.getPassCheckVldExpire() == 1 || data.getTransportCertificateVldExpire() == 1) {
            updateButton.setVisibility(View.VISIBLE);
        }
        // Stored before the views are filled, so the update button works with this record from
        // this point on.
        this.vehicleInfo = data;
        // Empty or null strings become "" so setText always gets a non-null value; the fields
        // appended to "" below are turned into text by string concatenation.
        vehicleTypeText.setText(TextUtils.isEmpty(data.getVehicleType()) ? "" : data.getVehicleType());
        vehicleLengthText.setText(data.getVehicleLength() + "" + data.getVehicleWidth() + "" + data.getVehicleHeight() + "");
        drivingLicenseCodeText.setText(TextUtils.isEmpty(data.getDrivingLicenseCode()) ? "" : data.getDrivingLicenseCode());
        drivingLicenseVldText.setText(TextUtils.isEmpty(data.getDrivingLicenseVld()) ? "" : data.getDrivingLicenseVld());
        vehicleRegisterTimeText.setText(TextUtils.isEmpty(data.getVehicleRegisterTime()) ? "" : data.getVehicleRegisterTime());
        vehicleCodeText.setText(TextUtils.isEmpty(data.getVehicleCode()) ? "" : data.getVehicleCode());
        carryingCapacityText.setText(data.getCarryingCapacity() + "");
        vehicleIdentificationCodeText.setText(TextUtils.isEmpty(data.getVehicleIdentificationCode()) ? "" : data.getVehicleIdentificationCode());
        engineNoText.setText(TextUtils.isEmpty(data.getEngineNo()) ? "" : data.getEngineNo());
        brandModelText.setText(TextUtils.isEmpty(data.getBrandModel()) ? "" : data.getBrandModel());
        insuranceVldText.setText(TextUtils.isEmpty(data.getInsuranceVld()) ? "" : data.getInsuranceVld());
        thirdInsurancePriceText.setText(data.getThirdInsurancePrice() + "");
        // Each photo view is loaded only when its path is non-empty; otherwise it keeps whatever
        // it already showed.
        if (!TextUtils.isEmpty(data.getDrivingLicensePhotos())) {
            loadRoundImage(data.getDrivingLicensePhotos(), drivingLicensePhotosView);
        }
        if (!TextUtils.isEmpty(data.getDrivingLicenseSecondPhotos())) {
            loadRoundImage(data.getDrivingLicenseSecondPhotos(), drivingLicenseSecondPhotosView);

        }
        if (!TextUtils.isEmpty(data.getVehicleLsaPhotos())) {
            loadRoundImage(data.getVehicleLsaPhotos(), vehicleLsaPhotosView);

        }
        if (!TextUtils.isEmpty(data.getVehicleSidePhotos())) {
            loadRoundImage(data.getVehicleSidePhotos(), vehicleSidePhotosView);

        }
        if (!TextUtils.isEmpty(data.getInsurancePhotos())) {
            loadRoundImage(data.getInsurancePhotos(), insurancePhotosView);

        }
    }


    @Subscribe
    public void onEvent(String tag) {
        // Any other string posted on the default bus is ignored.
        if (TextUtils.equals("event_close_car_profile_staps", tag)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
