/*
 * Shows warehouses in item_warehouse_manager rows: name, joined address, contact person and phone
 * number. bindItemData fills these fields and attaches delete and edit tap handlers that capture
 * the row's position. The delete tap, the edit tap and a whole-row tap all go to the same
 * OnItemClickListener with the tapped view and position, so the receiver tells them apart by view
 * id. addItems and setItems redraw every row, which also refreshes the captured positions.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyWarehouseListData;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WareHouseManageAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public; the one-argument constructor replaces it by reference with the caller's list.
     */
    public List<MyWarehouseListData.BookListBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public WareHouseManageAdapter() {
    }

    public WareHouseManageAdapter(List<MyWarehouseListData.BookListBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return super.createItemHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        super.bindItem(holder, position);
    }

    @Override
    public void bindItemData(BaseRecyclerViewHolder holder, int position) {
        MyWarehouseListData.BookListBean item = items.get(position);

        TextView warehouseName = (TextView) holder.getView(R.id.tv_warehouseName);
        warehouseName.setText(item.getWarehouseName());

        TextView addressAllName = (TextView) holder.getView(R.id.tv_addressAllName);
        // The two address parts are joined with no separator. A null part shows as the text null,
        // by Java string concatenation.
        addressAllName.setText(item.getAddressAllName() + item.getAddress());

        TextView contacts = (TextView) holder.getView(R.id.tv_contacts);
        // The contact name gets the label 联系人： as a prefix; the phone number below is set
        // unchanged.
        contacts.setText("联系人：" + item.getContacts());

        TextView contactNumber = (TextView) holder.getView(R.id.tv_contactNumber);
        contactNumber.setText(item.getContactNumber());

        View tvDelete = holder.getView(R.id.tv_delete);
        // Set on every bind, replacing the handler left on a recycled view.
        tvDelete.setOnClickListener(v -> onDeleteClick(position, v));

        View tvEdit = holder.getView(R.id.tv_edit);
        tvEdit.setOnClickListener(v -> onEditClick(position, v));

    }

    private void onDeleteClick(int position, View v) {
        // The delete and edit handlers forward the same way; only the view passed differs. Both
        // reach itemClickListener directly, so a listener must be set before these buttons are
        // tapped.
        itemClickListener.onItemClick(v, position);
    }

    private void onEditClick(int position, View v) {
        itemClickListener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows items alone, so removing a warehouse from items needs a notify
        // call before the next layout.
        return items.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_warehouse_manager;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        super.handleItemClick(view, position);
        // A row tap runs the base handling and then this listener, separately from the button
        // handlers.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void addItems(List<MyWarehouseListData.BookListBean> list) {
        // Null input appends nothing but still redraws.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<MyWarehouseListData.BookListBean> list) {
        if (list != null) {
            // The clear happens only for a non-null list; setItems(null) keeps the current
            // warehouses.
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
