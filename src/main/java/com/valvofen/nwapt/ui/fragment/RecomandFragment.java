/*
 * Shows recommended products in a two-column grid that loads one page at a time. Pull-to-refresh
 * sets pageNo back to 1 and load-more increments it, and both then call getRecommendData, which
 * sends pageNo in pageInfoDTO. On success, page 1 replaces the adapter's data and later pages are
 * appended; on failure or a message-only reply, pageNo is rolled back. The view fields are filled
 * in by RecomandFragment_ViewBinding, and the listeners use recommandAdapter, which initView
 * creates.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.DTO.PageInfoDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.RecommandAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecomandFragment extends BaseFragment<BaseObserverFactory> {
    /**
     * The 1-based page currently requested, shared by the refresh and load-more listeners and by
     * the request callbacks, which step it back after an unsuccessful request.
     */
    private int pageNo = 1;
    /**
     * Reused for every request; only its page number is changed here.
     */
    private PageInfoDTO pageInfoDTO;
    private RecommandAdapter recommandAdapter;
    private List<Product> products;
    private View emptyView;
    private Intent intent;
    /**
     * These view fields are package-private so that the binding class in the same package can
     * assign and clear them.
     */
    LinearLayout parent;
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recomandRV;
    SmartRefreshLayout refreshLayout;

    LinearLayout toTop;
    View footer;
    private View topHead;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommand;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.changeStatusBar(getActivity(), parent);
        tvTitle.setText("推荐");
        SmartRefreshHelper.loadSmart(refreshLayout, getActivity());
        ivBack.setVisibility(View.GONE);
        // A single Intent is reused for every item click; each click overwrites its target class
        // and its "id" extra.
        intent = new Intent();
        pageInfoDTO = new PageInfoDTO();
        products = new ArrayList<>();
        // The adapter starts on the empty products list; setNewData and addData later replace or
        // extend what it shows.
        recommandAdapter = new RecommandAdapter(getActivity(), R.layout.topandbot_item, products);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recomandRV.setLayoutManager(gridLayoutManager);
        recomandRV.addItemDecoration(new RecyclerViewGridDivider(3, true));
        recomandRV.setAdapter(recommandAdapter);
        // Inflated with no parent and given to the adapter as the view to show when it has no
        // items.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        recommandAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener(View view) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incrementing before the request means a failed load-more is undone in the
                // callbacks, so the next attempt asks for the same page again (3 → 4, fails → back
                // to 3).
                pageNo++;
                getRecommendData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 sends the success callback down the branch that replaces the list
                // instead of appending to it.
                pageNo = 1;
                getRecommendData();
            }
        });
        // One TimeEvent is shared by all item clicks; each click installs a new listener that
        // captures the clicked position, then forwards the click to it.
        TimeEvent timeEvent = new TimeEvent(null);
        recommandAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //商品详情
            timeEvent.setOnClickListener(v -> {
                intent.setClass(getActivity(), GoodsDeailActivity.class);
                // The id is read from the adapter's current data at click time, so it matches
                // whatever list the last refresh or load-more produced.
                intent.putExtra("id", recommandAdapter.getData().get(position).getId());
                startActivity(intent);
            });
            timeEvent.onClick(view1);
        });
        recomandRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the scroll offset passes 1000 and hides
                // again when it drops back to 1000 or less.
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
        toTop.setOnClickListener(v -> {
            recomandRV.smoothScrollToPosition(0);
        });
    }

    @Override
    public void initData() {
        getRecommendData();
    }

    public void getRecommendData() {
        pageInfoDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().getRecommendProduct(pageInfoDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productPageCommon) {
                // A first page with fewer items than Constants.PAGESIZE is treated as the whole
                // list, so load-more is switched to its no-more-data state before the refresh
                // indicator closes.
                if (pageNo == 1) {
                    recommandAdapter.setNewData(productPageCommon.getList());
                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishLoadMore();
                    }
                    refreshLayout.finishRefresh();
                } else {
                    recommandAdapter.addData(productPageCommon.getList());
                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                // Undoes the increment made by load-more; page 1 is never decremented.
                if (pageNo > 1) pageNo--;
                cancleRefresh();
            }

            @Override
            public void onFailer(String msg) {
                if (pageNo > 1) pageNo--;
                cancleRefresh();
            }
        });
    }

    /**
     * Closes both indicators, because the caller does not track whether a refresh or a load-more
     * was in progress.
     */
    public void cancleRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
