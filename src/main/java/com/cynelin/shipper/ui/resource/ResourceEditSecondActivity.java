/*
 * Second step of a two-screen form for editing an existing supply listing. It takes a partly
 * filled SupplyGoodsParams and a SupplyGoodsToEditData from the starting intent and fills its
 * fields from the latter. Handling mode, pay type and delivery period are picked through
 * SelectDialogs, and each pick stores a dictionary code next to the shown name. Submitting copies
 * the field text into shared String fields through validateInput, writes them into the params with
 * fillParams, and sends an update through SupplyGoodsPresenter, whose result comes back in
 * loadPullDownFinish. Going back gathers the current text into the edit data and reopens
 * ResourceEditFirstActivity with it, so input survives moving between the two screens.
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
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.DictionaryBean;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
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

import static com.cynelin.shipper.constants.Constants.DELIVERY_TIME_PERIODS;

/**
 * Implements LoadCallback so the presenter built in processLogic can report results back through
 * loadPullDownFinish and loadFailed.
 */
public class ResourceEditSecondActivity extends BaseActivity implements LoadCallback {

    @ViewInjector.ViewId(R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(R.id.tv_remark)
    private TextView tvRemark;
    @ViewInjector.ViewId(R.id.rg_type)
    private RadioGroup rgType;
	
    /**
     * Each dialog is built on its first tap and then reused, holding the name list it was given
     * then.
     */
    private SelectDialog handlingModeDialog;
    private SelectDialog payTypeDialog;
    private SelectDialog deliveryTimeDialog;

    @ViewInjector.ViewId(R.id.rg_select)
    RadioGroup rgSelect;
    @ViewInjector.ViewId(R.id.rb_01)
    RadioButton rbOption01;
    @ViewInjector.ViewId(R.id.rb_02)
    RadioButton rbOption02;
    @ViewInjector.ViewId(R.id.et_handlingMode)
    EditText etHandlingMode;
    @ViewInjector.ViewId(R.id.et_payType)
    EditText etPayType;
    @ViewInjector.ViewId(R.id.et_loadingTime)
    EditText etLoadingTime;
    @ViewInjector.ViewId(R.id.et_deliveryTimePeriod)
    EditText etDeliveryTimePeriod;
    @ViewInjector.ViewId(R.id.et_cargoWeightStart)
    EditText etCargoWeightStart;
    @ViewInjector.ViewId(R.id.et_cargoWeightEnd)
    EditText etCargoWeightEnd;
    @ViewInjector.ViewId(R.id.et_cargoVolumeStart)
    EditText etCargoVolumeStart;
    @ViewInjector.ViewId(R.id.et_cargoVolumeEnd)
    EditText etCargoVolumeEnd;
    @ViewInjector.ViewId(R.id.et_cargoType)
    EditText etCargoType;
    @ViewInjector.ViewId(R.id.et_cargoPrice)
    EditText etCargoPrice;
    @ViewInjector.ViewId(R.id.et_taskPrice)
    EditText etTaskPrice;

    @ViewInjector.ViewId(R.id.btn_pre)
    StatusButton btnPre;
    @ViewInjector.ViewId(R.id.btn_submit)
    StatusButton btnSubmit;

    @ViewInjector.ViewId(R.id.rb_type1)
    RadioButton rbType1;
    @ViewInjector.ViewId(R.id.rb_type2)
    RadioButton rbType2;

    private final int typeFirst = 2;
    private final int updateRequestCode = 3;

    /**
     * Both are read from the starting intent in processLogic. Submitting stops with a toast while
     * supplyGoodsParams is null.
     */
    SupplyGoodsParams supplyGoodsParams = null;
    SupplyGoodsToEditData editData = null;

    /**
     * Dictionary codes for the chosen handling mode and pay type. They are set from the edit data
     * in fillForm or from a dialog pick, and validateInput refuses to submit while either is
     * blank.
     */
    String handlingModeCode = "";
    String payTypeCode = "";

    /**
     * Snapshot of the field text, refreshed by validateInput or collectEditData and then read by
     * fillParams, which never reads the views itself.
     */
    String loadingTimeText = "";
    String deliveryTimePeriodText = "";
    String cargoWeightStartText = "";
    String cargoWeightEndText = "";
    String cargoVolumeStartText = "";
    String cargoVolumeEndText = "";
    String cargoTypeText = "";
    String cargoPriceText = "";
    String taskPriceText = "";
    /**
     * Each names list is built in processLogic in the same order as its bean list, so a name's
     * index in one is the index of its bean in the other.
     */
    List<DictionaryBean> handlingModes = new ArrayList<>();
    List<String> handlingModeNames = new ArrayList<>();
    List<DictionaryBean> payTypes = new ArrayList<>();
    List<String> payTypeNames = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setView(R.layout.act_resource_publish_second,this);
        toolbar.setTitleText("编辑货源");
    }

