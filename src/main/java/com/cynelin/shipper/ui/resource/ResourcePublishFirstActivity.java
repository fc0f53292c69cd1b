/*
 * Collects the first step of publishing a supply-goods route: line type, loading and unloading
 * areas with detail addresses, vehicle type and vehicle length. Vehicle options come synchronously
 * from the app config, while the warehouse list arrives later through the presenter callback
 * loadPullDownFinish. A shared area picker overlay is routed by pickTarget to whichever address
 * field opened it. Submit validates the selected codes and detail texts, copies them into a
 * SupplyGoodsParams and a SupplyGoodsToEditData, starts ResourcePublishSecondActivity with both,
 * and finishes. When launched with a "supplyGoodsToEditData" extra, the form is pre-filled from it
 * first.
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
import com.cynelin.shipper.communication.json.MyWareHouseListAllData;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.WarehousePresenter;
import com.cynelin.shipper.presenter.SupplyGoodsPresenter;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.area.AreaSelectView;
import com.cynelin.shipper.view.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results come back through the LoadCallback methods, and area picker events through the
 * AreaSelectListener methods further down.
 */
public class ResourcePublishFirstActivity extends BaseActivity implements LoadCallback, AreaSelectView.AreaSelectListener {
    @ViewInjector.ViewId(id = R.id.btn_submit)
    StatusButton submitButton;

    @ViewInjector.ViewId(id = R.id.rg_select)
    RadioGroup lineTypeGroup;
    @ViewInjector.ViewId(id = R.id.rb_01)
    RadioButton rbLineType1;
    @ViewInjector.ViewId(id = R.id.rb_02)
    RadioButton rbLineType2;

    /**
     * Shows only the human-readable area name; the code that is validated and submitted is kept
     * separately in loadingAddressCode.
     */
    @ViewInjector.ViewId(id = R.id.et_loadingAddress)
    EditText loadingAddressInput;

    /**
     * Its text is copied into loadingAddressDetail only when validateInput runs, so that field is
     * stale until submit.
     */
    @ViewInjector.ViewId(id = R.id.et_loadingAddressDetail)
    EditText loadingAddressDetailInput;

    @ViewInjector.ViewId(id = R.id.et_unloadingAddress)
    EditText unloadingAddressInput;

    @ViewInjector.ViewId(id = R.id.et_unloadingAddressDetail)
    EditText unloadingAddressDetailInput;


    @ViewInjector.ViewId(id = R.id.et_vehicleType)
    EditText vehicleTypeInput;

    @ViewInjector.ViewId(id = R.id.et_vehicleConductor)
    EditText vehicleLengthInput;

    /**
     * Tapping it opens a warehouse list whose choice fills the loading address, code and detail at
     * once.
     */
    @ViewInjector.ViewId(id = R.id.tv_selLoadingWarehouse)
    TextView loadingWarehouseText;

    @ViewInjector.ViewId(id = R.id.tv_selUnloadingWarehouse)
    TextView unloadingWarehouseText;


    /**
     * Request type ids passed to the presenters and matched in loadPullDownFinish; only warehouseListKind
     * (the warehouse list) is handled.
     */
    private final int firstKind = 1;
    private final int secondKind = 2;
    private final int thirdKind = 3;
    private final int fourthKind = 4;
    private final int warehouseListKind = 5;

    /**
     * Holds "1" or "2"; the radio group listener keeps it in step with the checked button, and the
     * default of "1" applies when nothing is touched.
     */
    String lineType = "1";
    /**
     * Codes stay empty until an area or warehouse is picked, and validateInput refuses to submit
     * while either is blank.
     */
    String loadingAddressCode = "";
    String unloadingAddressCode = "";
    String loadingAddressDetail = "";
    String unloadingAddressDetail = "";
    /**
     * 车长
     */
    String vehicleLengthCode = "";
    /**
     * 车型
     */
    String vehicleTypeCode = "";

    String spareCode = "";

    /**
     * 0-未选中，1-选中出发地，2-选中目的地
     */
    int pickTarget = 0;
    private AreaSelectView areaSelectView;

    private SupplyGoodsPresenter dataLoader = null;
    private WarehousePresenter warehouseLoader = null;
    /**
     * Each picker dialog is built lazily on its first tap and then reused, so it is bound to the
     * name list that existed at that moment.
     */
    private SelectDialog vehicleLengthPicker;
    /**
     * Index-aligned with vehicleLengthNames; the pickers map a chosen name back to its code by
     * position.
     */
    List<DictionaryBean> vehicleLengths = new ArrayList<>();
    List<String> vehicleLengthNames = new ArrayList<>();

