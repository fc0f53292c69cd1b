/*
 * Builds every row as a BaseRecyclerViewHolder around the layout that getItemLayoutId gives for
 * its view type, then fills it in bindItemData. The row's click listener is set during binding,
 * and only when isClickable returns true.
 */
package com.cynelin.lib.framework.apdater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose rows are inflated from getItemLayoutId and filled by bindItemData;
 * when isClickable, a click on a row goes to handleItemClick.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs every holder to be a BaseRecyclerViewHolder, so an override of
        // createItemHolder must return one.
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false));
    }

    public void bindItem(final BaseRecyclerViewHolder holder, int position) {
        if (isClickable()) {
            // Reads the position at click time, so a row that has moved reports where it is now.
            // The listener is set again on each bind.
            holder.itemView.setOnClickListener(v -> handleItemClick(v, holder.getLayoutPosition()));
        }
        bindItemData(holder, position);
    }

    public abstract void bindItemData(BaseRecyclerViewHolder holder, int position);

    public abstract int getItemLayoutId(int viewType);

    public boolean isClickable() {
        return false;
    }

    public void handleItemClick(View view, int position) {
    }
}
