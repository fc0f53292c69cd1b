/*
 * Collects the cargo details for the second step of publishing a goods supply, then either submits
 * them or hands them back to the first step. processLogic takes the request params and an optional
 * draft from the launching intent, loads the handling-mode and pay-type dictionaries from the app
 * config, and restores any draft into the form. Submitting runs validateInputs, which copies every
 * field into the activity's string members, then fillParams copies those members into the params
 * before the presenter saves them. A result with a non-null object for the submit request ends the
 * screen. Going back packs the form into a draft with readInputs.
 */
package com.cynelin.shipper.ui.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.DictionaryBean;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
import com.cynelin.shipper.constants.Constants;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.SupplyGoodsPresenter;
import com.cynelin.shipper.utils.ValidatorUtils;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.SelectDialog;
import com.cynelin.shipper.view.picker.DateTimePicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布货源第二步：填写货物信息
 */
public class ResourcePublishSecondActivity extends BaseActivity implements LoadCallback {

    @ViewInjector.ViewId(value = R.id.rg_type)
    private RadioGroup typeGroup;
    @ViewInjector.ViewId(value = R.id.tv_remark)
    private TextView remarkText;
    /**
     * Each dialog is built on its first click and kept for reuse, so its item list is fixed from
     * that point on.
     */
    private SelectDialog handlingModeDialog,payTypeDialog,deliveryTimeDialog;
    @ViewInjector.ViewId(value = R.id.rg_select)
    RadioGroup selectTypeGroup;
    @ViewInjector.ViewId(value = R.id.rb_01)
    RadioButton firstRadio;
    @ViewInjector.ViewId(value = R.id.rb_02)
    RadioButton secondRadio;
    @ViewInjector.ViewId(value = R.id.et_handlingMode)
    EditText handlingModeEdit;
    @ViewInjector.ViewId(value = R.id.et_payType)
    EditText payTypeEdit;
    @ViewInjector.ViewId(value = R.id.et_loadingTime)
    EditText loadingTimeEdit;
    @ViewInjector.ViewId(value = R.id.et_deliveryTimePeriod)
    EditText deliveryTimeEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoWeightStart)
    EditText cargoWeightStartEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoWeightEnd)
    EditText cargoWeightEndEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoVolumeStart)
    EditText cargoVolumeStartEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoVolumeEnd)
    EditText cargoVolumeEndEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoType)
    EditText cargoTypeEdit;
    @ViewInjector.ViewId(value = R.id.et_cargoPrice)
    EditText cargoPriceEdit;
    @ViewInjector.ViewId(value = R.id.et_taskPrice)
    EditText taskPriceEdit;

    @ViewInjector.ViewId(value = R.id.btn_submit)
    StatusButton submitButton;
    @ViewInjector.ViewId(value = R.id.btn_pre)
    StatusButton preButton;

    @ViewInjector.ViewId(value = R.id.rb_type1)
    RadioButton type1Radio;

    @ViewInjector.ViewId(value = R.id.rb_type2)
    RadioButton type2Radio;

    /**
     * The presenter passes this code back to loadPullDownFinish, which uses it to tell the save
     * result apart from other requests.
     */
    private final int submitRequestCode = 2;
    private final int draftRequestCode = 3;

    /**
     * Comes from the launching intent. When it is null, submitting shows an error toast and sends
     * nothing.
     */
    SupplyGoodsParams supplyGoodsParams = null;
    SupplyGoodsToEditData editData = null;

    /**
     * Set only by a dialog selection or by fillInputs. While they stay "", validateInputs rejects
     * the form.
     */
    String handlingModeCode = "",payTypeCode = "";

    String loadingTime = "",cargoWeightStart = "",cargoWeightEnd = "",cargoVolumeStart = "",cargoVolumeEnd = "";
    String cargoType = "",cargoPrice = "",taskPrice = "";

    /**
     * handlingModeNames and payTypeNames are filled in the same order as these lists. An index
     * found by name in one list therefore picks the matching bean in the other.
     */
    List<DictionaryBean> handlingModes = new ArrayList<DictionaryBean>(),payTypes = new ArrayList<DictionaryBean>();
    List<String> handlingModeNames = new ArrayList<String>(),payTypeNames = new ArrayList<String>();

    /**
     * Starts as null. Every path that reads it, through fillParams or the draft, first sets it
     * from deliveryTimeEdit.
     */
    String deliveryTimePeriodText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus refuses to register a class that has no @Subscribe method. onEvent is that
        // method for this class.
        EventBus.getDefault().register(this);
        setView(R.layout.act_resource_publish_second, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        selectTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == firstRadio.getId()){
                }else{
                }
            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only type 1 uses a typed task price. Hiding the field leaves its text in place,
                // but type 2 always ends up as "0.00" in validateInputs and readInputs.
                if (checkedId == type1Radio.getId()){
                    taskPriceEdit.setVisibility(View.VISIBLE);
                }else{
                    taskPriceEdit.setVisibility(View.GONE);
                }
            }
        });

        handlingModeEdit.setOnClickListener(view ->onHandlingModeClick(view));
        payTypeEdit.setOnClickListener(view ->onPayTypeClick(view));
        loadingTimeEdit.setOnClickListener(view ->onLoadingTimeClick(view));
        deliveryTimeEdit.setOnClickListener(view ->onDeliveryTimeClick(view));
        submitButton.setOnClickListener(view ->onSubmitClick(view));
        preButton.setOnClickListener(view -> onPreClick(view));
    }

    private void onHandlingModeClick(View v){
        if (handlingModeDialog == null){
            handlingModeDialog = new SelectDialog(this, handlingModeNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String text) {
                    handlingModeDialog.dismiss();
                    handlingModeEdit.setText(text);
                    // The code is found by the chosen name's position. With duplicate names,
                    // indexOf returns the first match, so the first bean's code is used.
                    handlingModeCode = handlingModes.get(handlingModeNames.indexOf(text)).getCode();
                }
            });
            handlingModeDialog.setOutsideCancelable(true);
        }
        handlingModeDialog.show();
    }
    private void onPayTypeClick(View v){
        if (payTypeDialog == null){
            payTypeDialog = new SelectDialog(this, payTypeNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String text) {
                    payTypeDialog.dismiss();
                    payTypeEdit.setText(text);
                    payTypeCode = payTypes.get(payTypeNames.indexOf(text)).getCode();
                }
            });
            payTypeDialog.setOutsideCancelable(true);
        }
        payTypeDialog.show();
    }

    private void onLoadingTimeClick(View v){
        // loadingTime is later read from this field's text, not from the picker.
        DateTimePicker.pickDate(ResourcePublishSecondActivity.this, loadingTimeEdit);
    }
    private void onDeliveryTimeClick(View v){
        if (deliveryTimeDialog == null){
            // The delivery period options come from Constants.DELIVERY_TIME_PERIODS. fillParams and
            // readInputs look the chosen text up in this same list to get its index.
            deliveryTimeDialog = new SelectDialog(this, Constants.DELIVERY_TIME_PERIODS, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String text) {
                    deliveryTimeDialog.dismiss();
                    deliveryTimeEdit.setText(text);
                }
            });
            deliveryTimeDialog.setOutsideCancelable(true);
        }
        deliveryTimeDialog.show();
    }

    private void onSubmitClick(View v){
        if (supplyGoodsParams == null){
            ToastUtils.show("参数异常",false);
            return;
        }
        // validateInputs must run before fillParams. It is what refreshes the string members that
        // fillParams copies.
        if (!validateInputs()){
            return;
        }
        fillParams(supplyGoodsParams);
        presenter.saveSupplyGoods(supplyGoodsParams,submitRequestCode);
        // The loading view shown here is cleared by loadPullDownFinish after a save, or by
        // loadFailed.
        loading(R.layout.default_loading);
    }

    private void onPreClick(View v){
        // Reuses the draft that came in with the intent when there is one, so fields that
        // readInputs does not set keep their values. Otherwise a new draft is created.
        if (editData == null){
            editData = new SupplyGoodsToEditData();

        }
        readInputs(editData);
        Intent intent= new Intent(this,ResourcePublishFirstActivity.class);
        intent.putExtra("supplyGoodsToEditData",editData);
        startActivity(intent);
        // Finishing stops this step from staying on the back stack under the restarted first step.
        finish();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presenter needs this activity as its LoadCallback, so results come back through the
        // load methods below.
        presenter = new SupplyGoodsPresenter(this,this);
        if (getIntent() != null){
            supplyGoodsParams = (SupplyGoodsParams)getIntent().getSerializableExtra("params");
            // The remark and the phone number from the app config are joined with no separator.
            remarkText.setText(MyApp.getInstance().appConfig.getConsultRemarks()+MyApp.getInstance().appConfig.getConsultTel());
            handlingModes = MyApp.getInstance().appConfig.getHandlingModes();//装卸方式
            // The lists of names are built from the config dictionaries in order. This keeps them
            // aligned by index with handlingModes and payTypes for the dialog lookups.
            if (handlingModes.size() > 0){
                for (DictionaryBean bean:handlingModes){
                    handlingModeNames.add(bean.getName());
                }
            }
            payTypes = MyApp.getInstance().appConfig.getPayTypes();//支付类型
            if (payTypes.size() > 0){
                for (DictionaryBean bean:payTypes){
                    payTypeNames.add(bean.getName());
                }
            }

            editData = (SupplyGoodsToEditData)(getIntent().getSerializableExtra("supplyGoodsToEditData"));
            if (editData != null){
                // Restores the form only after the dictionaries are loaded. fillInputs sets the
                // codes and display names directly, so the user does not need to pick again.
                fillInputs(editData);
            }

        }


    }

    SupplyGoodsPresenter presenter = null;
    /**
     * Copies only the cached string members, not the views. Run validateInputs or readInputs
     * first, or the params get stale or empty values.
     */
    public void fillParams(SupplyGoodsParams params){
        params.setCargoVolumeStart(cargoVolumeStart);
        params.setCargoVolumeEnd(cargoVolumeEnd);
        params.setCargoWeightStart(cargoWeightStart);
        params.setCargoWeightEnd(cargoWeightEnd);
        params.setLoadingTime(loadingTime);
        params.setUnloadingTime(null);
        // The delivery period is sent as the 1-based position of the chosen text in
        // Constants.DELIVERY_TIME_PERIODS, so the second entry gives 2. Text that is not in the list
        // gives indexOf -1, so 0 is sent.
        params.setDeliveryTimePeriod(Constants.DELIVERY_TIME_PERIODS.indexOf(deliveryTimePeriodText)+1);
        params.setCargoType(cargoType);
        params.setCargoPrice(cargoPrice);
        params.setHandlingModeCode(handlingModeCode);
        params.setPayTypeCode(payTypeCode);
        params.setTaskPrice(taskPrice);

    }

    /**
     * Updates the activity's members as well as the draft. A later fillParams call would therefore
     * see the same values.
     */
    public void readInputs(SupplyGoodsToEditData data){
        cargoVolumeStart = cargoVolumeStartEdit.getText().toString();
        cargoVolumeEnd = cargoVolumeEndEdit.getText().toString();
        cargoWeightStart = cargoWeightStartEdit.getText().toString();
        cargoWeightEnd = cargoWeightEndEdit.getText().toString();
        loadingTime = loadingTimeEdit.getText().toString();
        deliveryTimePeriodText = deliveryTimeEdit.getText().toString().trim();
        cargoType = cargoTypeEdit.getText().toString();
        cargoPrice = cargoPriceEdit.getText().toString();
        // For type 1, the task price is kept only when it is non-blank and greater than zero;
        // otherwise it becomes "" so an invalid draft price is not carried back. For type 2 it is
        // always "0.00". For example, "-5" and "." become "" and "12.5" stays "12.5".
        taskPrice = type1Radio.isChecked() ?(!StringUtils.isBlank(taskPriceEdit.getText().toString()) &&
                ValidatorUtils.isPositiveAmount(taskPriceEdit.getText().toString()) ?taskPriceEdit.getText().toString():""):"0.00";

        data.setCargoVolumeStart(cargoVolumeStart);
        data.setCargoVolumeEnd(cargoVolumeEnd);
        data.setCargoWeightStart(cargoWeightStart);
        data.setCargoWeightEnd(cargoWeightEnd);
        data.setLoadingTime(loadingTime);
        data.setUnloadingTime(null);
        // The index is stored the same way as in fillParams. The display text is stored next to
        // it, so fillInputs can put it back without looking it up.
        data.setDeliveryTimePeriod(Constants.DELIVERY_TIME_PERIODS.indexOf(deliveryTimePeriodText) + 1);
        data.setDeliveryTimePeriodVal(deliveryTimeEdit.getText().toString().trim());
        data.setCargoType(cargoType);
        data.setCargoPrice(cargoPrice);
        data.setHandlingModeCode(handlingModeCode);
        // Display names are kept alongside the codes. fillInputs restores both, and the codes
        // alone could not refill the text fields.
        data.setHandlingMode(handlingModeEdit.getText().toString().trim());
        data.setPayTypeCode(payTypeCode);
        data.setPayType(payTypeEdit.getText().toString().trim());
        data.setTaskPrice(taskPrice);
    }

    /**
     * Reads every field fresh, then checks them in a fixed order. The first failing check shows
     * its toast and returns false, so the user sees one message at a time.
     */
    private boolean validateInputs(){

        cargoVolumeStart = cargoVolumeStartEdit.getText().toString();
        cargoVolumeEnd = cargoVolumeEndEdit.getText().toString();
        cargoWeightStart = cargoWeightStartEdit.getText().toString();
        cargoWeightEnd = cargoWeightEndEdit.getText().toString();
        loadingTime = loadingTimeEdit.getText().toString();
        deliveryTimePeriodText = deliveryTimeEdit.getText().toString().trim();
        cargoType = cargoTypeEdit.getText().toString();
        cargoPrice = cargoPriceEdit.getText().toString();
        // Unlike readInputs, the raw text is kept here. The type 1 checks below reject a blank or
        // non-positive value, and type 2 gets "0.00" with no check.
        taskPrice = type1Radio.isChecked() ?taskPriceEdit.getText().toString():"0.00";

        if (StringUtils.isBlank(cargoVolumeStart)){
            ToastUtils.show("货物体积起不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoVolumeEnd)){
            ToastUtils.show("货物体积止不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoWeightStart)){
            ToastUtils.show("货物重量起不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoWeightEnd)){
            ToastUtils.show("货物重量止不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(loadingTime)){
            ToastUtils.show("装货日期不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(deliveryTimePeriodText)){
            ToastUtils.show("装货时间段不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoType)){
            ToastUtils.show("货物名称不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoPrice)){
            ToastUtils.show("货物价值不能为空", false);
            return false;
        }
        // These check the stored codes, not the edit text. A name shown in the field does not pass
        // on its own unless a code was chosen or restored.
        if (StringUtils.isBlank(handlingModeCode)){
            ToastUtils.show("装卸方式不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(payTypeCode)){
            ToastUtils.show("支付方式不能为空", false);
            return false;
        }
        // The task price is checked only for type 1. Type 2 already holds the fixed "0.00".
        if (type1Radio.isChecked()){
            if (StringUtils.isBlank(taskPrice)){
                ToastUtils.show("任务费用不能为空", false);
                return false;
            }
            if (!ValidatorUtils.isPositiveAmount(taskPrice)){
                ToastUtils.show("费用必须大于0", false);
                return false;
            }
        }


        return true;
    }

    @Override
    public void loadPullUpFinish(Object object, int requestType) {

    }

    @Override
    public void loadPullDownFinish(Object object, int requestType) {
        // A null result ends the method before anything else runs.
        if (object == null){
            return;
        }
        if (requestType == submitRequestCode){
            // The string event lets other subscribers refresh their resource lists before this
            // screen closes.
            EventBus.getDefault().post("event_refresh_resource_list");
            cancelLoading();
            ToastUtils.show("保存成功", false);
            finish();
        }
    }

    @Override
    public void loadFailed(int errorCode, int requestType) {

        // Any failed request only hides the loading view. The form keeps its input, so the user
        // can submit again.
        cancelLoading();
    }

    /**
     * Each text field gets the draft value, or "" when that value is blank. The draft's task price
     * decides the type. For example, "0" or "-3" gives "0.00" with type 2 checked, "25" is shown
     * as is, and a blank price gives "0.00".
     */
    private void fillInputs(SupplyGoodsToEditData data){

        cargoVolumeStartEdit.setText((StringUtils.isNotBlank(data.getCargoVolumeStart()) ? data.getCargoVolumeStart() : ""));
        cargoVolumeEndEdit.setText((StringUtils.isNotBlank(data.getCargoVolumeEnd()) ? data.getCargoVolumeEnd() : ""));
        cargoWeightStartEdit.setText((StringUtils.isNotBlank(data.getCargoWeightStart()) ? data.getCargoWeightStart(): ""));
        cargoWeightEndEdit.setText((StringUtils.isNotBlank(data.getCargoWeightEnd()) ? data.getCargoWeightEnd() : ""));
        loadingTimeEdit.setText((StringUtils.isNotBlank(data.getLoadingTime()) ? data.getLoadingTime() : ""));
        deliveryTimeEdit.setText((StringUtils.isNotBlank(data.getDeliveryTimePeriodVal()) ? data.getDeliveryTimePeriodVal() : ""));
        cargoTypeEdit.setText((StringUtils.isNotBlank(data.getCargoType()) ? data.getCargoType() : ""));
        cargoPriceEdit.setText((StringUtils.isNotBlank(data.getCargoPrice()) ? data.getCargoPrice() : ""));
        if (StringUtils.isNotBlank(data.getTaskPrice())){
            if (new BigDecimal(data.getTaskPrice()).compareTo(new BigDecimal(0)) <= 0){
                taskPriceEdit.setText("0.00");
                type2Radio.setChecked(true);
            }else {
                taskPriceEdit.setText(""+data.getTaskPrice());
                type2Radio.setChecked(false);
            }
        }else{
            taskPriceEdit.setText("0.00");
            type2Radio.setChecked(false);
        }

        // The codes are copied without a blank check. A draft with no code leaves the field empty,
        // so validateInputs will ask for it.
        handlingModeCode = data.getHandlingModeCode();
        handlingModeEdit.setText((StringUtils.isNotBlank(data.getHandlingMode()) ? data.getHandlingMode() : ""));
        payTypeCode = data.getPayTypeCode();
        payTypeEdit.setText((StringUtils.isNotBlank(data.getPayType()) ? data.getPayType() : ""));
    }

    @Subscribe
    public void onEvent(String eventType) {

    }

}
