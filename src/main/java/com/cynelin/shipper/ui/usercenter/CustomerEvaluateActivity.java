/*
 * Lists customer comments under a score header, with a star filter and paging. processLogic sets
 * up the RecyclerView, builds the header, whose "all" option triggers the first page request, and
 * then asks for the header data. Both radio groups feed one commentCode filter, and every new
 * choice reloads page 1; pull-down refresh also reloads page 1, while load-more asks for
 * currentPage + 1. Answers come back through LoadCallback: pull-down answers replace the list,
 * pull-up answers append, and each list answer updates currentPage and the no-more-data flag.
 */
package com.cynelin.shipper.ui.usercenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.listener.RefreshLayout;
import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.MyCommentHeaderData;
import com.cynelin.shipper.communication.json.MyCommentListData;
import com.cynelin.shipper.communication.params.MyCommentParams;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.presenter.MyCommentPresenter;
import com.cynelin.shipper.ui.platform.WebViewActivity;
import com.cynelin.shipper.ui.usercenter.adapter.MyCommentListAdapter;

import java.util.List;

/*客户评价
* */
public class CustomerEvaluateActivity extends BaseActivity implements LoadCallback {

    @ViewId(R.id.rv_list)
    private RecyclerView commentList;
    @ViewId(R.id.refresh_view)
    protected RefreshView refreshView;

    /**
     * The six options are split over two RadioGroups: rb_01 to rb_03 are handled by the first and
     * rb_04 to rb_06 by the second, and clearCheck on the other group keeps one choice overall.
     */
    private RadioGroup starGroupOne;
    private RadioGroup starGroupTwo;
    private RadioButton allOption;
    private RadioButton fiveStarOption;
    private RadioButton fourStarOption;
    private RadioButton threeStarOption;
    private RadioButton twoStarOption;
    private RadioButton oneStarOption;
    private TextView scoreText;

    /**
     * Pixel height of the decoded icon_star bitmap, passed to the adapter for its rating bars.
     */
    private int starHeight;

    /**
     * Separate codes let loadPullDownFinish tell header answers from list answers.
     */
    private final int headerRequestCode = 1;
    private final int listRequestCode = 2;
    private String remarkUrl = "";