    private SelectDialog vehicleTypePicker;
    private SelectDialog loadingWarehousePicker;
    private SelectDialog unloadingWarehousePicker;

    List<DictionaryBean> vehicleTypes = new ArrayList<>();
    List<String> vehicleTypeNames = new ArrayList<>();

    /**
     * Created on the first submit and refilled on every later one.
     */
    SupplyGoodsParams supplyParams = null;
    /**
     * Comes from the launching intent when editing, or is created on submit, and is forwarded to
     * the next screen in both cases.
     */
    SupplyGoodsToEditData editData = null;
    /**
     * Index-aligned with warehouseNames, both filled in loadPullDownFinish; the warehouse pickers
     * map a chosen name back to its warehouse by position.
     */
    List<MyWareHouseListAllData.DataBean> warehouses = new ArrayList<>();
    List<String> warehouseNames = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_resource_publish_first, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The null checks keep an existing presenter if this method runs again.
        if (dataLoader == null) {
            dataLoader = new SupplyGoodsPresenter(this, this);
        }
        if (warehouseLoader == null) {
            warehouseLoader = new WarehousePresenter(this, this);
        }
        // The vehicle lists are ready immediately, but the warehouse request is asynchronous, so
        // the warehouse pickers have names only after loadPullDownFinish has handled
        // warehouseListKind.
        loadVehicleOptions();
        warehouseLoader.loadAllWarehouses(warehouseListKind);
        // The area picker starts hidden and is made visible only by the two area-picker handlers.
        areaSelectView = findViewById(R.id.area_select_layout);
        areaSelectView.setVisibility(View.GONE);
        areaSelectView.setOnAreaListener(this);
        areaSelectView.setNeedThreeLevel(true);
        areaSelectView.showSearchInput();
        areaSelectView.getData();

