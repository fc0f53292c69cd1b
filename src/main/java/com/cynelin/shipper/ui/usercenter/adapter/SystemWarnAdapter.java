/*
 * Shows message entries (title and description) in item_system_warn rows. Holder creation and row
 * binding come from BaseRecyclerViewAdapter, which calls bindItemData for each row. Two paths
 * reach the same listener: a tap on the whole row through handleItemClick, and a tap on the
 * tv_messageUrl view set up in bindItemData. Each path passes the tapped view, so the receiver can
 * tell them apart by view id. addItems and setItems redraw every row, so the positions captured at
 * bind time are refreshed.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyMessageListData;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SystemWarnAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public; the one-argument constructor swaps in the caller's list by reference.
     */
    public List<MyMessageListData.BookListBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public SystemWarnAdapter() {
    }

    public SystemWarnAdapter(List<MyMessageListData.BookListBean> items) {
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
        MyMessageListData.BookListBean item = items.get(position);

        TextView messageTitle = (TextView) holder.getView(R.id.tv_messageTitle);
        // The bean values are set as they come, with no prefix or formatting.
        messageTitle.setText(item.getMessageTitle());

        TextView description = (TextView) holder.getView(R.id.tv_description);
        description.setText(item.getDescription());

        View messageUrl = holder.getView(R.id.tv_messageUrl);
        // This replaces any listener left on a recycled view. The lambda keeps the position it was
        // bound with, which stays correct because changes here go through notifyDataSetChanged.
        messageUrl.setOnClickListener(v -> notifyItemClick(position, v));
    }

    private void notifyItemClick(int position, View v) {
        // Reaches itemClickListener directly, so setOnItemClickListener has to be called before a
        // tv_messageUrl tap.
        itemClickListener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from items alone, so items must match what the RecyclerView was last
        // told.
        return items.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_system_warn;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void handleItemClick(View view, int position) {
        // The base handling runs before the listener on every row tap.
        super.handleItemClick(view, position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void addItems(List<MyMessageListData.BookListBean> list) {
        // Null input appends nothing but still redraws.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<MyMessageListData.BookListBean> list) {
        if (list != null) {
            // Replacing happens only for a non-null list; null keeps the current messages.
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
