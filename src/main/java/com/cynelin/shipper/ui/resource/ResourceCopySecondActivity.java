/*
 * Second step of copying a supply-goods entry: it gathers the cargo, loading, handling, payment
 * and task-price fields and submits them as a new record. `processLogic` reads the step-one params
 * and any saved form data from the intent, fills the option lists from the app config and
 * pre-fills the inputs. On submit, `validateForm` copies the inputs into the String fields,
 * `fillParams` moves them into `goodsParams`, and the presenter's reply comes back through
 * `loadPullDownFinish`. Going back instead copies the inputs into `editData` and reopens the first
 * step with it.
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
 * 复制货源页面，第二步
 */
public class ResourceCopySecondActivity extends BaseActivity implements LoadCallback {

    @ViewInjector.ViewId(R.id.toolbar)
    private NavigationTopView navTopView;
    @ViewInjector.ViewId(R.id.tv_remark)
    private TextView remarkText;
    @ViewInjector.ViewId(R.id.rg_type)
    private RadioGroup typeGroup;
    /**
     * Each dialog is built on its first use and then reused, so its option list is the one it was
     * built with.
     */
    private SelectDialog handlingModeDialog;
    private SelectDialog payTypeDialog;
    private SelectDialog deliveryPeriodDialog;
    @ViewInjector.ViewId(R.id.rg_select)
    RadioGroup selectGroup;
    @ViewInjector.ViewId(R.id.rb_01)
    RadioButton firstRadio;
    @ViewInjector.ViewId(R.id.rb_02)
    RadioButton secondRadio;
    // 装卸方式输入框
    @ViewInjector.ViewId(R.id.et_handlingMode)
    EditText handlingModeEdit;
    // 支付方式输入框
    @ViewInjector.ViewId(R.id.et_payType)
    EditText payTypeEdit;
    // 装货日期输入框
    @ViewInjector.ViewId(R.id.et_loadingTime)
    EditText loadingTimeEdit;
    // 装货时间段输入框
    @ViewInjector.ViewId(R.id.et_deliveryTimePeriod)
    EditText deliveryTimeEdit;
    // 货物重量起输入框
    @ViewInjector.ViewId(R.id.et_cargoWeightStart)
    EditText cargoWeightStartEdit;
    // 货物重量止输入框
    @ViewInjector.ViewId(R.id.et_cargoWeightEnd)
    EditText cargoWeightEndEdit;
    // 货物体积起输入框
    @ViewInjector.ViewId(R.id.et_cargoVolumeStart)
    EditText cargoVolumeStartEdit;
    // 货物体积止输入框
    @ViewInjector.ViewId(R.id.et_cargoVolumeEnd)
    EditText cargoVolumeEndEdit;
    // 货物名称输入框
    @ViewInjector.ViewId(R.id.et_cargoType)
    EditText cargoTypeEdit;
    // 货物价值输入框
    @ViewInjector.ViewId(R.id.et_cargoPrice)
    EditText cargoPriceEdit;
    // 任务费用输入框
    @ViewInjector.ViewId(R.id.et_taskPrice)
    EditText taskPriceEdit;
    // 提交按钮
    @ViewInjector.ViewId(R.id.btn_submit)
    StatusButton submitButton;
    // 上一步按钮
    @ViewInjector.ViewId(R.id.btn_pre)
    StatusButton preButton;
    // 选中时显示任务费用输入框
    @ViewInjector.ViewId(R.id.rb_type1)
    RadioButton typeOneRadio;
    @ViewInjector.ViewId(R.id.rb_type2)
    RadioButton typeTwoRadio;

    private final int firstRequestCode = 2;
    /**
     * Passed with the save request and checked again in `loadPullDownFinish` to tell the save
     * reply apart from other replies.
     */
    private final int submitRequestCode = 3;

    /**
     * Step-one params from the intent; it stays null when the extra is missing, and `submitForm`
     * then refuses to submit.
     */
    SupplyGoodsParams goodsParams = null;
    /**
     * Saved form data passed between the two steps under the key "supplyGoodsToEditData"; it is
     * reused or created when going back.
     */
    SupplyGoodsToEditData editData = null;

    // 已选的装卸方式代码
    String handlingModeCode = "";
    // 已选的支付方式代码
    String payTypeCode = "";

