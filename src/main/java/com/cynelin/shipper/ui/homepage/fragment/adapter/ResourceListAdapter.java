/*
 * Feeds a RecyclerView rows of strings through the framework base adapter, each row drawn from one
 * layout that holds a label strip. RecyclerView's create and bind callbacks are routed into the
 * base class's createItemHolder and bindItem. The row layout, row binding and click handling are
 * supplied here as overrides. Taps reach an optional OnItemClickListener after the base handling
 * has run.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源列表
 */
public class ResourceListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public and mutable; the two-argument constructor replaces it with the caller's own list, so
     * setItems and addItems then change that caller's list too.
     */
    public List<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders from createItemHolder,
        // which is typed BaseRecyclerViewHolder.
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private Context context;
    private OnItemClickListener onItemClickListener;

    public ResourceListAdapter(Context context) {
        this.context = context;
    }

    public ResourceListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null argument leaves the current rows untouched but still triggers a full refresh; a
     * non-null one replaces every row.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<String> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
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
        // Every row gets the same two fixed labels, whatever string sits at this position.
        ArrayList<String> labels = new ArrayList<>();
        labels.add("3吨");
        labels.add("5.4米箱式货车");
        ((LabelsView) holder.getView(R.id.labels)).setLabels(labels);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_resouce_list;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        // Base handling runs first; the listener is optional and is called only when one has been
        // set.
        super.handleItemClick(view, position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

}
