/*
 * Shows the home tab: a header holding an image carousel and seckill/bargain sections, above a
 * paged product list with pull-to-refresh and load-more. Loading begins in init only once the
 * fragment has both had its activity created and become visible to the user, in either order; init
 * then requests the carousel, the first product page and the activity sections. Product paging is
 * tracked by pageNo: page 1 replaces the list, later pages append, and a failed later page rolls
 * pageNo back. Taps on banners, products and sections open shop, product, seckill, benefit or web
 * activities, several of them through the shared intent field. A single countdown timer shows the
 * seckill time left and is cancelled when the fragment is destroyed.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.BannerBean;
import com.valvofen.nwapt.model.Carousel;
import com.valvofen.nwapt.model.DTO.PageInfoDTO;
import com.valvofen.nwapt.model.HomeSecBean;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.benefit.BenefitActivity;
import com.valvofen.nwapt.ui.activity.seckill.SecKillActivity;
import com.valvofen.nwapt.ui.activity.webview.BaseWebActivity;
import com.valvofen.nwapt.ui.adapter.HomeAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.LoginUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.NetWorkImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

/*首页*/

public class HomeFirstFragment extends BaseFragment<BaseObserverFactory> implements OnItemClickListener {

    private HomeAdapter homeAdapter;
    private ConvenientBanner banner;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private View homeTopview;
    /**
     * The same list instance is handed to the banner in initTopBanner and refilled in place after
     * each successful carousel fetch, so the banner picks up new items on notifyDataSetChanged
     * without being given a new list.
     */
    private List<Carousel> carouselList; // 轮播图地址bean
    private List<Product> homePageProducts; // 商品集合
    private PageInfoDTO pageInfoDTO;  // 分页
    /**
     * Holds the latest setUserVisibleHint value; while it is false, init loads nothing.
     */
    private boolean userVi = false; // 该页面是否为用户可见的那一个
    private String mTitle; // fragment 对应的标题
    /**
     * Page requested by getProdcut: reset to 1 on refresh, incremented on load-more, and
     * decremented again when a later page fails, so the next load-more asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Lets setUserVisibleHint call init only the first time the fragment becomes visible.
     */
    private boolean firstVisible = true;
    /**
     * Set in onActivityCreated; together with userVi it gates init, so loading waits until both
     * the view setup and visibility have happened, whichever comes last.
     */
    private boolean hasInit;
    /**
     * Shared by banner page-1 taps, bargain taps and isLogin. It is created in initData for the
     * product detail screen and replaced on each product tap, and a reused intent keeps the extras
     * put on it earlier.
     */
    private Intent intent;
    private TextView tvHour, tvMin, tvSec, tvPoint1, tvPoint2;  // 秒杀时间
    ImageView ivBarginOne;
    ImageView ivBarginTwo;
    ImageView ivSecBuyOne;
    ImageView ivSecBuyTwo;
    @BindView(R.id.toTop)
    LinearLayout toTop;//回到顶部
    @BindView(R.id.parent)
    FrameLayout parent;

