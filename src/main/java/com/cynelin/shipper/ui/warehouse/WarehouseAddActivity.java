/*
 * A form for one warehouse: name, an area picked in an AreaSelectView, street address, contact and
 * contact number. processLogic builds the WarehousePresenter with this activity as its callback
 * and readies the three-level area picker. When the Intent carries an id, it also asks the
 * presenter to load that warehouse so the form can be filled. Both the load and the save answer
 * through loadPullDownFinish, which tells them apart by the request code handed in with each call.
 */
package com.cynelin.shipper.ui.warehouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyWarehouseToEditData;
import com.cynelin.shipper.communication.params.MyWarehouseParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.WarehousePresenter;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.area.AreaSelectView;

/**
 * Adds a warehouse, or edits the one whose "userWarehouseId" the Intent carries; a save returns
 * RESULT_OK to the list.
 */
public class WarehouseAddActivity extends BaseActivity implements LoadCallback, AreaSelectView.AreaSelectListener {

    /**
     * Request codes passed to the presenter and handed back to loadPullDownFinish, where they tell
     * a loaded warehouse from a finished save.
     */
    private static final int LOAD_TO_EDIT = 1;
    private static final int SAVE = 2;

    @ViewId(R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewId(R.id.et_warehouseName)
    private EditText nameEdit;
    @ViewId(R.id.tv_area)
    private TextView areaText;
    @ViewId(R.id.et_address)
    private EditText addressEdit;
    @ViewId(R.id.et_contacts)
    private EditText contactsEdit;
    @ViewId(R.id.et_contactNumber)
    private EditText contactNumberEdit;
    @ViewId(R.id.area_select_layout)
    private AreaSelectView areaSelectView;

    private WarehousePresenter presenter = null;
    /**
     * Null or empty for a new warehouse. Otherwise it is the warehouse to load, and it goes into
     * the params so the save updates that warehouse instead of adding one.
     */
    private String userWarehouseId;
    /**
     * The picked area's code, set by a pick in the picker or by a loaded warehouse. onSaveClick
     * refuses to save while it is empty, so the area label's text alone does not count as a
     * choice.
     */
    private String addressCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_warehouse_add, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        presenter = new WarehousePresenter(this, this);
        areaSelectView.setOnAreaListener(this);
        areaSelectView.setNeedThreeLevel(true);
        areaSelectView.getData();
        userWarehouseId = getIntent().getStringExtra("userWarehouseId");
        // The edit path starts only when an id came in; for a new warehouse the form stays empty
        // and the toolbar keeps the layout's title.
        if (!TextUtils.isEmpty(userWarehouseId)) {
            toolbar.setTitleText("编辑地址");
            presenter.loadWarehouseForEdit(userWarehouseId, LOAD_TO_EDIT);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the area text only shows the picker; onDismiss and onCancel hide it again.
        areaText.setOnClickListener(v -> areaSelectView.setVisibility(View.VISIBLE));
        findViewById(R.id.btn_save).setOnClickListener(v -> onSaveClick());
    }

    /**
     * Name and area code are the only required fields. Address, contacts and number are sent
     * trimmed, and as empty strings when left blank.
     */
    private void onSaveClick() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("仓库名称不能为空", false);
            return;
        }
        if (TextUtils.isEmpty(addressCode)) {
            ToastUtils.show("请选择仓库地址", false);
            return;
        }
        MyWarehouseParams params = new MyWarehouseParams();
        params.setWarehouseName(name);
        params.setAddressCode(addressCode);
        params.setAddress(addressEdit.getText().toString().trim());
        params.setContacts(contactsEdit.getText().toString().trim());
        params.setContactNumber(contactNumberEdit.getText().toString().trim());
        // No id means addWarehouse; with an id it goes into the params and updateWarehouse is
        // called. Both pass SAVE, so either reply closes the screen the same way.
        if (TextUtils.isEmpty(userWarehouseId)) {
            presenter.addWarehouse(params, SAVE);
        } else {
            params.setUserWarehouseId(userWarehouseId);
            presenter.updateWarehouse(params, SAVE);
        }
    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        // A LOAD_TO_EDIT answer fills every field and addressCode too, so saving without changes
        // resends the loaded area; a null load answer changes nothing. A SAVE answer finishes with
        // RESULT_OK whatever data holds.
        if (requestCode == LOAD_TO_EDIT && data != null) {
            MyWarehouseToEditData warehouse = (MyWarehouseToEditData) data;
            nameEdit.setText(warehouse.getWarehouseName());
            addressCode = warehouse.getAddressCode();
            areaText.setText(warehouse.getAddressAllName());
            addressEdit.setText(warehouse.getAddress());
            contactsEdit.setText(warehouse.getContacts());
            contactNumberEdit.setText(warehouse.getContactNumber());
        } else if (requestCode == SAVE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {
    }

    /**
     * A failure of either request leaves the form as it is, so a failed save keeps the screen open
     * for another try.
     */
    @Override
    public void loadFailed(int code, int requestCode) {
    }

    @Override
    public void onAreaSelected(String province, String city, String country, String code) {
        // A picked code replaces any loaded one. The label joins the three names with no
        // separator, so "A", "B" and "C" show as "ABC".
        addressCode = code;
        areaText.setText(province + city + country);
    }

    @Override
    public void onAreaSelectedWithCode(String provinceCode, String cityCode, String district, String provinceName,
                                       String cityName, String districtName) {
    }

    /**
     * Dismissing or cancelling the picker only hides it; addressCode and the area text keep their
     * last values.
     */
    @Override
    public void onDismiss() {
        areaSelectView.setVisibility(View.GONE);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCancel() {
        areaSelectView.setVisibility(View.GONE);
    }
}
