/*
 * Shows a vertical list of ten rows through TransparentAdapter, built from fixed strings rather
 * than task data.
 */
package com.cynelin.shipper.ui.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.ui.task.adapter.TransparentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport info of a task: one row of transport photos per stage (TransparentAdapter).
 * Opened from a row of the task monitor, which hands on no task.
 */
public class TransparentInfoActivity extends BaseActivity {

    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView listView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_transparent_info, this, false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Like the task monitor's nested rows, the stages are fixed strings, "item0" to "item9".
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("item" + i);
        }
        // A RecyclerView shows no rows until it has a layout manager, so this is set before the
        // adapter.
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new TransparentAdapter(this, items));
    }
}
