/*
 * Shows a two-pane category browser: a left list of top-level categories, and a right list of
 * subcategories for the selected one, under a header with the category name and a more link.
 * Loading runs as a chain: getKindLeft fetches the left list, picks the row at currentPosition,
 * sets the header title and calls getKindRight with that category's id. Clicking a left row or
 * pulling to refresh reruns part of this chain, while searchPageInfo separately replaces the
 * search-bar hint with the first hot-search entry. initView must inflate the header before
 * initData attaches it to the right adapter.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.model.SearchListBean;
import com.valvofen.nwapt.model.SearchPageInfoDTO;
import com.valvofen.nwapt.model.StoreLineProductCategory;
import com.valvofen.nwapt.ui.activity.KindActivity;
import com.valvofen.nwapt.ui.activity.search.SearchActivity;
import com.valvofen.nwapt.ui.adapter.KindRightAdapter;
import com.valvofen.nwapt.ui.adapter.KindTextAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class KindFragment extends BaseFragment<BaseObserverFactory> {

    /**
     * Index of the selected left row, kept across refreshes and reset to 0 by getKindLeft when a
     * new list is shorter.
     */
    private int currentPosition = 0;

    private KindTextAdapter mKindTextAdapter;
    private LinearLayoutManager leftLayoutManager;
    private LinearLayoutManager mRightGridLayoutManager;
    private KindRightAdapter mKindRightAdapter;

    private List<StoreLineProductCategory> mLeftList;
    private List<StoreLineProductCategory> mRigtList;
    /**
     * Category shown in the header and opened by the more link; it starts as an empty instance
     * from initData and is then replaced by loads and clicks.
     */
    private StoreLineProductCategory storeLineProductCategory;

    private View viewHead;
    private TextView title;
    private TextView more;


    RecyclerView mLefrRv;
    RecyclerView mRightRv;
    RelativeLayout rlSearch;
    TextView tvKey;
    SmartRefreshLayout refreshLayout;
    LinearLayout parent;

    @Override
    public int getContentLayoutId() {
        return R.layout.kind_fragment;
    }

    @Override
    public void initView(View view) {
        // The header is inflated without a parent because it is attached later as the right
        // adapter's header view; title and more are looked up inside it.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.kind_title, null);
        title = viewHead.findViewById(R.id.title);
        more = viewHead.findViewById(R.id.tv_More);
        // Initial hint text, kept until searchPageInfo returns a hot-search entry.
        tvKey.setText("连衣裙");
    }

    @Override
    public void initListener(View view) {


        // Relies on mKindTextAdapter having been created by initData. A click stores the position
        // and the chosen category, updates the header title and highlight, then reloads the right
        // list for that category's id.
        mKindTextAdapter.setOnItemClickListener((adapter, view1, position) -> {
            currentPosition = position;
            storeLineProductCategory = ((KindTextAdapter) adapter).getData().get(position);
            title.setText(storeLineProductCategory.getCategory());
            ((KindTextAdapter) adapter).setCheckPostition(position);

            ((KindTextAdapter) adapter).notifyDataSetChanged();

            getKindRight(((KindTextAdapter) adapter).getData().get(position).getId());
        });

        // Passes the id and name of whichever category was last loaded or clicked.
        more.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), KindActivity.class);
            intent.putExtra("id", storeLineProductCategory.getId());
            intent.putExtra("title", storeLineProductCategory.getCategory());
            startActivity(intent);
        });

        rlSearch.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });

        // Both branches mark currentPosition as checked and reload the left list and the search
        // hint; the right list is fetched again through getKindLeft's success path.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if(currentPosition==0){
                mKindTextAdapter.setCheckPostition(0);
                mKindTextAdapter.notifyDataSetChanged();
                getKindLeft();
                searchPageInfo();
            }else{
                mKindTextAdapter.setCheckPostition(currentPosition);
                mKindTextAdapter.notifyDataSetChanged();
                getKindLeft();
                searchPageInfo();
            }
        });
    }

    @Override
    public void initData() {
        StatusBarUtil.changeStatusBar(getActivity(), parent);
        mLeftList = new ArrayList<>();
        mRigtList = new ArrayList<>();
        storeLineProductCategory = new StoreLineProductCategory();
        // Adapters start on empty lists; later loads swap in server data with setNewData.
        mKindTextAdapter = new KindTextAdapter(getActivity(), R.layout.tv_item, mLeftList);
        mKindRightAdapter = new KindRightAdapter(getActivity(), R.layout.kind_right_item, mRigtList);


        leftLayoutManager = new LinearLayoutManager(getActivity());
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRightGridLayoutManager = new LinearLayoutManager(getActivity());


        mLefrRv.setLayoutManager(leftLayoutManager);
        mRightGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLefrRv.setAdapter(mKindTextAdapter);
        mRightRv.setAdapter(mKindRightAdapter);
        mRightRv.setLayoutManager(mRightGridLayoutManager);

        mKindRightAdapter.setHeaderView(viewHead);

        getKindLeft();
        searchPageInfo();
    }

    public void getKindLeft() {
        mReposity.observerRequest(mReposity.service().getKindLeftCategory(), new CommonCallBack<List<StoreLineProductCategory>>() {
            @Override
            public void onFailer(String msg) {


            }

            @Override
            public void onLast() {
                // Stops the pull-to-refresh indicator for this request.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccessData(List<StoreLineProductCategory> data) {
                // A null result leaves both the left list and the right pane as they were.
                if (data != null) {
                    mKindTextAdapter.setNewData(data);
                }
                if (data != null && data.size()>0){
                    // Clamps the saved position to the new list: with row 5 selected and a refresh
                    // returning 3 categories, the selection falls back to row 0 before data is
                    // indexed.
                    if (currentPosition >= data.size()) {
                        currentPosition = 0;
                        mKindTextAdapter.setCheckPostition(0);
                        mKindTextAdapter.notifyDataSetChanged();
                    }
                    storeLineProductCategory = data.get(currentPosition);
                    title.setText(storeLineProductCategory.getCategory());
                    getKindRight(storeLineProductCategory.getId());
                }

            }

            @Override
            public void onSuccessMsg(String msg) {


            }


        });
    }


    public void getKindRight(int id) {

        mReposity.observerRequest(mReposity.service().getKindRightCategory(id), new CallBack<List<StoreLineProductCategory>>() {
            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onSuccessData(List<StoreLineProductCategory> data) {
                // Null data shows the empty view with no rows; a failure also clears the list but
                // sets no empty view.
                if (data == null) {
                    mKindRightAdapter.setEmptyView(R.layout.tv_item);
                    mKindRightAdapter.setNewData(new ArrayList<>());
                    return;
                }
                mKindRightAdapter.setNewData(data);
            }

            @Override
            public void onFailer(String msg) {
                mKindRightAdapter.setNewData(new ArrayList<>());
            }


        });
    }

    public void searchPageInfo() {
        Integer userId = AppDataUtil.getAppDataUtil().getUserId();
        mReposity.observerRequest(mReposity.service().searchPageInfo("", userId), new CallBack<SearchPageInfoDTO>() {
            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onSuccessData(SearchPageInfoDTO data) {
                // A null response or an empty highSearchList keeps the current hint; otherwise the
                // first entry's comment replaces it.
                List<SearchListBean> highSearchList = data != null ? data.getHighSearchList() : null;
                if (data != null && highSearchList != null && highSearchList.size() > 0) {
                    String comment = data.getHighSearchList().get(0).getComment();
                    tvKey.setText(comment);
                }
            }

            @Override
            public void onFailer(String msg) {

            }


        });
    }

}
