/*
 * Shows a list of comment entries, with an optional header view at adapter position 0 ahead of the
 * data rows. RecyclerView calls onCreateViewHolder and onBindViewHolder, which pass straight to
 * createItemHolder and bindItem. createItemHolder wraps the header or inflates an
 * item_customer_evaluate row. bindItem skips the header, maps the holder to a data index and fills
 * the score, rating bar, task name, time and content. getItemCount, getItemViewType and
 * getDataPosition all read headerView, so all three agree on the one-slot shift. setItems and
 * addItems change the list and then redraw every row.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyCommentListData;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Public and mutable; the one-argument constructor swaps in the caller's list by reference, so
     * outside changes show up only after a notify call.
     */
    public List<MyCommentListData.BookListBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Pixel height that styleRatingBar applies to every row's rating bar; it is 0 until
     * setRatingBarHeight is called. Rows already bound keep their old height until they are bound
     * again.
     */
    private int ratingBarHeight;
    /**
     * When non-null, this view fills position 0 and every data row moves down by one.
     */
    private View headerView;


    public MyCommentListAdapter() {
    }

    public MyCommentListAdapter(List<MyCommentListData.BookListBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRatingBarHeight(int ratingBarHeight) {
        this.ratingBarHeight = ratingBarHeight;
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // With no header set, even a TYPE_HEADER request falls through and gets a normal row. Each
        // header holder wraps the same headerView instance.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_evaluate, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {

        // The header row has no backing data, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // the header, when present, shifts data positions by one
        int posi = getDataPosition(holder);
        // This uses the holder's layout position, not the position argument. With a header, layout
        // position 3 maps to items index 2.
        MyCommentListData.BookListBean item = items.get(posi);
        if (item == null) {
            return;
        }
        TextView starLevel = (TextView) holder.getView(R.id.tv_starLevel);
        // Shows the numeric score followed by the character 分.
        starLevel.setText(item.getStarLevel() + "分");

        RatingBar rb_starLevel = (RatingBar) holder.getView(R.id.rb_starLevel);
        rb_starLevel.setRating(item.getStarLevel());


        TextView taskName = (TextView) holder.getView(R.id.tv_taskName);
        taskName.setText(item.getTaskName());

        TextView createTime = (TextView) holder.getView(R.id.tv_createTime);
        createTime.setText("评论时间： " + item.getCreateTime());

        TextView content = (TextView) holder.getView(R.id.tv_content);
        content.setText(item.getContent());

        // Runs on every bind, so recycled rows also pick up the current ratingBarHeight.
        styleRatingBar(holder);
    }

    private void styleRatingBar(BaseRecyclerViewHolder holder){
        RatingBar rb_starLevel = (RatingBar) holder.getView(R.id.rb_starLevel);
        // The cast below needs the rating bar's parent in item_customer_evaluate to be a
        // RelativeLayout; any other parent type throws ClassCastException.
        ViewGroup.LayoutParams rblp = rb_starLevel.getLayoutParams();
        ((RelativeLayout.LayoutParams) rblp).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ((RelativeLayout.LayoutParams) rblp).height = ratingBarHeight;

        // Setting the params back makes the view request a new layout with the changed size.
        rb_starLevel.setLayoutParams(rblp);
    }

    @Override
    public int getItemCount() {
        // For example, 10 comments with a header gives 11 positions.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_ITEM;
        }
        // Only position 0 is the header; every other position is a data row.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void addItems(List<MyCommentListData.BookListBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Notifies even when list is null, so a null call only redraws.
        notifyDataSetChanged();
    }

    public void setItems(List<MyCommentListData.BookListBean> list ) {
        if (list != null) {
            // The clear happens only for a non-null list, so setItems(null) keeps the current
            // data.
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // Reports an insertion at 0 so the rows already shown move down one slot.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Inverse of the header shift in getItemCount. Without a header, the layout position is the
     * data index.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int posi = holder.getLayoutPosition();
        return headerView != null ? posi - 1 : posi;
    }
}