    private int miaosha = 0;// 秒杀
    private int kanjia = 0; // 砍价
    /**
     * Time of the last accepted banner tap; only accepted taps update it.
     */
    private long mLastOnClickTime = 0L;
    /**
     * Example: with taps at 0 ms and 800 ms only the first is acted on, while a further tap at
     * 1200 ms is accepted.
     */
    private long TIMEINTER = 1000L; // 轮播图点击最小间隔(毫秒)
    /**
     * Only one countdown runs at a time, because initDate cancels the previous one before starting
     * another.
     */
    private CountDownTimer countDownTimer; // 秒杀倒计时

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void initView(View rootView) {

        homeTopview = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_onehead, null);
        banner = (ConvenientBanner) homeTopview.findViewById(R.id.banner);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        tvHour = homeTopview.findViewById(R.id.tv_hour);
        tvMin = homeTopview.findViewById(R.id.tv_min);
        tvSec = homeTopview.findViewById(R.id.tv_second);
        tvPoint1 = homeTopview.findViewById(R.id.tv_point1);
        tvPoint2 = homeTopview.findViewById(R.id.tv_point2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        SmartRefreshHelper.loadSmart(smartRefreshLayout, getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Shows the back-to-top button once the list has scrolled more than 1000 pixels down, and
        // hides it again below that offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasInit = true;
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVi = isVisibleToUser;
        if (isVisibleToUser && firstVisible) {
            firstVisible = false;
            init();
        }
    }

    @Override
    public void initListener(View rootView) {
        // Refresh restarts at page 1 and also reloads the seckill and bargain sections; load-more
        // only fetches the next product page.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pageNo = 1;

                getProdcut();

                initSecKill();

            }

            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getProdcut();
            }
        });

        // 回到顶部
        toTop.setOnClickListener(view -> {
            recyclerView.smoothScrollToPosition(0);
        });
    }

    @Override
    public void initData() {
        intent = new Intent(getActivity(), GoodsDeailActivity.class);
        carouselList = new ArrayList<>();
        pageInfoDTO = new PageInfoDTO();
        homePageProducts = new ArrayList<>();
        homeAdapter = new HomeAdapter(getActivity(), R.layout.all_item, homePageProducts);
        recyclerView.setAdapter(homeAdapter);
    }

    /**
     * Creates the fragment and stores the category name as its title; the category argument must
     * not be null, since getCategory is called on it.
     */
    public static HomeFirstFragment getInstance(ProductFistCategory productFistCategory) {
        HomeFirstFragment homeFragmentFirst = new HomeFirstFragment();
        homeFragmentFirst.mTitle = productFistCategory.getCategory();
        return homeFragmentFirst;
    }


    /**
     * Sends the carousel request, then configures the banner on carouselList straight away. The
     * result arrives later and refills that same list, so the banner starts turning before any
     * items are loaded.
     */
    public void initTopBanner(ConvenientBanner banner) {

        mReposity.observerRequest(mReposity.service().getCarouselList(), new CallBack<List<Carousel>>() {
            @Override
            public void onSuccessData(List<Carousel> s) {
                // A null or empty result leaves the previous items and the banner's visibility
                // unchanged.
                if (s != null && s.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    carouselList.clear();
                    carouselList.addAll(s);
                    banner.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {

            }
        });

        banner.setPages
                (new CBViewHolderCreator() {
                    @Override
                    public NetWorkImageHolderView createHolder(View itemView) {
                        return new NetWorkImageHolderView(getActivity().getApplicationContext(), itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.home_pic_item;
                    }
                }, carouselList)


                .setPageIndicator(new int[]{R.mipmap.ic_lunbo_2, R.mipmap.ic_lunbo_1})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int poi) {

                long nowTime = System.currentTimeMillis();
                // Accepts at most one banner tap per TIMEINTER milliseconds.
                if (nowTime - mLastOnClickTime > TIMEINTER) {
                    mLastOnClickTime = nowTime;

                    // jumpTo holds JSON that describes the target; it is parsed into a BannerBean
                    // whose fields are read according to jumpType and pageId.
                    BannerBean bannerBean = new Gson().fromJson(carouselList.get(poi).getJumpTo(), BannerBean.class);
                    //要跳转的地方 0:其它 1:店铺 2:商品
                    int type = carouselList.get(poi).getJumpType();
                    // For jumpType 0: pageId 1 opens a web page after login, pageId 2 opens
                    // seckill without a login check, and pageId 3 dispatches on pageLink after
                    // login.
                    if (type == 0) { //其他
                        if (bannerBean.getPageId() == 1) {

                            // isLogin hands the shared intent to LoginUtil, and returning here
                            // drops the tap when it gives false.
                            if (!isLogin()) return;
                            intent.putExtra("json", carouselList.get(poi).getJumpTo());
                            intent.putExtra("type", type);
                            intent.putExtra("from", 1);
                            intent.setClass(getActivity(), BaseWebActivity.class);
                            startActivity(intent);

                        } else if (bannerBean.getPageId() == 2) { // 秒杀

                            Intent ii = new Intent(getActivity(), SecKillActivity.class);
                            ii.putExtra("activityId", bannerBean.getActivityId());
                            startActivity(ii);

                        } else if (bannerBean.getPageId() == 3) {

                            if (!isLogin()) return; // 先登录
                            // Links other than the three known names open a web page only when the
                            // carousel item has a non-empty url; otherwise the tap does nothing.
                            if (bannerBean.getPageLink().equals("miaosha")) {
                                Intent ii = new Intent(getActivity(), SecKillActivity.class);
                                ii.putExtra("activityId", bannerBean.getActivityId());
                                startActivity(ii);
                            } else if (bannerBean.getPageLink().equals("yimaoqian")) { // 一毛钱商品
                                Intent ii = new Intent(getActivity(), BenefitActivity.class);
                                ii.putExtra("activityId", bannerBean.getActivityId());
                                startActivity(ii);
                            } else if (bannerBean.getPageLink().equals("kanjia")) {
                                Intent iii = new Intent();
                                iii.putExtra("json", carouselList.get(poi).getJumpTo());
                                iii.putExtra("type", type);
                                iii.putExtra("from", 1);
                                iii.setClass(getActivity(), BaseWebActivity.class);
                                startActivity(iii);
                            } else if (!TextUtils.isEmpty(carouselList.get(poi).getUrl())) {

                                Intent iii = new Intent();
                                iii.putExtra("json", carouselList.get(poi).getJumpTo());
                                iii.putExtra("type", type);
                                iii.putExtra("from", 1);
                                iii.setClass(getActivity(), BaseWebActivity.class);
                                startActivity(iii);

                            }

                        }
                    } else if (type == 1) { // 店铺
                        // Shop and product targets take their ids from the parsed JSON and need no
                        // login.
                        int storeid = bannerBean.getStoreId();
                        Intent ii = new Intent(getActivity(), ShopDetailActivity.class);
                        ii.putExtra("storeid", storeid);
                        startActivity(ii);
                    } else if (type == 2) {// 产品

                        int productId = bannerBean.getProductId();
                        Intent ii = new Intent(getActivity(), GoodsDeailActivity.class);
                        ii.putExtra("id", productId);
                        startActivity(ii);

                    } else {
                        // Any other jumpType opens the carousel url in the web activity with from
                        // set to 100, and the tap is ignored when the url is empty.
                        if (!TextUtils.isEmpty(carouselList.get(poi).getUrl())) {

                            Intent iii = new Intent();
                            iii.putExtra("json", carouselList.get(poi).getJumpTo());
                            iii.putExtra("type", type);
                            iii.putExtra("from", 100);
                            iii.putExtra("url", carouselList.get(poi).getUrl()); // 自定义的页面地址
                            iii.setClass(getActivity(), BaseWebActivity.class);
                            startActivity(iii);


                        }
                    }

                }

            }


        });
        // Turning is also stopped in onStop and restarted in onResume.
        banner.startTurning(); // 发车
    }

    /**
     * Does the first load only when userVi and hasInit are both true: it sets the header, wires
     * product taps, and requests the carousel, the first product page and the activity sections.
     */
    public void init() {

        if (userVi && hasInit) {


            initTopBanner(banner);// 首页轮播图
            homeAdapter.setHeaderView(homeTopview);  //头部轮播图&秒杀
            // One TimeEvent serves all product taps. Each tap replaces its listener with one bound
            // to the tapped position i and then forwards the tap, which opens the product detail
            // with that product's id.
            TimeEvent timeEvent = new TimeEvent(null);
            homeAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                timeEvent.setOnClickListener(new TimeEvent.TimeClickListener() {
                    @Override
                    public void onDelayClick(View v) {
                        intent = new Intent(getActivity(), GoodsDeailActivity.class);
                        intent.putExtra("id", homeAdapter.getData().get(i).getId());// 商品id
                        startActivity(intent);
                    }
                });
                timeEvent.onClick(view);

            });  //首页商品 点击跳转
            getProdcut(); // 首页商品
            initSecKill(); // 秒杀 & 砍价
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both this and onResume check for null because the banner is only assigned in initView.
        if (banner != null) {
            banner.stopTurning();// 暂停轮播
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startTurning();// 恢复轮播
        }
    }

    @Override
    public void onDestroy() {
        // Stops the seckill countdown so that it no longer ticks on the header view after the
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取首页产品列表
     */
    public void getProdcut() {

        // Asks for page pageNo with Constants.PAGESIZE items. The handler reads pageNo when the
        // response arrives, not the value it had when the request was sent.
        pageInfoDTO.setPageNum(pageNo);
        pageInfoDTO.setPageSize(Constants.PAGESIZE);

        mReposity.observerRequest(mReposity.service().getHomeProduct(pageInfoDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> s) {
                // Page 1 replaces the list and ends the refresh; later pages append and end
                // load-more. A page shorter than PAGESIZE, for example 7 items if PAGESIZE were
                // 10, marks that there is no more data.
                if (pageNo == 1) {
                    homeAdapter.setNewData(s.getList());
                    smartRefreshLayout.finishRefresh();
                } else {
                    homeAdapter.addData(s.getList());
                    if (s.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();

                    }
                    smartRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onSuccessMsg(String msg) {
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailer(String msg) {
                // Undoes the increment made in onLoadMore so the failed page is requested again;
                // page 1 is never decremented. Both refresh and load-more are ended because either
                // one may have started the request.
                if (pageNo > 1) {
                    pageNo--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    // 秒杀 & 砍价
    public void initSecKill() {

        // The result is drawn by secKill; message-only and failure responses leave the sections as
        // they were.
        mReposity.observerRequest(mReposity.service().getHomeActivity(3), new CallBack<List<HomeSecBean>>() {
            @Override
            public void onSuccessData(List<HomeSecBean> s) {
                secKill(s);
            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {

            }
        });

    }


    /**
     * Fills the header's seckill and bargain sections from the beans, matching each bean by its
     * pageLink; beans with other links are ignored, and a null or empty list changes nothing.
     */
    public void secKill(List<HomeSecBean> beans) {

        // Each product image is a square, one third of the design width minus 60 dp. For example,
        // a 375 dp design width gives (375 - 60) / 3 = 105 dp per side, which is converted to
        // pixels below.
        int itemWidth = (AutoSizeConfig.getInstance().getDesignWidthInDp() - 60) / 3;
        if (!CollectionUtils.isEmpty(beans)) {
            for (int i = 0; i < beans.size(); i++) {

                HomeSecBean item = beans.get(i);
                if (item.getPageLink().equals("miaosha")) { // 秒杀

                    View view = homeTopview.findViewById(R.id.miaosha_root);
                    FlexboxLayout showMiaosha = homeTopview.findViewById(R.id.miaosha_layout);
                    // Clearing first keeps a repeated refresh from stacking new product views on
                    // top of the old ones.
                    showMiaosha.removeAllViews();// 移除所有的View
                    // The section is hidden when hasActivity is 0 or when there are no products.
                    if (item.getHasActivity() == 0 || CollectionUtils.isEmpty(item.getHomeActivityProductList())) {
                        view.setVisibility(View.GONE);
                    } else {
                        TextView displayMiaosha = view.findViewById(R.id.miaosha_count);
                        TextView miaoshaTime = view.findViewById(R.id.miaosha_time);

                        view.setVisibility(View.VISIBLE);
                        // Both the see-more view and the product row open the seckill activity for
                        // this item's activity id, after login.
                        TimeEvent timeEvent = new TimeEvent(new TimeEvent.TimeClickListener() {

                            @Override
                            public void onDelayClick(View v) {
                                if (!isLogin()) return;
                                Intent ii = new Intent(getActivity(), SecKillActivity.class);
                                ii.putExtra("activityId", item.getActivityId());
                                startActivity(ii);
                            }
                        });
                        view.findViewById(R.id.seek_more).setOnClickListener(timeEvent);
                        showMiaosha.setOnClickListener(timeEvent);
                        displayMiaosha.setText(item.getTimeSpace()); // 秒杀时间段
                        // Starts the shared countdown toward the item's countdown time on the
                        // miaosha_time view.
                        initDate(item.getCountdown(), view.findViewById(R.id.miaosha_time));// 倒计时

                        HomeSecBean.HomeActivityProductListBean productListBean;
                        int len = item.getHomeActivityProductList().size();
                        // Caps the products shown at three; for example, a list of five shows only
                        // the first three.
                        if (item.getHomeActivityProductList().size() > 3) {
                            len = 3;
                        }

                        for (int j = 0; j < len; j++) { // 只显示前三个秒杀

                            productListBean = item.getHomeActivityProductList().get(j);
                            View ret = LayoutInflater.from(getContext()).inflate(R.layout.activity_miaosha_prodcut, null);

                            ImageView productImage = ret.findViewById(R.id.product_image);
                            productImage.getLayoutParams().width = AutoSizeUtils.dp2px(getContext(), itemWidth);
                            productImage.getLayoutParams().height = AutoSizeUtils.dp2px(getContext(), itemWidth);
                            TextView oldPrice = ret.findViewById(R.id.old_price);
                            TextView currentPrice = ret.findViewById(R.id.current_price);

                            Glide.with(getContext()).load(productListBean.getWhitePic()).into(productImage);
                            String mprice = ViewUtil.Companion.convertPrice(productListBean.getMprice());
                            SpannableString older = new SpannableString(mprice);
                            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                            // The original price is struck through over its whole length.
                            older.setSpan(strikethroughSpan, 0, mprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            oldPrice.setText(older);

                            StringBuffer buffer = new StringBuffer();
                            String prices = ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(productListBean.getPrice()));
                            // The current price is the ¥ sign followed by the text returned by
                            // deleteZeroAndPoint. If that text is 9.9, the result is ¥9.9, with
                            // the sign at 14 sp (range 0 to 1) and the digits at 18 sp (range 1 to
                            // 4).
                            buffer.append("¥").append(prices);
                            SpannableString current = new SpannableString(buffer);

                            AbsoluteSizeSpan signpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 14), false);
                            AbsoluteSizeSpan digitspan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 18), false);
                            current.setSpan(signpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            current.setSpan(digitspan, 1, prices.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            currentPrice.setText(current);
                            showMiaosha.addView(ret);

                        }

                    }

                } else if (item.getPageLink().equals("kanjia")) { // 砍价


                    View view = homeTopview.findViewById(R.id.kanjia_root);
                    FlexboxLayout showKanjia = homeTopview.findViewById(R.id.kanjia_layout);
                    showKanjia.removeAllViews();// 移除所有的View
                    if (item.getHasActivity() == 0 || CollectionUtils.isEmpty(item.getHomeActivityProductList())) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        // Bargain taps require login and reuse the shared intent, pointed at the
                        // web activity with the activity id, from set to 1 and an empty json
                        // extra.
                        TimeEvent timeEvent = new TimeEvent(new TimeEvent.TimeClickListener() {

                            @Override
                            public void onDelayClick(View v) {

                                if (!isLogin()) return;
                                intent.putExtra("activityId", item.getActivityId());
                                intent.putExtra("from", 1);
                                intent.putExtra("json", "");
                                intent.setClass(getActivity(), BaseWebActivity.class);
                                startActivity(intent);
                            }
                        });
                        view.findViewById(R.id.seek_more).setOnClickListener(timeEvent);
                        showKanjia.setOnClickListener(timeEvent);

                        HomeSecBean.HomeActivityProductListBean productListBean;
                        int len = item.getHomeActivityProductList().size();
                        if (item.getHomeActivityProductList().size() > 3) {
                            len = 3;
                        }
                        for (int j = 0; j < len; j++) { // 只显示前三个砍价

                            productListBean = item.getHomeActivityProductList().get(j);
                            // Bargain product views show only the image and the struck-through
                            // original price; seckill items also show the current price.
                            View ret = LayoutInflater.from(getContext()).inflate(R.layout.activity_kanjia_product, null);


                            ImageView productImage = ret.findViewById(R.id.product_image);
                            productImage.getLayoutParams().width = AutoSizeUtils.dp2px(getContext(), itemWidth);
                            productImage.getLayoutParams().height = AutoSizeUtils.dp2px(getContext(), itemWidth);
                            TextView oldPrice = ret.findViewById(R.id.old_price);
                            Glide.with(getContext()).load(productListBean.getWhitePic()).into(productImage);

                            String mprice = ViewUtil.Companion.convertPrice(productListBean.getMprice());
                            SpannableString older = new SpannableString(mprice);
                            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                            older.setSpan(strikethroughSpan, 0, mprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            oldPrice.setText(older);

                            showKanjia.addView(ret);

                        }
                    }
                }
            }
        }


    }

    /**
     * Parses time as yyyy-MM-dd HH:mm:ss and counts down from now to that moment in one-second
     * ticks, writing hours, minutes and seconds into textView. If parsing fails, the stack trace
     * is printed and ms2 stays 0.
     */
    public void initDate(String time, TextView textView) {
        Date date = new Date();
        long totalms = date.getTime();
        long ms2 = 0;


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ms2 = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds left until the target; a target time that has already passed gives a
        // negative value.
        long allms = ms2 - totalms;
        // Every call cancels the previous timer and starts a new one that ticks each second on the given view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(allms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole hours, minutes and seconds. For example,
                // 3,725,000 ms gives 1 h, 2 min and 5 s, which is shown as 01:02:05.
                long hour = millisUntilFinished / 1000 / 60 / 60;
                long min = (millisUntilFinished - hour * 1000 * 60 * 60) / 1000 / 60;
                long sec = (millisUntilFinished - hour * 1000 * 60 * 60 - min * 1000 * 60) / 1000;
                // 不足两位 前面补0
                String hourStr, minStr, secStr;

                // Only single-digit values are padded, so hours above 99 print in full; for
                // example, 120 hours shows as 120:00:00.
                if (String.valueOf(hour).length() == 1) {
                    hourStr = "0".concat(String.valueOf(hour));
                } else {
                    hourStr = String.valueOf(hour);
                }

                if (String.valueOf(min).length() == 1) {
                    minStr = "0".concat(String.valueOf(min));
                } else {
                    minStr = String.valueOf(min);
                }

                if (String.valueOf(sec).length() == 1) {
                    secStr = "0".concat(String.valueOf(sec));
                } else {
                    secStr = String.valueOf(sec);
                }

                StringBuffer buffer = new StringBuffer();
                buffer.append(hourStr).append(":").append(minStr).append(":").append(secStr);
                textView.setText(buffer);

            }

            @Override
            public void onFinish() {


            }
        }.start();


    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_custom;
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Delegates to LoginUtil with the shared intent field; callers return early when this gives
     * false.
     */
    public boolean isLogin() {
        return LoginUtil.isLogin(getActivity(), intent);
    }


}