    // 各个输入框的文本
    String loadingTimeText = "";
    /**
     * These snapshots are refreshed only by `validateForm` or `copyFormToData`, so they can be
     * older than what the inputs show.
     */
    String deliveryTimeText = "";
    String cargoWeightStartText = "";
    String cargoWeightEndText = "";
    String cargoVolumeStartText = "";
    String cargoVolumeEndText = "";
    String cargoTypeText = "";
    String cargoPriceText = "";
    String taskPriceText = "";
    // 装卸方式选项
    List<DictionaryBean> handlingModes = new ArrayList<DictionaryBean>();
    /**
     * Kept index-aligned with `handlingModes`, so the position of a chosen name is also the
     * position of its bean.
     */
    List<String> handlingModeNames = new ArrayList<String>();
    // 支付方式选项
    List<DictionaryBean> payTypes = new ArrayList<DictionaryBean>();
    /**
     * Index-aligned with `payTypes` in the same way as the handling-mode names.
     */
    List<String> payTypeNames = new ArrayList<String>();

    /**
     * Replies from this presenter arrive in the `LoadCallback` methods below.
     */
    SupplyGoodsPresenter publishPresenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in `onDestroy`; EventBus requires the `@Subscribe` method
        // declared below for this call to succeed.
        EventBus.getDefault().register(this);
        setView(R.layout.act_resource_publish_second,this);

        navTopView.setTitleText("复制货源");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 创建发布货源业务代理
        publishPresenter = new SupplyGoodsPresenter(this, this);

