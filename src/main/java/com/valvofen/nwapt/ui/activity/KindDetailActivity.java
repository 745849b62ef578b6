/*
 * Shows a two-column, paged grid of products for the id passed in the launching intent, and lets
 * the user refresh it or load more. initIntent reads the id and title. initView inflates the empty
 * view and sets up the refresh layout. initListener wires back navigation, refresh, load-more and
 * a scroll-to-top button. initData builds the adapter and grid and then requests page one. pageNo
 * is state shared by the listeners and by getStoreLineProduct: it picks the page to request, and
 * it decides whether the response replaces the list or extends it. initView must run before
 * initData, because the empty view it inflates is handed to the adapter there.
 */
package com.valvofen.nwapt.ui.activity;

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
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.DTO.HomePageStoreLineProductDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.ui.adapter.RecommandAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种分类之下的产品
 */
public class KindDetailActivity extends ProBaseActivity<BaseObserverFactory> {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView goodsCollectionRv;
    private Intent intent;
    private int id;
    private String title;
    private LinearLayoutManager manager;
    /**
     * One-based page index sent with each request. Refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * One request object reused for every call, with its id, page and size overwritten each time.
     */
    private HomePageStoreLineProductDTO homePageStoreLineProductDTO;
    private List<Product> datas;
    private RecommandAdapter kindDetailAdapter;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    LinearLayout parent;
    private View emptyView;
    LinearLayout toTop;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        // Falls back to 0 when the launching intent carries no "id" extra.
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");

    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        // Inflated with no parent container. It is attached to the adapter in initData as the view
        // shown while the list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view

                , null);
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);

    }

    @Override
    protected void initListener() {

        rlTitle.setOnClickListener(v->
            finish()
        );

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onFailer lowers it
                // again, so the next load-more asks for the same page.
                pageNo += 1;
                getStoreLineProduct();
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback replace the whole list instead of
                // appending to it.
                pageNo = 1;
                getStoreLineProduct();
            }

        });

        goodsCollectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is in pixels, so the button appears once the user has scrolled more
                // than 1000 px and hides again above that.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY > 1000) {
                    //roll to top show backbutton
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });

        // The cast holds because GridLayoutManager extends LinearLayoutManager. Offset 0 at
        // position 0 puts the first item flush with the top.
        toTop.setOnClickListener(v->{
            ((LinearLayoutManager) goodsCollectionRv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);

        homePageStoreLineProductDTO = new HomePageStoreLineProductDTO();
        datas = new ArrayList<>();
        kindDetailAdapter = new RecommandAdapter(this, R.layout.topandbot_item, datas);

        // Two columns with vertical scrolling. This local variable shadows the manager field of
        // the same name.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        kindDetailAdapter.setEmptyView(emptyView);
        goodsCollectionRv.addItemDecoration(new RecyclerViewGridDivider(3,true));
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(kindDetailAdapter);

        kindDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's own data list, so the position matches the item on screen
            // after setNewData or addData.
            Product product = kindDetailAdapter.getData().get(position);
            Intent intent1=new Intent(KindDetailActivity.this,GoodsDeailActivity.class);
            intent1.putExtra("id",product.getId());
            startActivity(intent1);
        });



        // The first load happens with pageNo still at its initial value of 1, so the result fills
        // an empty list.
        getStoreLineProduct();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collection;
    }


    /**
     * Sends the category id, the current pageNo and the fixed page size to the repository. The
     * callback then updates the adapter and ends whichever refresh or load-more animation is
     * running.
     */
    public void getStoreLineProduct() {
        homePageStoreLineProductDTO.setId(id);
        homePageStoreLineProductDTO.setPageNum(pageNo);
        homePageStoreLineProductDTO.setPageSize(Constants.PAGESIZE);
        mReposity.observerRequest(mReposity.service().getStoreLineProduct(homePageStoreLineProductDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> data) {
                // Page 1 means a first load or a refresh, so the list is replaced. For example,
                // after two load-mores pageNo is 3 and the items are appended.
                if (pageNo == 1) {
                    kindDetailAdapter.setNewData(data.getList());
                    smartRefreshLayout.finishRefresh();

                } else {
                    kindDetailAdapter.addData(data.getList());
                    smartRefreshLayout.finishLoadMore();

                }

            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {
                if (pageNo == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // For example, if a load-more moved pageNo from 2 to 3 and then failed, pageNo
                    // goes back to 2 and page 2 stays the last one loaded.
                    pageNo -= 1;
                    smartRefreshLayout.finishLoadMore();
                }
                Toast.makeText(KindDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


}