    SupplyGoodsPresenter presenter = null;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The activity is passed as the callback, so request results arrive in the LoadCallback
        // methods below.
        presenter = new SupplyGoodsPresenter(this,this);
        if (null != getIntent()) {

            supplyGoodsParams = (SupplyGoodsParams) getIntent().getSerializableExtra("params");

            // Shows the consult remarks with the consult phone number appended directly after
            // them.
            tvRemark.setText(MyApp.getInstance().appConfig.getConsultRemarks()+ MyApp.getInstance().appConfig.getConsultTel());

            // 装卸方式和支付方式
            handlingModes = MyApp.getInstance().appConfig.getHandlingModes();
            // Names are appended to the lists created with the fields, in the same order as the
            // beans.
            if (handlingModes.size() > 0) {
                for (DictionaryBean bean : handlingModes) {
                    handlingModeNames.add(bean.getName());
                }
            }
            payTypes = MyApp.getInstance().appConfig.getPayTypes();
            if (payTypes.size() > 0) {
                for (DictionaryBean bean : payTypes) {
                    payTypeNames.add(bean.getName());
                }
            }

            editData = (SupplyGoodsToEditData) getIntent().getSerializableExtra("supplyGoodsToEditData");
            // Without edit data the form starts empty and the codes stay "", so both dialogs must
            // be used before submitting.
            if (null != editData) {
                fillForm(editData);
            }
        }
    }

    /**
     * Each text field gets the stored value, or "" when it is blank. For the task price, a stored
     * "0" or "-3" shows "0.00" and checks rbType2, a positive "15" is shown as-is with rbType2
     * unchecked, and a blank value shows "0.00" with rbType2 also unchecked.
     */
    private void fillForm(SupplyGoodsToEditData data) {
        etCargoVolumeStart.setText(StringUtils.isNotBlank(data.getCargoVolumeStart()) ? data.getCargoVolumeStart() : "");
        etCargoVolumeEnd.setText(StringUtils.isNotBlank(data.getCargoVolumeEnd()) ? data.getCargoVolumeEnd() : "");
        etCargoWeightStart.setText(StringUtils.isNotBlank(data.getCargoWeightStart()) ? data.getCargoWeightStart() : "");
        etCargoWeightEnd.setText(StringUtils.isNotBlank(data.getCargoWeightEnd()) ? data.getCargoWeightEnd() : "");
        etLoadingTime.setText(StringUtils.isNotBlank(data.getLoadingTime()) ? data.getLoadingTime() : "");
        etDeliveryTimePeriod.setText(StringUtils.isNotBlank(data.getDeliveryTimePeriodVal()) ? data.getDeliveryTimePeriodVal() : "");
        etCargoType.setText(StringUtils.isNotBlank(data.getCargoType()) ? data.getCargoType() : "");
        etCargoPrice.setText(StringUtils.isNotBlank(data.getCargoPrice()) ? data.getCargoPrice() : "");

        if (StringUtils.isNotBlank(data.getTaskPrice())) {
            // new BigDecimal throws NumberFormatException if the stored text is not a number.
            if (new BigDecimal(data.getTaskPrice()).compareTo(new BigDecimal(0.0)) <= 0) {
                etTaskPrice.setText("0.00");
                rbType2.setChecked(true);
            } else {
                etTaskPrice.setText(""+data.getTaskPrice());
                rbType2.setChecked(false);
            }
        } else {
            etTaskPrice.setText("0.00");
            rbType2.setChecked(false);
        }


        // Codes are copied as stored, so a blank stored code still blocks submitting even when the
        // name field shows text.
        handlingModeCode = data.getHandlingModeCode();
        etHandlingMode.setText(StringUtils.isNotBlank(data.getHandlingMode()) ? data.getHandlingMode() : "");
        payTypeCode = data.getPayTypeCode();
        etPayType.setText(StringUtils.isNotBlank(data.getPayType()) ? data.getPayType() : "");
    }

    @Override
    protected void setListener() {
        super.setListener();
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbOption01.getId();
            }
        });
        // Choosing rbType1 shows the fee field, and any other choice hides it; validateInput then
        // sends "0.00" in place of whatever the hidden field holds.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbType1.getId()) {
                    etTaskPrice.setVisibility(View.VISIBLE);
                } else {
                    etTaskPrice.setVisibility(View.GONE);
                }
            }
        });
        etHandlingMode.setOnClickListener(view -> onHandlingModeClick(view));
        etPayType.setOnClickListener(view -> onPayTypeClick(view));
        etLoadingTime.setOnClickListener(view -> onLoadingTimeClick(view));
        etDeliveryTimePeriod.setOnClickListener(view -> onDeliveryTimeClick(view));
        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        btnPre.setOnClickListener(view -> onPreClick(view));
    }

    /**
     * Maps the picked name back to its code by its position in handlingModeNames. If two names are
     * equal, indexOf takes the first, so the first bean's code is stored.
     */
    private void onHandlingModeClick(View view) {
        if (null == handlingModeDialog) {
            handlingModeDialog = new SelectDialog(this, handlingModeNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String selectedItemName) {
                    handlingModeDialog.dismiss();
                    etHandlingMode.setText(selectedItemName);
                    handlingModeCode = handlingModes.get(handlingModeNames.indexOf(selectedItemName)).getCode();
                }
            });
            handlingModeDialog.setOutsideCancelable(true);
        }
        handlingModeDialog.show();
    }
    /**
     * Same lookup as the handling mode dialog, using payTypeNames and payTypes in place of the
     * handling-mode lists.
     */
    private void onPayTypeClick(View view) {
        if (null == payTypeDialog) {
            payTypeDialog = new SelectDialog(this, payTypeNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String selectedItemName) {
                    payTypeDialog.dismiss();
                    etPayType.setText(selectedItemName);
                    payTypeCode = payTypes.get(payTypeNames.indexOf(selectedItemName)).getCode();
                }
            });
            payTypeDialog.setOutsideCancelable(true);
        }
        payTypeDialog.show();
    }

    private void onLoadingTimeClick(View view) {
        // The picker is handed etLoadingTime as the field it writes the chosen date into.
        DateTimePicker.pickDate(ResourceEditSecondActivity.this, etLoadingTime);
    }
    /**
     * Only the display text is set here. The period number sent to the server is derived later
     * from the text's position in DELIVERY_TIME_PERIODS.
     */
    private void onDeliveryTimeClick(View view) {
        if (null == deliveryTimeDialog) {
            deliveryTimeDialog = new SelectDialog(this, DELIVERY_TIME_PERIODS, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String selectedItemName) {
                    deliveryTimeDialog.dismiss();
                    etDeliveryTimePeriod.setText(selectedItemName);
                }
            });
            deliveryTimeDialog.setOutsideCancelable(true);
        }
        deliveryTimeDialog.show();
    }

    /**
     * validateInput must run before fillParams, since it is what refreshes the snapshot fields
     * that fillParams copies. The loading view shown afterwards is cleared by cancelLoading in
     * loadPullDownFinish or loadFailed.
     */
    private void onSubmitClick(View view) {
        if (supplyGoodsParams == null) {
            ToastUtils.show("参数异常", false);
            return;
        }
        if (!validateInput()) {
            return;
        }

        fillParams(supplyGoodsParams);
        supplyGoodsParams.setTaskId(editData.getTaskId());
        // updateRequestCode tags this request, and loadPullDownFinish uses the same tag to recognise the
        // update response.
        presenter.updateSupplyGoods(supplyGoodsParams, updateRequestCode);
        loading(R.layout.default_loading);
    }

    /**
     * Creates empty edit data when the screen opened without any, so the first screen always
     * receives an object. finish closes this screen, and the first screen comes back as a new
     * activity carrying the collected values.
     */
    private void onPreClick(View view) {
        if (null == editData) {
            editData = new SupplyGoodsToEditData();
        }
        collectEditData(editData);
        Intent intent = new Intent(this,ResourceEditFirstActivity.class);
        intent.putExtra("supplyGoodsToEditData", editData);
        startActivity(intent);
        finish();
    }

    /**
     * Copies only the snapshot fields and codes, so values typed after the last validateInput call
     * are not included.
     */
    public void fillParams(SupplyGoodsParams params) {
        params.setCargoVolumeStart(cargoVolumeStartText);
        params.setCargoVolumeEnd(cargoVolumeEndText);
        params.setCargoWeightStart(cargoWeightStartText);
        params.setCargoWeightEnd(cargoWeightEndText);
        params.setLoadingTime(loadingTimeText);
        // The stored period is the 1-based position of the chosen text in DELIVERY_TIME_PERIODS, so the
        // second entry gives 2. Text not in the list makes indexOf return -1 and the stored value
        // 0.
        params.setDeliveryTimePeriod(DELIVERY_TIME_PERIODS.indexOf(deliveryTimePeriodText) + 1);
        params.setCargoType(cargoTypeText);
        params.setCargoPrice(cargoPriceText);
        params.setHandlingModeCode(handlingModeCode);
        params.setPayTypeCode(payTypeCode);
        params.setTaskPrice(taskPriceText);
    }

    /**
     * Refreshes every snapshot first, then checks the fields in a fixed order and stops at the
     * first blank one with a toast, so that order decides which message appears when several
     * fields are empty. isBlank also treats whitespace-only text as empty.
     */
    private boolean validateInput() {
        cargoVolumeStartText = etCargoVolumeStart.getText().toString();
        cargoVolumeEndText = etCargoVolumeEnd.getText().toString();
        cargoWeightStartText = etCargoWeightStart.getText().toString();
        cargoWeightEndText = etCargoWeightEnd.getText().toString();
        loadingTimeText = etLoadingTime.getText().toString();
        deliveryTimePeriodText = etDeliveryTimePeriod.getText().toString().trim();
        cargoTypeText = etCargoType.getText().toString();
        cargoPriceText = etCargoPrice.getText().toString();
        taskPriceText = rbType1.isChecked() ? etTaskPrice.getText().toString() : "0.00";

        if (StringUtils.isBlank(cargoVolumeStartText)) {
            ToastUtils.show("货物体积起不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoVolumeEndText)) {
            ToastUtils.show("货物体积止不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoWeightStartText)) {
            ToastUtils.show("货物重量起不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoWeightEndText)) {
            ToastUtils.show("货物重量止不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(loadingTimeText)) {
            ToastUtils.show("装货日期不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(deliveryTimePeriodText)) {
            ToastUtils.show("装货时间段不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoTypeText)) {
            ToastUtils.show("货物名称不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(cargoPriceText)) {
            ToastUtils.show("货物价值不能为空", false);
            return false;
        }

        // The codes are checked instead of the shown names, since only the codes are sent.
        if (StringUtils.isBlank(handlingModeCode)) {
            ToastUtils.show("装卸方式不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(payTypeCode)) {
            ToastUtils.show("支付方式不能为空", false);
            return false;
        }

        // The fee is checked only in the rbType1 mode. "0.00" counts as zero, so any value that is
        // not a strictly positive number is rejected.
        if (rbType1.isChecked()) {
            if (StringUtils.isBlank(taskPriceText)) {
                ToastUtils.show("任务费用不能为空", false);
                return false;
            }
            if (!ValidatorUtils.isPositiveAmount(taskPriceText)) {
                ToastUtils.show("费用必须大于0", false);
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadPullUpFinish(Object model, int requestType) {

    }

    @Override
    public void loadPullDownFinish(Object model, int requestType) {
        // A null model returns at once without calling cancelLoading.
        if (model == null) {
            return;
        }
        // Only the update request's tag is handled here, and other request types fall through
        // unchanged.
        if (requestType == updateRequestCode) {
            // Posts the string on the default bus before closing, so subscribers elsewhere can
            // reload their lists.
            EventBus.getDefault().post("event_refresh_resource_list");
            cancelLoading();
            ToastUtils.show("修改成功", false);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void loadFailed(int errCode, int requestType) {
        cancelLoading();
    }

    // Subscriber method needed for the EventBus registration in initView
    @Subscribe
    public void onEvent(String event) {
    }

    /**
     * Unlike validateInput it checks nothing, so partly filled input is carried back to the first
     * screen. It also overwrites the same snapshot fields that fillParams reads.
     */
    public void collectEditData(SupplyGoodsToEditData data) {
        cargoVolumeStartText = etCargoVolumeStart.getText().toString();
        cargoVolumeEndText = etCargoVolumeEnd.getText().toString();
        cargoWeightStartText = etCargoWeightStart.getText().toString();
        cargoWeightEndText = etCargoWeightEnd.getText().toString();
        loadingTimeText = etLoadingTime.getText().toString();
        deliveryTimePeriodText = etDeliveryTimePeriod.getText().toString().trim();
        cargoTypeText = etCargoType.getText().toString();
        cargoPriceText = etCargoPrice.getText().toString();
        // Keeps the fee only if it is a positive number. For example "12.5" stays "12.5", while
        // "0", "-5" or "." become "", so going back never restores a non-positive fee. With rbType2
        // checked the fee is always "0.00".
        taskPriceText = rbType1.isChecked() ? (StringUtils.isBlank(etTaskPrice.getText().toString()) ? "" : ValidatorUtils.isPositiveAmount(etTaskPrice.getText().toString()) ? etTaskPrice.getText().toString() : "") : "0.00";

        data.setCargoVolumeStart(cargoVolumeStartText);
        data.setCargoVolumeEnd(cargoVolumeEndText);
        data.setCargoWeightStart(cargoWeightStartText);
        data.setCargoWeightEnd(cargoWeightEndText);
        data.setLoadingTime(loadingTimeText);
        // Unloading time is always cleared to null in the collected data.
        data.setUnloadingTime(null);
        // Both the period number and its display text are stored, because fillForm later shows the
        // text from getDeliveryTimePeriodVal.
        data.setDeliveryTimePeriod(DELIVERY_TIME_PERIODS.indexOf(deliveryTimePeriodText)+1);
        data.setDeliveryTimePeriodVal(etDeliveryTimePeriod.getText().toString().trim());
        data.setCargoType(cargoTypeText);
        data.setCargoPrice(cargoPriceText);
        // Names are saved next to the codes so fillForm can show the name while keeping the code
        // for submitting.
        data.setHandlingModeCode(handlingModeCode);
        data.setHandlingMode(etHandlingMode.getText().toString().trim());
        data.setPayTypeCode(payTypeCode);
        data.setPayType(etPayType.getText().toString().trim());
        data.setTaskPrice(taskPriceText);
    }
}
