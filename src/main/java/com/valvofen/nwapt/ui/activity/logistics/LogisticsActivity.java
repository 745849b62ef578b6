/*
 * Shows an order's shipment tracking above a paged two-column list of recommended products, both
 * scrolling in one RecyclerView. initIntent reads the order id, initView inflates a header that
 * holds the tracking section, and initData builds both adapters, attaches that header to the
 * product adapter and sends the two requests. getExpressDetail fills the header through
 * initHeadMsg. getRecommentProduct loads one page per call, with pageNo as the shared cursor that
 * pull-to-refresh resets and load-more advances. The tracking list starts collapsed to a single
 * entry, and a toggle switches between that entry and the full list.
 */
package com.valvofen.nwapt.ui.activity.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO;
import com.valvofen.nwapt.model.OrderExpressDetail;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.TracesBean;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.LogisticsAdapter;
import com.valvofen.nwapt.ui.adapter.MyAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogisticsActivity extends ProBaseActivity<BaseObserverFactory> {

    // Bound by LogisticsActivity_ViewBinding
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    RecyclerView myRecyclerView;
    SmartRefreshLayout stl;
    LinearLayout parent;
    LinearLayout toTop;
    /**
     * Request body for recommendations, built once in initData and reused for every page; only its
     * page number changes between calls.
     */
    private StoreLineProductRecommendDTO storeLineProductRecommendDTO;
    /**
     * Page cursor starting at 1, shared by refresh, load-more and the response handlers; page 1
     * replaces the product list and higher pages append to it.
     */
    private int pageNo = 1;
    /**
     * Inflated in initView and holds the tracking views; it is attached as the product adapter's
     * header, so it scrolls together with the grid.
     */
    View headView;
    /**
     * The launch intent, reused later to open product detail, so its orderId extra travels along
     * with the added id extra.
     */
    private Intent intent;
    private MyAdapter recommendAdapter;
    private List<Product> datas;
    private String orderId;
    private RelativeLayout showAll;
    /**
     * Backing list for logisticsAdapter; it holds either one trace or all traces, depending on the
     * toggle.
     */
    private List<TracesBean> logisticsDatas;
    LogisticsAdapter logisticsAdapter;
    private RecyclerView logisticRv;
    /**
     * Container for the tracking section, hidden when the server returns an empty trace list.
     */
    LinearLayout llLogi;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiiviyt_logistics;
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected void initView() {
        // Inflated with no parent; it reaches the screen only through
        // recommendAdapter.setHeaderView in initData, so initView must run before initData.
        headView = LayoutInflater.from(this).inflate(R.layout.logistics_head, null);
        logisticRv = headView.findViewById(R.id.logisticRv);
        showAll = headView.findViewById(R.id.rl_show);
        llLogi = headView.findViewById(R.id.llLogi);
        tvTitle.setText("查看物流");
    }

    @Override
    protected void initListener() {

        // Tapping anywhere on the title bar, not only the back icon, closes the screen.
        rlTitle.setOnClickListener(view -> finish());
        stl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before requesting, because getRecommentProduct reads pageNo; onFailer
                // rolls it back if the page fails.
                pageNo++;
                getRecommentProduct();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1, which replaces the product list, and fetches tracking
                // again.
                pageNo = 1;
                getRecommentProduct();
                getExpressDetail();
            }
        });
        // Requires recommendAdapter, which initData creates, to exist already.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            intent.setClass(this, GoodsDeailActivity.class);
            intent.putExtra("id", ((Product) recommendAdapter.getData().get(position)).getId());
            startActivity(intent);
        });
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offset is measured from the top of the whole list, header included; above 1000
                // the back-to-top button shows, so at 1200 it is visible and at 800 it is gone.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
        toTop.setOnClickListener(view -> {
            // Hidden before the jump; the cast holds because GridLayoutManager extends
            // LinearLayoutManager.
            toTop.setVisibility(View.GONE);
            ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        storeLineProductRecommendDTO = new StoreLineProductRecommendDTO();
        storeLineProductRecommendDTO.setPageSize(Constants.PAGESIZE);
        storeLineProductRecommendDTO.setPageNum(pageNo);
        // userId is set only when a user is stored; otherwise the request goes without one.
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            storeLineProductRecommendDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        }

        datas = new ArrayList<>();
        logisticsDatas = new ArrayList<>();
        recommendAdapter = new MyAdapter(this, R.layout.topandbot_item, datas);
        logisticsAdapter = new LogisticsAdapter(this, R.layout.logistics_item, logisticsDatas);
        // Products are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(gridLayoutManager);
        myRecyclerView.setAdapter(recommendAdapter);
        myRecyclerView.addItemDecoration(new RecyclerViewGridDividerHeader(8));
        // Needs headView from initView; the header becomes the first row of myRecyclerView.
        recommendAdapter.setHeaderView(headView);

        // The nested tracking list inside the header gets its own vertical layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logisticRv.setLayoutManager(linearLayoutManager);
        logisticRv.setAdapter(logisticsAdapter);

        // Initial load runs with pageNo at 1, so the first page replaces the empty product list.
        getRecommentProduct();
        getExpressDetail();
        StatusBarUtil.changeStatusBar(this, parent);
    }

    /**
     * Fetches tracking for orderId; success rebuilds the header, while failures and message-only
     * replies leave it unchanged.
     */
    public void getExpressDetail() {
        mReposity.observerRequest(mReposity.service().getExpressDetail(orderId), new CallBack<OrderExpressDetail>() {
            @Override
            public void onSuccessData(OrderExpressDetail orderExpressDetail) {
                initHeadMsg(orderExpressDetail);
            }

            @Override
            public void onFailer(String resultMsg) {

            }

            @Override
            public void onSuccessMsg(String resultMsg) {

            }
        });
    }

    /**
     * Copies pageNo into the reused DTO on each call, so the request follows the shared cursor.
     * Success and failure both end the refresh and load-more animations, whichever one started the
     * call.
     */
    public void getRecommentProduct() {
        storeLineProductRecommendDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().productRecomment(storeLineProductRecommendDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productPageCommon) {
                if (pageNo == 1) {
                    recommendAdapter.setNewData(productPageCommon.getList());
                } else {
                    recommendAdapter.addData(productPageCommon.getList());
                }
                stl.finishRefresh();
                stl.finishLoadMore();
            }

            @Override
            public void onFailer(String resultMsg) {
                // Undo the load-more increment so the next attempt asks for the same page: a
                // failure on page 3 leaves pageNo at 2, and the next load-more retries page 3.
                // Page 1 is never decremented.
                if (pageNo > 1) {
                    pageNo--;
                }
                stl.finishRefresh();
                stl.finishLoadMore();
            }

            @Override
            public void onSuccessMsg(String resultMsg) {

            }
        });
    }

    /**
     * Fills the header from one tracking response and wires the expand toggle; each refresh calls
     * it again and rebinds the click listener to the newest response.
     */
    public void initHeadMsg(OrderExpressDetail orderExpressDetail) {
        ImageView img = headView.findViewById(R.id.top_img);
        TextView tvName = headView.findViewById(R.id.tv_express_name);
        TextView tvOrder = headView.findViewById(R.id.tv_express_order);
        TextView tvPhone = headView.findViewById(R.id.tv_express_phone);
        TextView tvTitle = headView.findViewById(2131231859);
        TextView tvShow = headView.findViewById(R.id.tv_show);
        ImageView ivShow = headView.findViewById(R.id.iv_show);
        Glide.with(LogisticsActivity.this).load(orderExpressDetail.getProductPic()).into(img);
        tvName.setText(orderExpressDetail.getExpressChannelName());
        tvOrder.setText(orderExpressDetail.getExpressNo());
        // The phone field always shows fixed text rather than a value from the response.
        tvPhone.setText("暂无");
        tvTitle.setText("精选推荐");
        // With null traces neither branch runs, so llLogi and showAll keep whatever visibility
        // they already had.
        if (orderExpressDetail.getTraces() != null) {
            if (orderExpressDetail.getTraces().size()>0){
                llLogi.setVisibility(View.VISIBLE);
                // Cleared first so a refresh does not stack a second entry onto the collapsed
                // view.
                logisticsAdapter.getData().clear();
                // Reverses the response's list in place, and the toggle below reads that same
                // reversed list; traces [A, B, C] become [C, B, A], and only C shows while
                // collapsed.
                Collections.reverse(orderExpressDetail.getTraces());
                logisticsAdapter.addData(orderExpressDetail.getTraces().get(0));
                showAll.setVisibility(View.VISIBLE);
            } else {
                llLogi.setVisibility(View.GONE);
            }
        }
        showAll.setOnClickListener(view -> {
            // The label text serves as the toggle state: the expand label switches to showing
            // every trace, and any other text collapses back to the first one.
            if (tvShow.getText().toString().equals("展开")) {
                tvShow.setText("收起");
                logisticsAdapter.setNewData(orderExpressDetail.getTraces());
            } else {
                tvShow.setText("展开");
                // Collapsing empties the list, re-adds the first trace when one exists, and
                // scrolls the whole page back to the top.
                logisticsAdapter.setNewData(null);
                if (orderExpressDetail.getTraces() != null && !orderExpressDetail.getTraces().isEmpty()) {
                    logisticsAdapter.addData(orderExpressDetail.getTraces().get(0));
                }
                toTop.setVisibility(View.GONE);
                ((LinearLayoutManager) myRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }

        });

    }
}
