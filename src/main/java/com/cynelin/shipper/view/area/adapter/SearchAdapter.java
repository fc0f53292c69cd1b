/*
 * A list adapter that starts empty and binds each SearchBean into the platform's one-line list
 * item as province, city and district, joined by single spaces. getBean returns the whole bean at
 * a position, so a tapped row can give more than its text. A null part is printed as "null", since
 * the parts are joined with +.
 */
package com.cynelin.shipper.view.area.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.apdater.BaseListAdapter;
import com.cynelin.shipper.communication.json.SearchListData;

import java.util.ArrayList;

/**
 * The regions that match the area picker's search, one "province city district" a row.
 */
public class SearchAdapter extends BaseListAdapter<SearchListData.SearchBean> {

    public SearchAdapter(Context context) {
        super(context, new ArrayList<>(), android.R.layout.simple_list_item_1);
    }

    public SearchListData.SearchBean getBean(int position) {
        return getItem(position);
    }

    @Override
    protected void bindItem(int position, View view, SearchListData.SearchBean item) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getProvince() + " " + item.getCity() + " " + item.getDistrict());
    }
}
