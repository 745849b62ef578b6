/*
 * Shows the user's orders as tabbed pages: a ViewPager of fragments driven by a SlidingTabLayout,
 * opened at a tab chosen by the caller through the ORDER_FLAG extra. initView fills mFragments
 * with one all-orders fragment followed by one CommonOrderFragment for each remaining entry of
 * Constants.ORDER_TITLES. The inner pager adapter reads that list and the same title array by
 * position, so the two must stay index-aligned. While registered with EventBus, the activity
 * listens for OrderMessageEvent and returns to the first page on status 0; it registers in onStart
 * and unregisters in onDestroy.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.MessageEvent.OrderMessageEvent;
import com.valvofen.nwapt.ui.fragment.CommonOrderAllFragment;
import com.valvofen.nwapt.ui.fragment.CommonOrderFragment;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单主页
 */
public class MyOrderActivity extends ProBaseActivity<BaseReposity> implements OnTabSelectListener {

    SlidingTabLayout slidingTabLayout;
    ViewPager vp;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    LinearLayout parent;


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Intent intent;
    /**
     * Order filter supplied by the caller, 0 when absent; initView opens tab order_flag + 1.
     */
    private int order_flag = 0;
    private MyPagerAdapter mAdapter;


    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        order_flag = intent.getIntExtra(Constants.ORDER_FLAG, 0);

    }

    @Override
    protected void initView() {
        tvTitle.setText("我的订单");
        CommonOrderAllFragment orderAllFragment = new CommonOrderAllFragment();
        mFragments.add(orderAllFragment);
        // Starts at 1 because ORDER_TITLES[0] is the title of the all-orders fragment added just
        // above, which leaves the list the same length as the array.
        for (int i = 1; i < Constants.ORDER_TITLES.length; i++) {
            mFragments.add(CommonOrderFragment.Companion.getInstance(Constants.ORDER_TITLES[i]));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(vp);
        // The +1 skips the all-orders tab: order_flag 0 opens tab 1 and order_flag 2 opens tab 3,
        // so order_flag must be below ORDER_TITLES.length - 1.
        slidingTabLayout.setCurrentTab(order_flag + 1);
        slidingTabLayout.onPageSelected(order_flag + 1);
        StatusBarUtil.changeStatusBar(this, parent);

    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onTabSelect(int position) {
        Toast.makeText(this, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(this, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Serves fragments from mFragments and titles from ORDER_TITLES by the same position; getCount
     * follows the fragment list, whose size equals the title array's length as built in initView,
     * which keeps getPageTitle in range.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Constants.ORDER_TITLES[position];
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Status 0 moves the pager to page 0, the all-orders tab; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //一定要注明
    public void onMessageEvent(OrderMessageEvent orderMessageEvent) {
        if (orderMessageEvent.getStatus() == 0) {
            vp.setCurrentItem(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, and the
        // isRegistered check keeps EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
