/*
 * Lists plain strings in a RecyclerView for the nested detail list inside each task-center row,
 * using the framework base adapter with the item_transport_info row layout. Item taps go through
 * the base click handling and then to an optional OnItemClickListener, which TaskCenterAdapter
 * uses to open a detail screen.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;

import java.util.List;

public class TaskTransparentInfoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Set only by the constructor and kept by reference; if it is null, getItemCount throws
     * NullPointerException.
     */
    public List<String> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because holders come only from createItemHolder here, which returns
        // BaseRecyclerViewHolder.
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TaskTransparentInfoAdapter(List<String> items) {
        this.items = items;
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
        String data = items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_transport_info;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        super.handleItemClick(view, position);
        // The listener is optional; without one, a tap does only the base handling.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

}
