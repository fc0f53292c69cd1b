/*
 * Gives one item_task_waiting row per string in items. Holder creation and binding come from
 * BaseRecyclerViewAdapter. bindItemData writes nothing, so each row shows only its layout. The
 * rows are clickable, and a tap runs the base handling and then the optional listener. addItems
 * and setItems change the list and then redraw everything.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskWaitingListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public; the one-argument constructor replaces it with the caller's list by reference.
     */
    public List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public TaskWaitingListAdapter() {
    }

    public TaskWaitingListAdapter(List<String> items) {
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

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, with no extra slots.
        return items.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_task_waiting;
    }

    @Override
    public boolean isClickable() {
        // Returns true so the base class routes taps to handleItemClick.
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        super.handleItemClick(view, position);
        // With no listener set, a tap only reaches the base handling.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void addItems(List<String> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Null input adds nothing but still redraws.
        notifyDataSetChanged();
    }

    public void setItems(List<String> list) {
        // setItems(null) does not clear the existing entries.
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
