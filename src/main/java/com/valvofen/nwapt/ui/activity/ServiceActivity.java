/*
 * Shows the signed-in user's refund and after-sales records as a paged list with pull-to-refresh,
 * load-more and a jump-to-top button. initData builds the adapter over an empty list and requests
 * page 1. The refresh listener resets pageNo to 1, and the load-more listener bumps it, before
 * each calls getSaleReturnPage; its callback reads pageNo to decide whether to replace or append
 * rows. pageNo is the state the listeners and the callback share, so the message and failure paths
 * step it back and the next load-more retries the same page.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerSalesReturnVO;
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.adapter.ServiceAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends ProBaseActivity<BaseObserverFactory> {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView goodsCollectionRv;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    LinearLayout parent;
    LinearLayout toTop;
    //加载空页面提示
    private View emptyView;

    /**
     * Only seeds the adapter; rows later arrive through the adapter's setNewData and addData calls
     * rather than by editing this list here.
     */
    private List<CustomerSalesReturnVO> datas;
    private ServiceAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * One request object is reused for every page, so fields set on it, such as the user id, stay
     * until they are overwritten.
     */
    private CustomerPageDTO customerPageDTO;
    /**
     * One-based page number. A value of 1 means the next reply replaces the rows; any higher value
     * means the reply is appended.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collection;
    }

    @Override
    protected void initView() {
        tvTitle.setText("退款/售后");
        // Inflated once with no parent and attached to the adapter only after an empty reply.
        emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callback sees the page it asked for;
                // onSuccessMsg and onFailer undo this.
                pageNo++;
                getSaleReturnPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getSaleReturnPage();
            }
        });

        goodsCollectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the vertical scroll offset passes 1000 and hides again
                // below that, re-checked on every scroll event.
                if (recyclerView.computeVerticalScrollOffset() > 1000)
                    toTop.setVisibility(View.VISIBLE);
                else
                    toTop.setVisibility(View.GONE);
            }
        });
        toTop.setOnClickListener(v -> {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) goodsCollectionRv.getLayoutManager();
            // Offset 0 puts the first row flush with the top, jumping there without animation.
            layoutManager.scrollToPositionWithOffset(0, 0);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        customerPageDTO = new CustomerPageDTO();
        datas = new ArrayList<>();
        // The adapter must exist before the first request, since the callback writes into it.
        adapter = new ServiceAdapter(this, R.layout.service_item, datas);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(adapter);
        getSaleReturnPage();
        StatusBarUtil.changeStatusBar(this, parent);
    }

    public void getSaleReturnPage() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        // Page number and page size are written on every call, so refresh and load-more share this
        // path and differ only in pageNo.
        customerPageDTO.setPageNum(pageNo);
        // The callback treats a page shorter than this as the last one.
        customerPageDTO.setPageSize(Constants.PAGESIZE);
        // With no stored user, the id is left as it was; on the first call that is whatever a new
        // CustomerPageDTO starts with.
        if (user != null)
            customerPageDTO.setUserId(user.getId());
        mReposity.observerRequest(mReposity.service().getSaleReturnPage(customerPageDTO)
                , new CallBack<PageCommon<CustomerSalesReturnVO>>() {
                    @Override
                    public void onSuccessData(PageCommon<CustomerSalesReturnVO> customerSalesReturnShortVOPageCommon) {
                        if (customerSalesReturnShortVOPageCommon != null
                               && customerSalesReturnShortVOPageCommon.getList() != null
                               &&  customerSalesReturnShortVOPageCommon.getList().size() != 0 ){
                            // For example, with a page size of 10, a first page of 7 rows replaces
                            // the list and marks no more data. A first page of 10 rows clears any
                            // earlier no-more-data flag, so load-more works again after a refresh.
                            if (pageNo == 1) {
                                adapter.setNewData(customerSalesReturnShortVOPageCommon.getList());
                                if (customerSalesReturnShortVOPageCommon.getList().size() < Constants.PAGESIZE) {
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    smartRefreshLayout.finishLoadMore();
                                } else {
                                    smartRefreshLayout.resetNoMoreData();
                                }
                                smartRefreshLayout.finishRefresh();
                            } else {
                                // Later pages are appended; a short page, such as 4 rows against a
                                // size of 10, turns off further loading.
                                adapter.addData(customerSalesReturnShortVOPageCommon.getList());
                                if (customerSalesReturnShortVOPageCommon.getList().size() < Constants.PAGESIZE) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // A null reply, a null list or an empty list stops both indicators,
                            // turns off further loading, clears the rows on page 1 and sets the
                            // empty view.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            // Only page 1 clears the rows, so an empty later page keeps what is
                            // already shown.
                            if (pageNo == 1)
                                adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);

                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // Message-only and failed replies leave the rows as they are, step a
                        // load-more page number back and stop the spinners.
                        if (pageNo > 1)
                            pageNo--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailer(String message) {
                        // Stepping back from, say, page 3 to page 2 means the next load-more asks
                        // for page 3 again; page 1 is never lowered.
                        if (pageNo > 1)
                            pageNo--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void setActivity() {

    }

    @Override
    protected void initIntent() {

    }
}
