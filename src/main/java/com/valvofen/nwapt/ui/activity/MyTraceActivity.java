/*
 * Shows the user's browsing history as a paged list in which each day's date row is followed by
 * the products viewed on that day, with pull-to-refresh, load-more and a back-to-top button.
 * initData creates the detail Intent, the adapter and the list, then requests page 1 through
 * getUserProductBrowser. The refresh and load-more listeners reset or raise the shared pageNo
 * before calling it again. Each response is flattened into TraceBean rows, which either replace or
 * extend the adapter data. TraceEvents from EventBus either delete a history entry, refreshing the
 * list on success, or open a product's detail page; the activity is registered from onStart to
 * onDestroy.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerHistoricalRecordVO;
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.DTO.CustomerbrowseDTO;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.TraceBean;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.adapter.MyTraceAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的足迹页面
 */
public class MyTraceActivity extends ProBaseActivity<BaseObserverFactory> {

    ImageView ivBack;
    RelativeLayout rlTitle;
    TextView tvTitle;
    RecyclerView goodsCollectionRv;
    LinearLayout parent;
    SmartRefreshLayout refreshLayout;
    LinearLayout toTop;
    /**
     * Built once in initData for GoodsDeailActivity and reused for every item click and event, so
     * each launch overwrites the same id extra.
     */
    private Intent intent;
    private View emptyView;
    private LinearLayoutManager manager;
    private MyTraceAdapter myTraceAdapter;
    private List<TraceBean> datas;
    private CustomerPageDTO customerPageDTO;
    /**
     * 1-based page number sent with each request: load-more raises it, refresh resets it, and a
     * failed later page steps it back.
     */
    private int pageNo =1;


    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的足迹");
        emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        SmartRefreshHelper.loadSmart(refreshLayout, this);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> finish());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getUserProductBrowser();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo =1;
                getUserProductBrowser();
            }
        });

        // Only rows whose t is set open the detail page, and clicks on other rows do nothing; this
        // listener needs myTraceAdapter, so initData must already have created it when
        // initListener runs.
        myTraceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (myTraceAdapter.getData().get(position).t != null) {
                intent.putExtra("id", myTraceAdapter.getData().get(position).t.getProductId());
                startActivity(intent);
            }
        });
        goodsCollectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the list's computed vertical scroll offset passes 1000
                // and hides again when the list is scrolled back above that.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
        toTop.setOnClickListener(v -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCollectionRv.getLayoutManager();
            // An offset of 0 puts the first row flush with the top instead of only bringing it
            // into view.
            layoutManager.scrollToPositionWithOffset(0, 0);//跳转。
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = new Intent(this, GoodsDeailActivity.class);
        customerPageDTO = new CustomerPageDTO();
        datas = new ArrayList<>();
        // Takes two row layouts, one for product rows and one for the date rows.
        myTraceAdapter = new MyTraceAdapter(this, R.layout.goods_collection_item, R.layout.tv_trace_item, datas);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(myTraceAdapter);
        // Loads the first page on open, with pageNo at its initial value of 1.
        getUserProductBrowser();
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collection;
    }

    public void getUserProductBrowser() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        customerPageDTO.setPageNum(pageNo);
        customerPageDTO.setPageSize(Constants.PAGESIZE);
        // The user id is set only when a user is present; otherwise the DTO keeps whatever id it
        // already holds.
        if (user != null) {
            customerPageDTO.setUserId(user.getId());
        }

        mReposity.observerRequest(mReposity.service().getUserProductBrowser(customerPageDTO), new CallBack<PageCommon<CustomerHistoricalRecordVO>>() {
            @Override
            public void onSuccessData(PageCommon<CustomerHistoricalRecordVO> customerHistoricalRecordVOPageCommon) {
                if (customerHistoricalRecordVOPageCommon != null) {

                    if (pageNo ==1){
                        // Each history record becomes a date row followed by one row per product
                        // it lists, so a day with 3 products yields 4 rows; page 1 replaces the
                        // adapter data.
                        List<TraceBean> traceBeans = new ArrayList<>();
                        for (int i = 0; i < customerHistoricalRecordVOPageCommon.getList().size(); i++) {
                            traceBeans.add(new TraceBean(true, customerHistoricalRecordVOPageCommon.getList().get(i).getLocalDate()));
                            for (int k = 0; k < customerHistoricalRecordVOPageCommon.getList().get(i).getCustomerProductCollectionVOPageInfo().size(); k++) {
                                traceBeans.add(new TraceBean(customerHistoricalRecordVOPageCommon.getList().get(i).getCustomerProductCollectionVOPageInfo().get(k)));
                            }
                        }
                        myTraceAdapter.setNewData(traceBeans);
                        refreshLayout.finishRefresh();
                    } else {
                        List<TraceBean> traceBeans = new ArrayList<>();
                        for (int i = 0; i < customerHistoricalRecordVOPageCommon.getList().size(); i++) {
                            traceBeans.add(new TraceBean(true, customerHistoricalRecordVOPageCommon.getList().get(i).getLocalDate()));
                            for (int k = 0; k < customerHistoricalRecordVOPageCommon.getList().get(i).getCustomerProductCollectionVOPageInfo().size(); k++) {
                                traceBeans.add(new TraceBean(customerHistoricalRecordVOPageCommon.getList().get(i).getCustomerProductCollectionVOPageInfo().get(k)));
                            }
                        }
                        myTraceAdapter.addData(traceBeans);
                        // A later page with fewer records than the page size ends load-more; the
                        // check counts day records, not the flattened product rows.
                        if (customerHistoricalRecordVOPageCommon.getList().size() < Constants.PAGESIZE){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccessMsg(String s) {
                // Both animations are finished because this callback can follow either a refresh
                // or a load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailer(String s) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Deletes one history entry on the server; on success autoRefresh reloads the list from page 1
     * through the refresh listener, and the server message is shown either way.
     */
    public void deleteUserBrowser(CustomerbrowseDTO customerbrowseDTO){
        mReposity.observerRequest(mReposity.service().deleteUserBrowser(customerbrowseDTO), new CallBack() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                refreshLayout.autoRefresh();
                Toast.makeText(MyTraceActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailer(String s) {
                Toast.makeText(MyTraceActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //一定要注明
    public void onMessageEvent(TraceEvent messageEvent) {
        // The message picks the action: "MyTraceActivity" deletes the given product from the
        // current user's history, and any other message opens that product's detail page; getMsg()
        // must not return null.
        if (messageEvent.getMsg().equals("MyTraceActivity")) {
            CustomerbrowseDTO customerbrowseDTO = new CustomerbrowseDTO();
            customerbrowseDTO.setProductId(messageEvent.getId());
            customerbrowseDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
            deleteUserBrowser(customerbrowseDTO);
        } else {
            intent.putExtra("id", messageEvent.getId());

            // setClass points the shared intent at the detail page again before launch, keeping
            // the id extra just set.
            intent.setClass(this, GoodsDeailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering the activity with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
