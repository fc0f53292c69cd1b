/*
 * Second step of the vehicle profile flow, for insurance data. From step one it receives the
 * VehicleAuthParams, already holding the vehicle fields and the returned id, and the optional
 * VehicleInfoData used to prefill. Finish checks the two text inputs, adds the insurance photo
 * path, price and validity onto that params and submits it with request code 1; an answer under
 * that code opens the final screen. The close event on EventBus ends this screen, and the close
 * button posts it.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.VehicleInfoData;
import com.cynelin.shipper.communication.params.VehicleAuthParams;
import com.cynelin.shipper.presenter.DictionaryPresenter;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.VehiclePresenter;
import com.cynelin.shipper.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.shipper.view.CompanyStepProgressView;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.picker.DateTimePicker;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 添加车辆信息
* */
public class CompanyProfileStepTwoActivity extends AbsPhotoAndAlbumActivity implements LoadCallback {

    @ViewId(R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewId(R.id.stap_progress)
    private CompanyStepProgressView stepProgress;
    @ViewId(R.id.iv_insurance_of_car)
    private ImageView insuranceImage;//车险
    @ViewId(R.id.et_insuranceVld)
    private EditText insuranceValidityInput;//保险有效期
    @ViewId(R.id.et_thirdInsurancePrice)
    private EditText thirdPriceInput;//三者责任险

    private String insuranceValidity;//保险有效期
    private String thirdInsurancePrice;//三者险

    private String insurancePhotos;//车险
    private VehiclePresenter vehicleInfoPresenter = null;
    private DictionaryPresenter dictionaryPresenter = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private VehicleInfoData vehicleInfo = null;
    private VehicleAuthParams params = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setView(R.layout.act_company_profile_step_two, this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (stepProgress != null) {
            stepProgress.showStepTwo();
        }
        // Both extras are read by the keys step one writes; a missing extra gives null, and
        // onFinishClicked then starts from a new empty params.
        params = (VehicleAuthParams) this.getIntent().getSerializableExtra("params");
        vehicleInfo = (VehicleInfoData) this.getIntent().getSerializableExtra("vehicleInfoData");
        clipPhotoCallBack = (wrapper) -> onClipPhotoResult(wrapper);
        vehicleInfoPresenter = new VehiclePresenter(this, this);

        // Not focusable, so the date comes only from the picker opened on click.
        insuranceValidityInput.setFocusable(false);


        if (vehicleInfo != null) {
            showVehicleInfo(vehicleInfo);
        }


    }

    /**
     * Only a crop for the insurance view is kept. The image is drawn from the raw server path,
     * while the field stores it after FileUtils.getImagePath, the form that is submitted.
     */
    private void onClipPhotoResult(ClipActivity.ClipPhotoWrapper wrapper) {
        if (wrapper.clickFlg == R.id.iv_insurance_of_car) {
            loadRoundImage(wrapper.serverImgPath, insuranceImage);
            insurancePhotos = FileUtils.getImagePath(wrapper.serverImgPath);
        }
    }


    /**
     * Prefill shows the stored insurance photo but leaves insurancePhotos unset; only a new crop
     * sets that field. The price is turned into text by concatenation with "".
     */
    private void showVehicleInfo(VehicleInfoData vehicleInfo) {
        insuranceValidityInput.setText(vehicleInfo.getInsuranceVld());
        thirdPriceInput.setText(vehicleInfo.getThirdInsurancePrice() + "");
        if (StringUtils.isNotBlank(vehicleInfo.getInsurancePhotos())) {
            loadRoundImage(vehicleInfo.getInsurancePhotos(), insuranceImage);
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        toolbar.setOnBackClickListener(v -> onCloseClicked(v));
        insuranceImage.setOnClickListener(v -> onInsuranceImageClicked(v));
        insuranceValidityInput.setOnClickListener(v -> onInsuranceValidityClicked(v));
        findViewById(R.id.btn_finish).setOnClickListener(v -> onFinishClicked(v));
    }

    private void onCloseClicked(View v) {
        EventBus.getDefault().post("event_close_car_profile_staps");
        finish();
    }

    private void onInsuranceImageClicked(View v) {
        // Uses the fixed insurance view id, the one onClipPhotoResult checks for.
        clickTargetFlag = R.id.iv_insurance_of_car;
        showDialogIconSet(this, true, true);
    }

    private void onInsuranceValidityClicked(View v) {
        DateTimePicker.pickDate(this, insuranceValidityInput);
    }

    private void onFinishClicked(View v) {
        if (params == null) {
            params = new VehicleAuthParams();
        }
        if (!isInputValid()) {
            return;
        }
        fillParams(params);
        // Reuses the params from step one, so this second submit sends the vehicle fields and id
        // together with the insurance fields.
        vehicleInfoPresenter.submitVehicleAuth(params, 1);

    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        // Any answer under code 1, even with null data, opens the final screen, and that screen
        // then posts the close event that ends this one.
        if (requestCode == 1) {
            Intent intent = new Intent();
            intent.setClass(this, CompanyProfileStepFinalActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {

    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals("event_close_car_profile_staps", event)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isInputValid() {
        // Neither value is trimmed; StringUtils.isBlank still rejects empty and whitespace-only
        // text.
        insuranceValidity = insuranceValidityInput.getText().toString();
        thirdInsurancePrice = thirdPriceInput.getText().toString();

        if (StringUtils.isBlank(insuranceValidity)) {
            ToastUtils.show("保险有效期不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(thirdInsurancePrice)) {
            ToastUtils.show("三者责任险不能为空", false);
            return false;
        }
        return true;
    }

    /**
     * Writes only the three insurance fields and leaves step one's values in params as they were.
     * Callers pass a non-null params, since an object made here is not returned.
     */
    public void fillParams(VehicleAuthParams params) {
        if (params == null) {
            params = new VehicleAuthParams();
        }
        params.setInsurancePhotos(insurancePhotos);
        params.setThirdInsurancePrice(Float.parseFloat(thirdInsurancePrice));
        params.setInsuranceVld(insuranceValidity);

    }


}
