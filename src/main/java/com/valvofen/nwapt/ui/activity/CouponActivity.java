/*
 * Shows the user's coupons as three swipeable pages, built from CouponUnuserFragment,
 * CouponUsedFragment and CouponExpiredFragment, under a sliding tab strip. initView sets the title
 * and makes the title bar close the screen. initData creates the fragments, hands them with
 * Constants.COUPON_TITLES to a ViewPagerAdapter, and attaches the pager to the tab strip. No
 * Intent extras are read.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.ui.adapter.ViewPagerAdapter;
import com.valvofen.nwapt.ui.fragment.CouponExpiredFragment;
import com.valvofen.nwapt.ui.fragment.CouponUnuserFragment;
import com.valvofen.nwapt.ui.fragment.CouponUsedFragment;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 优惠券主页
 */
public class CouponActivity extends ProBaseActivity<BaseReposity> {
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    SlidingTabLayout stl;
    ViewPager vp;
    LinearLayout parent;
    private List<Fragment> fragmentList;
    private CouponUnuserFragment couponUnuserFragment;
    private CouponUsedFragment couponUsedFragment;
    private CouponExpiredFragment couponExpiredFragment;
    private ViewPagerAdapter adapter;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    /**
     * Left empty; this screen takes no input from its Intent.
     */
    @Override
    protected void initIntent() {


    }

    @Override
    protected void initView() {
        tvTitle.setText("我的优惠券");
        rlTitle.setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // The order of the add calls sets each page's position: unused first, then used, then
        // expired.
        fragmentList = new ArrayList<>();
        couponUnuserFragment = new CouponUnuserFragment();
        couponUsedFragment = new CouponUsedFragment();
        couponExpiredFragment = new CouponExpiredFragment();
        fragmentList.add(couponUnuserFragment);
        fragmentList.add(couponUsedFragment);
        fragmentList.add(couponExpiredFragment);
        // Uses the activity's support fragment manager, so the three fragments are hosted by this
        // activity.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                fragmentList, Constants.COUPON_TITLES);
        vp.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so setAdapter has to come first.
        stl.setViewPager(vp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
