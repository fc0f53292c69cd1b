/*
 * Drives a RecyclerView with one row per string in items, each row using the item_transport layout
 * and holding a grid view of thumbnails loaded through ImageLoader. RecyclerView's create and bind
 * calls are routed into the base adapter's createItemHolder and bindItem hooks. Row clicks go
 * through handleItemClick to an optional OnItemClickListener. The items list and the context are
 * the only state the rows share, and the row count comes straight from items.
 */
package com.cynelin.shipper.ui.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;
import com.cynelin.lib.framework.apdater.CommonAdapter;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.lib.framework.view.CusGridView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.homepage.fragment.adapter.OnItemClickListener;
import com.cynelin.shipper.vo.ImageVo;

import java.util.ArrayList;
import java.util.List;

public class TransparentAdapter extends BaseRecyclerViewAdapter {
    /**
     * Optional; handleItemClick skips the callback while this is null.
     */
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Public so callers can fill it after using the one-argument constructor; it must be non-null
     * before getItemCount is called, since that reads its size directly.
     */
    public List<String> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the holders this adapter creates come from createItemHolder,
        // which returns a BaseRecyclerViewHolder.
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TransparentAdapter(Context context) {
        super();
        this.context = context;
    }

    public TransparentAdapter(Context context, List<String> list) {
        super();
        this.context = context;
        this.items = list;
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
        // Reads the row's entry, so position must be below items.size().
        String bean = items.get(position);

        // The grid gets a fixed list of three ImageVo entries built in an instance-initializer
        // block, so every row shows the same three thumbnails.
        List<ImageVo> picList = new ArrayList<ImageVo>() {
            {
                add(new ImageVo("0ab33511-adda-434c-8728-a85b81923359.JPEG", "1"));
                add(new ImageVo("0ab33511-adda-434c-8728-a85b81923359.JPEG", "2"));
                add(new ImageVo("0ab33511-adda-434c-8728-a85b81923359.JPEG", "3"));
            }
        };

        CusGridView gridview = (CusGridView) holder.getView(R.id.gridview);
        // A new CommonAdapter is made on every bind, so a recycled row's grid is replaced outright
        // rather than updated.
        gridview.setAdapter(new CommonAdapter<ImageVo>(context, picList, R.layout.item_img_grid) {
            @Override
            protected void convert(int position, View item, ImageVo image) {
                ImageView img = (ImageView) item.findViewById(R.id.item_icon);
                TextView des = (TextView) item.findViewById(R.id.item_des);
                // Each grid cell hides its caption and shows only the image.
                des.setVisibility(View.GONE);
                // The same icon_picture drawable is given for placeholder, error and fallback, so
                // the cell shows that icon while loading, when the load fails and when the URL is
                // null.
                ImageLoader.with(TransparentAdapter.this.context).load(FileUtils.getImageUrl(image.getImgPath()))
                        .placeholder(R.drawable.icon_picture)
                        .error(R.drawable.icon_picture)
                        .fallback(R.drawable.icon_picture)
                        .into(img);
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_transport;
    }

    @Override
    public boolean isClickable() {
        return true;
    }


    @Override
    public void handleItemClick(View view, int position) {
        // The base handling runs first; the listener, if set, then gets the same view and
        // position.
        super.handleItemClick(view, position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }
}
