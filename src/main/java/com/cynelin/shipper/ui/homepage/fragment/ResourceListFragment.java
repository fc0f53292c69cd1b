/*
 * Shows a list of resources in a RecyclerView wrapped in a pull-to-refresh view. initView seeds
 * the adapter with ten strings, item0 to item9, and processLogic attaches it and asks for page 1.
 * Pull-down asks again for page 1, and pull-up asks for the page after the page field. Tapping an
 * item inside the list opens ResourceDetailActivity. The adapter is created in initView and used
 * in setListener and processLogic, so initView must run first.
 */
package com.cynelin.shipper.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.TaskCelData;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.homepage.fragment.adapter.ResourceListAdapter;
import com.cynelin.shipper.ui.resource.ResourceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ResourceListFragment extends BaseFragment implements LoadCallback{
    @ViewInjector.ViewId(id = R.id.title_name)
    private TextView titleName;
    @ViewInjector.ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;
    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;
    private ResourceListAdapter adapter = null;

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    /**
     * Pull-up asks for this value plus one. loadData's parameter of the same name shadows it
     * inside that method.
     */
    int page = 1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fgt_resource_list, this, false);
        titleName.setText("");
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            stringList.add("item" + i);
        }
        adapter = new ResourceListAdapter(getActivity(), stringList);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadData(1, true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void setListener() {
        super.setListener();
        // The fragment itself serves as both listener, through its onRefresh and onLoadMore
        // overrides.
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh always restarts at page 1 and passes isRefresh as true.
        loadData(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The base handler runs before the next page is asked for.
        super.onLoadMore(refreshlayout);
        loadData(page + 1, false);
    }

    private void loadData(int page, boolean isRefresh) {
    }


    private void onItemClick(View view, int position) {
        // Positions at or beyond the adapter's item count are ignored. The detail screen starts
        // with no extras.
        if (position < adapter.items.size()) {
            startActivity(new Intent(getActivity(), ResourceDetailActivity.class));
        }
    }

    @Override
    public void loadPullUpFinish(Object data, int action) {
    }

    /**
     * Stops pull-up when the current page has reached the total. For example, page 3 of 3 or page
     * 1 of 0 sets no more data, while page 2 of 3 allows another load.
     */
    private void updatePagingState(TaskCelData mydata) {
        if (mydata.getPage() >= mydata.getSumPage())
            refreshView.setNoMoreData(true);
        else
            refreshView.setNoMoreData(false);

    }

    @Override
    public void loadFailed(int type, int action) {
        // A failed load ends both the refresh and load-more indicators.
        cancelLoading();
    }


    @Override
    public void loadPullDownFinish(Object data, int action) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void cancelLoading() {
        // refreshView is null until the view has been injected, so the check prevents a crash if
        // this runs earlier.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }
}