        // Without an intent, the option name lists stay empty and `goodsParams` stays null.
        if (getIntent() != null) {
            // 得到传入的参数
            goodsParams = (SupplyGoodsParams) getIntent().getSerializableExtra("params");

            // 设置咨询提示信息
            remarkText.setText(MyApp.getInstance().appConfig.getConsultRemarks() +
                    MyApp.getInstance().appConfig.getConsultTel());

            // 装卸方式选项
            handlingModes = MyApp.getInstance().appConfig.getHandlingModes();
            // The names are appended in config order, which gives the index alignment the
            // selection dialogs depend on.
            if (handlingModes.size() > 0) {
                for (DictionaryBean bean : handlingModes) {
                    handlingModeNames.add(bean.getName());
                }
            }

            // 支付方式选项
            payTypes = MyApp.getInstance().appConfig.getPayTypes();
            if (payTypes.size() > 0) {
                for (DictionaryBean bean : payTypes) {
                    payTypeNames.add(bean.getName());
                }
            }

            // Present only when this screen is reached with saved form data; a fresh copy starts
            // with empty inputs.
            editData = (SupplyGoodsToEditData) getIntent().getSerializableExtra("supplyGoodsToEditData");

            if (editData != null) {
                // 显示保存的信息
                showEditData(editData);
            }
        }
    }

    /**
     * Each blank saved value becomes an empty input. The codes are copied as they are, so a saved
     * name and its code stay matched without a new dialog pick.
     */
    private void showEditData(SupplyGoodsToEditData data) {
        cargoVolumeStartEdit.setText(
                StringUtils.isNotBlank(data.getCargoVolumeStart()) ?
                        data.getCargoVolumeStart() : ""
        );
        cargoVolumeEndEdit.setText(
                StringUtils.isNotBlank(data.getCargoVolumeEnd()) ?
                        data.getCargoVolumeEnd() : ""
        );
        cargoWeightStartEdit.setText(
                StringUtils.isNotBlank(data.getCargoWeightStart()) ?
                        data.getCargoWeightStart() : ""
        );
        cargoWeightEndEdit.setText(
                StringUtils.isNotBlank(data.getCargoWeightEnd()) ?
                        data.getCargoWeightEnd() : ""
        );
        loadingTimeEdit.setText(
                StringUtils.isNotBlank(data.getLoadingTime()) ?
                        data.getLoadingTime() : ""
        );
        deliveryTimeEdit.setText(
                StringUtils.isNotBlank(data.getDeliveryTimePeriodVal()) ?
                        data.getDeliveryTimePeriodVal() : ""
        );
        cargoTypeEdit.setText(
                StringUtils.isNotBlank(data.getCargoType()) ?
                        data.getCargoType() : ""
        );
        cargoPriceEdit.setText(
                StringUtils.isNotBlank(data.getCargoPrice()) ?
                        data.getCargoPrice() : ""
        );
        // A saved price of zero or less shows "0.00" and checks type two. A positive price, for
        // example "50", is shown as is. A price that is not a number makes the BigDecimal
        // constructor throw.
        if (StringUtils.isNotBlank(data.getTaskPrice())) {
            if (new BigDecimal(data.getTaskPrice()).compareTo(new BigDecimal(0)) <= 0) {
                taskPriceEdit.setText("0.00");
                typeTwoRadio.setChecked(true);
            } else {
                taskPriceEdit.setText(data.getTaskPrice() + "");
                typeTwoRadio.setChecked(false);
            }
        } else {
            taskPriceEdit.setText("0.00");
            typeTwoRadio.setChecked(false);
        }

        // Restoring the code here lets `validateForm` pass the handling-mode check without a new
        // pick.
        handlingModeCode = data.getHandlingModeCode();
        handlingModeEdit.setText(
                StringUtils.isNotBlank(data.getHandlingMode()) ?
                        data.getHandlingMode() : ""
        );
        payTypeCode = data.getPayTypeCode();
        payTypeEdit.setText(
                StringUtils.isNotBlank(data.getPayType()) ?
                        data.getPayType() : ""
        );
    }

    @Override
    protected void setListener() {
        super.setListener();

        selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == (firstRadio.getId())) {

                } else {

                }
            }
        });

        // The task price input is shown only while type one is checked, and `validateForm` reads
        // the price only in that case.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == (typeOneRadio.getId())) {
                    taskPriceEdit.setVisibility(View.VISIBLE);
                } else {
                    taskPriceEdit.setVisibility(View.GONE);
                }
            }
        });

        // The selection inputs open pickers or dialogs on click, so their text comes from a chosen
        // option.
        handlingModeEdit.setOnClickListener(view -> showHandlingModeDialog(view));
        payTypeEdit.setOnClickListener(view -> showPayTypeDialog(view));
        loadingTimeEdit.setOnClickListener(view -> showLoadingTimePicker(view));
        deliveryTimeEdit.setOnClickListener(view -> showDeliveryPeriodDialog(view));
        submitButton.setOnClickListener(view -> submitForm(view));
        preButton.setOnClickListener(view -> returnToFirstStep(view));

    }

    /**
     * 弹出装卸方式对话框事件
     */
    private void showHandlingModeDialog(View view) {
        if (handlingModeDialog==null) {
            handlingModeDialog = new SelectDialog(this, handlingModeNames, value -> {
                handlingModeDialog.dismiss();
                handlingModeEdit.setText(value);
                // The chosen name is mapped back to its code through `indexOf`; if two options
                // share a name, the first one's code is used.
                handlingModeCode = handlingModes.get(handlingModeNames.indexOf(value)).getCode();
            });
            handlingModeDialog.setOutsideCancelable(true);
        }
        handlingModeDialog.show();
    }

    /**
     * 弹出支付方式对话框事件
     */
    private void showPayTypeDialog(View view) {
        if (payTypeDialog==null) {
            payTypeDialog = new SelectDialog(this, payTypeNames, value -> {
                payTypeDialog.dismiss();
                payTypeEdit.setText(value);
                // Same name-to-code mapping as for the handling mode, applied to the pay types.
                payTypeCode = payTypes.get(payTypeNames.indexOf(value)).getCode();
            });
            payTypeDialog.setOutsideCancelable(true);
        }
        payTypeDialog.show();
    }

    /**
     * 点击装载日期事件
     */
    private void showLoadingTimePicker(View view) {
        // The picker writes the chosen date into the input; `submitForm` later keeps only the
        // first ten characters of that text.
        DateTimePicker.pickDate(this, loadingTimeEdit);
    }

    /**
     * 装载时间段选择事件
     */
    private void showDeliveryPeriodDialog(View view) {
        if (deliveryPeriodDialog==null) {
            deliveryPeriodDialog = new SelectDialog(this, Constants.DELIVERY_TIME_PERIODS, value -> {
                deliveryPeriodDialog.dismiss();
                // Only the text is kept here; `fillParams` and `copyFormToData` turn it into a
                // number from its position in the list.
                deliveryTimeEdit.setText(value);
            });
            deliveryPeriodDialog.setOutsideCancelable(true);
        }
        deliveryPeriodDialog.show();
    }

    /**
     * 提交事件
     */
    private void submitForm(View view) {
        // A missing step-one params object stops the submit before validation.
        if (goodsParams == null) {
            ToastUtils.show("参数异常", false);
            return;
        }
        // `validateForm` also fills the text snapshots, so it must run before `fillParams` reads
        // them.
        if (!validateForm()) {
            return;
        }
        // The step-two values overwrite the matching fields of the step-one params object in
        // place.
        fillParams(goodsParams);

        // 只保留日期部分
        goodsParams.setLoadingTime(goodsParams.getLoadingTime().substring(0,10));

        // 清空任务id
        goodsParams.setTaskId(null);

        // The params are sent without the source entry's task id. The reply comes back through
        // `loadPullDownFinish` or `loadFailed` with request code 3.
        publishPresenter.saveSupplyGoods(goodsParams, submitRequestCode);
        // The loading view stays up until one of the callbacks calls `cancelLoading`.
        loading(R.layout.default_loading);
    }

    /**
     * 返回第一步
     */
    private void returnToFirstStep(View view) {
        // 保存当前表单数据
        if (editData == null) {
            editData = new SupplyGoodsToEditData();
        }
        // The form is copied without validation, so a half-filled form can still be carried back
        // to step one.
        copyFormToData(editData);

        Intent intent = new Intent(this, ResourceCopyFirstActivity.class);
        intent.putExtra("supplyGoodsToEditData", editData);
        startActivity(intent);
        // This screen is closed, so step one is reopened as a new activity that receives the saved
        // data.
        this.finish();
    }

    /**
     * 把二步表单的数据拷贝到参数中
     */
    public void fillParams(SupplyGoodsParams params) {
        // Reads only the snapshot fields and codes, so it gives current values only right after
        // `validateForm`.
        params.setCargoVolumeStart(cargoVolumeStartText);
        params.setCargoVolumeEnd(cargoVolumeEndText);
        params.setCargoWeightStart(cargoWeightStartText);
        params.setCargoWeightEnd(cargoWeightEndText);
        params.setLoadingTime(loadingTimeText);
        // The stored period is the 1-based position of the chosen text in
        // Constants.DELIVERY_TIME_PERIODS, so the first entry becomes 1 and the third becomes 3.
        // Text that is not in the list gives indexOf -1, so 0 is stored.
        params.setDeliveryTimePeriod(Constants.DELIVERY_TIME_PERIODS.indexOf(deliveryTimeText) + 1);
        params.setCargoType(cargoTypeText);
        params.setCargoPrice(cargoPriceText);
        params.setHandlingModeCode(handlingModeCode);
        params.setPayTypeCode(payTypeCode);
        params.setTaskPrice(taskPriceText);
    }

    /**
     * Takes a fresh snapshot of every input, then checks the fields in screen order and stops at
     * the first failure with a toast.
     */
    private boolean validateForm() {
        // 获取各个控件的值
        cargoVolumeStartText = cargoVolumeStartEdit.getText().toString();
        cargoVolumeEndText = cargoVolumeEndEdit.getText().toString();
        cargoWeightStartText = cargoWeightStartEdit.getText().toString();
        cargoWeightEndText = cargoWeightEndEdit.getText().toString();
        loadingTimeText = loadingTimeEdit.getText().toString();
        deliveryTimeText = deliveryTimeEdit.getText().toString().trim();
        cargoTypeText = cargoTypeEdit.getText().toString();
        cargoPriceText = cargoPriceEdit.getText().toString();
        // When type one is not checked, the task price is fixed at "0.00" whatever the hidden
        // input holds.
        taskPriceText = typeOneRadio.isChecked() ? taskPriceEdit.getText().toString() : "0.00";

        // These checks only test for blank text; for example, a start volume greater than the end
        // volume still passes.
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
        if (StringUtils.isBlank(deliveryTimeText)) {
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
        // The codes are checked instead of the input text, so a name typed or restored without a
        // code is rejected here.
        if (StringUtils.isBlank(handlingModeCode)) {
            ToastUtils.show("装卸方式不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(payTypeCode)) {
            ToastUtils.show("支付方式不能为空", false);
            return false;
        }
        // The price checks run only when type one is checked, which is also the only time the
        // price input is shown.
        if (typeOneRadio.isChecked()) {
            if (StringUtils.isBlank(taskPriceText)) {
                ToastUtils.show("任务费用不能为空", false);
                return false;
            }
            // The values are compared as BigDecimal, so "0", "0.00", negative amounts and text
            // that is no number are all rejected.
            if (!ValidatorUtils.isPositiveAmount(taskPriceText)) {
                ToastUtils.show("费用必须大于0", false);
                return false;
            }
        }

        return true;
    }

    /**
     * Subscribes to String events and does nothing with them; it also receives the refresh event
     * this screen posts itself.
     */
    @Subscribe
    public void onEvent(String message) {

    }

    /**
     * No pull-up request is made from this screen, so this reply is ignored.
     */
    @Override
    public void loadPullUpFinish(Object result, int requestCode) {

    }

    @Override
    public void loadPullDownFinish(Object result, int requestCode) {
        if (result != null) {
            // Only the save reply is handled here; a null result leaves the loading view showing.
            if (requestCode == submitRequestCode) {
                // 刷新货源列表
                EventBus.getDefault().post("event_refresh_resource_list");
                // 关闭进度框
                cancelLoading();
                // 复制成功提示
                ToastUtils.show("复制成功", false);
                // The copy succeeded, so the screen closes after the list refresh event is posted.
                finish();
            }
        }
    }

    @Override
    public void loadFailed(int resultCode, int requestCode) {
        // On failure the loading view is closed and the form keeps its input, so the user can
        // submit again.
        cancelLoading();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in `initView`, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills a saved-data object for going back to step one. Unlike `validateForm`, it keeps blank
     * and partial values and also saves the display names next to their codes.
     */
    public void copyFormToData(SupplyGoodsToEditData data) {
        // 获取各个控件的值
        cargoVolumeStartText = cargoVolumeStartEdit.getText().toString();
        cargoVolumeEndText = cargoVolumeEndEdit.getText().toString();
        cargoWeightStartText = cargoWeightStartEdit.getText().toString();
        cargoWeightEndText = cargoWeightEndEdit.getText().toString();
        loadingTimeText = loadingTimeEdit.getText().toString();
        deliveryTimeText = deliveryTimeEdit.getText().toString().trim();
        cargoTypeText = cargoTypeEdit.getText().toString();
        cargoPriceText = cargoPriceEdit.getText().toString();
        // Going back to step one saves a blank, non-positive or non-numeric task price as ""
        // instead of rejecting it, so going back never blocks on validation. When type one is not
        // checked, the price is saved as "0.00".
        taskPriceText = typeOneRadio.isChecked() ?
                (StringUtils.isBlank(taskPriceEdit.getText().toString()) ||
                        !ValidatorUtils.isPositiveAmount(taskPriceEdit.getText().toString())) ? "" :
                        taskPriceEdit.getText().toString() : "0.00";

        data.setCargoVolumeStart(cargoVolumeStartText);
        data.setCargoVolumeEnd(cargoVolumeEndText);
        data.setCargoWeightStart(cargoWeightStartText);
        data.setCargoWeightEnd(cargoWeightEndText);
        data.setLoadingTime(loadingTimeText);
        // The unloading time is cleared in the saved data, so any earlier value is dropped.
        data.setUnloadingTime(null);
        // Stored as the 1-based list position, as in `fillParams`, and text not in the list gives
        // 0.
        data.setDeliveryTimePeriod(Constants.DELIVERY_TIME_PERIODS.indexOf(deliveryTimeText) + 1);
        // The trimmed display text is saved too, so `showEditData` can fill the delivery period
        // input again.
        data.setDeliveryTimePeriodVal(deliveryTimeEdit.getText().toString().trim());
        data.setCargoType(cargoTypeText);
        data.setCargoPrice(cargoPriceText);
        data.setHandlingModeCode(handlingModeCode);
        data.setHandlingMode(handlingModeEdit.getText().toString().trim());
        data.setPayTypeCode(payTypeCode);
        data.setPayType(payTypeEdit.getText().toString().trim());
        data.setTaskPrice(taskPriceText);
    }
}
