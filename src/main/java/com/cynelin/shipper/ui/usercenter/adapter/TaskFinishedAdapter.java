/*
 * Fills the base class's rows with each order's task name, order code, status name and finish
 * time. bindItemData reads the bean at the given position and writes the four TextViews. Row taps
 * reach handleItemClick because isClickable returns true. That method runs the base handling first
 * and then the optional listener. addItems appends and setItems replaces, each followed by a full
 * redraw.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyOrderListData;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders shown with item_myorder_list rows. Holder creation and binding come from
 * BaseRecyclerViewAdapter.
 */
public class TaskFinishedAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public; the one-argument constructor replaces it by reference with the caller's list.
     */
    public List<MyOrderListData.BookListBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public TaskFinishedAdapter() {
    }

    public TaskFinishedAdapter(List<MyOrderListData.BookListBean> items) {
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
        // The position comes straight from the base class with no header shift, so it must be in
        // range of items.
        MyOrderListData.BookListBean item = items.get(position);
        ((TextView) holder.getView(R.id.tv_taskName)).setText(item.getTaskName());
        ((TextView) holder.getView(R.id.tv_orderCode)).setText(item.getOrderCode());
        ((TextView) holder.getView(R.id.tv_statusName)).setText(item.getStatusName());
        ((TextView) holder.getView(R.id.tv_finishTime)).setText(item.getFinishTime());

    }

    @Override
    public int getItemCount() {
        // The row count matches the list exactly; there are no extra slots.
        return items.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_myorder_list;
    }

    @Override
    public boolean isClickable() {
        // Returns true so the base class sends taps to handleItemClick.
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        super.handleItemClick(view, position);
        // Without a listener, taps stop after the base handling.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void addItems(List<MyOrderListData.BookListBean> list) {
        if (list != null) {
            // Null input appends nothing; the redraw still happens.
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<MyOrderListData.BookListBean> list) {
        // setItems(null) keeps the existing orders instead of clearing them.
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
