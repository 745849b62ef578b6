/*
 * Shows the personal-center screen. At the top is a header with the user's profile, order-status
 * rows with count badges and shortcut rows. Below it is a two-column grid of recommended products,
 * paged in through a pull-to-refresh layout. initView inflates the header and wires it through
 * initHead, and initData builds the request DTO, the shared Intent and the adapter, then loads
 * page one. initListener hooks up refresh, paging, item clicks and scroll effects, so it needs the
 * adapter from initData. The pageNo field is shared by the refresh and load-more handlers and by
 * getRecommentProduct's callbacks, and onResume rebuilds the header and reloads badge counts for a
 * logged-in user.
 */
package com.valvofen.nwapt.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerCenterOrderBase;
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.CouponActivity;
import com.valvofen.nwapt.ui.activity.GoodsCollectionActivity;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.HelpSettingActivity;
import com.valvofen.nwapt.ui.activity.MyAccountActivity;
import com.valvofen.nwapt.ui.activity.MyAddressActivity;
import com.valvofen.nwapt.ui.activity.MyCommentActivity;
import com.valvofen.nwapt.ui.activity.MyOrderActivity;
import com.valvofen.nwapt.ui.activity.MyTraceActivity;
import com.valvofen.nwapt.ui.activity.ServiceActivity;
import com.valvofen.nwapt.ui.activity.ShopCollectionActivity;
import com.valvofen.nwapt.ui.activity.im.MessageActivity;
import com.valvofen.nwapt.ui.adapter.MyAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.LoginUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ycbjie.ycreddotviewlib.YCRedDotView;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<BaseObserverFactory> {
    /**
     * The package-visible fields myRecyclerView, smartRefreshLayout, parent and toTop are filled
     * by MyFragment_ViewBinding and must be bound before initData and initListener use them.
     */
    RecyclerView myRecyclerView;


    private StoreLineProductRecommendDTO storeLineProductRecommendDTO;
    private MyAdapter myAdapter;
    /**
     * Page to request next: starts at 1, is reset to 1 on refresh, and is raised before each
     * load-more. It is lowered again when that request fails, but never below 1.
     */
    private int pageNo = 1;
    /**
     * Initial backing list for MyAdapter; later pages reach the adapter through setNewData and
     * addData.
     */
    private List<Product> datas;
    /**
     * Glide options shared by both avatar loads, showing the circle mipmap while loading and on
     * error.
     */
    private RequestOptions requestOptions;

    /**
     * Inflated without a parent in initView, filled by initHead and attached as the adapter's
     * header view in initData.
     */
    private View headView;
    RelativeLayout rlTop;
    TextView topTitle;

    private LinearLayout waitPay;
    private LinearLayout waitShare;
    private LinearLayout waitSend;
    private LinearLayout waitRec;
    private LinearLayout waitComment;
    private ImageView ivMessage;

    /**
     * Shared by the item click, the order rows and isLogin. It is created in initData, and each
     * user rewrites its class and extra before starting it, so extras from earlier clicks stay on
     * it.
     */
    private Intent intent;

    /**
     * Badges for the five order rows, chosen by order status 0 to 4 in getOrderBaseList and reset
     * to zero by initHead.
     */
    private YCRedDotView ycRedDotView1;
    private YCRedDotView ycRedDotView2;
    private YCRedDotView ycRedDotView3;
    private YCRedDotView ycRedDotView4;
    private YCRedDotView ycRedDotView5;
    LinearLayout toTop;

    FrameLayout parent;

    @Override
    public void initView(final View view) {
        // The badge views must exist before initHead runs, because initHead sets their counts.
        ycRedDotView1 = new YCRedDotView(getActivity());
        ycRedDotView2 = new YCRedDotView(getActivity());
        ycRedDotView3 = new YCRedDotView(getActivity());
        ycRedDotView4 = new YCRedDotView(getActivity());
        ycRedDotView5 = new YCRedDotView(getActivity());


        requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.circle).placeholder(R.mipmap.circle);
        // The header must exist before initHead, since every init method looks up its views in it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.person_my_head, null);
        // The top bar and title come from the fragment's own layout rather than the header, and
        // the scroll listener shows or hides them.
        rlTop = view.findViewById(R.id.rl_top);
        topTitle = view.findViewById(R.id.tv_topTitle);
        TextView recomment = headView.findViewById(R.id.recomment);
        recomment.setText("精选推荐");
        initHead();
    }


    SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initListener(View view) {
        // Refresh and load-more share getRecommentProduct; only pageNo tells it whether to replace
        // or append.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request so the next page is sent; the failure callbacks undo
                // this.
                pageNo += 1;
                getRecommentProduct();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                getRecommentProduct();

                // Badge counts are reloaded only for a logged-in user; otherwise the badges keep
                // their values.
                if (AppDataUtil.getAppDataUtil().getUser() != null) {
                    int userId = AppDataUtil.getAppDataUtil().getUser().getId();
                    getOrderBaseList(userId);
                }

            }
        });

        // One TimeEvent serves every item click: its listener is replaced with one bound to the
        // tapped position, and then the click is forwarded to it.
        TimeEvent timeEvent = new TimeEvent(null);

        myAdapter.setOnItemClickListener((adapter, view1, position) -> {
//                点击的监听
            timeEvent.setOnClickListener(v -> {
                intent.setClass(getActivity(), GoodsDeailActivity.class);
                // The position indexes the adapter's data list. The product id travels under the
                // "id" extra on the shared Intent, whose class is switched first.
                intent.putExtra("id", myAdapter.getData().get(position).getId());
                startActivity(intent);
            });
            timeEvent.onClick(view1);
        });

