package com.cynelin.shipper.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;

import com.cynelin.lib.framework.apdater.BaseListAdapter;

import java.util.List;

/**
 * Its bindItem does nothing, so each row shows only what its layout holds.
 */
public class CommonAdapter extends BaseListAdapter {
    public CommonAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void bindItem(int position, View convertView, Object item) {
    }
}
