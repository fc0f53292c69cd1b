/*
 * Shows the user's warehouses as a paged RecyclerView list with pull-to-refresh and load-more.
 * Every list request goes through WarehousePresenter with request code 1. The result comes back
 * either to loadPullDownFinish, which replaces the items, or to loadPullUpFinish, which appends
 * them. currentPage follows the page number the server reports. Add and edit open
 * WarehouseAddActivity for a result, and delete goes through a confirm dialog. Each of these paths
 * ends by reloading page 1.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.ListCallbacks;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.OnLoadMoreListener;
import com.cynelin.lib.framework.view.refresh.listener.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyWarehouseListData;
import com.cynelin.shipper.communication.params.MyWarehouseListParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.WarehousePresenter;
import com.cynelin.shipper.ui.usercenter.adapter.WareHouseManageAdapter;
import com.cynelin.shipper.ui.warehouse.WarehouseAddActivity;

import java.util.List;

/**
 * 仓库管理
 */
public class WareHouseManageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, LoadCallback {
    @ViewId(R.id.title_name)
    private TextView titleName;
    @ViewId(R.id.refresh_view)
    RefreshView refreshView;
    @ViewId(R.id.rv_list)
    RecyclerView recyclerView;
    @ViewId(R.id.right_layout_other)
    private RelativeLayout rightLayout;
    @ViewId(R.id.title_back_btn)
    private Button backButton;

    /**
     * This code is passed as the request code of deleteWarehouse. loadPullDownFinish answers
     * it by reloading page 1.
     */
    private final int deleteRequestCode = 5;
    /**
     * Request codes for WarehouseAddActivity, checked in onActivityResult. Both differ from list
     * code 1 and delete code 5.
     */
    private final int addRequestCode = 6;
    private final int editRequestCode = 7;
    WareHouseManageAdapter adapter = null;
    /**
     * Set only from the server's page number in updateRefreshState, not when a request is sent.
     */
    int currentPage = 1;

    WarehousePresenter presenter = null;

    /**
     * Set by a delete tap and read when the confirm dialog answers. A later delete tap overwrites
     * it.
     */
    String selectedWarehouseId = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_warehouse_manage, this);
        titleName.setText("常用地址");
        backButton.setVisibility(View.VISIBLE);
        // The right title-bar area acts as the add button; see onAddClick.
        rightLayout.setVisibility(View.VISIBLE);
        adapter = new WareHouseManageAdapter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        presenter = new WarehousePresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The first load takes the pull-down path, so it replaces the list and can show the empty
        // view.
        loadPage(1, true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);

        rightLayout.setOnClickListener(v -> onAddClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        adapter.setOnItemClickListener((view, position) -> onItemChildClick(view, position));
    }

    private void onAddClick(View v) {
        Intent intent = new Intent(this, WarehouseAddActivity.class);
        startActivityForResult(intent, addRequestCode);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemChildClick(View view, int position){
        // Positions beyond the current items are ignored.
        if (position >= adapter.items.size())
            return;
        switch (view.getId()) {
            case R.id.tv_delete:
                selectedWarehouseId = adapter.items.get(position).getUserWarehouseId();
                // The callback routes the dialog's onView and onDialogClick back to this activity.
                confirm("确认删除该数据？").setCallback(this);
                break;

            case R.id.tv_edit:
                Intent intent = new Intent(this, WarehouseAddActivity.class);
                intent.putExtra("userWarehouseId", adapter.items.get(position).getUserWarehouseId());
                startActivityForResult(intent, editRequestCode);
                break;

            default:
                break;
        }
    }

    /**
     * currentPage is set when the page has come, so onLoadMore asks for the page after the last
     * one shown. Pages hold 20 items.
     */
    private void loadPage(int pageNo, boolean isPullDown) {
        MyWarehouseListParams params = new MyWarehouseListParams();
        params.setCurrentPage(pageNo);
        params.setPageSize(20);
        // Each list load uses request code 1, the case that both finish callbacks handle. Only
        // isPullDown distinguishes a refresh from a next page.
        presenter.loadWarehouseList(params, isPullDown, 1);
    }

    /**
     * This resets the caller's params to page 1 with size 20; currentPage follows when the page has
     * come.
     */
    public void reloadWarehouses(MyWarehouseListParams params) {
        if (params == null)
            return;
        params.setCurrentPage(1);
        params.setPageSize(20);
        presenter.loadWarehouseList(params, true, 1);
    }

    @Override
    public void loadPullUpFinish(Object model, int requestCode) {
        switch (requestCode) {
            case 1:
                MyWarehouseListData result = (MyWarehouseListData) model;
                if (result == null)
                    return;
                List<MyWarehouseListData.BookListBean> items = result.getBookList();
                if (items == null)
                    return;
                cancelLoading();
                // Updates currentPage and the no-more-data flag before the new items are appended.
                updateRefreshState(result);
                adapter.addItems(items);
                break;

            default:
                break;
        }
    }

    @Override
    public void loadPullDownFinish(Object model, int requestCode) {
        switch (requestCode) {
            case 1:
                MyWarehouseListData result = (MyWarehouseListData) model;
                if (result == null)
                    return;
                List<MyWarehouseListData.BookListBean> items = result.getBookList();
                if (items == null)
                    return;
                cancelLoading();
                updateRefreshState(result);
                adapter.setItems(items);
                // The empty view replaces the list when page 1 has no rows. Otherwise the list is
                // shown again, since showEmpty may have hidden it earlier.
                if (adapter.items.size() == 0) {
                    showEmpty();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.empty_view).setVisibility(View.GONE);
                }
                break;

            // A final int initialised with a constant is a compile-time constant, so it can serve
            // as a case label.
            case deleteRequestCode:
                loadPage(1, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {
        cancelLoading();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Asks for the page after the last one received. For example, currentPage 2 requests page
        // 3.
        loadPage(currentPage + 1, false);
    }

    @Override
    protected void cancelLoading() {
        // Stops both the refresh and the load-more indicator, whichever of them is running.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(1, true);
    }

    private void updateRefreshState(MyWarehouseListData model) {
        currentPage = model.getPage();
        // For example, page 3 of sumPage 3 sets no-more-data, while page 2 of 3 clears it so
        // load-more stays available.
        if (model.getPage() >= model.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }


    private void showEmpty() {
        ((TextView) findViewById(R.id.empty_des)).setText("没有数据");
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from add or edit reloads page 1; a cancelled screen leaves the
        // list unchanged.
        if ((requestCode == addRequestCode || requestCode == editRequestCode) && resultCode == RESULT_OK) {
            loadPage(1, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onView(View view) {
        // Sends the confirm dialog's sure button to this activity's click listener.
        view.findViewById(R.id.dialogSure).setOnClickListener(this);
    }

    @Override
    public void onDialogClick(boolean flg) {
        // A false flg sends the delete for the id stored by the last delete tap, and the reply
        // arrives as deleteRequestCode.
        if (!flg)
            presenter.deleteWarehouse(selectedWarehouseId, deleteRequestCode);
    }
}
