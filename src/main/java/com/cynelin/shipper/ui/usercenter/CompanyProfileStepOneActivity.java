/*
 * First step of the vehicle profile flow: the user fills in size, licence and photo fields, and
 * the form can be prefilled from a VehicleInfoData passed in the intent. Next validates the
 * inputs, copies them into one VehicleAuthParams and submits it under REQUEST_SUBMIT. The returned
 * vehicle id is stored in the field and in the params, and both the params and the incoming
 * VehicleInfoData go to CompanyProfileStepTwoActivity, which adds insurance fields to the same
 * params and submits again. Photo taps open the inherited picker dialog, and crop results arrive
 * in onClipPhotoResult. A close event on EventBus finishes this screen, and the close button posts
 * it for the whole flow.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.SelectDialog;
import com.cynelin.shipper.view.picker.DateTimePicker;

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
    @ViewId(R.id.et_vehicleType)
    private EditText vehicleTypeEdit;
    @ViewId(R.id.et_vehicleLength)
    private EditText vehicleLengthEdit;
    @ViewId(R.id.et_vehicleWidth)
    private EditText vehicleWidthEdit;
    @ViewId(R.id.et_vehicleHeight)
    private EditText vehicleHeightEdit;
    @ViewId(R.id.et_drivingLicenseCode)
    private EditText drivingLicenseCodeEdit;
    @ViewId(R.id.et_drivingLicenseVld)
    private EditText drivingLicenseVldEdit;
    @ViewId(R.id.et_vehicleRegisterTime)
    private EditText vehicleRegisterTimeEdit;
    @ViewId(R.id.et_vehicleCode)
    private EditText vehicleCodeEdit;
    @ViewId(R.id.et_carryingCapacity)
    private EditText carryingCapacityEdit;
    @ViewId(R.id.et_vehicleIdentificationCode)
    private EditText vehicleIdentificationCodeEdit;
    @ViewId(R.id.et_engineNo)
    private EditText engineNoEdit;
    @ViewId(R.id.et_brandModel)
    private EditText brandModelEdit;
    @ViewId(R.id.iv_drivingLicensePhotos)
    private ImageView drivingLicenseImage;
    @ViewId(R.id.iv_drivingLicenseSecondPhotos)
    private ImageView drivingLicenseSecondImage;
    @ViewId(R.id.iv_vehicleSidePhotos)
    private ImageView vehicleSideImage;
    @ViewId(R.id.iv_vehicleInsidePhotos)
    private ImageView vehicleInsideImage;
    private SelectDialog photoDialog;
    /**
     * A result under this code replaces photoList with the returned list of strings.
     */
    public static final int REQUEST_PHOTO_LIST = 39321;
    public static final String VEHICLE_INFO_KEY = "VehicleInfoData";
    /**
     * A result under this code replaces vehicleInfo and refills the form, as an intent-supplied
     * vehicle does.
     */
    public static final int REQUEST_VEHICLE_INFO = 2;
    /**
     * Code of the step-one submit; its result must be the vehicle id as a String.
     */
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

    /**
     * The photo fields hold server image paths, either from FileUtils.getImagePath after a crop or
     * from the prefilled vehicle; isInputValid requires only the first of the four.
     */
    private String drivingLicensePhotos;//行驶证所有者页
    private String drivingLicenseSecondPhotos;//行驶证副页
    private String vehicleSidePhotos;//车辆侧面照
    private String vehicleInsidePhotos;//车内照

    private VehiclePresenter vehicleInfoPresenter = null;
    private DictionaryPresenter dictionaryPresenter = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first Next and reused on later ones; it is also handed to step two as the
     * "params" extra.
     */
    VehicleAuthParams params = null;
    ArrayList<String> photoList = new ArrayList<>();
    VehicleInfoData vehicleInfo = null;
    /**
     * Null for a new vehicle; set from the prefilled vehicle or from the submit result and copied
     * into params by fillParams, so a second Next after a successful submit sends the id back.
     */
    private String vehicleId = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setView(R.layout.act_company_profile_step_one, this);

    }

    private void loadVehicleInfoFromIntent() {
        if (getIntent() != null) {
            // getSerializableExtra gives null when the extra is absent, which leaves vehicleInfo
            // null and the form empty.
            vehicleInfo = (VehicleInfoData) getIntent().getSerializableExtra(VEHICLE_INFO_KEY);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (dictionaryPresenter == null) {
            dictionaryPresenter = new DictionaryPresenter(this, this);
        }
        if (vehicleInfoPresenter == null) {
            vehicleInfoPresenter = new VehiclePresenter(this, this);
        }
        clipPhotoCallBack = wrapper -> onClipPhotoResult(wrapper);
        // The two date fields cannot take focus, so typing is blocked and their click listeners
        // open DateTimePicker instead.
        drivingLicenseVldEdit.setFocusable(false);
        vehicleRegisterTimeEdit.setFocusable(false);
        // An update from CarProfileActivity starts from the vehicle it shows, and step two gets it
        // under "vehicleInfoData".
        loadVehicleInfoFromIntent();
        if (vehicleInfo != null) {
            vehicleId = vehicleInfo.getVehicleId();
            showVehicleInfo(vehicleInfo);
        }
    }

    /**
     * Numbers are shown through String.valueOf. The four photo paths are copied into their fields
     * too, so photos the user does not replace are submitted again, and loadRoundImage draws each
     * one into its view.
     */
    private void showVehicleInfo(VehicleInfoData vehicleInfo) {
        vehicleTypeEdit.setText(vehicleInfo.getVehicleType());
        vehicleLengthEdit.setText(String.valueOf(vehicleInfo.getVehicleLength()));
        vehicleWidthEdit.setText(String.valueOf(vehicleInfo.getVehicleWidth()));
        vehicleHeightEdit.setText(String.valueOf(vehicleInfo.getVehicleHeight()));
        drivingLicenseCodeEdit.setText(vehicleInfo.getDrivingLicenseCode());
        drivingLicenseVldEdit.setText(vehicleInfo.getDrivingLicenseVld());
        vehicleRegisterTimeEdit.setText(vehicleInfo.getVehicleRegisterTime());
        vehicleCodeEdit.setText(vehicleInfo.getVehicleCode());
        carryingCapacityEdit.setText(String.valueOf(vehicleInfo.getCarryingCapacity()));
        vehicleIdentificationCodeEdit.setText(vehicleInfo.getVehicleIdentificationCode());
        engineNoEdit.setText(vehicleInfo.getEngineNo());
        brandModelEdit.setText(vehicleInfo.getBrandModel());
        drivingLicensePhotos = vehicleInfo.getDrivingLicensePhotos();
        drivingLicenseSecondPhotos = vehicleInfo.getDrivingLicenseSecondPhotos();
        vehicleSidePhotos = vehicleInfo.getVehicleSidePhotos();
        vehicleInsidePhotos = vehicleInfo.getVehicleInsidePhotos();
        loadRoundImage(drivingLicensePhotos, drivingLicenseImage);
        loadRoundImage(drivingLicenseSecondPhotos, drivingLicenseSecondImage);
        loadRoundImage(vehicleSidePhotos, vehicleSideImage);
        loadRoundImage(vehicleInsidePhotos, vehicleInsideImage);
    }

    /** A cropped photo goes to the image that was tapped; its server path is kept for the submit. */
    private void onClipPhotoResult(ClipActivity.ClipPhotoWrapper wrapper) {
        // clickFlg is matched against the same four view ids whose listeners call onPhotoClicked;
        // any other id hits the default branch and the path is dropped.
        String path = FileUtils.getImagePath(wrapper.serverImgPath);
        switch (wrapper.clickFlg) {
            case R.id.iv_drivingLicensePhotos:
                drivingLicensePhotos = path;
                loadRoundImage(path, drivingLicenseImage);
                break;
            case R.id.iv_drivingLicenseSecondPhotos:
                drivingLicenseSecondPhotos = path;
                loadRoundImage(path, drivingLicenseSecondImage);
                break;
            case R.id.iv_vehicleSidePhotos:
                vehicleSidePhotos = path;
                loadRoundImage(path, vehicleSideImage);
                break;
            case R.id.iv_vehicleInsidePhotos:
                vehicleInsidePhotos = path;
                loadRoundImage(path, vehicleInsideImage);
                break;
            default:
                break;
        }
    }

    private void onPhotoClicked(View v) {
        // The tapped view's id goes into the inherited clickTargetFlag; the four photo views all
        // route here, and their ids are the cases in onClipPhotoResult.
        clickTargetFlag = v.getId();
        showDialogIconSet(this, true, true);
    }


    @Override
    protected void setListener() {
        super.setListener();
        toolbar.setOnBackClickListener(v -> onCloseClicked(v));
        findViewById(R.id.btn_next).setOnClickListener(v -> onNextClicked(v));
        drivingLicenseVldEdit.setOnClickListener(v -> DateTimePicker.pickDate(this, drivingLicenseVldEdit));
        vehicleRegisterTimeEdit.setOnClickListener(v -> DateTimePicker.pickDate(this, vehicleRegisterTimeEdit));
        drivingLicenseImage.setOnClickListener(v -> onPhotoClicked(v));
        drivingLicenseSecondImage.setOnClickListener(v -> onPhotoClicked(v));
        vehicleSideImage.setOnClickListener(v -> onPhotoClicked(v));
        vehicleInsideImage.setOnClickListener(v -> onPhotoClicked(v));
    }

    private void onCloseClicked(View v) {
        // Posting before finish lets every open step screen, this one included, finish on the same
        // event.
        EventBus.getDefault().post("event_close_car_profile_staps");
        finish();
    }

    private void onNextClicked(View v) {
        if (params == null) {
            params = new VehicleAuthParams();
        }
        if (!isInputValid()) {
            return;
        }
        // fillParams runs Float.parseFloat on the size and capacity fields, which isInputValid has
        // checked to be numbers.
        fillParams(params);


        // The answer arrives in loadPullDownFinish under REQUEST_SUBMIT, and only that answer
        // moves the flow to step two.
        vehicleInfoPresenter.submitVehicleAuth(params, REQUEST_SUBMIT);


    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        // A null answer does nothing. Otherwise the id goes into both vehicleId and params before
        // params is put in the intent, so the step-two submit carries it; each successful answer
        // starts a new step-two screen.
        if (requestCode == REQUEST_SUBMIT && data != null) {
            String id = (String) data;
            vehicleId = id;
            params.setVehicleId(id);
            Intent intent = new Intent();
            intent.setClass(this, CompanyProfileStepTwoActivity.class);
            // vehicleInfo is null for a new vehicle, and step two then does not prefill its
            // insurance fields.
            intent.putExtra("vehicleInfoData", vehicleInfo);
            intent.putExtra("params", params);
            startActivity(intent);
        }
        if (requestCode == REQUEST_PHOTO_LIST && data != null) {
            photoList = (ArrayList<String>) data;
        }

        if (requestCode == REQUEST_VEHICLE_INFO && data != null) {
            vehicleInfo = (VehicleInfoData) data;
            if (vehicleInfo != null) {
                vehicleId = vehicleInfo.getVehicleId();
                showVehicleInfo(vehicleInfo);
            }
        }

    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {

    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored.
        if (TextUtils.equals("event_close_car_profile_staps", event)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus drops its reference once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the inputs into their fields and stops at the first one missing, with a toast; the
     * sizes and the capacity must be numbers.
     */
    private boolean isInputValid() {
        // All twelve inputs are trimmed and stored before any check, so fillParams, which runs
        // only after a true result, reads exactly the values that were checked.
        vehicleType = vehicleTypeEdit.getText().toString().trim();
        vehicleLength = vehicleLengthEdit.getText().toString().trim();
        vehicleWidth = vehicleWidthEdit.getText().toString().trim();
        vehicleHeight = vehicleHeightEdit.getText().toString().trim();
        drivingLicenseCode = drivingLicenseCodeEdit.getText().toString().trim();
        drivingLicenseValid = drivingLicenseVldEdit.getText().toString().trim();
        vehicleRegisterTime = vehicleRegisterTimeEdit.getText().toString().trim();
        vehicleCode = vehicleCodeEdit.getText().toString().trim();
        carryingCapacity = carryingCapacityEdit.getText().toString().trim();
        vehicleIdentificationCode = vehicleIdentificationCodeEdit.getText().toString().trim();
        engineNo = engineNoEdit.getText().toString().trim();
        brandModel = brandModelEdit.getText().toString().trim();

        // Required are type, the three sizes, capacity, vehicle code, licence code, licence
        // validity and the first licence photo; registration date, identification code, engine
        // number, brand model and the other three photos may stay empty. Example: type set, length
        // "4.2", width "" stops at the size check with its toast.
        if (TextUtils.isEmpty(vehicleType)) {
            ToastUtils.show("车辆类型不能为空", false);
            return false;
        } else if (!isNumber(vehicleLength) || !isNumber(vehicleWidth) || !isNumber(vehicleHeight)) {
            ToastUtils.show("请填写车辆的长宽高", false);
            return false;
        } else if (!isNumber(carryingCapacity)) {
            ToastUtils.show("请填写载重", false);
            return false;
        } else if (TextUtils.isEmpty(vehicleCode)) {
            ToastUtils.show("车牌号不能为空", false);
            return false;
        } else if (TextUtils.isEmpty(drivingLicenseCode)) {
            ToastUtils.show("行驶证编号不能为空", false);
            return false;
        } else if (TextUtils.isEmpty(drivingLicenseValid)) {
            ToastUtils.show("行驶证有效期不能为空", false);
            return false;
        } else if (TextUtils.isEmpty(drivingLicensePhotos)) {
            ToastUtils.show("请上传行驶证主页照片", false);
            return false;
        }
        return true;
    }

    /**
     * Accepts digits with an optional fractional part: "12" and "4.2" pass, while "", ".5", "4."
     * and "-1" fail, so Float.parseFloat in fillParams receives only such strings.
     */
    private static boolean isNumber(String text) {
        return text.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Copies the checked fields onto the given params and must run after isInputValid, which fills
     * the fields and makes the four numbers parse. Callers pass a non-null params, because an
     * object made here for null is not returned.
     */
    public void fillParams(VehicleAuthParams params) {
        if (params == null) {
            params = new VehicleAuthParams();
        }
        params.setVehicleId(vehicleId);
        params.setVehicleType(vehicleType);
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

        // Photo paths go through unchanged; the three optional ones may still be null.
        params.setDrivingLicensePhotos(drivingLicensePhotos);
        params.setDrivingLicenseSecondPhotos(drivingLicenseSecondPhotos);

        params.setVehicleSidePhotos(vehicleSidePhotos);
        params.setVehicleInsidePhotos(vehicleInsidePhotos);

    }

}
