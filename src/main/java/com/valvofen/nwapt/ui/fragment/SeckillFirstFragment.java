/*
 * Shows the products of one seckill time slot in a paged list with pull-to-refresh, load-more and
 * a back-to-top button. Loading waits until the fragment's activity has been created and the
 * fragment has become visible to the user. Whichever of onActivityCreated and setUserVisibleHint
 * happens second is the one whose call to init starts the first request. getProdcut fills a reused
 * request DTO from the time slot, the activity id and pageNo. Its callback replaces the adapter's
 * data for page 1 and appends for later pages.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerKillProductBean;
import com.valvofen.nwapt.model.DTO.CustomerKillProductPageDTO;
import com.valvofen.nwapt.model.KillTimeBean;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.seckill.adapter.SecKillNowAdapter;
import com.valvofen.nwapt.ui.adapter.SecKillCommonDateAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeckillFirstFragment extends BaseFragment<BaseObserverFactory> {
    /**
     * These three views are written by SeckillFirstFragment_ViewBinding and set back to null on
     * unbind, so they are only usable while the view is bound.
     */
    RecyclerView resultRv;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout toTop;
    Unbinder unbinder;
    private List<CustomerKillProductBean> homePageProducts;
    private SecKillNowAdapter homeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View emptyView;
    /**
     * Set only through getInstance; getProdcut dereferences it, so an instance created any other
     * way fails on its first load.
     */
    private KillTimeBean killTimeBean;
    /**
     * Makes setUserVisibleHint call init only the first time the fragment becomes visible; later
     * visibility changes only update userVi.
     */
    private boolean firstVisible = true;
    private SecKillCommonDateAdapter secKillCommonDateAdapter;
    private String title;
    /**
     * Becomes true in onActivityCreated, after initData has created the adapter that init uses.
     */
    private boolean hasInit;
    private boolean userVi = false;
    private CustomerKillProductPageDTO pageInfoDTO;
    private int activityId = 0;
    private Intent intent;

    /**
     * Page numbers start at 1: refresh resets this to 1, load-more raises it before the request,
     * and a failed request lowers it again.
     */
    private int pageNo = 1;
    private int userId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_seckill_common;
    }

    @Override
    public void initView(View view) {
        // Inflated without a parent because initData hands it to the adapter as the view shown
        // while the list is empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.collection_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        textView.setText("暂无数据~");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasInit = true;
        init();
    }

    @Override
    public void initListener(View view) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the callback replace the list instead of appending to
                // it.
                pageNo = 1;
                getProdcut();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailer steps it back so the same page
                // is asked for again on the next load-more.
                pageNo += 1;
                getProdcut();
            }
        });
        toTop.setOnClickListener(v -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) resultRv.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        });
        resultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows only while the list is scrolled more than 1000
                // down, and is hidden again near the top.
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        intent = new Intent(getActivity(), GoodsDeailActivity.class);
        pageInfoDTO = new CustomerKillProductPageDTO();
        homePageProducts = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts on this empty list; later pages reach it through setNewData and
        // addData in the request callback.
        homeAdapter = new SecKillNowAdapter(getActivity(), R.layout.seckill_item, homePageProducts);
        homeAdapter.setEmptyView(emptyView);
        resultRv.setLayoutManager(linearLayoutManager);
        resultRv.setAdapter(homeAdapter);
    }

    /**
     * Copies the time slot, its display text and the activity id straight into the new fragment's
     * fields; killTimeBean must not be null because getTimeContent is called on it.
     */
    public static Fragment getInstance(KillTimeBean killTimeBean, int activityId) {
        SeckillFirstFragment sf = new SeckillFirstFragment();
        sf.killTimeBean = killTimeBean;
        sf.title = killTimeBean.getTimeContent();
        sf.activityId = activityId;
        return sf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVi = isVisibleToUser;
        // If visibility comes before onActivityCreated, init returns without loading because
        // hasInit is still false, and the later call from onActivityCreated does the load.
        if (isVisibleToUser && firstVisible) {
            firstVisible = false;
            init();
        }
    }

    public void init() {
        // Both flags are required, so the request goes out only once the view is ready and the
        // user can see the fragment.
        if (userVi && hasInit) {
            homeAdapter.setOnItemClickListener((adapter, view, position) -> {
                long currentTimeMillis = new Date().getTime();
            });
            getProdcut();
        }
    }

    public void getProdcut() {
        pageInfoDTO.setKillTime(killTimeBean.getKillTime());
        pageInfoDTO.setActivityId(activityId);
        pageInfoDTO.setPageNum(pageNo);
        pageInfoDTO.setTimeStatus(killTimeBean.getTimeStatus());
        pageInfoDTO.setPageSize(Constants.PAGESIZE);
        // The DTO is reused across requests, so setting null when no user is logged in clears any
        // id left from an earlier request.
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            userId = AppDataUtil.getAppDataUtil().getUser().getId();
            pageInfoDTO.setUserId(userId);
        } else {
            pageInfoDTO.setUserId(null);
        }
        mReposity.observerRequest(mReposity.service().getKillProduct(pageInfoDTO), new CallBack<PageCommon<CustomerKillProductBean>>() {
            @Override
            public void onSuccessData(PageCommon<CustomerKillProductBean> customerKillProductBeanPageCommon) {

                // With a page size of 10, a first page of 7 items replaces the list and ends the
                // refresh with no more data. A full page of 10 leaves load-more enabled.
                if (pageNo == 1) {
                    homeAdapter.setNewData(customerKillProductBeanPageCommon.getList());
                    if (customerKillProductBeanPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    // Later pages are appended, and a short page ends load-more with no more data.
                    homeAdapter.addData(customerKillProductBeanPageCommon.getList());
                    if (customerKillProductBeanPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                // The callback cannot tell whether a refresh or a load-more is running, so both
                // indicators are stopped.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
                // Page 1 is never rolled back, so a failed refresh still leaves pageNo at 1.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });

    }

}
