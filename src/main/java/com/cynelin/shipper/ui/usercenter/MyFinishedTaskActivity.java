/*
 * Shows the user's finished orders as a paged list of 20 per page. Pull-to-refresh reloads page 1,
 * and load-more asks for the page after the last one answered. Results come back through the
 * LoadCallback methods, which stop the refresh spinners, update the page and no-more state, and
 * then replace or append the adapter's items. Tapping a row opens MyOrderInfoActivity with that
 * row's order id.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyOrderListData;
import com.cynelin.shipper.communication.params.MyOderListParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.OrderPresenter;
import com.cynelin.shipper.ui.usercenter.adapter.TaskFinishedAdapter;

public class MyFinishedTaskActivity extends BaseActivity implements LoadCallback {

	@ViewInjector.ViewId(value = R.id.refresh_view)
	protected RefreshView refreshView;

	@ViewInjector.ViewId(value = R.id.rv_list)
	private RecyclerView recyclerView;
	private TaskFinishedAdapter adapter = null;
	private OrderPresenter presenter = null;
	/** The 1-based page of the latest answer; load-more asks for the one after it. */
	private int currentPage = 1;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setView(R.layout.act_task_finished, this);
		adapter = new TaskFinishedAdapter();

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		presenter = new OrderPresenter(this, this);
		fetchOrders(1, true);
	}

	/** Asks for a page of the user's orders; the first page replaces the list, a later one is appended. */
	private void fetchOrders(int page, boolean isPulldown) {
		MyOderListParams params = new MyOderListParams();
		params.setCurrentPage(page);
		params.setPageSize(20);
		presenter.loadOrderList(params, isPulldown, 1);
	}

	@Override
	public void loadPullUpFinish(Object data, int requestCode) {
		cancelLoading();
		updateNoMoreState((MyOrderListData) data);
		adapter.addItems(((MyOrderListData) data).getBookList());
	}

	@Override
	public void loadPullDownFinish(Object data, int requestCode) {
		cancelLoading();
		updateNoMoreState((MyOrderListData) data);
		adapter.setItems(((MyOrderListData) data).getBookList());
	}

	@Override
	public void loadFailed(int errorCode, int requestCode) {
		cancelLoading();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		fetchOrders(1, true);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		super.onLoadMore(refreshLayout);
		fetchOrders(currentPage + 1, false);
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
		this.refreshView.setOnRefreshListener(this);
		this.refreshView.setOnLoadMoreListener(this);
		// The click reads the order id from the adapter's current items by position, so it follows
		// whichever page last replaced or extended them.
		adapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this, MyOrderInfoActivity.class)
				.putExtra("orderId", adapter.items.get(position).getOrderId())));
	}

	/**
	 * 更新是否加载更多
	 */
	private void updateNoMoreState(MyOrderListData results) {
		int pageNo = results.getPage();
		// The page counts once it has come, so a failed load-more is asked for again.
		currentPage = pageNo;
		int sumPage = results.getSumPage();

		// Example: page 3 of 3 marks no more data, and page 2 of 3 re-enables load-more. A sumPage
		// of 0 also counts as the end.
		if (pageNo >= sumPage) {
			refreshView.setNoMoreData(true);
		} else {
			refreshView.setNoMoreData(false);
		}
	}
}
