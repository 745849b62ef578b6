/*
 * Shows one first-level product category as a pull-to-refresh, load-more product list. Its header
 * is a grid of sub-categories from getThirdCategories, and a "查看更多" entry is added at the end. The
 * first load waits for two flags: hasInit, set in onActivityCreated, and userVi, set by
 * setUserVisibleHint. Whichever of those callbacks comes second calls init with both flags true,
 * which builds the header and asks for page 1. Refresh and load-more share pageNo with
 * getStoreLineProduct, and a failed load-more rolls pageNo back.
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

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.DTO.HomePageStoreLineProductDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.KindActivity;
import com.valvofen.nwapt.ui.activity.KindDetailActivity;
import com.valvofen.nwapt.ui.adapter.HomeGridAdapter;
import com.valvofen.nwapt.ui.adapter.RecommandAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CustomFragment extends BaseFragment<BaseObserverFactory> implements OnItemClickListener {
    /**
     * Set in onActivityCreated so that init does not run before the activity exists.
     */
    private boolean hasInit;
    /**
     * The latest visibility passed to setUserVisibleHint, checked by init together with hasInit.
     */
    private boolean userVi = false;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecommandAdapter homeAdapter;
    private List<Product> products;
    private List<ProductSecondCategory> data;
    private HomePageStoreLineProductDTO homePageStoreLineProductDTO;
    private RecyclerView gridRecycler;
    private HomeGridAdapter gridAdapter;
    private ProductFistCategory productFistCategory;
    /**
     * The 1-based page sent to getStoreLineProduct. Refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageNo = 1;
    private View emptyView;
    LinearLayout toTop;
    /**
     * Cleared on the first true visibility hint, so later hints do not call init again.
     */
    private boolean firstVisible = true;

    @Override
    public void initView(View view) {
        // Needs the Bundle that getInstance builds; a fragment made any other way has no arguments
        // here.
        productFistCategory = (ProductFistCategory) getArguments().getSerializable("category");
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two product columns; the header is added later in init.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        RecyclerViewGridDividerHeader dividerHeader = new RecyclerViewGridDividerHeader(8);
        recyclerView.addItemDecoration(dividerHeader);
        // Inflated with no parent; initData hands it to the adapter to show when the product list
        // is empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll offset is in pixels. Once it passes 1000, toTop is shown, and
                // scrolling back to 1000 or less hides it.
                int offset=recyclerView.computeVerticalScrollOffset();
                if (offset>1000){
                    toTop.setVisibility(View.VISIBLE);
                }else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible, this call to init does the first load; otherwise the
        // first true visibility hint will.
        hasInit = true;
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVi = isVisibleToUser;
        // For example, if the hint arrives before onActivityCreated, init finds hasInit false and
        // does nothing, and onActivityCreated then loads.
        if (userVi && firstVisible){
            firstVisible=false;
            init();
        }
    }

    @Override
    public void initListener(View view) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over at page 1 and reloads both the category grid and the
                // products.
                pageNo = 1;
                getThiedCategory();
                getStoreLineProduct();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onFailer in getStoreLineProduct undoes
                // this if the request fails.
                pageNo++;
                getStoreLineProduct();
            }
        });
        toTop.setOnClickListener(v->{
            // The cast works because GridLayoutManager extends LinearLayoutManager; position 0 is
            // the top of the list, where the header sits.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(0,0);
        });
    }

    @Override
    public void initData() {
        homePageStoreLineProductDTO = new HomePageStoreLineProductDTO();
        products = new ArrayList<>();
        data = new ArrayList<>();
        // The adapter is built over the products list. init later adds a header and click handling
        // to this same adapter, so init depends on it.
        homeAdapter = new RecommandAdapter(getActivity(), R.layout.topandbot_item, products);
        homeAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_custom;
    }

    /**
     * The category is required by both requests. Use this factory so it is set before init runs;
     * it goes in the arguments Bundle, which a fragment recreated by the system gets back.
     */
    public static CustomFragment getInstance(ProductFistCategory productFistCategory) {
        CustomFragment customFragment = new CustomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", productFistCategory);
        customFragment.setArguments(bundle);
        return customFragment;
    }

    @Override
    public void onItemClick(int position) {

    }


    public void initTopGrid(RecyclerView recyclerView) {
        // Starts with the empty data list; getThiedCategory replaces its contents when the
        // categories arrive.
        gridAdapter = new HomeGridAdapter(getActivity(), R.layout.home_grid_item, data);
        // Five cells per row in the header grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewGridDivider(10));
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The sentinel from getInitData opens KindActivity for the whole first-level category.
            // Any other cell opens KindDetailActivity for that sub-category's own id and name.
            if (gridAdapter.getData().get(position).getCategory().equals("查看更多")) {
                Intent intent = new Intent(getActivity(), KindActivity.class);
                intent.putExtra("id", productFistCategory.getId());
                intent.putExtra("title", productFistCategory.getCategory());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), KindDetailActivity.class);
                intent.putExtra("id", gridAdapter.getData().get(position).getId());
                intent.putExtra("title", gridAdapter.getData().get(position).getCategory());
                startActivity(intent);
            }
        });
        // The grid loads its own data, so init only has to ask for the products.
        getThiedCategory();
    }

    public void init() {
        // Both flags must hold; each of onActivityCreated and setUserVisibleHint calls this, so
        // the load happens in whichever comes second.
        if (userVi && hasInit) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_head, null);
            gridRecycler = header.findViewById(R.id.recyclerViewGrid);
            initTopGrid(gridRecycler);
            // The header holding the category grid sits at the top of the product list and scrolls
            // with it.
            homeAdapter.setHeaderView(header);
            homeAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent=new Intent(getActivity(),GoodsDeailActivity.class);
                intent.putExtra("id",homeAdapter.getData().get(position).getId());
                startActivity(intent);
            });
            getStoreLineProduct();
        }

    }

    //获取当前一级分类下的三级分类
    public void getThiedCategory() {

        mReposity.observerRequest(mReposity.service().getThirdCategories(productFistCategory.getId()), new CallBack<List<ProductSecondCategory>>() {
            @Override
            public void onSuccessData(List<ProductSecondCategory> productSecondCategories) {
         // A null or empty reply clears the grid and adds no sentinel entry.
         if (productSecondCategories==null||productSecondCategories.size()==0){
             gridAdapter.setNewData(new ArrayList<>());
         }else {
             // The sentinel is appended to the returned list itself. For example, 4 sub-categories
             // become 5 cells, filling one row of the grid.
             productSecondCategories.addAll(getInitData());
             gridAdapter.setNewData(productSecondCategories);
         }

            }

            @Override
            public void onFailer(String error) {

            }

            @Override
            public void onSuccessMsg(String msg) {

            }
        });

    }

    //分页获取商铺产品
    public void getStoreLineProduct() {
        // One DTO object is reused for every request, with the category id and current page
        // written into it each time.
        homePageStoreLineProductDTO.setId(productFistCategory.getId());
        homePageStoreLineProductDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().getStoreLineProduct(homePageStoreLineProductDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productPageCommon) {
                // Page 1 replaces the list. A page with fewer than Constants.PAGESIZE items is
                // taken as the last one, so load-more is switched off.
                if (pageNo == 1) {
                    homeAdapter.setNewData(productPageCommon.getList());
                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    // Later pages are appended, and a short page ends loading more in the same
                    // way.
                    homeAdapter.addData(productPageCommon.getList());

                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailer(String error) {
                // A failed first page just ends the refresh animation. A failed later page moves
                // pageNo back; if asking for page 3 fails, pageNo returns to 2, and the next
                // load-more asks for page 3 again.
                if (pageNo == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {

            }
        });
    }

    /**
     * Returns a one-item list whose only entry has just its category text set, with no id. The
     * grid's click handler tells it apart by that text.
     */
    public ArrayList<ProductSecondCategory> getInitData() {
        ArrayList<ProductSecondCategory> items = new ArrayList<>();
        ProductSecondCategory category=new ProductSecondCategory();
        category.setCategory("查看更多");
        items.add(category);
        return items;
    }

}
