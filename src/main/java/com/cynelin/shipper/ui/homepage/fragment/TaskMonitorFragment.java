package com.cynelin.shipper.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.TaskCelData;
import com.cynelin.shipper.communication.params.TaskListParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.TaskCenterPresenter;
import com.cynelin.shipper.ui.homepage.fragment.adapter.TaskCenterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Task list tab backed by a RefreshView. Paging state lives in params: pull-down resets it and
 * pull-up advances it. LoadCallback results arrive tagged PULL_DOWN or PULL_UP.
 */
public class TaskMonitorFragment extends BaseFragment implements LoadCallback {

    /**
     * These are tags passed with load results. loadPullDownFinish only acts on PULL_DOWN, and
     * loadPullUpFinish only on PULL_UP.
     */
    public static final int PULL_DOWN = 0;
    public static final int PULL_UP = 1;

    @ViewInjector.ViewId(id=R.id.rv_list) private RecyclerView recyclerView;
    @ViewInjector.ViewId(id=R.id.refresh_view) private RefreshView refreshView;

    private TaskCenterAdapter adapter = null;
    private TaskListParams params = new TaskListParams();
    private TaskCenterPresenter presenter;
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fgt_task_center, this, false);
        // Paired with unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
        // The adapter starts with ten empty beans, which show as rows until a pull-down result
        // replaces them through setItems.
        List<TaskCelData.BookListBean> list =  new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new TaskCelData.BookListBean());
        }

        adapter = new TaskCenterAdapter(getActivity(), list);
        presenter = new TaskCenterPresenter(this, getActivity());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置adapter
        recyclerView.setAdapter(adapter);
        // Paging starts from page 1 with page size 20, and the first page is loaded.
        resetParams();
    }

    private void applyDefaultParams(TaskListParams params){
        // A null params is ignored.
        if(params == null){
            return;
        }
        params.setCurrentPage(1);
        params.setPageSize(20);// 默认第一次加载20条数据
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void setListener() {
        super.setListener();
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((view, position) -> onAdapterItemClick(view, position));
    }
    
    private void onAdapterItemClick(View v, int position) {
        adapter.items.size();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetParams();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page size stays that of the first page, so the next page starts after its rows.
        params.setCurrentPage(params.getCurrentPage() + 1);
        presenter.loadTaskList(params, false, PULL_UP);
    }

    /**
     * Goes back to page 1 and loads it again.
     */
    private void resetParams() {
        applyDefaultParams(params);
        presenter.loadTaskList(params, true, PULL_DOWN);
    }

    @Override
    public void loadPullUpFinish(Object data, int tag) {
        if (tag == PULL_UP) {
            // The load-more indicator stops before a null result is ignored.
            cancelLoading();
            if (data == null){
                return;
            }
            TaskCelData resultData = (TaskCelData) data;
            updateLoadMoreState(resultData);
            // 设置数据
            adapter.addItems(resultData.getBookList());
        }
    }

    private void updateLoadMoreState(TaskCelData resultData) {
        // page >= sumPage disables load-more, e.g. page 3 of 3. Page 2 of 3 turns it back on.
        if (resultData.getPage() >= resultData.getSumPage()) {
            refreshView.setNoMoreData(true);// 完毕
        }else{
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void loadPullDownFinish(Object data, int tag) {
        if(tag == PULL_DOWN){
            // Both indicators stop before the list is replaced, or a null result ignored.
            cancelLoading();
            if(data == null){
                return;
            }
            // 刷新数据
            TaskCelData resultData = (TaskCelData) data;
            updateLoadMoreState(resultData);
            // 设置数据
            adapter.setItems(resultData.getBookList());
        }
    }

    @Override
    protected void cancelLoading(){
        // Null-checked so a result or failure delivered while refreshView is unset does nothing.
        if(refreshView != null){
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void loadFailed(int status, int tag) {
        // On failure the indicators stop and a failed load-more gives its page back, so the next
        // pull-up asks for it again; the list is left unchanged.
        if (tag == PULL_UP) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
        cancelLoading();
    }


    @Subscribe
    public void onEvent(String message) {
        // Every String posted on the default EventBus reaches this method. Only this exact key
        // reloads the first page.
        if(TextUtils.equals("event_refresh_task_center_list", message)){
            resetParams();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
        }

    }
}
