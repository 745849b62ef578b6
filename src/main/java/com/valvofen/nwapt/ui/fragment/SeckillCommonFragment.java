/*
 * Lists the flash-sale products for one time slot (killTimeBean) of one activity, loading them
 * page by page into a vertical list. Instances come from getInstance, which stores the slot and
 * the activity id. The first load waits for both onActivityCreated (hasInit) and a visible user
 * hint (userVi), and every onResume reloads from page 1. While resumed, the fragment receives
 * product events from EventBus and, when it is the visible page, toggles that product's reminder.
 * A success message from the reminder request reloads the first page.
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
import com.valvofen.nwapt.model.DTO.ActivityRemindDTO;
import com.valvofen.nwapt.model.DTO.CustomerKillProductPageDTO;
import com.valvofen.nwapt.model.KillTimeBean;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.SecKillCommonDateAdapter;
import com.valvofen.nwapt.ui.adapter.SecKillContentAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeckillCommonFragment extends BaseFragment<BaseObserverFactory> {
    RecyclerView resultRv;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout toTop;
    Unbinder unbinder;
    private SecKillContentAdapter homeAdapter;
    private SecKillCommonDateAdapter secKillCommonDateAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<CustomerKillProductBean> homePageProducts;
    /**
     * Assigned only in getInstance; initData and getProdcut both dereference it, so the fragment
     * must be created through that method.
     */
    private KillTimeBean killTimeBean;
    private View emptyView;
    private CustomerKillProductPageDTO pageInfoDTO;
    private int pageNo = 1;
    private Intent intent;
    private String title;
    private int userId;
    /**
     * firstVisible makes setUserVisibleHint call init at most once; userVi holds the most recent
     * visibility hint.
     */
    private boolean firstVisible = true, userVi = false;
    /**
     * Sent with every product request; it stays 0 unless getInstance is given another value.
     */
    private int activityId = 0;
    /**
     * Set in onActivityCreated; init issues no request before this is true.
     */
    private boolean hasInit;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_seckill_common;
    }

    @Override
    public void initView(View view) {
        // Only the empty view is prepared here; the adapter and layout manager are set up in
        // initData.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.collection_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无数据~");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a visibility hint that arrived before the views existed. That earlier init call
        // did nothing because hasInit was false, and this call makes the request.
        hasInit = true;
        init();
    }

    @Override
    public void initListener(View view) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getProdcut();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFailer steps it back so a retry asks for the
                // same page.
                pageNo++;
                getProdcut();
            }
        });
//        飞回顶部
        toTop.setOnClickListener(v -> ((LinearLayoutManager) resultRv.getLayoutManager()).scrollToPositionWithOffset(0, 0));
        resultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        // The adapter is given the slot's kill time along with the shared product list, which
        // setNewData and addData later replace or extend.
        homeAdapter = new SecKillContentAdapter(getActivity(), R.layout.seckillwait_item, homePageProducts, killTimeBean.getKillTime());
        homeAdapter.setEmptyView(emptyView);
        resultRv.setLayoutManager(linearLayoutManager);
        resultRv.setAdapter(homeAdapter);
    }

    /**
     * Stores the slot, its time label as the title, and the activity id directly on the new
     * instance.
     */
    public static Fragment getInstance(KillTimeBean killTimeBean, int activityId) {
        SeckillCommonFragment seckillCommonFragment = new SeckillCommonFragment();
        seckillCommonFragment.killTimeBean = killTimeBean;
        seckillCommonFragment.title = killTimeBean.getTimeContent();
        seckillCommonFragment.activityId = activityId;
        return seckillCommonFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isUserSeen) {
        super.setUserVisibleHint(isUserSeen);
        this.userVi = isUserSeen;
        // Only the first true hint triggers init; later hints just update userVi.
        if (isUserSeen && firstVisible) {
            this.firstVisible = false;
            init();
        }
    }

    public void init() {
        // Both flags are needed. For example, a hint of true before onActivityCreated leaves
        // hasInit false, so no request is made until onActivityCreated calls init again.
        if (userVi && hasInit) {
            getProdcut();
        }
    }

    public void getProdcut() {
        // The DTO is rebuilt from the current slot, activity, page, size and user on every
        // request, so a request always reflects the latest pageNo.
        pageInfoDTO.setKillTime(killTimeBean.getKillTime());
        pageInfoDTO.setActivityId(activityId);
        pageInfoDTO.setPageNum(pageNo);
        pageInfoDTO.setTimeStatus(killTimeBean.getTimeStatus());
        pageInfoDTO.setPageSize(Constants.PAGESIZE);
        // A logged-out user is sent with a null userId instead of keeping the id from an earlier
        // request.
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            userId = AppDataUtil.getAppDataUtil().getUser().getId();
            pageInfoDTO.setUserId(userId);
        } else {
            pageInfoDTO.setUserId(null);
        }
        mReposity.observerRequest(mReposity.service().getKillProduct(pageInfoDTO), new CallBack<PageCommon<CustomerKillProductBean>>() {
            @Override
            public void onSuccessData(PageCommon<CustomerKillProductBean> productCommonPage) {
                // A short page moves the layout into its no-more-data state. For page 1 this
                // happens when the refresh finishes, and for later pages when the load-more
                // finishes.
                if (pageNo == 1) {
                    homeAdapter.setNewData(productCommonPage.getList());
                    if (productCommonPage.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();//将不会再次触发加载更多事件
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    homeAdapter.addData(productCommonPage.getList());
                    if (productCommonPage.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                finishLoading(msg);
            }

            @Override
            public void onFailer(String msg) {
                finishLoading(msg);
                // The rollback comes after finishLoading on purpose. For a failed page 2,
                // finishLoading still sees 2 and closes the load-more indicator; decrementing
                // first would make it 1 and close the refresh indicator instead.
                if (pageNo > 1) pageNo--;
            }
        });
    }

    /**
     * Shows the server message, then picks the indicator to close from pageNo: page 1 means a
     * refresh was running, anything else a load-more.
     */
    private void finishLoading(String msg) {
        ToastUtils.showShortToast(msg);
        if (pageNo == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Runs on the main thread; only the page the user is viewing toggles the posted product's reminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerKillProductBean bean) {
        if (getUserVisibleHint()) {
            setRemind(bean);
        }
    }

    public void setRemind(CustomerKillProductBean bean) {
        ActivityRemindDTO activityRemindDTO = new ActivityRemindDTO();
        activityRemindDTO.setActivityApplyProductId(bean.getActivityApplyProductId());
        // Flips the reminder state: a hasReminded of 0 sends 1, and any other value sends 0.
        activityRemindDTO.setRemindStatus(bean.getHasReminded() == 0 ? 1 : 0);
        activityRemindDTO.setSource(3);
        activityRemindDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        mReposity.observerRequest(mReposity.service().setRemind(activityRemindDTO), new CallBack() {
            @Override
            public void onSuccessData(Object o) {
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                // A success message reloads from page 1 so the list shows the changed reminder
                // state.
                pageNo = 1;
                getProdcut();
            }

            @Override
            public void onFailer(String msg) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check stops a repeated onResume from registering twice; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Every resume restarts paging and reloads the first page.
        pageNo = 1;
        getProdcut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
