/*
 * Shows one store's page: a header with the store's logo, name, sales count, follow buttons and a
 * horizontal row of listed products, above a two-column paged grid of all the store's products.
 * initData builds the request objects and adapters, then sends three independent requests: store
 * info, the listed row and the first grid page. Each success sets its own flag (FIRST, SECOND,
 * THIRD) and calls showView, which reveals the content only once all three are set. Any failure
 * shows the error layout, whose retry clears the flags and sends all three again. Pull-to-refresh
 * and load-more re-request only the grid, driven by pageNo.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CollectionSuccess;
import com.valvofen.nwapt.model.CustomerStoreVO;
import com.valvofen.nwapt.model.DTO.CustomerStoreDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductTotalDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.StoreProduceOnList;
import com.valvofen.nwapt.ui.adapter.ShopCenterAdapter;
import com.valvofen.nwapt.ui.adapter.ShopDetailAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.LoginUtil;
import com.valvofen.nwapt.utils.OnMultiClickListener;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader;
import com.valvofen.nwapt.view.ViewLoading;
import com.example.zhouwei.library.CustomPopWindow;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends ProBaseActivity<BaseObserverFactory> {
    /**
     * Store to show, read from the "storeid" extra, or 0 when the extra is absent. It goes into
     * every store request and into the certificate screen's intent.
     */
    private int storeId;
    /**
     * Request body for store info and for following or unfollowing. It carries storeId, plus the
     * user id only if a user was logged in when initData ran.
     */
    private CustomerStoreDTO customerStoreDTO;
    private ShopCenterAdapter onListAdapter;
    private ShopDetailAdapter totalAdapter;
    /**
     * Latest store info from the server. It stays null until getCustomerStore succeeds, so until
     * then the logo click and the follow buttons do nothing. Its isCollect value is updated
     * locally after a follow or unfollow.
     */
    private CustomerStoreVO customerStoreVO;
    private List<StoreProduceOnList> onListDatas;
    private List<StoreProduceOnList> totalDatas;
    RecyclerView shopRv;
    private View topHead;
    private TextView tvDes;
    private RelativeLayout relativeLayout, rlPopCollection, rlCanCollection, spellRl;
    private ImageView ivPhoto, ivClose;
    private View shopDetial;
    private RelativeLayout rlBotoomColl, canColl;
    private RecyclerView recyclerViewGoods;
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the product grid. Refresh sets it to 1, load-more raises it before the
     * request is sent, and a message-only reply steps it back.
     */
    private int pageNo = 1;
    private StoreLineProductTotalDTO storeLineProductTotalDTO;
    LinearLayout parent;
    /**
     * Completion flags for the store-info and listed-products requests; THIRD marks the grid
     * request. All three must be true before showView switches to the content layout.
     */
    private boolean FIRST, SECOND;
    private StatusLayout statusView;
    private View emptyView;
    /**
     * The launch intent, kept and reused. Product clicks add an "id" extra and retarget it at
     * GoodsDeailActivity, so earlier extras such as "storeid" travel along. isLogin also passes it
     * to LoginUtil.
     */
    private Intent intent;
    private boolean THIRD = false;
    @Override
    public void setActivity() {

        setStatus(true);

    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        storeId = intent.getIntExtra("storeid", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        // parent stays hidden until the first request succeeds, when showView makes it visible.
        // parent must already be bound when this runs.
        parent.setVisibility(View.GONE);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The header is inflated without a parent and added as the grid adapter's header in
        // initData. Its "hud" part stays hidden until the first grid page has at least one item.
        topHead = LayoutInflater.from(this).inflate(R.layout.shop_top, null);
        findViewById(R.id.rl_title).setOnClickListener(new TimeEvent(v -> finish()));
        topHead.findViewById(R.id.hud).setVisibility(View.GONE);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        // The store-detail popup content is inflated once here and reused by every showPop call.
        shopDetial = LayoutInflater.from(this).inflate(R.layout.shop_pop, null);
        rlPopCollection = topHead.findViewById(R.id.rl_coll);
        rlCanCollection = topHead.findViewById(R.id.rlCanColl);
        relativeLayout = topHead.findViewById(R.id.rl_top);
        spellRl = topHead.findViewById(R.id.rl_pin);
        recyclerViewGoods = topHead.findViewById(R.id.recyclerViewGoods);
        ivPhoto = topHead.findViewById(R.id.iv_photo);
        SmartRefreshHelper.loadSmart(refreshLayout, this);
        // The status layout wraps parent. The error retry resets all three flags so that showView
        // waits for fresh replies before showing content again.
        statusView = new StatusLayout.Builder(parent).setOnStatusClickListener(

                new StatusClickListener() {
                    @Override
                    public void onEmptyClick(View v) {
                    }

                    @Override
                    public void onErrorClick(View v) {
                        FIRST = false;
                        SECOND = false;
                        THIRD = false;
                        getCustomerStore();
                        getProductOnList();
                        getTotalProduct();
                    }
                }
        ).
                build();
    }

    /**
     * Wires the header's logo, follow and unfollow buttons, refresh and load-more, and item
     * clicks. It reads onListAdapter and totalAdapter, which are assigned only in initData, so
     * initData must have run first.
     */
    @Override
    protected void initListener() {
        ivPhoto.setOnClickListener(v -> {
            showPop();
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request. If the reply carries only a
                // message, getTotalProduct steps it back, so the next load-more asks for the same
                // page again.
                pageNo += 1;
                getTotalProduct();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads only the grid, from page 1; the store info and the listed row
                // are not fetched again.
                pageNo = 1;
                getTotalProduct();
            }
        });
        rlPopCollection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
               // Following needs a logged-in user and loaded store info; without either, the click
               // is ignored. Unfollowing below uses the same two checks.
               if(!isLogin()){
                    return;
                }
                if (customerStoreVO != null) {
                    addCollection();
                }
            }
        });
        rlCanCollection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!isLogin()){
                    return;
                }
                if (customerStoreVO!=null){

                    cancleCollection();

                }

            }
        });
        onListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the product detail for the tapped listed item. The item comes from the
            // adapter's current data, which each listed-products success replaces.
            intent.putExtra("id", onListAdapter.getData().get(position).getId());
            intent.setClass(this, GoodsDeailActivity.class);
            startActivity(intent);

        });
        totalAdapter.setOnItemClickListener((adapter, view, position) -> {
            intent.putExtra("id", totalAdapter.getData().get(position).getId());
            intent.setClass(this, GoodsDeailActivity.class);
            startActivity(intent);

        });
 
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds what the requests and listeners need, then starts the three loads. Both DTOs must
        // exist before getCustomerStore and getTotalProduct read them.
        StatusBarUtil.changeStatusBar(this,parent);
        customerStoreDTO = new CustomerStoreDTO();
        storeLineProductTotalDTO = new StoreLineProductTotalDTO();
        customerStoreDTO.setStoreId(storeId);
        // The user id is read only here, so follow requests carry whichever user was logged in
        // when the page opened.
        if (AppDataUtil.getAppDataUtil().getUser()!=null){
            customerStoreDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        }
        onListDatas = new ArrayList<>();
        totalDatas = new ArrayList<>();
        totalAdapter = new ShopDetailAdapter(this, R.layout.topandbot_item, totalDatas);
        // This adapter is attached to recyclerViewGoods later, in initTop, once store info
        // arrives.
        onListAdapter = new ShopCenterAdapter(getApplicationContext(), R.layout.shop_center_item, onListDatas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        shopRv.addItemDecoration(new RecyclerViewGridDividerHeader(3, Boolean.valueOf(true)));
        shopRv.setLayoutManager(gridLayoutManager);
        shopRv.setAdapter(totalAdapter);
        // The store header scrolls as the grid adapter's header view, above the two-column product
        // items.
        totalAdapter.addHeaderView(topHead);
        getCustomerStore();
        getProductOnList();
        getTotalProduct();

    }

    /**
     * Fetches the store info. On success it keeps the result, fills the header through initTop and
     * sets FIRST.
     */
    public void getCustomerStore() {

        mReposity.observerRequest(mReposity.service().getCustomerStore(customerStoreDTO), new CallBack<CustomerStoreVO>() {
            @Override
            public void onSuccessData(CustomerStoreVO data) {
                customerStoreVO = data;
                initTop(topHead, data);
                FIRST = true;
                showView();
            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {
                statusView.showErrorLayout();
            }
        });
    }

    /**
     * Fills the header from the store info: logo with rounded corners, name in fake bold, sales
     * count, the horizontal listed-products row and the customer-service button. An isCollect of 0
     * shows the follow button (rlPopCollection) and hides the followed one (rlCanCollection); any
     * other value does the reverse.
     */
    public void initTop(View view, CustomerStoreVO customerStoreVO) {
        TextView tvShopName = view.findViewById(R.id.tv_name);
        TextView tvNum = view.findViewById(R.id.tv_number);
        TextView tvAllGoods = view.findViewById(R.id.tv_all);
        RelativeLayout btnService = view.findViewById(R.id.btn_service);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        GlideUtil.loadRadiusRound(ivPhoto, customerStoreVO.getLogo(), 4);
        tvShopName.setText(customerStoreVO.getName());
        tvShopName.getPaint().setFakeBoldText(true);
        tvNum.setText(new StringBuffer().append("已拼：").append(customerStoreVO.getSaleProductCount()).append("件").toString());
        recyclerViewGoods.setLayoutManager(linearLayoutManager);
        recyclerViewGoods.setAdapter(onListAdapter);
        tvAllGoods.setText("全部商品");
        btnService.setOnClickListener(v->{
            // The service popup gets the phone number from the info passed to this call. A later
            // reload of store info sets a new listener carrying the new number.
            ViewUtil.Companion.showServicePop(this,parent,customerStoreVO.getCustomerServiceMobile());
        });
        if (customerStoreVO.getIsCollect() == 0) {
            rlCanCollection.setVisibility(View.GONE);
            rlPopCollection.setVisibility(View.VISIBLE);
        } else {
            rlCanCollection.setVisibility(View.VISIBLE);
            rlPopCollection.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the listed products for the horizontal row. An empty list hides the row's container
     * spellRl, and a null list leaves the adapter as it was. SECOND is set on any success, even
     * when the data is null.
     */
    public void getProductOnList() {
        mReposity.observerRequest(mReposity.service().getProduceOnList(storeId), new CallBack<List<StoreProduceOnList>>() {
                    @Override
                    public void onSuccessData(List<StoreProduceOnList> data) {
                        if (data != null) {
                            if (data.size() == 0) {
                                spellRl.setVisibility(View.GONE);
                            }
                            onListAdapter.setNewData(data);
                        }
                        SECOND = true;
                        showView();

                    }

                    @Override
                    public void onSuccessMsg(String msg) {

                    }

                    @Override
                    public void onFailer(String msg) {
                        statusView.showErrorLayout();
                    }
                }
        );
    }

    /**
     * Requests one grid page using pageNo and Constants.PAGESIZE. Page 1 replaces the adapter
     * data; later pages are appended. A page with fewer than PAGESIZE items ends load-more: if
     * PAGESIZE were 10, a page of 7 stops further loading, while a full page of 10 leaves it on.
     * THIRD is set on any data reply, including a null page.
     */
    public void getTotalProduct() {
        storeLineProductTotalDTO.setPageNum(pageNo);
        storeLineProductTotalDTO.setPageSize(Constants.PAGESIZE);
        storeLineProductTotalDTO.setStoreId(storeId);

        mReposity.observerRequest(mReposity.service().getTotalProduct(storeLineProductTotalDTO), new CallBack<PageCommon<StoreProduceOnList>>() {

            @Override
            public void onSuccessData(PageCommon<StoreProduceOnList> data) {
                if (data != null) {
                    if (pageNo == 1) {
                        totalAdapter.setNewData(data.getList());
                        int size = data.getList().size();
                        // The header's "hud" section shows only when page 1 has at least one item;
                        // 0 items hides it.
                        int imageView =  size< 1 ? View.GONE : View.VISIBLE;
                        topHead.findViewById(R.id.hud).setVisibility(imageView);
                        // refreshLayout is null-checked because the binding's unbind sets it to
                        // null.
                        if (size < Constants.PAGESIZE && refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        totalAdapter.addData(data.getList());
                        if (data.getList().size() < Constants.PAGESIZE && refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
                THIRD = true;
                showView();
            }

            @Override
            public void onSuccessMsg(String msg) {
                // A message-only reply carries no page, so the spinners are stopped and a
                // load-more page number is stepped back.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                finishRefresh();
            }

            @Override
            public void onFailer(String msg) {
                // On failure both spinners stop and the error layout covers the page.
                finishRefresh();
                statusView.showErrorLayout();
            }
        });
    }

    /**
     * Stops the load-more and the refresh animation, whichever is running. It does nothing once
     * refreshLayout has been unbound.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();

        }
    }

    /**
     * Shows the store's details in a bottom popup over parent, and only once store info has
     * loaded. The same popup view is refilled on each call with the logo, name, sales count,
     * description and certificate row. A fixed fallback text replaces an empty description.
     */
    public void showPop() {
        if (customerStoreVO != null) {
            tvDes = shopDetial.findViewById(R.id.tv_des);
            ImageView popIv = shopDetial.findViewById(R.id.iv_photo);
            TextView shopName = shopDetial.findViewById(R.id.tv_name);
            TextView tvNum = shopDetial.findViewById(R.id.tv_number);
            RelativeLayout rlCer = shopDetial.findViewById(R.id.rl_cer);
            GlideUtil.loadRadiusRound(popIv, customerStoreVO.getLogo(), 4);
            shopName.setText(customerStoreVO.getName());
            shopName.getPaint().setFakeBoldText(true);

            tvNum.setText(new StringBuilder().append("已拼:  ").append(customerStoreVO.getSaleProductCount()).append("件").toString());
            // A view can have only one parent, so the popup view is detached from its previous
            // popup before reuse. Adding it while it is still attached would throw.
            if (shopDetial.getParent() != null) {
                ((ViewGroup) shopDetial.getParent()).removeView(shopDetial);
            }
            // The window is shown full width at the bottom. Touches outside it are allowed, and
            // the background is dimmed to alpha 0.3.
            CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(shopDetial)
                    .setOutsideTouchable(true)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.3f)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (TextUtils.isEmpty(customerStoreVO.getDescription())) {
                tvDes.setText("该商铺暂无介绍");
            } else {
                tvDes.setText(customerStoreVO.getDescription());
            }
            if (customerStoreVO.getCertStatus() == 0) {
                rlCer.setVisibility(View.GONE);
            } else {
                rlCer.setVisibility(View.VISIBLE);
            }
            if (customerStoreVO.getCertStatus() == 0) {
                rlCer.setVisibility(View.GONE);
            } else {
                rlCer.setVisibility(View.VISIBLE);

                // Tapping the certificate row needs a logged-in user. It opens CerCodeActivity
                // with this storeId and closes the popup.
                rlCer.setOnClickListener(v -> {
                    if (!isLogin()) return;
                    Intent intent = new Intent(this, CerCodeActivity.class);
                    intent.putExtra("storeId",storeId);
                    startActivity(intent);
                    customPopWindow.dissmiss();
                });
            }
        }

    }

    /**
     * Follows the store using customerStoreDTO. Only a message reply updates the page: isCollect
     * becomes 1 and the buttons switch to the followed state. A data reply or a failure changes
     * nothing.
     */
    public void addCollection() {
        mReposity.observerRequest(mReposity.service().storeCollection(customerStoreDTO), new CallBack<CollectionSuccess>() {
            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showToastCenter("关注店铺成功");
                if (customerStoreVO!=null){
                    customerStoreVO.setIsCollect(1);
                }
                rlCanCollection.setVisibility(View.VISIBLE);
                rlPopCollection.setVisibility(View.GONE);
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessData(CollectionSuccess data) {

            }
        });
    }

    /**
     * Unfollows the store. A message reply sets isCollect to 0 and switches back to the follow
     * button; a data reply only dismisses the loading indicator.
     */
    public void cancleCollection() {
        mReposity.observerRequest(mReposity.service().deleteCollection(customerStoreDTO), new CallBack() {
            @Override
            public void onSuccessData(Object data) {
                ViewLoading.dismiss(ShopDetailActivity.this);
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showToastCenter("取消关注成功");
                if (customerStoreVO!=null){
                    customerStoreVO.setIsCollect(0);
                }
                rlCanCollection.setVisibility(View.GONE);
                rlPopCollection.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailer(String msg) {

            }
        });
    }

    /**
     * Delegates to LoginUtil with the kept launch intent; callers return early when it returns
     * false.
     */
    @Override
    public boolean isLogin(){

        return LoginUtil.isLogin(this,intent);
    }







    /**
     * Called after each of the three requests succeeds. parent becomes visible on the first
     * success, but the content layout appears only when FIRST, SECOND and THIRD are all true. A
     * request that is still pending or has failed keeps the content hidden.
     */
    public void showView() {
        parent.setVisibility(View.VISIBLE);
        if (FIRST && SECOND&&THIRD) {
            if (statusView != null) {
                statusView.showContentLayout();
            }

        }
    }
}