//        头布局隐藏
        myRecyclerView.setOnScrollChangeListener((view1, i, i1, i2, i3) -> {
            int scrollOffset = myRecyclerView.computeVerticalScrollOffset();
            // Below 100 hides the bar, and 100 itself changes nothing. Between 101 and 199, the
            // int division gives 0, so nothing changes either. From 200 on, the bar shows fully
            // opaque: e.g. 250 gives (250-100)/100 = 1 and an alpha of min(1*255, 255) = 255.
            if (scrollOffset > 100) {
                int albpha = (int) ((scrollOffset - 100) / 100);
                if (albpha > 0.5) {
                    rlTop.setVisibility(View.VISIBLE);
                    rlTop.getBackground().setAlpha(Math.min(albpha * 255, 255));
                    topTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (scrollOffset < 100) {
                    rlTop.setVisibility(View.GONE);
                    topTitle.setVisibility(View.GONE);
                }

            }

        });

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当页面滑动的高度超过1000px时，显示一键到顶部
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
        // Jumps straight to position 0, the header, without animation.
        toTop.setOnClickListener(v -> myRecyclerView.scrollToPosition(0));

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {

        // Reused for every recommendation request; afterwards only its page number changes. The
        // user id is set only if a user is logged in at this moment.
        storeLineProductRecommendDTO = new StoreLineProductRecommendDTO();
        // getRecommentProduct treats a page shorter than this as the last one.
        storeLineProductRecommendDTO.setPageSize(Constants.PAGESIZE);
        storeLineProductRecommendDTO.setPageNum(pageNo);
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            storeLineProductRecommendDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        }
        // Starting target class; every later user of this Intent sets its own class before
        // starting it.
        intent = new Intent(getActivity(), MyOrderActivity.class);

        datas = new ArrayList<>();
        SmartRefreshHelper.loadSmart(smartRefreshLayout, getActivity());

        // The adapter is given the application context rather than the activity.
        myAdapter = new MyAdapter(getActivity().getApplicationContext(), R.layout.topandmy_item, datas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        RecyclerViewGridDividerHeader recyclerViewGridDividerHeader = new RecyclerViewGridDividerHeader(3, true);
        myRecyclerView.addItemDecoration(recyclerViewGridDividerHeader);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myRecyclerView.setLayoutManager(gridLayoutManager);
        myRecyclerView.setAdapter(myAdapter);
        // The header view sits above the two-column grid of products.
        myAdapter.setHeaderView(headView);

        // Loads the first page, with pageNo still 1.
        getRecommentProduct();
    }

    /**
     * Called from initView and from every onResume. Each call re-reads the current user,
     * re-registers every header listener and zeroes the badges until getOrderBaseList reports
     * counts.
     */
    public void initHead() {

        ycRedDotView1.setBadgeCount(0);
        ycRedDotView2.setBadgeCount(0);
        ycRedDotView3.setBadgeCount(0);
        ycRedDotView4.setBadgeCount(0);
        ycRedDotView5.setBadgeCount(0);

        initUser();
        initOrder();
        initGoods();
        initOtherService();

    }


    /**
     * The name shown is the nickname first, then the masked mobile, then a placeholder. Logged-out
     * users see the login button and a placeholder head image instead of the name and login icon.
     */
    public void initUser() {
//logo跳个人中心
        User user = AppDataUtil.getAppDataUtil().getUser();
        TextView tvUserName = headView.findViewById(R.id.tv_userName);
        TextView tvLogin = headView.findViewById(R.id.login);
        ImageView ivPhoto = headView.findViewById(R.id.iv_photo);
        if (user != null) {
            ImageView loginIcon = headView.findViewById(R.id.login_icon);
            // Login type 1 shows the my_wechat icon; any other value shows my_tel.
            if (user.getLoginType() == 1) {
                loginIcon.setImageDrawable(getResources().getDrawable(R.mipmap.my_wechat));
            } else {
                loginIcon.setImageDrawable(getResources().getDrawable(R.mipmap.my_tel));
            }
            loginIcon.setVisibility(View.VISIBLE);

            String maskedMobile = "";
            String mobile = user.getMobile();

            // An empty or null mobile leaves maskedMobile empty, so a user without a nickname gets
            // the placeholder name.
            if (TextUtils.isEmpty(mobile)) {
            } else {
                // Masks characters 3–6, e.g. "13812345678" becomes "138****5678".
                maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            }

            if (!TextUtils.isEmpty(user.getNickname())) {
                tvUserName.setText(user.getNickname());
            } else {
                if (!TextUtils.isEmpty(maskedMobile)) {
                    tvUserName.setText(maskedMobile);

                } else {
                    tvUserName.setText("暂无昵称");
                }

            }

            tvUserName.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);

            Glide.with(this).applyDefaultRequestOptions(requestOptions).load(user.getAvatar()).into(ivPhoto);
        } else {
            ImageView loginIcon = headView.findViewById(R.id.login_icon);

            loginIcon.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvLogin.setBackground(getResources().getDrawable(R.drawable.my_login_bg));
            Glide.with(this).applyDefaultRequestOptions(requestOptions).load(R.mipmap.my_head_place).into(ivPhoto);
        }

        // Only the photo opens MyAccountActivity, and only when isLogin returns true; tapping the
        // name or the login button just calls isLogin.
        ivPhoto.setOnClickListener(new TimeEvent( v -> {
            if (isLogin())
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
        }));
        tvUserName.setOnClickListener(new TimeEvent(v -> isLogin()));
        tvLogin.setOnClickListener(new TimeEvent(v -> isLogin()));
    }

    /**
     * Flag -1 opens the full order list, and the five rows pass 0 to 4, the same codes
     * getOrderBaseList uses to pick their badges. Every entry returns early unless isLogin is
     * true.
     */
    public void initOrder() {

        TextView lookOrder = headView.findViewById(R.id.tv_look);
        waitPay = headView.findViewById(R.id.ll_wait_pay);
        waitShare = headView.findViewById(R.id.ll_wait_share);
        waitSend = headView.findViewById(R.id.ll_wait_send);
        waitRec = headView.findViewById(R.id.ll_wait_rec);
        waitComment = headView.findViewById(R.id.ll_wait_comment);
        ivMessage = headView.findViewById(R.id.ivMessage);
        ivMessage.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), MessageActivity.class));
        }));
        lookOrder.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, -1);
            startActivity(intent);
        }));
        waitPay.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, 0);
            startActivity(intent);
        }));
        waitShare.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, 1);
            startActivity(intent);
        }));
        waitSend.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, 2);
            startActivity(intent);
        }));
        waitRec.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, 3);
            startActivity(intent);
        }));
        waitComment.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin())
                return;
            intent.setClass(getActivity(), MyOrderActivity.class);
            intent.putExtra(Constants.ORDER_FLAG, 4);
            startActivity(intent);
        }));
    }

    /**
     * Each row starts its activity only after isLogin succeeds. The pairing of row id and activity
     * is fixed here, e.g. ll_shop_collection starts MyTraceActivity and ll_service starts
     * MyCommentActivity.
     */
    public void initGoods() {
        LinearLayout couponLin = headView.findViewById(R.id.ll_coupon);
        LinearLayout goodsLin = headView.findViewById(R.id.ll_goods_collection);
        LinearLayout storeLin = headView.findViewById(R.id.ll_shop_collection);
        LinearLayout traceLin = headView.findViewById(R.id.ll_my_trace);
        LinearLayout serviceLin = headView.findViewById(R.id.ll_service);

        couponLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), CouponActivity.class));
        }));
        goodsLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), GoodsCollectionActivity.class));
        }));
        storeLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), MyTraceActivity.class));
        }));
        traceLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), ServiceActivity.class));
        }));
        serviceLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), MyCommentActivity.class));
        }));
    }

    /**
     * The address, store and settings rows need a login, but the customer-service row opens the
     * service popup for anyone.
     */
    public void initOtherService() {
        LinearLayout addressLin = headView.findViewById(R.id.ll_address);
        LinearLayout storeLin = headView.findViewById(R.id.ll_store_collection);
        LinearLayout settingLin = headView.findViewById(R.id.ll_setting);
        LinearLayout serviceLin = headView.findViewById(R.id.ll_custom_service);

        addressLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), MyAddressActivity.class));
        }));
        storeLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), ShopCollectionActivity.class));
        }));
        settingLin.setOnClickListener(new TimeEvent(v -> {
            if (!isLogin()) return;
            startActivity(new Intent(getActivity(), HelpSettingActivity.class));
        }));
        serviceLin.setOnClickListener(new TimeEvent(v ->
                serviceCall()
        ));
    }


    /**
     * Sends the shared DTO with the current pageNo. Page 1 replaces the adapter data and ends the
     * refresh, while later pages append and end the load-more. A page shorter than
     * Constants.PAGESIZE, say 3 items against a size of 10, finishes with no more data, which
     * stops further load-more.
     */
    public void getRecommentProduct() {
        storeLineProductRecommendDTO.setPageNum(pageNo);
        mReposity.observerRequest(mReposity.service().productRecomment(storeLineProductRecommendDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productPageCommon) {
                if (pageNo == 1) {
                    myAdapter.setNewData(productPageCommon.getList());
                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    myAdapter.addData(productPageCommon.getList());
                    if (productPageCommon.getList().size() < Constants.PAGESIZE) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailer(String msg) {
                // A failure rolls back the page number silently, with no toast.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Applies the count and badge styling, then attaches the badge to the given order row at its
     * top right; called for each reported status every time the counts arrive.
     */
    private void setBadgeCount(YCRedDotView view, int count, LinearLayout linearLayout) {
        view.setBadgeCount(count);
        view.setBackgroundResource(R.drawable.badge_bg);
        view.setTextColor(getResources().getColor(R.color.colorRed));
        view.setRedHotViewGravity(Gravity.TOP | Gravity.RIGHT);
        view.setBadgeMargin(0, -5, 0, 0);
        view.setTargetView(linearLayout);
    }

    /**
     * Maps each record's order status to its badge: 0 pay, 1 share, 2 send, 3 receive, 4 comment,
     * matching the flags in initOrder. Other statuses, a null list and both error callbacks leave
     * the badges unchanged.
     */
    public void getOrderBaseList(int appUserId) {
        mReposity.observerRequest(mReposity.service().getOrderBaseList(appUserId), new CallBack<List<CustomerCenterOrderBase>>() {
            @Override
            public void onSuccessData(List<CustomerCenterOrderBase> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        int status = list.get(i).getOrderStatus();
                        int count = list.get(i).getRecordCount();
                        switch (status) {
                            case 0:
                                setBadgeCount(ycRedDotView1, count, waitPay);
                                break;
                            case 1:
                                setBadgeCount(ycRedDotView2, count, waitShare);
                                break;
                            case 2:
                                setBadgeCount(ycRedDotView3, count, waitSend);
                                break;
                            case 3:
                                setBadgeCount(ycRedDotView4, count, waitRec);
                                break;
                            case 4:
                                setBadgeCount(ycRedDotView5, count, waitComment);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding the header picks up a login or profile change made on another screen. The
        // badges zeroed by initHead are reloaded only if a user exists.
        initHead();
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            getOrderBaseList(AppDataUtil.getAppDataUtil().getUser().getId());
        }
    }

    /**
     * Delegates to LoginUtil with the shared Intent; header actions go on only when this returns
     * true.
     */
    public boolean isLogin() {
        return LoginUtil.isLogin(getActivity(), intent);
    }

    /**
     * The popup uses the root FrameLayout bound by MyFragment_ViewBinding.
     */
    public void serviceCall() {
        ViewUtil.Companion.showServicePop(getActivity(), parent);
    }


}
