package com.cynelin.shipper.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.OnLoadMoreListener;
import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyOrderListData;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.usercenter.adapter.TaskFinishedAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFinishedTaskActivity extends BaseActivity implements LoadCallback {

	@ViewInjector.ViewId(value = R.id.refresh_view)
	protected RefreshView refreshView;

	@ViewInjector.ViewId(value = R.id.rv_list)
	private RecyclerView recyclerView;
	private TaskFinishedAdapter adapter = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setView(R.layout.act_task_finished, this);
		List<String> list = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			list.add("item" + i);
		}
		adapter = new TaskFinishedAdapter(list);

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void loadPullUpFinish(Object obj, int type) {

	}

	@Override
	public void loadPullDownFinish(Object obj, int type) {

	}

	@Override
	public void loadFailed(int errorCode, int type) {
		cancelLoading();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {

	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		super.onLoadMore(refreshLayout);
	}

	@Override
	protected void cancelLoading() {
		if (refreshView != null) {
			refreshView.finishRefresh();
			refreshView.finishLoadMore();
		}
		((BaseApplication) getApplication()).dismissLoading();
	}

	@Override
	protected void setListener() {
		super.setListener();
		this.refreshView.setOnRefreshListener((OnRefreshListener) this);
		this.refreshView.setOnLoadMoreListener((OnLoadMoreListener) this);
	}

	/**
	 * 更新是否加载更多
	 */
	private void updateNoMoreState(MyOrderListData results) {
		int pageNo = results.getPage();
		int sumPage = results.getSumPage();

		if (pageNo >= sumPage) {
			refreshView.setNoMoreData(true);
		} else {
			refreshView.setNoMoreData(false);
		}
	}
}
