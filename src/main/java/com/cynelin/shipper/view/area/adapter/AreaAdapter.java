/*
 * A list adapter over AreaBean rows that starts empty and shows each region's name in the
 * platform's one-line list item. getBean hands back the row's whole AreaBean, code and level
 * included, so a tapped position yields more than the name shown.
 */
package com.cynelin.shipper.view.area.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseListAdapter;
import com.cynelin.shipper.vo.AreaBean;

import java.util.ArrayList;

/**
 * The regions of one level in the area picker, one name a row.
 */
public class AreaAdapter extends BaseListAdapter<AreaBean> {

    public AreaAdapter(Context context) {
        super(context, new ArrayList<>(), android.R.layout.simple_list_item_1);
    }

    public AreaBean getBean(int position) {
        return getItem(position);
    }

    @Override
    protected void bindItem(int position, View view, AreaBean item) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
    }
}
