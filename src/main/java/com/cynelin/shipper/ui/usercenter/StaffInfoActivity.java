/*
 * Shows a vertical list in a RecyclerView inside a RefreshView, with a coloured divider between
 * rows. processLogic fills a StaffInfoAdapter with five fixed strings, "item0" to "item4", then
 * attaches a LinearLayoutManager, the divider and the adapter. setListener registers this activity
 * as the refresh view's refresh and load-more listener, and the LoadCallback methods receive the
 * results.
 */
package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.shipper.R;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.usercenter.adapter.StaffInfoAdapter;
import com.cynelin.shipper.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class StaffInfoActivity extends BaseActivity implements LoadCallback {
    @ViewInjector.ViewId(id = R.id.refresh_view)
    protected RefreshView refreshView;

    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView listView;

    private StaffInfoAdapter adapter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_staff_info, this, false);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        List<String> objects = new ArrayList<>();
        // Builds exactly five entries, "item0" through "item4", in order.
        for (int i = 0; i < 5; i++) {
            objects.add("item" + i);
        }
        adapter = new StaffInfoAdapter(objects);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between vertical rows in the setting_divider_line_color colour.
        listView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                20, ContextCompat.getColor(this, R.color.setting_divider_line_color)));
        listView.setAdapter(adapter);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The activity serves as both listeners, so pulls and load-more gestures reach its
        // inherited handlers.
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadPullUpFinish(Object data, int callBackKey) {

    }

    @Override
    public void loadPullDownFinish(Object data, int callBackKey) {

    }

    @Override
    public void loadFailed(int errorCode, int callBackKey) {

    }
}
