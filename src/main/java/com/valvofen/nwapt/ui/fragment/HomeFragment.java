/*
 * Builds the home screen: a ViewPager with a single page tied to a SlidingTabLayout, plus a search
 * bar whose hint text comes from the server. initData first builds the pager and tabs in
 * getTitles, then requests search-page info whose first hot-search entry replaces the text of
 * tvKey. The view fields are filled by HomeFragment_ViewBinding and must be set before
 * initListener or initData use them.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.model.SearchListBean;
import com.valvofen.nwapt.model.SearchPageInfoDTO;
import com.valvofen.nwapt.ui.activity.search.SearchActivity;
import com.valvofen.nwapt.ui.adapter.viewpage.HomeViewPagerAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<BaseObserverFactory> {


    /**
     * Pages handed to the pager adapter; it holds at most one HomeFirstFragment because getTitles
     * only adds one while mHomeFirstFragment is still null.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HomeViewPagerAdapter mAdapter;


    SlidingTabLayout slidingTabLayout;
    ViewPager vp;


    private HomeFirstFragment mHomeFirstFragment;
    LinearLayout llTop;
    RelativeLayout rlSearch;
    TextView tvKey;
    LinearLayout parent;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {
        rlSearch.setOnClickListener(new TimeEvent(item -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }));
    }

    @Override
    public void initData() {
        getTitles();
        searchPageInfo();
    }

    /**
     * Creates one fixed title and, on the first call only, the single page, so repeated calls keep
     * one title and one page instead of stacking duplicates in mFragments. A new adapter is built
     * on each call, the tab layout is reattached to the pager, and tab 0 is marked selected.
     */
    public void getTitles() {
        final ProductFistCategory firstBean = new ProductFistCategory();
        firstBean.setCategory("热门");
        List<ProductFistCategory> titles = new ArrayList<>();
        titles.add(firstBean);
        if (mHomeFirstFragment == null) {
            mHomeFirstFragment = new HomeFirstFragment();
            mFragments.add(mHomeFirstFragment);
        }


        mAdapter = new HomeViewPagerAdapter<ProductFistCategory>(getChildFragmentManager(), mFragments, titles);

        vp.setAdapter(mAdapter);

        // setViewPager needs the adapter already set on vp to build its tabs, so it must follow
        // setAdapter.
        slidingTabLayout.setViewPager(vp);
        slidingTabLayout.onPageSelected(0);
    }

    public void searchPageInfo() {
        Integer userId = AppDataUtil.getAppDataUtil().getUserId();
        mReposity.observerRequest(mReposity.service().searchPageInfo(null, userId), new CallBack<SearchPageInfoDTO>() {
            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onSuccessData(SearchPageInfoDTO data) {
                // A null response or an empty highSearchList leaves tvKey unchanged; otherwise
                // only the first entry's comment is shown, so a list of three entries shows entry
                // 0's comment.
                List<SearchListBean> highSearchList = data != null ? data.getHighSearchList() : null;
                if (highSearchList != null && highSearchList.size() > 0) {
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
