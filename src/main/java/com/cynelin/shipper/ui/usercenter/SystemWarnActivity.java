/*
 * Shows a paged list of messages in a RecyclerView with pull-to-refresh and load-more.
 * processLogic sets up the list and requests page 1 as a refresh. Pull-to-refresh also requests
 * page 1, and load-more requests currentPage + 1, always with page size 20 and callback key 1. A
 * refresh reply replaces the adapter's items and switches between the list and the empty view,
 * while a load-more reply appends. Both replies pass through updateRefreshState, which records the
 * returned page and disables load-more once it reaches sumPage. Tapping a row's link view opens
 * WebViewActivity.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyMessageListData;
import com.cynelin.shipper.communication.params.MyMessageListParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.MyMessagePresenter;
import com.cynelin.shipper.ui.platform.WebViewActivity;
import com.cynelin.shipper.ui.usercenter.adapter.SystemWarnAdapter;

import java.util.List;

public class SystemWarnActivity extends BaseActivity implements LoadCallback {

    @ViewInjector.ViewId(id = R.id.toolbar)
    NavigationTopView toolbar = null;

    @ViewInjector.ViewId(id = R.id.refresh_view)
    RefreshView refreshView;

    @ViewInjector.ViewId(id = R.id.rv_list)
    RecyclerView recyclerView;


    /**
     * Created in initView. processLogic attaches it to the list and setListener registers its
     * click listener, and both dereference it.
     */
    SystemWarnAdapter adapter = null;

    /**
     * This is the 1-based page of the latest answer. Load-more asks for the page after it.
     */
    int currentPage = 1;

    /**
     * Created in processLogic. fetchMessages and reloadMessages both call it, so neither may run
     * before processLogic.
     */
    MyMessagePresenter messageLoader = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_system_warn, this);
        adapter = new SystemWarnAdapter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        messageLoader = new MyMessagePresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The first load passes isRefresh true, the same as onRefresh, so its reply replaces the
        // list rather than appending.
        fetchMessages(1, true);
    }



    @Override
    protected void setListener() {
        super.setListener();
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((view, position) -> onMessageClick(view, position));
    }

    private void onMessageClick(View view, int position) {
        // Positions at or past items.size() are ignored, so the get calls below stay in range.
        if(position < adapter.items.size()){
            // Only a click on the link view opens the page. Clicks on other views in the row do
            // nothing.
            if(view.getId()==R.id.tv_messageUrl){
                String messageUrl = adapter.items.get(position).getMessageUrl();
                String messageTitle = adapter.items.get(position).getMessageTitle();
                // The web screen reads the title and address from the "title" and "url"
                // extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title",messageTitle);
                intent.putExtra("url",messageUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds fresh params on each call. The page number is 1-based with 20 items per page, and key
     * 1 is what both finish callbacks check.
     */
    private void fetchMessages(int page, boolean isRefresh){

        MyMessageListParams messageListParams = new MyMessageListParams();
        messageListParams.setCurrentPage(page);
        messageListParams.setPageSize(20);
        messageLoader.loadMessageList(messageListParams, isRefresh, 1);
    }

    /**
     * A null params object is ignored. Otherwise the caller's params are reset to page 1 and size
     * 20 and loaded as a refresh. currentPage follows when the page has come.
     */
    public void reloadMessages(MyMessageListParams messageListParams){
        if(messageListParams==null){
            return;
        }
        // Mutates the caller's object: any page or size it held is overwritten before the request.
        messageListParams.setCurrentPage(1);
        messageListParams.setPageSize(20);
        messageLoader.loadMessageList(messageListParams, true, 1);
    }

    @Override
    public void loadPullUpFinish(Object data, int callBackKey) {
        if (callBackKey == 1){
            // Indicators are stopped first, so they also stop on the early returns below.
            cancelLoading();
            MyMessageListData messageListData = (MyMessageListData)data;
            // A null response or null list is ignored, once the indicators have stopped.
            if(messageListData==null){
                return;
            }
            List<MyMessageListData.BookListBean> msgs = messageListData.getBookList();
            if(msgs == null){
                return;
            }
            updateRefreshState(messageListData);
            // Appends to the list. For example, with currentPage 2 and sumPage 3, the reply for
            // page 3 sets currentPage to 3 and turns on no-more-data.
            adapter.addItems(msgs);
        }
    }

    @Override
    public void loadPullDownFinish(Object data, int callBackKey) {
        if (callBackKey == 1){
            cancelLoading();
            MyMessageListData messageListData = (MyMessageListData)data;
            if(messageListData==null){
                return;
            }
            List<MyMessageListData.BookListBean> msgs = messageListData.getBookList();
            if(msgs == null){
                return;
            }
            updateRefreshState(messageListData);
            // Replaces the whole list. The empty check below runs on the replaced items.
            adapter.setItems(msgs);

            if(adapter.items.size() == 0){
                showEmptyView();
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.empty_view).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void loadFailed(int errorCode, int callBackKey) {
        // Only the indicators stop. The adapter's items and currentPage are unchanged.
        cancelLoading();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Asks for the page after the last one received. After page 2 arrives, the next load-more
        // asks for page 3.
        fetchMessages(currentPage + 1, false);
    }

    @Override
    protected void cancelLoading() {
        // When refreshView is null, only the app-wide loading dialog is dismissed.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // currentPage is not reset here. It returns to 1 only when the page-1 reply reaches
        // updateRefreshState.
        fetchMessages(1, true);
    }

    private void updateRefreshState(MyMessageListData messageListData){
        // The page counts once it has come, so a failed load-more is asked for again.
        currentPage = messageListData.getPage();
        // For example, page 3 of sumPage 3 disables load-more, while page 1 of 3 re-enables it, so
        // a refresh after reaching the end allows load-more again.
        if(messageListData.getPage()>= messageListData.getSumPage()){
            refreshView.setNoMoreData(true);
        }else {
            refreshView.setNoMoreData(false);
        }
    }

    /**
     * Sets the empty description, hides the list and shows the empty view. The else branch in
     * loadPullDownFinish undoes this.
     */
    private void showEmptyView(){
        ((TextView)findViewById(R.id.empty_des)).setText("没有数据");
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

}
