/*
 * First step of editing a goods listing. It collects the line type, the loading and unloading
 * areas with their detail addresses, the vehicle type and the vehicle length, then passes them to
 * the next step. On start it reads the vehicle dictionaries from the app config and requests the
 * warehouse list. It then either loads the listing by the intent's resourceId or restores a
 * SupplyGoodsToEditData passed in the intent, and both paths end in fillFromEditData. Area choices
 * come back through the listener callbacks, routed by pickerTarget, and the dialogs map a chosen
 * name back to its code by list position. On submit, validateInput must run first because it
 * copies the detail texts into the fields that the fill methods write out.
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
import com.cynelin.shipper.communication.json.MyWareHouseListAllData;
import com.cynelin.shipper.communication.json.SupplyGoodsToEditData;
import com.cynelin.shipper.communication.params.SupplyGoodsParams;
import com.cynelin.shipper.constants.Constants;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.SupplyGoodsPresenter;
import com.cynelin.shipper.presenter.WarehousePresenter;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.area.AreaSelectView;
import com.cynelin.shipper.view.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter callback and area listener, so presenter results arrive in
 * loadPullDownFinish keyed by tag, and area picks arrive in onAreaSelected.
 */
public class ResourceEditFirstActivity extends BaseActivity implements LoadCallback, AreaSelectView.AreaSelectListener {

	private final int valueOne = 1;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	/**
	 * Request tags are passed to the presenters and come back with each result, so
	 * loadPullDownFinish can tell the edit-data load from the warehouse list load.
	 */
	private final int editDataTag = 4;
	private final int warehouseListTag = 5;

	/**
	 * lineType is "1" when rb_01 is checked and "2" otherwise, and only the radio group's listener
	 * changes it. The code fields stay empty strings until something is chosen, and validateInput
	 * treats blank as missing.
	 */
	String lineType = "1";
	String loadingAddressCode = "";
	String unloadingAddressCode = "";
	String loadingAddressDetail = "";
	String unloadingAddressDetail = "";
	String vehicleLengthCode = "";
	String vehicleTypeCode = "";

	String pendingText = "";

	/**
	 * 区域选择的目标:1 出发地,2 目的地
	 */
	int pickerTarget = 0;

	@ViewInjector.ViewId(id = R.id.toolbar)
	private NavigationTopView navigationView;
	/**
	 * 区域选择
	 */
	private AreaSelectView areaSelectView;
	/**
	 * 车型选择
	 */
	private SelectDialog vehicleTypeDialog;
	/**
	 * 车长选择
	 */
	private SelectDialog vehicleLengthDialog;
	/**
	 * 出发仓库
	 */
	private SelectDialog loadingWarehouseDialog;
	/**
	 * 目的仓库
	 */
	private SelectDialog unloadingWarehouseDialog;

