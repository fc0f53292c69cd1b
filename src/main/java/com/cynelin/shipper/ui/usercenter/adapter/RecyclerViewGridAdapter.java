/*
 * Shows a grid of images with a caption under each. Every cell is inflated from item_img_grid.
 * GridViewHolder caches the icon and caption views and fills them in bind. The image path goes
 * through FileUtils.getImageUrl to ImageLoader, which shows icon_picture while loading, on error
 * and as fallback. setImages refills the held list in place and redraws.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.FileUtils;
import com.cynelin.shipper.R;
import com.cynelin.shipper.vo.ImageVo;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Never null after construction, because the constructor substitutes an empty list.
     */
    private List<ImageVo> images;

    public RecyclerViewGridAdapter(Context context, List<ImageVo> images) {
        this.context = context;
        // The list is kept by reference. setImages clears and refills this same object, so the
        // caller's list changes too and must be mutable; handed back itself, it is only shown
        // again. Without one, the adapter keeps its own.
        this.images = images == null ? new ArrayList<>() : images;
    }

    /**
     * Declared as an inner (non-static) class so that bind can use the adapter's context.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView descView;

        public GridViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each rebind skips findViewById.
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            descView = (TextView) itemView.findViewById(R.id.item_des);
        }

        public void bind(ImageVo imageVo) {
            descView.setText(imageVo.getImgDes());
            // The same drawable is given for placeholder, error and fallback, so every state
            // without a loaded image looks the same.
            ImageLoader.with(context)
                    .load(FileUtils.getImageUrl(imageVo.getImgPath()))
                    .placeholder(R.drawable.icon_picture)
                    .error(R.drawable.icon_picture)
                    .fallback(R.drawable.icon_picture)
                    .into(iconView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public GridViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the inflated root's own layout_* attributes get no parent to apply
        // them. RecyclerView then gives the cell default layout params.
        View view = View.inflate(context, R.layout.item_img_grid,null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder, position);
    }

    public void bindItem(@NonNull GridViewHolder holder, int position) {
        // There is no header, so the adapter position indexes images directly.
        holder.bind(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public void setImages(List<ImageVo> images) {
        // Passing this.images itself would clear it first and then add nothing. The identity check
        // avoids that and only redraws.
        if (images != null && images != this.images) {
            this.images.clear();
            this.images.addAll(images);
        }
        // A null argument leaves the images unchanged but still redraws.
        notifyDataSetChanged();
    }
}