        // Pre-filling runs after the pickers' data is requested, so the edited values set the
        // codes directly without any picker.
        if (getIntent() != null) {
            editData = (SupplyGoodsToEditData) getIntent().getSerializableExtra("supplyGoodsToEditData");
            if (editData != null) {
                fillFromEditData(editData);
            }
        }
    }

    private void loadVehicleOptions() {
        // Names are appended without clearing first, so each name list matches its dictionary list
        // position by position only because this runs once, from processLogic, on empty name
        // lists.
        vehicleLengths = MyApp.getInstance().appConfig.getVehicleConductor();
        vehicleTypes = MyApp.getInstance().appConfig.getVehicleTypes();
        if (vehicleLengths.size() > 0) {
            for (DictionaryBean db : vehicleLengths) {
                vehicleLengthNames.add(db.getName());

            }
        }
        if (vehicleTypes.size() > 0) {
            for (DictionaryBean db : vehicleTypes) {
                vehicleTypeNames.add(db.getName());

            }
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this::onSubmitClick);
        lineTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the first button maps to "2".
                if (checkedId == rbLineType1.getId()) {
                    lineType = "1";
                } else {
                    lineType = "2";
                }
            }
        });
        loadingAddressInput.setOnClickListener(this::showLoadingAreaPicker);
        unloadingAddressInput.setOnClickListener(this::showUnloadingAreaPicker);
        vehicleLengthInput.setOnClickListener(this::showVehicleLengthPicker);
        vehicleTypeInput.setOnClickListener(this::showVehicleTypePicker);
        loadingWarehouseText.setOnClickListener(this::showLoadingWarehousePicker);
        unloadingWarehouseText.setOnClickListener(this::showUnloadingWarehousePicker);
    }

    /**
     * The params and edit objects are created before validation, so a rejected submit leaves them
     * allocated but unfilled.
     */
    private void onSubmitClick(View view) {
        if (supplyParams == null) {
            supplyParams = new SupplyGoodsParams();
        }
        if (editData == null) {
            editData = new SupplyGoodsToEditData();
        }
        // Must run before the fill calls because it is what copies the two detail inputs into the
        // fields they read.
        if (!validateInput()) {
            return;
        }
        fillSupplyParams(supplyParams);
        fillEditData(editData);
        Intent intent = new Intent(ResourcePublishFirstActivity.this, ResourcePublishSecondActivity.class);
        intent.putExtra("params", supplyParams);
        if (editData != null) {
            intent.putExtra("supplyGoodsToEditData", editData);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack once the next step has been started.
        finish();
    }

    private void showLoadingAreaPicker(View view) {
        hiddenInput(view);
        // Tells onAreaSelected to write the result into the loading fields; the value is not reset
        // afterwards.
        pickTarget = 1;
        areaSelectView.setSelectedArea(null, null, null, null);
        areaSelectView.setVisibility(View.VISIBLE);
    }


    private void showUnloadingAreaPicker(View view) {
        hiddenInput(view);
        pickTarget = 2;
        areaSelectView.setSelectedArea(null, null, null, null);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    private void showVehicleLengthPicker(View view) {
        if (vehicleLengthPicker == null) {
            vehicleLengthPicker = new SelectDialog(this,
                    vehicleLengthNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String name) {
                    vehicleLengthPicker.dismiss();
                    vehicleLengthInput.setText(name);
                    // Maps the chosen name back to its dictionary entry by position: with names
                    // [A, B], choosing B gives indexOf 1 and the code of vehicleLengths.get(1). If
                    // two names are equal, the first one's code wins.
                    vehicleLengthCode = vehicleLengths.get(vehicleLengthNames.indexOf(name)).getCode();
                }
            });
            vehicleLengthPicker.setOutsideCancelable(true);
        }
        vehicleLengthPicker.show();
    }

    private void showVehicleTypePicker(View view) {
        if (vehicleTypePicker == null) {
            vehicleTypePicker = new SelectDialog(this,
                    vehicleTypeNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String name) {
                    vehicleTypePicker.dismiss();
                    vehicleTypeInput.setText(name);
                    vehicleTypeCode = vehicleTypes.get(vehicleTypeNames.indexOf(name)).getCode();
                }
            });
            vehicleTypePicker.setOutsideCancelable(true);
        }
        vehicleTypePicker.show();
    }

    private void showLoadingWarehousePicker(View view) {
        if (loadingWarehousePicker == null) {
            loadingWarehousePicker = new SelectDialog(this,
                    warehouseNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String name) {
                    loadingWarehousePicker.dismiss();
                    // The same indexOf lookup is repeated for each property and resolves to the
                    // same warehouse each time; only the detail input is set, and validateInput
                    // reads it later.
                    loadingAddressInput.setText(warehouses.get(warehouseNames.indexOf(name)).getAddressAllName());
                    loadingAddressCode = warehouses.get(warehouseNames.indexOf(name)).getAddressCode();
                    loadingAddressDetailInput.setText(warehouses.get(warehouseNames.indexOf(name)).getAddress());
                }
            });
            loadingWarehousePicker.setOutsideCancelable(true);
        }
        loadingWarehousePicker.show();
    }


    private void showUnloadingWarehousePicker(View view) {
        if (unloadingWarehousePicker == null) {
            unloadingWarehousePicker = new SelectDialog(this,
                    warehouseNames, new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(String name) {
                    unloadingWarehousePicker.dismiss();
                    unloadingAddressInput.setText(warehouses.get(warehouseNames.indexOf(name)).getAddressAllName());
                    unloadingAddressCode = warehouses.get(warehouseNames.indexOf(name)).getAddressCode();
                    unloadingAddressDetailInput.setText(warehouses.get(warehouseNames.indexOf(name)).getAddress());
                }
            });
            unloadingWarehousePicker.setOutsideCancelable(true);
        }
        unloadingWarehousePicker.show();
    }


    /**
     * Copies fields rather than input text, so the detail fields must already have been refreshed
     * by validateInput.
     */
    public void fillSupplyParams(SupplyGoodsParams params) {
        if (params == null) {
            params = new SupplyGoodsParams();
        }
        params.setLineType(lineType);

        params.setLoadingAddressCode(loadingAddressCode);
        params.setLoadingAddressDetail(loadingAddressDetail);

        params.setUnloadingAddressCode(unloadingAddressCode);
        params.setUnloadingAddressDetail(unloadingAddressDetail);

        params.setVehicleLengthCode(vehicleLengthCode);
        params.setVehicleTypeCode(vehicleTypeCode);
    }

    /**
     * Stores the trimmed display texts alongside their codes so that fillFromEditData can restore
     * both on a later edit; data must not be null.
     */
    public void fillEditData(SupplyGoodsToEditData data) {
        data.setLineType(lineType);

        data.setLoadingAddressCode(loadingAddressCode);
        data.setLoadingAddressName(loadingAddressInput.getText().toString().trim());
        data.setLoadingAddressDetail(loadingAddressDetail);

        data.setUnloadingAddressCode(unloadingAddressCode);
        data.setUnloadingAddressName(unloadingAddressInput.getText().toString().trim());
        data.setUnloadingAddressDetail(unloadingAddressDetail);

        data.setVehicleLengthCode(vehicleLengthCode);
        data.setVehicleLength(vehicleLengthInput.getText().toString().trim());
        data.setVehicleTypeCode(vehicleTypeCode);
        data.setVehicleType(vehicleTypeInput.getText().toString().trim());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast naming the
     * missing item. Addresses are checked by code, not by displayed name, and the detail texts are
     * stored untrimmed.
     */
    private boolean validateInput() {
        loadingAddressDetail = loadingAddressDetailInput.getText().toString();
        unloadingAddressDetail = unloadingAddressDetailInput.getText().toString();

        if (StringUtils.isBlank(loadingAddressCode)) {
            ToastUtils.show("请选择出发地", false);
            return false;
        }

        if (StringUtils.isBlank(loadingAddressDetail)) {
            ToastUtils.show("请填写出发地详细地址", false);
            return false;
        }

        if (StringUtils.isBlank(unloadingAddressCode)) {
            ToastUtils.show("请选择目的地", false);
            return false;
        }

        if (StringUtils.isBlank(unloadingAddressDetail)) {
            ToastUtils.show("请选择目的地详细地址", false);
            return false;
        }

        // Vehicle type is checked before length, so when both are missing only the type message
        // appears.
        if (StringUtils.isBlank(vehicleTypeCode)) {
            ToastUtils.show("请选择车型", false);
            return false;
        }

        if (StringUtils.isBlank(vehicleLengthCode)) {
            ToastUtils.show("请选择车长", false);
            return false;
        }

        return true;
    }


    @Override
    public void onDismiss() {
        // Dismissing hides the overlay again so the form is usable.
        areaSelectView.setVisibility(View.GONE);
    }

    @Override
    public void onAreaSelected(String province, String city, String county, String areaCode) {
        // With pickTarget 0 the selection is ignored. The display name joins the parts with no
        // separator, so province "A", city "B" and county "C" show as "ABC".
        if (pickTarget == 1) {
            loadingAddressCode = areaCode;
            loadingAddressInput.setText(province + city + county);
        } else if (pickTarget == 2) {
            unloadingAddressCode = areaCode;
            unloadingAddressInput.setText(province + city + county);
        }
    }

    @Override
    public void onAreaSelectedWithCode(String provinceCode, String cityCode, String countyCode, String province, String city, String county) {
    }

    @Override
    public void onClear() {
        // Stops the loading indicator that onReset shows.
        cancelLoading();
    }

    @Override
    public void onReset() {
        loading(R.layout.default_loading);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void loadPullUpFinish(Object result, int requestType) {

    }

    @Override
    public void loadPullDownFinish(Object result, int requestType) {
        // A null result is dropped, and the first four request kinds are accepted without any
        // effect.
        if (result == null) {
            return;
        }
        if (requestType == firstKind) {

        } else if (requestType == secondKind) {

        } else if (requestType == thirdKind) {

        } else if (requestType == fourthKind) {

        } else if (requestType == warehouseListKind) {
            MyWareHouseListAllData allData = (MyWareHouseListAllData) result;
            // An empty or missing list leaves the previous warehouse data in place.
            if (allData == null || allData.getBookList() == null || allData.getBookList().size() <= 0) {
                return;
            }
            // The warehouse list reference is replaced while names are appended, so the two stay
            // aligned only when warehouseNames was empty before this call.
            warehouses = allData.getBookList();
            for (int i = 0; i < warehouses.size(); i++) {
                warehouseNames.add(warehouses.get(i).getWarehouseName());
            }

        }
    }

    @Override
    public void loadFailed(int errorCode, int requestType) {

    }


    private void fillFromEditData(SupplyGoodsToEditData data) {
        // Any line type other than "1", including null, checks the second button.
        if ("1".equals(data.getLineType())) {
            rbLineType1.setChecked(true);
            rbLineType2.setChecked(false);
        } else {
            rbLineType1.setChecked(false);
            rbLineType2.setChecked(true);
        }

        // The codes are restored directly because the inputs show only names; the detail inputs
        // are read back into fields when the user submits.
        loadingAddressCode = data.getLoadingAddressCode();
        loadingAddressInput.setText(data.getLoadingAddressName());
        loadingAddressDetailInput.setText(data.getLoadingAddressDetail());

        unloadingAddressCode = data.getUnloadingAddressCode();
        unloadingAddressInput.setText(data.getUnloadingAddressName());
        unloadingAddressDetailInput.setText(data.getUnloadingAddressDetail());

        vehicleTypeCode = data.getVehicleTypeCode();
        vehicleTypeInput.setText(data.getVehicleType());

        vehicleLengthCode = data.getVehicleLengthCode();
        vehicleLengthInput.setText(data.getVehicleLength());
    }
}