	/**
	 * 货源详情
	 */
	private SupplyGoodsPresenter detailPresenter = null;
	/**
	 * 仓库列表
	 */
	private WarehousePresenter listPresenter = null;
	/**
	 * 提交
	 */
	@ViewInjector.ViewId(id = R.id.btn_submit)
	StatusButton submitButton;
	/**
	 * 线路类型选择
	 */
	@ViewInjector.ViewId(id = R.id.rg_select)
	RadioGroup lineTypeGroup;
	@ViewInjector.ViewId(id = R.id.rb_01)
	RadioButton lineTypeOneButton;
	@ViewInjector.ViewId(id = R.id.rb_02)
	RadioButton lineTypeTwoButton;
	/**
	 * 出发地
	 */
	@ViewInjector.ViewId(id = R.id.et_loadingAddress)
	EditText loadingAddressView;
	/**
	 * 出发地·详细地址
	 */
	@ViewInjector.ViewId(id = R.id.et_loadingAddressDetail)
	EditText loadingAddressDetailView;
	/**
	 * 目的地
	 */
	@ViewInjector.ViewId(id = R.id.et_unloadingAddress)
	EditText unloadingAddressView;
	/**
	 * 目的地·详细地址
	 */
	@ViewInjector.ViewId(id = R.id.et_unloadingAddressDetail)
	EditText unloadingAddressDetailView;
	/**
	 * 选择车型
	 */
	@ViewInjector.ViewId(id = R.id.et_vehicleType)
	EditText vehicleTypeView;
	/**
	 * 选择车长
	 */
	@ViewInjector.ViewId(id = R.id.et_vehicleConductor)
	EditText vehicleLengthView;
	/**
	 * 出发仓库
	 */
	@ViewInjector.ViewId(id = R.id.tv_selLoadingWarehouse)
	TextView loadingWarehouseView;
	/**
	 * 目的仓库
	 */
	@ViewInjector.ViewId(id = R.id.tv_selUnloadingWarehouse)
	TextView unloadingWarehouseView;
	/**
	 * 对应的仓库列表
	 */
	List<MyWareHouseListAllData.DataBean> warehouseList = new ArrayList<>();
	/**
	 * 对应的仓库名称
	 */
	List<String> warehouseNames = new ArrayList<>();
	/**
	 * 对应的车长参数列表
	 */
	List<DictionaryBean> vehicleLengthList = new ArrayList<>();
	/**
	 * 对应的车长名称
	 */
	List<String> vehicleLengthNames = new ArrayList<>();
	/**
	 * 对应的车型参数列表
	 */
	List<DictionaryBean> vehicleTypeList = new ArrayList<>();
	/**
	 * 对应的车型名称
	 */
	List<String> vehicleTypeNames = new ArrayList<>();
	/**
	 * Both objects are reused across submits. supplyEditData may already hold a loaded or
	 * passed-in listing, so its fields that this page does not set travel on unchanged.
	 */
	SupplyGoodsParams supplyParams = null;
	SupplyGoodsToEditData supplyEditData = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setView(R.layout.act_resource_publish_first, this);
		// The title comes from getScreenTitle, so a subclass can change it without touching the
		// layout setup.
		navigationView.setTitleText(getScreenTitle());
	}

	/** The title of this step; a copy's step one says so. */
	protected String getScreenTitle() {
		return "编辑货源";
	}

	/** The second step this one hands params and supplyGoodsToEditData to. */
	protected Class<?> getNextStep() {
		return ResourceEditSecondActivity.class;
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// detailPresenter is always replaced, while listPresenter is kept if it is already set.
		detailPresenter = new SupplyGoodsPresenter(this, this);
		if (listPresenter == null) {
			listPresenter = new WarehousePresenter(ResourceEditFirstActivity.this, this);
		}
		// Dictionaries are read synchronously before the warehouse request, whose result arrives
		// later in loadPullDownFinish under warehouseListTag.
		loadDictionaries();
		listPresenter.loadAllWarehouses(warehouseListTag);
		areaSelectView = findViewById(R.id.area_select_layout);
		// The area picker starts hidden. pickLoadingArea and pickUnloadingArea show it, and
		// onDismiss hides it again.
		areaSelectView.setVisibility(View.GONE);
		areaSelectView.setOnAreaListener(ResourceEditFirstActivity.this);
		areaSelectView.setNeedThreeLevel(true);
		areaSelectView.showSearchInput();
		areaSelectView.getData();
		if (getIntent() != null) {
			//是否需要加载详细数据
			String resourceId = getIntent().getStringExtra("resourceId");
			// A non-blank resourceId wins, and the listing is then fetched and filled later under
			// editDataTag. Only without one is a serialized SupplyGoodsToEditData used, and if
			// that is absent too the form stays empty.
			if (StringUtils.isNotBlank(resourceId)) {
				detailPresenter.loadSupplyGoodsToEdit(resourceId, editDataTag);
			} else {
				supplyEditData = (SupplyGoodsToEditData) getIntent().getSerializableExtra("supplyGoodsToEditData");
				if (supplyEditData != null) {
					fillFromEditData(supplyEditData);
				}
			}
		}
	}

	/**
	 * 加载字典
	 */
	private void loadDictionaries() {
		// Both lists are replaced by the app config's lists, and each name is appended in the same
		// order, so an index in a names list is also the index in its bean list.
		vehicleLengthList = MyApp.getInstance().appConfig.getVehicleConductor();
		vehicleTypeList = MyApp.getInstance().appConfig.getVehicleTypes();
		if(vehicleLengthList.size() > 0) {
			for (DictionaryBean bean:vehicleLengthList) {
				vehicleLengthNames.add(bean.getName());
			}
		}
		if(vehicleTypeList.size() > 0) {
			for (DictionaryBean bean:vehicleTypeList) {
				vehicleTypeNames.add(bean.getName());
			}
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		submitButton.setOnClickListener(view -> submit(view));
		lineTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == lineTypeOneButton.getId()) {
					lineType = "1";
				} else {
					lineType = "2";
				}
			}
		});
		loadingAddressView.setOnClickListener(view -> pickLoadingArea(view));
		unloadingAddressView.setOnClickListener(view -> pickUnloadingArea(view));
		vehicleLengthView.setOnClickListener(view -> showVehicleLength(view));
		vehicleTypeView.setOnClickListener(view -> showVehicleType(view));
		loadingWarehouseView.setOnClickListener(view -> showLoadingWarehouse(view));
		unloadingWarehouseView.setOnClickListener(view -> showUnloadingWarehouse(view));
	}

	/**
	 * 提交资料至下一步
	 */
	private void submit(View view){
		// The params object is created before validation, so it exists even when validation fails.
		// The edit data is created only after validation passes, and a loaded one is reused.
		if(supplyParams == null){
			supplyParams = new SupplyGoodsParams();
		}
		if (!validateInput()) {
			return;
		}
		if (supplyEditData == null) {
			supplyEditData = new SupplyGoodsToEditData();
		}
		// These calls must follow validateInput, which copies the two detail texts into
		// loadingAddressDetail and unloadingAddressDetail for the fill methods to write out.
		fillParams(supplyParams);
		fillEditData(supplyEditData);
		Intent intent = new Intent(ResourceEditFirstActivity.this, getNextStep());
		intent.putExtra("params", supplyParams);
		intent.putExtra("supplyGoodsToEditData",supplyEditData);
		startActivity(intent);
		// finish removes this step from the back stack, so leaving the next step does not return
		// here. The data goes on only through the two extras.
		finish();
	}

	/**
	 * 目的地区域选择
	 */
	private void pickUnloadingArea(View view) {
		hiddenInput(view);
		// pickerTarget tells onAreaSelected which address to fill; 2 routes the choice to the
		// unloading fields and 1 to the loading fields.
		pickerTarget = 2;
		areaSelectView.setSelectedArea(null, null, null, null);
		areaSelectView.setVisibility(View.VISIBLE);
	}

	/**
	 * 出发地区域选择
	 */
	private void pickLoadingArea(View view) {
		hiddenInput(view);
		pickerTarget = 1;
		areaSelectView.setSelectedArea(null, null, null, null);
		areaSelectView.setVisibility(View.VISIBLE);
	}

	/**
	 * 选择车长
	 */
	private void showVehicleLength(View view) {
		if (vehicleLengthDialog == null) {
			vehicleLengthDialog = new SelectDialog(this, vehicleLengthNames, new SelectDialog.OnItemSelectListener() {
				@Override
				public void onItemSelect(String text) {
					vehicleLengthDialog.dismiss();
					vehicleLengthView.setText(text);
					// The code is found by the position of the chosen name. This works because
					// loadDictionaries fills vehicleLengthNames in the same order as vehicleLengthList. If
					// two names are equal, indexOf returns the first one's code.
					vehicleLengthCode = vehicleLengthList.get(vehicleLengthNames.indexOf(text)).getCode();
				}
			});
			vehicleLengthDialog.setOutsideCancelable(true);
		}
		vehicleLengthDialog.show();
	}

	/**
	 * 选择车型
	 */
	private void showVehicleType(View view) {
		if (vehicleTypeDialog == null) {
			vehicleTypeDialog = new SelectDialog(this, vehicleTypeNames, new SelectDialog.OnItemSelectListener() {
				@Override
				public void onItemSelect(String text) {
					vehicleTypeDialog.dismiss();
					vehicleTypeView.setText(text);
					vehicleTypeCode = vehicleTypeList.get(vehicleTypeNames.indexOf(text)).getCode();
				}
			});
			vehicleTypeDialog.setOutsideCancelable(true);
		}
		vehicleTypeDialog.show();
	}

	/**
	 * 选择出发仓库
	 */
	private void showLoadingWarehouse(View view) {
		if (loadingWarehouseDialog == null) {
			loadingWarehouseDialog = new SelectDialog(this, warehouseNames, new SelectDialog.OnItemSelectListener() {
				@Override
				public void onItemSelect(String text) {
					loadingWarehouseDialog.dismiss();
					// A warehouse choice fills the address text, code and detail from the chosen
					// warehouse, replacing any earlier area pick. Names are matched by indexOf, so
					// of two warehouses with the same name the first one is used.
					loadingAddressView.setText(warehouseList.get(warehouseNames.indexOf(text)).getAddressAllName());
					loadingAddressCode = warehouseList.get(warehouseNames.indexOf(text)).getAddressCode();
					loadingAddressDetailView.setText(warehouseList.get(warehouseNames.indexOf(text)).getAddress());
				}
			});
			loadingWarehouseDialog.setOutsideCancelable(true);
		}
		loadingWarehouseDialog.show();
	}

	/**
	 * 选择目的仓库
	 */
	private void showUnloadingWarehouse(View view) {
		if (unloadingWarehouseDialog == null) {
			unloadingWarehouseDialog = new SelectDialog(this, warehouseNames, new SelectDialog.OnItemSelectListener() {
				@Override
				public void onItemSelect(String text) {
					unloadingWarehouseDialog.dismiss();
					unloadingAddressView.setText(warehouseList.get(warehouseNames.indexOf(text)).getAddressAllName());
					unloadingAddressCode = warehouseList.get(warehouseNames.indexOf(text)).getAddressCode();
					unloadingAddressDetailView.setText(warehouseList.get(warehouseNames.indexOf(text)).getAddress());
				}
			});
			unloadingWarehouseDialog.setOutsideCancelable(true);
		}
		unloadingWarehouseDialog.show();
	}

	/**
	 * 将页面中的状态参数(第一页面)填入到编辑资源参数对象中
	 */
	public void fillParams(SupplyGoodsParams params) {
		if (params == null) {
			params = new SupplyGoodsParams();
		}
		// Only this page's fields are written; the rest of params keeps whatever an earlier submit
		// or the caller left in it.
		params.setLineType(lineType);
		params.setLoadingAddressCode(loadingAddressCode);
		params.setLoadingAddressDetail(loadingAddressDetail);
		params.setUnloadingAddressCode(unloadingAddressCode);
		params.setUnloadingAddressDetail(unloadingAddressDetail);
		params.setVehicleLengthCode(vehicleLengthCode);
		params.setVehicleTypeCode(vehicleTypeCode);
	}

	private boolean validateInput() {
		// The detail fields are read from the views here, not while the user types, so they are
		// current only after this call.
		loadingAddressDetail = loadingAddressDetailView.getText().toString();
		unloadingAddressDetail = unloadingAddressDetailView.getText().toString();
		// Checks run in a fixed order and stop at the first miss, showing one toast. For example,
		// with no loading area chosen and no vehicle type, only the loading-area message appears.
		if (StringUtils.isBlank(loadingAddressCode)) {
			ToastUtils.show("请选择出发地", false);
			return false;
		} else if (StringUtils.isBlank(loadingAddressDetail)) {
			ToastUtils.show("请填写出发地详细地址", false);
			return false;
		} else if (StringUtils.isBlank(unloadingAddressCode)) {
			ToastUtils.show("请选择目的地", false);
			return false;
		} else if (StringUtils.isBlank(unloadingAddressDetail)) {
			ToastUtils.show("请选择目的地详细地址", false);
			return false;
		} else if (StringUtils.isBlank(vehicleTypeCode)) {
			ToastUtils.show("请选择车型", false);
			return false;
		} else if (StringUtils.isBlank(vehicleLengthCode)) {
			ToastUtils.show("请选择车长", false);
			return false;
		}
		return true;
	}

	@Override
	public void onDismiss() {
		areaSelectView.setVisibility(View.GONE);
	}

	@Override
	public void onAreaSelected(String province, String city, String county, String areaCode) {
		// pickerTarget 0, the start value, matches neither branch, so a selection made before any
		// address field is tapped is dropped. The shown text joins the three names with no
		// separator: province A, city B and county C give "ABC".
		if(pickerTarget == 1) {
			loadingAddressCode = areaCode;
			loadingAddressView.setText(province + city + county);
		} else if(pickerTarget == 2) {
			unloadingAddressCode = areaCode;
			unloadingAddressView.setText(province + city + county);
		}
	}

	@Override
	public void onAreaSelectedWithCode(String provinceCode, String cityCode, String countyCode, String province,
									   String city, String county) {
	}

	@Override
	public void onClear() {
		// The area view's clear and reset callbacks drive the screen's loading indicator: reset
		// shows the default loading layout, and clear removes it.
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
	public void loadPullUpFinish(Object result, int tag) {

	}

	@Override
	public void loadPullDownFinish(Object result, int tag) {
		// A null result is dropped, so an empty load leaves the form and the warehouse lists as
		// they were.
		if (result == null) {
			return;
		}
		if(tag == valueOne) {
		} else if(tag == editDataTag) {
			supplyEditData = (SupplyGoodsToEditData)result;
			// The delivery period is stored 1-based. A positive value picks entry period-1 of
			// DELIVERY_TIME_PERIODS, so 2 gives index 1, while zero or a negative value falls back
			// to entry 0.
			supplyEditData.setDeliveryTimePeriodVal(supplyEditData.getDeliveryTimePeriod() > 0 ? Constants.DELIVERY_TIME_PERIODS.get(supplyEditData.getDeliveryTimePeriod()-1):Constants.DELIVERY_TIME_PERIODS.get(0));
			fillFromEditData(supplyEditData);
		}else if(tag == warehouseListTag) {
			MyWareHouseListAllData warehouseData = (MyWareHouseListAllData)result;
			// Warehouse names are appended in list order, so a name's index in warehouseNames
			// finds its warehouse in warehouseList. An empty list leaves both lists as they were.
			if(warehouseData != null && warehouseData.getBookList() != null && warehouseData.getBookList().size() > 0) {
				warehouseList = warehouseData.getBookList();
				for(int i=0;i<warehouseList.size();i++) {
					warehouseNames.add(warehouseList.get(i).getWarehouseName());
				}
			}
		}
	}

	@Override
	public void loadFailed(int code, int tag) {
	}

	private void fillFromEditData(SupplyGoodsToEditData supplyEditData) {
		// Any line type other than "1", null included, checks the second button. lineType itself
		// is not assigned here; it follows the radio group's listener.
		if ("1".equals(supplyEditData.getLineType())) {
			lineTypeOneButton.setChecked(true);
			lineTypeTwoButton.setChecked(false);
		} else {
			lineTypeOneButton.setChecked(false);
			lineTypeTwoButton.setChecked(true);
		}
		// Codes go into fields and display names into the views. The detail views are set, but
		// loadingAddressDetail and unloadingAddressDetail stay unchanged until validateInput reads
		// them back.
		this.loadingAddressCode = supplyEditData.getLoadingAddressCode();
		loadingAddressView.setText(supplyEditData.getLoadingAddressName());
		loadingAddressDetailView.setText(supplyEditData.getLoadingAddressDetail());
		this.unloadingAddressCode = supplyEditData.getUnloadingAddressCode();
		unloadingAddressView.setText(supplyEditData.getUnloadingAddressName());
		unloadingAddressDetailView.setText(supplyEditData.getUnloadingAddressDetail());
		this.vehicleTypeCode = supplyEditData.getVehicleTypeCode();
		vehicleTypeView.setText(supplyEditData.getVehicleType());
		this.vehicleLengthCode = supplyEditData.getVehicleLengthCode();
		vehicleLengthView.setText(supplyEditData.getVehicleLength());
	}

	/**
	 * 将页面中的状态参数(第一页面)填入到编辑资源参数对象中
	 */
	public void fillEditData(SupplyGoodsToEditData supplyEditData) {

		// Codes and details come from the fields, while display names are taken from the trimmed
		// view texts. Fields of supplyEditData that this page does not own are left as they were.
		supplyEditData.setLineType(lineType);
		supplyEditData.setLoadingAddressCode(loadingAddressCode);
		supplyEditData.setLoadingAddressName(loadingAddressView.getText().toString().trim());
		supplyEditData.setLoadingAddressDetail(loadingAddressDetail);
		supplyEditData.setUnloadingAddressCode(unloadingAddressCode);
		supplyEditData.setUnloadingAddressName(unloadingAddressView.getText().toString().trim());
		supplyEditData.setUnloadingAddressDetail(unloadingAddressDetail);
		supplyEditData.setVehicleLengthCode(vehicleLengthCode);
		supplyEditData.setVehicleLength(vehicleLengthView.getText().toString().trim());
		supplyEditData.setVehicleTypeCode(vehicleTypeCode);
		supplyEditData.setVehicleType(vehicleTypeView.getText().toString().trim());
	}
}