    private MyCommentPresenter presenter = null;
    private MyCommentListAdapter adapter = null;
    /**
     * One params object is reused for every list request.
     */
    MyCommentParams params = new MyCommentParams();
    /**
     * The 1-based page of the latest answer, the base for the next page in onLoadMore.
     */
    int currentPage = 1;
    /**
     * Empty means all stars, and "1" to "5" select one rating; it is sent with every list request.
     */
    private String commentCode = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.act_customer_evaluate, this);
        adapter = new MyCommentListAdapter();
    }


    @Override
    protected void setListener() {
        super.setListener();

        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
    }


    private void checkOnly(RadioButton rb_01, RadioButton rb_02, RadioButton rb_03) {
        rb_01.setChecked(true);
        rb_02.setChecked(false);
        rb_03.setChecked(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = new MyCommentPresenter(this, this);
        }
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        commentList.setAdapter(adapter);

        starHeight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star).getHeight();
        adapter.setRatingBarHeight(starHeight);

        // The header must exist before requestHeader, because the header result writes into
        // scoreText.
        // setupHeader checks "all", whose listener requests page 1: the first list comes from there alone.
        setupHeader();
        requestHeader();
    }

    /**
     * index is 1-based and the page size is fixed at 20. isLoading is passed on to the presenter:
     * true for a filter change or a refresh, false for load-more.
     */
    private void requestComments(int index, boolean isLoading) {

        params.setCommentCode(commentCode);
        params.setCurrentPage(index);
        params.setPageSize(20);
        presenter.loadCommentList(params, isLoading, listRequestCode);
    }

    private void setupHeader() {
        // Inflated with commentList as parent but not attached to it, so its layout params suit
        // the list; the adapter then takes it as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_customer_evaluate, commentList, false);

        scoreText = (TextView) headerView.findViewById(R.id.tv_fen);
        headerView.findViewById(R.id.tv_intro).setOnClickListener(v -> onIntroClicked(v));

        starGroupOne = (RadioGroup) headerView.findViewById(R.id.rg_state_one);
        starGroupTwo = (RadioGroup) headerView.findViewById(R.id.rg_state_two);

        allOption = (RadioButton) headerView.findViewById(R.id.rb_01);
        fiveStarOption = (RadioButton) headerView.findViewById(R.id.rb_02);
        fourStarOption = (RadioButton) headerView.findViewById(R.id.rb_03);
        threeStarOption = (RadioButton) headerView.findViewById(R.id.rb_04);
        twoStarOption = (RadioButton) headerView.findViewById(R.id.rb_05);
        oneStarOption = (RadioButton) headerView.findViewById(R.id.rb_06);

        starGroupOne.setOnCheckedChangeListener((group, checkedId) -> onGroupOneChecked(group, checkedId));
        starGroupTwo.setOnCheckedChangeListener((group, checkedId) -> onGroupTwoChecked(group, checkedId));

        // rb_01 is not checked yet, so this fires onGroupOneChecked, which requests page 1.
        allOption.setChecked(true);
        adapter.setHeaderView(headerView);
    }

    private void onIntroClicked(View v) {
        // remarkUrl stays blank until the header answer arrives, so taps before then do nothing.
        if (StringUtils.isBlank(remarkUrl)) return;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "评分说明");
        intent.putExtra("url", remarkUrl);
        startActivity(intent);
    }

    /**
     * Handles all, five and four stars. Example: tapping five stars sets commentCode to "5",
     * clears group two so no three-, two- or one-star button stays checked, and requests page 1
     * with loading shown.
     */
    private void onGroupOneChecked(RadioGroup group, int checkedId) {
        if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return; // cleared by the other group, which requests
        switch (checkedId) {
            case R.id.rb_01://全部

                if (allOption.isChecked()) {
                    // Clearing the other group keeps a single choice across both groups. That
                    // group's listener then runs for its unchecked button and for -1, and
                    // requests nothing.
                    starGroupTwo.clearCheck();
                    commentCode = "";


                }

                break;
            case R.id.rb_02://五星
                if (fiveStarOption.isChecked()) {
                    starGroupTwo.clearCheck();
                    commentCode = "5";

                }

                break;

            case R.id.rb_03://四星
                if (fourStarOption.isChecked()) {
                    starGroupTwo.clearCheck();
                    commentCode = "4";

                }

                break;
        }
        // Runs after the switch for any checked id in this group, including one the switch does
        // not list, in which case the filter stays as it was.
        requestComments(1, true);
    }

    /**
     * Mirror of onGroupOneChecked for three, two and one star; it clears group one instead.
     */
    private void onGroupTwoChecked(RadioGroup group, int checkedId) {
        if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return; // cleared by the other group, which requests
        switch (checkedId) {
            case R.id.rb_04://三星

                if (threeStarOption.isChecked()) {
                    starGroupOne.clearCheck();
                    commentCode = "3";
                }

                break;
            case R.id.rb_05://二星
                if (twoStarOption.isChecked()) {
                    starGroupOne.clearCheck();
                    commentCode = "2";
                }
                break;
            case R.id.rb_06://一星
                if (oneStarOption.isChecked()) {
                    starGroupOne.clearCheck();
                    commentCode = "1";
                }
                break;
        }
        requestComments(1, true);


    }

    private void requestHeader() {
        presenter.loadCommentHeader(headerRequestCode);
    }

    @Override
    public void loadPullUpFinish(Object data, int requestCode) {
        // A null answer or a null book list changes nothing else, but cancelLoading has already
        // stopped the indicators.
        if (requestCode == listRequestCode) {
            cancelLoading();
            MyCommentListData commentListData = (MyCommentListData) data;
            if (commentListData == null) {
                return;
            }
            List<MyCommentListData.BookListBean> list = commentListData.getBookList();
            if (list == null) {
                return;
            }
            updateRefreshState(commentListData);
            adapter.addItems(list);
        }
    }

    @Override
    public void loadPullDownFinish(Object data, int requestCode) {
        if (requestCode == listRequestCode) {
            cancelLoading();
            MyCommentListData commentListData = (MyCommentListData) data;
            if (commentListData == null) {
                return;
            }
            List<MyCommentListData.BookListBean> list = commentListData.getBookList();
            if (list == null) {
                return;
            }
            updateRefreshState(commentListData);
            // setItems replaces the shown comments, so a filter change or a refresh starts over
            // from the new page 1.
            adapter.setItems(list);
        } else if (requestCode == headerRequestCode) {
            // The header answer fills the score and the intro link; this branch does not touch the
            // list.
            MyCommentHeaderData headerData = (MyCommentHeaderData) data;
            scoreText.setText(headerData.getTotalScore());
            this.remarkUrl = headerData.getRemarkUrl();
        }
    }

    @Override
    public void loadFailed(int errorCode, int requestCode) {
        // A failure for any request stops both indicators and the loading dialog and keeps
        // currentPage, so the next load-more asks for the same page again.
        cancelLoading();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Asks for one page past the last one that came; after page 2 it asks for page 3, also
        // when a try at page 3 failed.
        requestComments(currentPage + 1, false);
    }

    @Override
    protected void cancelLoading() {
        // Both the refresh and the load-more indicators are stopped, since an answer does not say
        // which gesture started it.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh keeps the current star filter and reloads from page 1.
        requestComments(1, true);
    }

    private void updateRefreshState(MyCommentListData commentListData) {
        // The page number comes from the answer rather than being counted here. Example: page 3
        // with sumPage 3 turns no-more-data on; page 2 of 3 turns it off, so a later refresh
        // enables load-more again.
        currentPage = commentListData.getPage();
        if (commentListData.getPage() >= commentListData.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }
}
