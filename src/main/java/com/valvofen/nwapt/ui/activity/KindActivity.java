/*
 * Shows the child categories of one category as swipeable pages under a sliding tab strip, with a
 * drop-down grid of the same categories for jumping to a page. initIntent reads the parent id and
 * title, initView builds the grid popup, and initData requests the child list. The response fills
 * the grid adapter and the page list from one list in one order, so a grid position is also a page
 * index. The expand arrow turns half a circle when the grid opens and turns back when it closes.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.valvofen.nwapt.ui.adapter.KindExpandAdapter;
import com.valvofen.nwapt.ui.adapter.viewpage.HomeViewPagerAdapter;
import com.valvofen.nwapt.ui.fragment.CommonKindFragment;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class KindActivity extends ProBaseActivity<BaseObserverFactory> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * One CommonKindFragment per child category, appended in response order; grid clicks rely on
     * this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HomeViewPagerAdapter mAdapter;
    @BindView(R.id.iv_expand)
    ImageView expand;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private List<ProductSecondCategory> productFistCategories;
    private KindExpandAdapter expandAdapter;
    private CustomPopWindow popWindow;
    private View expandView;
    private RecyclerView recyclerView;
    private String title;
    private int id;
    @BindView(R.id.parent)
    LinearLayout parent;
    private Intent intent;

    /**
     * Debounce mark for the expand arrow: a click counts only when more than TIMEINTER ms have
     * passed since the last counted one. With a click counted at 5000 ms, one at 5600 is ignored
     * (600 ≤ 1000) and one at 6100 opens the grid (1100 > 1000); ignored clicks do not move the
     * mark.
     */
    private long mLastOnClickTime = 0;
    private long TIMEINTER = 1000L;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);

    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        // A missing id defaults to 0 and is sent unchanged to getChildCategories.
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initView() {
        initPop();
        tvTitle.setText(title);
    }

    @Override
    protected void initListener() {
        // A tap anywhere on the title bar closes the screen.
        rlTitle.setOnClickListener(v -> {
            finish();
        });
        expand.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = currentTimeMillis;
                showExpand();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);

        getTitles();
    }

    public void getTitles() {

        // The callback fills expandAdapter, which initPop creates, so initPop must have run before
        // the response arrives.
        mReposity.observerRequest(mReposity.service().getChildCategories(id), new CallBack<List<ProductSecondCategory>>() {
            @Override
            public void onSuccessData(List<ProductSecondCategory> productSecondCategories) {
                expandAdapter.setNewData(productSecondCategories);
                for (int i = 0; i < productSecondCategories.size(); i++) {
                    mFragments.add(CommonKindFragment.getInstance(productSecondCategories.get(i)));
                }
                // The pager adapter receives both the fragments and the category list, and the tab
                // strip is then bound to the pager.
                mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments, productSecondCategories);
                vp.setAdapter(mAdapter);
                stl.setViewPager(vp);
                stl.setTextBold(1);
                // The first tab is marked selected by hand, and only when the list has entries.
                if (productSecondCategories!=null&&productSecondCategories.size()>0)stl.onPageSelected(0);
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessMsg(String msg) {

            }
        });


    }

    public void initPop() {
        expandView = LayoutInflater.from(this).inflate(R.layout.expand_pop, null);
        recyclerView = expandView.findViewById(R.id.recycler);
        // Four columns with vertical scrolling, plus an 8-unit grid divider.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewGridDivider(8));

        productFistCategories = new ArrayList<>();
        expandAdapter = new KindExpandAdapter(this, R.layout.expend_item, productFistCategories);
        recyclerView.setAdapter(expandAdapter);
        // Marks the tapped item as checked, redraws the grid, closes the popup and moves to the
        // page at the same position.
        expandAdapter.setOnItemClickListener((adapter, view, position) -> {
            expandAdapter.setCheck(position);
            expandAdapter.notifyDataSetChanged();
            if (popWindow != null) popWindow.dissmiss();
            vp.setCurrentItem(position);
        });
    }

    public void showExpand() {
        // Pivots on the arrow's center, and fillAfter holds it at 180 degrees until the dismiss
        // listener turns it from 180 to 360, which matches its starting position.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, expand.getWidth() / 2, expand.getHeight() / 2);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        expand.startAnimation(rotateAnimation);

        // A new popup is built on every call around the single expandView; it opens at full width
        // below the title bar.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(expandView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setOutsideTouchable(true)
                .setOnDissmissListener(() -> {
                    RotateAnimation animation1 = new RotateAnimation(180, 360, expand.getWidth() / 2, expand.getHeight() / 2);
                    animation1.setDuration(500);
                    animation1.setFillAfter(true);
                    expand.startAnimation(animation1);
                })
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create().showAsDropDown(rlTitle, 0, 0, Gravity.TOP);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kind;
    }
}
