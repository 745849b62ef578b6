/*
 * Shows the signed-in user's product comments as a paged vertical list with pull-to-refresh and
 * load-more. initData builds the adapter over an empty list and requests page 1. The refresh
 * listener resets pageNo to 1 and the load-more listener raises it, and both then call
 * getCommentDetailPage, which sends pageNo with the user id and page size. The response callback
 * replaces the adapter data for page 1 and appends it for later pages, and each of its branches
 * ends the running refresh or load-more animation. pageNo is shared by the listeners and the
 * callback, so a failed or empty later page steps it back by one.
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
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.PersonalProductCommentVO;
import com.valvofen.nwapt.ui.adapter.MyCommentAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论页
 */
public class MyCommentActivity extends ProBaseActivity<BaseObserverFactory> {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView commentRecycler;
    RelativeLayout rlTitle;
    TextView tvTitle;
    LinearLayout parent;
    private MyCommentAdapter commentAdapter;
    private View emptyView;
    private CustomerPageDTO customerPageDTO;

    /**
     * Starts empty and is passed to the adapter in initData; later results reach the list only
     * through the adapter's setNewData and addData calls.
     */
    private List<PersonalProductCommentVO> commentDetailBeanList;
    private int productId = 0; // 跳转进来的商品Id
    /**
     * 1-based page number sent with each request: load-more raises it, refresh resets it to 1, and
     * the callback rolls it back when a later page fails or comes back empty.
     */
    private int pageNo = 1;
    private Intent intent;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        productId = intent.getIntExtra("productId",0);
    }

    @Override
    protected void initView() {
        // Fills the view fields declared above, which the next lines use straight away.
        ButterKnife.bind(this);
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);
        tvTitle.setText("评价详情");
        // Inflated without a parent and registered as the adapter's empty view in initData.
        emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty,null);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so getCommentDetailPage asks for the next page; the
                // callback undoes this if that page fails or is empty.
                pageNo++;
                getCommentDetailPage();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes the callback replace the list instead of appending to it.
                pageNo = 1;
                getCommentDetailPage();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        commentDetailBeanList  = new ArrayList<>();
        customerPageDTO = new CustomerPageDTO();
        commentAdapter = new MyCommentAdapter(this,R.layout.mycomment,commentDetailBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(manager);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setEmptyView(emptyView);
        // Loads the first page on open, since pageNo still holds its initial value of 1.
        getCommentDetailPage();
    }

    public void getCommentDetailPage(){
        // The user id is read on every call, and getUser() is used without a null check, so this
        // method expects a signed-in user.
        customerPageDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        customerPageDTO.setPageSize(Constants.PAGESIZE);
        customerPageDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().getPersonalProductComment(customerPageDTO), new CallBack<PageCommon<PersonalProductCommentVO>>() {
            @Override
            public void onSuccessData(PageCommon<PersonalProductCommentVO> personalProductCommentVOPageCommon) {
                if (personalProductCommentVOPageCommon.getList() != null && personalProductCommentVOPageCommon.getList().size()>0){
                    // A short page means there is nothing further to fetch: with a page size of
                    // 10, a page of 4 comments turns off further load-more.
                    if (personalProductCommentVOPageCommon.getList().size() < Constants.PAGESIZE){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Page 1 replaces the adapter contents, and later pages are appended after the
                    // rows already shown.
                    if (pageNo == 1){
                        commentAdapter.setNewData(personalProductCommentVOPageCommon.getList());
                        smartRefreshLayout.finishRefresh();
                    } else {
                        commentAdapter.addData(personalProductCommentVOPageCommon.getList());
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // An empty first page clears the list so the empty view shows; an empty later
                    // page undoes the load-more increment so pageNo again matches the last page
                    // shown.
                    if (pageNo == 1){
                        commentAdapter.setNewData(new ArrayList<>());
                    } else {
                        pageNo--;
                    }
                    // All three finish calls run because this branch is reached from both refresh
                    // and load-more, and it also marks that no more data exists.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccessMsg(String s) {
                // Only later pages are rolled back, so pageNo never drops below 1.
                if (pageNo > 1){
                    pageNo--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailer(String s) {
                if (pageNo > 1){
                    pageNo--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });

    }
}
