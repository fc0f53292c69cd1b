/*
 * Drives the task-center RecyclerView, where each row hosts its own nested RecyclerView of detail
 * entries. Outer create and bind calls go through the base class's createItemHolder and bindItem.
 * bindItemData builds a fresh TaskTransparentInfoAdapter for the inner list on every bind. A tap
 * on an inner entry opens TransparentInfoActivity, while a tap on the outer row goes to an
 * optional OnItemClickListener after the base click handling.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.TaskCelData;
import com.cynelin.shipper.ui.task.TransparentInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public; the two-argument constructor keeps the caller's list itself, so setItems and
     * addItems mutate it.
     */
    public List<TaskCelData.BookListBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private Context context;
    private OnItemClickListener onItemClickListener;

    public TaskCenterAdapter(Context context) {
        this.context = context;
    }

    public TaskCenterAdapter(Context context, List<TaskCelData.BookListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<TaskCelData.BookListBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<TaskCelData.BookListBean> items) {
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
        TaskCelData.BookListBean bookListBean = items.get(position);

        // The inner list always holds the same ten strings, item0 through item9, rather than data
        // from the row's bean.
        List list = new ArrayList();

        for(int i = 0;i < 10;i++){
            list.add("item" + i);
        }
        TaskTransparentInfoAdapter adapter = new TaskTransparentInfoAdapter(list);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.list_view);
        // Each bind sets a new layout manager and adapter, so a recycled row's inner list is fully
        // rebuilt; the inner list is also made non-focusable.
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A recycled row keeps its divider, so it is added only once.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The lambda captures this row's own inner adapter, so the size check in
        // openTransparentInfo runs against the list the tapped entry came from.
        adapter.setOnItemClickListener((v,index) -> openTransparentInfo(adapter,v,index));
    }
    /**
     * Starts TransparentInfoActivity from the stored context with an Intent that carries no
     * extras, so the opened screen gets neither the tapped view nor its position.
     */
    private void openTransparentInfo(TaskTransparentInfoAdapter adapter,View view,int position){
        if(position <= adapter.items.size()){
            Intent intent = new Intent(context, TransparentInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_task_center;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Outer-row taps run the base handling first, then the listener if one is set.
     */
    @Override
    public void handleItemClick(View view, int position) {
        super.handleItemClick(view, position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

}
