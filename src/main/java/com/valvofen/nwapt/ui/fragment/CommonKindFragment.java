/*
 * Shows a paged two-column grid of products for the one second-level category stored in the
 * fragment arguments, with pull-to-refresh, load-more and a back-to-top button. The first fetch
 * waits for two flags: hasInit, set once the activity is created, and userVi, set when the page
 * becomes visible. Because both onActivityCreated and setUserVisibleHint call init, whichever of
 * them comes last triggers it. getStoreLineProduct sends the category id and pageNo through the
 * repository. Its callback replaces the list on page 1 or appends later pages. Tapping a product
 * opens the detail screen with that product's id.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.model.DTO.HomePageStoreLineProductDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.RecommandAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommonKindFragment extends BaseFragment<BaseObserverFactory> implements OnItemClickListener {
    LinearLayout toTop;
    private boolean userVi = false;
    private View emptyView;
    private RecyclerView recyclerView;
    private RecommandAdapter homeAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Refresh resets pageNo to 1 and load-more increments it before requesting. A failed load-more
     * decrements it again, so it always names the last page that loaded.
     */
    private int pageNo = 1;//首页请求页数

    private List<ProductSecondCategory> data;
    private List<Product> products;//商品列表
    private HomePageStoreLineProductDTO homePageStoreLineProductDTO;//首页商品请求入参

    /**
     * Lets setUserVisibleHint call init only the first time the page is shown. Later fetches come
     * only from refresh and load-more.
     */
    private boolean firstVisible = true;
    private ProductSecondCategory productSecondCategory;//二级分类
    private boolean hasInit;

    @Override
    public void initView(View view) {
        // The fragment has to be created through getInstance so that the "category" argument
        // exists here.
        productSecondCategory = (ProductSecondCategory) getArguments().getSerializable("category");
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new RecyclerViewGridDivider(3, Boolean.valueOf(true)));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasInit = true;
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVi = isVisibleToUser;
        // Example: if the page becomes visible before onActivityCreated, this init does nothing
        // because hasInit is still false, and the later onActivityCreated call fetches instead.
        if (isVisibleToUser && firstVisible) {
            firstVisible = false;
            init();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_common_kind;
    }

    @Override
    public void initListener(View view) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getStoreLineProduct();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getStoreLineProduct();
            }
        });
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the manager set in
        // initView.
        toTop.setOnClickListener(v -> ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the scroll offset passes 1000. For example, an offset of
                // 1200 shows it and 800 hides it.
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
        homePageStoreLineProductDTO = new HomePageStoreLineProductDTO();
        products = new ArrayList<>();
        data = new ArrayList<>();
        // The adapter starts over the empty products list. Later pages reach it through setNewData
        // and addData.
        homeAdapter = new RecommandAdapter(getActivity(), R.layout.topandbot_item, products);
        homeAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(homeAdapter);
        // The id is read from the adapter's current data, so it matches the row shown even after
        // refreshes and appends.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Product product = new Product();
            product.setId(homeAdapter.getData().get(position).getId());
            Intent intent = new Intent(getActivity().getApplicationContext(), GoodsDeailActivity.class);
            intent.putExtra("id", product.getId());
            startActivity(intent);
        });
    }


    @Override
    public void onItemClick(int position) {
    }

    /**
     * The category goes in the arguments Bundle, which a fragment recreated by the system gets back.
     */
    public static CommonKindFragment getInstance(ProductSecondCategory productSecondCategory) {
        CommonKindFragment commonKindFragment = new CommonKindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", productSecondCategory);
        commonKindFragment.setArguments(bundle);
        return commonKindFragment;
    }

    public void init() {
        // Both flags are required: hasInit means the views and adapter are ready, and userVi means
        // the page is on screen.
        if (userVi && hasInit) {
            getStoreLineProduct();
        }
    }

    /**
     * 获取商品列表
     */
    public void getStoreLineProduct() {
        // One request DTO is reused for every call, with its id and page number overwritten each
        // time.
        homePageStoreLineProductDTO.setId(productSecondCategory.getId());
        homePageStoreLineProductDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().getStoreLineProduct(homePageStoreLineProductDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productPageCommon) {
                // Page 1 replaces the adapter's data, so a refresh drops every earlier page. Any
                // higher page is appended.
                if (pageNo == 1) {
                    homeAdapter.setNewData(productPageCommon.getList());
                    smartRefreshLayout.finishRefresh();
                } else {
                    homeAdapter.addData(productPageCommon.getList());
                    smartRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailer(String msg) {
                if (pageNo == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Undoing the increment lets the next load-more retry the same page. For
                    // example, if page 3 fails, pageNo returns to 2 and the next load-more asks
                    // for 3 again.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }
                // The fragment may already be detached when the response arrives, so the toast is
                // skipped when there is no activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
            }
        });
    }
}
