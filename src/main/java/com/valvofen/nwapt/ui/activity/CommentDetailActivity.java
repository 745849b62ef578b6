/*
 * Shows a paged list of comments for the product id passed in the Intent, with pull-to-refresh and
 * load-more. initData builds the adapter over an empty list and requests page 1. The refresh
 * listener resets pageNo to 1, and the load-more listener increments it. getCommentDetailPage
 * fills a shared DTO from productId and pageNo, then replaces or appends results. pageNo is the
 * one shared state: it is moved before the request and moved back when the request does not return
 * data.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CommentDetailBean;
import com.valvofen.nwapt.model.DTO.CommentCustomerDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.ui.adapter.CommentAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.view.RecyclerViewLinearDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends ProBaseActivity<BaseObserverFactory> {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView commentRecycler;
    RelativeLayout rlTitle;
    TextView tvTitle;
    LinearLayout parent;
    private Intent intent;
    /**
     * Falls back to 0 when the caller passed no "productId" extra.
     */
    private int productId = 0;
    private List<CommentDetailBean> commentDetailBeanList;
    private CommentAdapter commentAdapter;
    private CommentCustomerDTO commentCustomerDTO;
    private View emptyView;
    /**
     * One-based number of the page being requested; after a failed load-more it is set back to the
     * last page that loaded.
     */
    private int pageNo = 1;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        productId = intent.getIntExtra("productId", 0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("评价详情");
        // Inflated once with no parent and handed to the adapter whenever a load yields nothing.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> {
            finish();
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; the message and failure callbacks undo it.
                pageNo++;
                getCommentDetailPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback replace the list instead of appending
                // to it.
                pageNo = 1;
                getCommentDetailPage();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        commentDetailBeanList = new ArrayList<>();
        commentCustomerDTO = new CommentCustomerDTO();
        // The adapter is backed by commentDetailBeanList, which starts empty.
        commentAdapter = new CommentAdapter(this, R.layout.comment_detail_item, commentDetailBeanList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerViewLinearDivider recyclerViewLinearDivider = new RecyclerViewLinearDivider(20);
        commentRecycler.addItemDecoration(recyclerViewLinearDivider);
        commentRecycler.setLayoutManager(linearLayoutManager);
        commentRecycler.setAdapter(commentAdapter);
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);
        // The first load runs with pageNo still at its initial 1.
        getCommentDetailPage();
    }

    public void getCommentDetailPage() {
        // The same DTO object is reused for every request; all four fields are overwritten each
        // call, so no value from an earlier page survives.
        commentCustomerDTO.setProductId(productId);
        commentCustomerDTO.setBelong(0);
        commentCustomerDTO.setPageSize(Constants.PAGESIZE);
        commentCustomerDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().getCommentDetailPage(commentCustomerDTO),
                new CallBack<PageCommon<CommentDetailBean>>() {

                    @Override
                    public void onSuccessData(PageCommon<CommentDetailBean> result) {
                        // A null list is handled as "no data" rather than as an empty page.
                        if (result.getList() != null) {
                            if (pageNo == 1) {
                                commentAdapter.setNewData(result.getList());
                                // A page shorter than PAGESIZE marks the end; with a page size of
                                // 10, a first page of 7 items disables further load-more.
                                if (result.getList().size() < Constants.PAGESIZE) {
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                }
                                smartRefreshLayout.finishRefresh();
                            } else {
                                // Later pages are appended after the rows already shown.
                                commentAdapter.addData(result.getList());
                                if (result.getList().size() < Constants.PAGESIZE) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // The empty view is set only for page 1; a null later page just ends
                            // the loading animation, and pageNo is not rolled back.
                            if (pageNo == 1) {
                                commentAdapter.setEmptyView(emptyView);
                            }
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // Moving back one page means the next load-more asks for the same page
                        // again: a failure on page 3 leaves pageNo at 2, so the retry requests 3.
                        // Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        commentAdapter.setEmptyView(emptyView);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailer(String msg) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        commentAdapter.setEmptyView(emptyView);
                        // Both finish calls run, because the code does not track whether this was
                        // a refresh or a load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }
}
