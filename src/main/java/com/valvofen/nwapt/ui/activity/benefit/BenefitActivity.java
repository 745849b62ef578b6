/*
 * Shows a paged, pull-to-refresh list of products for one activity, whose id comes from the
 * launching Intent. initView must run before initData, because the adapter takes the empty view
 * that initView inflates. initData creates the request DTO and adapter that getProdcut and
 * initListener rely on, so initListener must run after it. Refresh resets pageNo to 1 and
 * load-more increments it. getProdcut then requests that page and either replaces or appends the
 * adapter data, and a failed request rolls pageNo back. Tapping an item opens the goods detail
 * screen, and each resume checks the clipboard.
 */
package com.valvofen.nwapt.ui.activity.benefit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.DTO.CustomerActivityProductPageVO;
import com.valvofen.nwapt.model.DTO.CustomerKillProductPageDTO;
import com.valvofen.nwapt.model.KillTimeBean;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.benefit.adapter.BenefitAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.ClipBoardUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BenefitActivity extends ProBaseActivity<BaseObserverFactory> {

    @BindView(R.id.frameLayout)
    LinearLayout frameLayout;
    @BindView(R.id.resultRv)
    RecyclerView resultRv;
    @BindView(R.id.toTop)
    LinearLayout toTop;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page that getProdcut asks for. Page 1 replaces the list and any later page is appended. It
     * is reset on refresh, incremented on load-more and decremented when a later page request
     * fails.
     */
    private int pageNo = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.rule)
    TextView tvRule;
    private View benefitView;
    private String title;
    private TextView rule;
    private TextView content;

    /**
     * Created once in initData and reused for every page request; getProdcut overwrites its fields
     * each time.
     */
    private CustomerKillProductPageDTO pageInfoDTO;

    private List<CustomerActivityProductPageVO> homePageProducts;
    private LinearLayoutManager linearLayoutManager;
    private BenefitAdapter benefitAdapter;
    private View emptyView;
    private Intent intent;
    private KillTimeBean killTimeBean;
    private View headView;
    private int userId;
    private int activityId = 0;
    /**
     * Activity id read from the launching Intent and sent with every page request.
     */
    private int activtyId = 0;

    /**
     * Fills the shared DTO from activtyId and pageNo, and sets the user id only when logged in
     * (null otherwise), then posts the request. A page shorter than Constants.PAGESIZE tells the
     * refresh layout there is no more data. For example, with a page size of 10, a first page of 7
     * items finishes the refresh with no-more-data, which stops further load-more.
     */
    public void getProdcut() {
        pageInfoDTO.setActivityId(activtyId);
        pageInfoDTO.setPageNum(pageNo);
        pageInfoDTO.setPageSize(Constants.PAGESIZE);
        if (isLogin()) {
            pageInfoDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());

        } else {
            pageInfoDTO.setUserId(null);
        }
        mReposity.observerRequest(mReposity.service().activityProductPage(pageInfoDTO), new CallBack<PageCommon<CustomerActivityProductPageVO>>() {
            @Override
            public void onSuccessData(PageCommon<CustomerActivityProductPageVO> common) {
                // Page 1 comes from the initial load or a refresh, so it replaces the data; any
                // other page is appended.
                if (pageNo == 1) {
                    benefitAdapter.setNewData(common.getList());
                    if (common.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    benefitAdapter.addData(common.getList());
                    if (common.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; pageNo never drops below 1. Both finish calls are made because
                // either indicator may be spinning.
                if (pageNo > 1) pageNo--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailer(String msg) {
                // A failed request rolls back the same way as onSuccessMsg.
                if (pageNo > 1) pageNo--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_benefit;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // Defaults to 0 when the launcher supplied no id.
        activtyId = intent.getIntExtra("activityId", 0);

    }

    @Override
    protected void initView() {
        StatusBarUtil.changeStatusBar(this, frameLayout);
        tvTitle.setText("专享福利");
        // Both views are inflated without a parent; the empty view is given to the adapter in
        // initData and shown while the list has no items.
        emptyView = LayoutInflater.from(this).inflate(R.layout.benefit_epmty, null);
        headView = LayoutInflater.from(this).inflate(R.layout.benefit_head, null);
        rule = (TextView) headView.findViewById(R.id.rule);
        rule.setText("");
        content = (TextView) emptyView.findViewById(R.id.tv_intro);
        // Picks the empty-state text once, when the screen is built: during local hour 21 (21:00
        // to 21:59) the first text is used, otherwise the second.
        if (isRightTIme()) {
            content.setText("专享福利已结束～");
        } else {
            content.setText("大波福利商品正在来袭～");
        }
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pageInfoDTO = new CustomerKillProductPageDTO();
        homePageProducts = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts from homePageProducts; getProdcut later changes its data through
        // setNewData and addData.
        benefitAdapter = new BenefitAdapter(this, R.layout.benefit_item, homePageProducts);
        benefitAdapter.setEmptyView(emptyView);
        LayoutInflater.from(this).inflate(R.layout.head_item, null);
        resultRv.setLayoutManager(linearLayoutManager);
        resultRv.setAdapter(benefitAdapter);

        // Loads page 1 at once, without waiting for a pull-to-refresh.
        getProdcut();
    }

    @Override
    public void setActivity() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                getProdcut();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                getProdcut();
            }
        });
        // Jumps straight to the first item without animated scrolling.
        toTop.setOnClickListener(view -> ((LinearLayoutManager) resultRv.getLayoutManager()).scrollToPositionWithOffset(0, 0));

        resultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows only when the offset from
                // computeVerticalScrollOffset exceeds 1000; for example, 1200 shows it and 800
                // hides it.
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);

                }
            }
        });
        rlTitle.setOnClickListener(view -> finish());
        // Reads the tapped item from the adapter's current data, not from homePageProducts, and
        // passes its two ids plus the type BENEFIT to the detail screen.
        benefitAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDeailActivity.class);
            intent.putExtra("id", benefitAdapter.getData().get(position).getProductId());
            intent.putExtra("activityId", benefitAdapter.getData().get(position).getActivityApplyProductId());
            intent.putExtra("type", "BENEFIT");
            startActivity(intent);
        });
        tvRule.setOnClickListener(view -> setPopwindow());
    }

    /**
     * Builds a new rules popup on each call and centres it over frameLayout with a darkened
     * background. Outside taps do not dismiss it, so the close icon is wired to do so.
     */
    public void setPopwindow() {
        benefitView = LayoutInflater.from(this).inflate(R.layout.benefit_intro_pop, null);
        TextView content = (TextView) benefitView.findViewById(R.id.tv_intro);
        ImageView iv_close = (ImageView) benefitView.findViewById(R.id.iv_close_pop);
        content.setText("1、活动商品的专享福利价格仅可在APP内购买;\n" +
                "2、每晚9-10点可享受活动商品专享福利价格，新老用户均可购买;\n" +
                "3、每个用户可享受2次专享价格购买机会;\n" +
                "4、单个商品只可购买一次。");
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(benefitView)
                .setOutsideTouchable(true)//外部是否可以点击
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(false)//点击外部是否关闭PopupWindow
                .setBgDarkAlpha(0.3f) // 控制亮度
                .create()
                .showAtLocation(frameLayout, Gravity.CENTER, 0, 0);
        iv_close.setOnClickListener(v -> popWindow.dissmiss());
    }

    /**
     * True only while the current local hour is 21.
     */
    public boolean isRightTIme() {
        return (new Date().getHours() == 21);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A non-empty clipboard value is first cleared so the same text is
        // handled only once. It is then passed to getProductMsg unless the share popup is already
        // showing.
        String s = ClipBoardUtil.paste(this);
        if (!TextUtils.isEmpty(s)) {
            ClipBoardUtil.copy(this, "");
            if (sharecustomPopWindow == null || (sharecustomPopWindow != null && !sharecustomPopWindow.getPopupWindow().isShowing())) {
                getProductMsg(s, frameLayout);
            }
        }
    }

}
