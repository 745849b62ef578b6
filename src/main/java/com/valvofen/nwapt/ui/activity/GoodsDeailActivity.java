/*
 * Shows one product's detail page and drives buying from it. start() sends three requests (detail,
 * a two-comment preview, spell groups) as one batch. onResponse turns them into typed rows for
 * GoodsDeailAdapter, sets up the bottom action bar, loads the first page of similar products and
 * records the view. The bottom bar and the adapter's callbacks go through showSku, an optional SKU
 * popup and toShop to an order-confirmation screen. The methods share productDetail, page,
 * mSpellId and activityApplyProductId. Most handlers read productDetail, so they work only after
 * the first successful batch.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.http.BatchRequest;
import com.valvofen.nwapt.model.CollectionSuccess;
import com.valvofen.nwapt.model.DTO.ActivityRemindDTO;
import com.valvofen.nwapt.model.DTO.CommentCustomerDTO;
import com.valvofen.nwapt.model.DTO.SimilarProductDTO;
import com.valvofen.nwapt.model.DTO.SpellPageDTO;
import com.valvofen.nwapt.model.DTO.UserProductBrowse;
import com.valvofen.nwapt.model.DTO.UserProductCollection;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductDetail;
import com.valvofen.nwapt.model.ProductOrder;
import com.valvofen.nwapt.model.ProductSkusBean;
import com.valvofen.nwapt.model.ProductSpec;
import com.valvofen.nwapt.model.ProductSpecsBean;
import com.valvofen.nwapt.model.SpellUserInfo;
import com.valvofen.nwapt.ui.activity.order_pay.ConfimOrderSpellActivity;
import com.valvofen.nwapt.ui.activity.order_pay.ConfirmOrderActivity;
import com.valvofen.nwapt.ui.activity.productDetail.GoodsDeailInterface;
import com.valvofen.nwapt.ui.activity.productDetail.SkuContainer;
import com.valvofen.nwapt.ui.activity.productDetail.SpellInterface;
import com.valvofen.nwapt.ui.adapter.GoodsDeailAdapter;
import com.valvofen.nwapt.ui.adapter.SpellAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.DateUtil;
import com.valvofen.nwapt.utils.DeailUtil;
import com.valvofen.nwapt.utils.LoginUtil;
import com.valvofen.nwapt.utils.ShareShowUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.RecyclerDeailDecoration;
import com.valvofen.nwapt.view.RecyclerDeailSpanSizeLookup;
import com.valvofen.nwapt.view.ViewLoading;
import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.example.zhouwei.library.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GoodsDeailActivity extends ProBaseActivity<BaseObserverFactory> implements SpellInterface, GoodsDeailInterface {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    View navigationBar;
    /**
     * Id of the spell group being joined; null means none. initData sets it from the "spellId"
     * extra, with 0 treated as absent. checkSpell sets it, singleToShop clears it, and spellToShop
     * resets it from the intent. When it is non-null, toShop forces order type 2 and passes the
     * id.
     */
    private Integer mSpellId;
    /**
     * Sent as the spell id to the share popup in shareEvent.
     */
    private Integer mShareSpellId;
    /**
     * Product id from the "id" extra. Unlike the other extras, 0 is kept as is rather than turned
     * into null.
     */
    private Integer productId;
    /**
     * Null when the intent has no "activityId". onResponse fills it from the detail for activity
     * type 2. It is sent with the browse request and getProductChoose, and toShop passes it as 0
     * when null.
     */
    private Integer activityApplyProductId;
    /**
     * Running sum of vertical scroll deltas that sets the navigation bar's transparency.
     */
    private int totalDy = 0;
    /**
     * Read from the bar's layout params in initView. Half of it is the scroll distance before the
     * bar starts to appear.
     */
    private int navigationBarHeight;
    private GoodsDeailAdapter deailAdapter;
    /**
     * Null until the first successful batch response. Each later reload replaces it.
     */
    private ProductDetail productDetail;
    /**
     * 1-based page of similar products. onLoadMore raises it, a failed load lowers it again, and
     * each full reload resets it to 1.
     */
    private int page = 1;
    /**
     * The popup listing more spell groups. It is kept so checkSpell and spellShare can dismiss it
     * before acting.
     */
    private CustomPopWindow mSpellMorePopWindow;
    LinearLayout contianer;
    private ViewSkeletonScreen mSkeletonScreen;
    /**
     * Bottom bar root. Its left side holds collect, store and phone; its right side holds the four
     * containers below.
     */
    View deail_botom_tool;
    /**
     * Right container 1: single-buy and group-buy buttons with prices.
     */
    View tool_event_container_view;
    /**
     * Right container 2: "set reminder" state shown before a flash sale starts.
     */
    View tool_killWait_container_view;
    /**
     * Right container 3: countdown label, or start time with reminder already set.
     */
    View tool_right_killTime_container_view;
    /**
     * Right container 4: sold-out or off-shelf label. When shown it replaces every buy action.
     */
    View tool_right_sold_container_view;

    @Override
    public boolean isLogin() {
        // Delegates to LoginUtil with the current intent. Collecting, reminders, spell joins,
        // sharing and SKU loading each run only when this returns true.
        return LoginUtil.isLogin(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks check deailAdapter for null and skip UI work once the activity is destroyed.
        deailAdapter = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_deail;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    public void setActivity() {
        setStatus(true);
    }

    @Override
    protected void initView() {

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        // The navigation bar's height is read just below, after the status bar has been adjusted.
        StatusBarUtil.changeStatusBar(this, (ViewGroup) findViewById(R.id.navigationbar));
        navigationBarHeight = navigationBar.getLayoutParams().height;
        deailAdapter = new GoodsDeailAdapter(this, this);
        recyclerView.setAdapter(deailAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With a 2-column grid, RecyclerDeailSpanSizeLookup decides from the adapter how many
        // columns each row spans.
        recyclerView.addItemDecoration(new RecyclerDeailDecoration(deailAdapter, 3));
        gridLayoutManager.setSpanSizeLookup(new RecyclerDeailSpanSizeLookup(deailAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy follows scrolling in both directions, so scrolling back up lowers it and
                // fades the bar out again.
                totalDy += dy;
                // navigationBarHeight / 2 is integer division before the widening to float, so a
                // height of 89 gives 44.
                float fadeStart = navigationBarHeight / 2;
                if (totalDy <= fadeStart) {
                    navigationBar.setAlpha(0f);
                } else {
                    // The bar goes from transparent to opaque over 100 pixels past fadeStart. With
                    // fadeStart 44, totalDy 94 gives alpha 0.5 and 144 gives 1.0. Larger values
                    // are passed on above 1.
                    float alpha = (float) (totalDy - fadeStart) / 100;
                    navigationBar.setAlpha(alpha);
                }


            }
        });
        SmartRefreshHelper.loadSmart(refreshLayout, this);
        // A shimmering placeholder covers the container until onResponse hides it, or until
        // onFailure does so after every request has failed.
        mSkeletonScreen = Skeleton.bind(contianer)
                .load(R.layout.activity_goods_ske)
                .duration(2000)
                .shimmer(true)
                .color(R.color.colorGrey)
                .angle(0)
                .show();

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {


            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. getSimilarProduct's failure handler
                // lowers it again so the next load-more asks for the same page.
                page++;
                getSimilarProduct();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh rebuilds everything from page 1. onResponse resets page to 1
                // again once the rows are replaced.
                page = 1;
                start();
            }
        });
    }

    /**
     * True when the user was already logged in at initData. While it is false, each onResume with
     * a logged-in user reloads the page, which covers logging in after the page opened. Nothing in
     * this class sets it back to true.
     */
    private Boolean isFirstPushLogin;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Integer extras default to 0, and 0 is treated as "not given" for the activity and spell
        // ids.
        activityApplyProductId = intent.getIntExtra("activityId", 0);
        if (activityApplyProductId == 0) {
            activityApplyProductId = null;
        }
        mSpellId = intent.getIntExtra("spellId", 0);
        if (mSpellId == 0) {
            mSpellId = null;
        }
        productId = intent.getIntExtra("id", 0);
        isFirstPushLogin = false;
        if (AppDataUtil.getAppDataUtil().getLogin()) {
            isFirstPushLogin = true;
        }
        start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstPushLogin && AppDataUtil.getAppDataUtil().getLogin()) {
            start();
        }
    }

    private void start() {
        // startRequest runs on a new thread. It only builds the batch and calls BatchRequest.start
        // from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startRequest();
            }
        }).start();
    }

    /**
     * Packs one adapter row: a numeric row type and up to two payload objects the adapter reads
     * for that type.
     */
    private GoodsDeailAdapter.AdapterType getAdapterType(int type, Object data, Object data1) {
        GoodsDeailAdapter.AdapterType adapterType = new GoodsDeailAdapter.AdapterType();
        adapterType.type = type;
        adapterType.data = data;
        adapterType.data1 = data1;
        return adapterType;
    }

    private String converToPrice(double price) {
        // Prefixes a yen sign to the String.valueOf text of the price after ViewUtil's
        // deleteZeroAndPoint has processed it.
        return "\u00a5" + ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(price));
    }

    /**
     * A true flag hides the container (GONE) and false shows it. type picks one of the four right
     * containers (1 event, 2 reminder, 3 countdown, 4 sold). Any other value is ignored.
     */
    private void setHiddenToolBottomRightContainer(boolean visibility, int type) {
        int hiddenType = View.VISIBLE;
        if (visibility) {
            hiddenType = View.GONE;
        }
        switch (type) {
            case 1:
                tool_event_container_view.setVisibility(hiddenType);
                break;
            case 2:
                tool_killWait_container_view.setVisibility(hiddenType);
                break;
            case 3:
                tool_right_killTime_container_view.setVisibility(hiddenType);
                break;
            case 4:
                tool_right_sold_container_view.setVisibility(hiddenType);
                break;
            default:
                break;
        }
    }


    private void setHiddenToolBottomRange(int showType) {
        // Shows only container showType and hides the other three of 1..4. For example, showType 4
        // hides 1, 2 and 3 and shows the sold label.
        for (int i = 1; i < 5; i++) {
            setHiddenToolBottomRightContainer(i != showType, i);
        }
    }

    /**
     * Puts the normal buy buttons on the right: the single price from getSinglePrice and the group
     * price from getGroupPrice. The buttons lead to singleToShop and spellToShop.
     */
    private void setEventBottom() {
        setHiddenToolBottomRange(1);
        TextView good_buy_price = tool_event_container_view.findViewById(R.id.good_buy_price);
        TextView good_spell_price = tool_event_container_view.findViewById(R.id.good_spell_price);
        good_buy_price.setText(converToPrice(productDetail.getSinglePrice()));
        good_spell_price.setText(converToPrice(productDetail.getGroupPrice()));
        tool_event_container_view.findViewById(R.id.good_buy).setOnClickListener(new TimeEvent(v -> {
            singleToShop();
        }));
        tool_event_container_view.findViewById(R.id.good_spell).setOnClickListener(new TimeEvent(v -> {
            spellToShop();
        }));

    }

    private Boolean checkGoodStatus() {
        // Status 2 shows the sold-out text and any status above 2 shows the off-shelf text. Both
        // return true so the caller skips all activity-based buttons. Status 0 and 1 return false.
        int status = productDetail.getStatus();
        if (status > 1) {
            setHiddenToolBottomRange(4);
            String desc = "已下架";
            if (status == 2) {
                desc = "已售罄";
            }
            TextView sold_text = tool_right_sold_container_view.findViewById(R.id.sold_text);
            sold_text.setText(desc);
            return true;
        }
        return false;
    }

    private void settingCollection() {
        View tool_collection = deail_botom_tool.findViewById(R.id.tool_collection);
        // isCollect 1 means collected. It selects the icon and switches the label. Any other value
        // shows the uncollected state.
        int isCollection = productDetail.getIsCollect();
        ImageView icon = (ImageView) deail_botom_tool.findViewById(R.id.collection_icon);
        icon.setSelected(isCollection == 1);
        TextView collection_text = (TextView) tool_collection.findViewById(R.id.collection_text);
        collection_text.setText(isCollection == 1 ? "已收藏" : "收藏");
    }

    /**
     * Wires the left side of the bar (collect, store, phone). These buttons work whatever the
     * product's status.
     */
    private void setConfigToolLeftContainer() {
        settingCollection();
        deail_botom_tool.findViewById(R.id.tool_collection).setOnClickListener(new TimeEvent((v) -> {
            setCollection();
        }));
        deail_botom_tool.findViewById(R.id.tool_store).setOnClickListener(new TimeEvent((v) -> {
            pushStore();
        }));
        deail_botom_tool.findViewById(R.id.tool_tel).setOnClickListener(new TimeEvent((v) -> {
            openTel();
        }));
    }

    /**
     * The left side is set up and the bar made visible before the status check. A sold or
     * off-shelf product therefore still has collect, store and phone. Activity types 0 and 3 get
     * the normal buy buttons. Type 2 is a timed sale handled by its activity status. Other types
     * leave the right containers as they were.
     */
    private void setConfigBottomRightContainer() {
        setConfigToolLeftContainer();
        deail_botom_tool.setVisibility(View.VISIBLE);
        if (checkGoodStatus()) {
            return;
        }
        int activityType = productDetail.getActivityType();
        switch (activityType) {
            case 2:
                // Hides the buy and sold containers first. The branches below then choose between
                // the reminder, countdown and buy views.
                setHiddenToolBottomRightContainer(true, 1);
                setHiddenToolBottomRightContainer(true, 4);
                int statue = productDetail.getActivityStatus();
                // Status 0 takes the countdown or reminder path only while the current time is
                // before the start time. Otherwise, like status 1 and 2, it shows the buy buttons.
                // Other status values leave containers 2 and 3 as they were.
                if (statue == 0) {
                    String sourceStartTime = productDetail.getProductActivityStartTime();
                    String sourceEndTime = productDetail.getProductActivityEndTime();
                    String startTime = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//注意月份是MM
                    String beforeDate = null;
                    Date dateStart = null;
                    Date dateEnd = null;

                    try {
                        dateStart = sdf.parse(sourceStartTime);
                        dateEnd = sdf.parse(sourceEndTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long dateStartTimer = dateStart.getTime();
                    long dateEndTimer = dateEnd.getTime();
                    Date nowDate = new Date();
                    long nowDateTimer = nowDate.getTime();

                    if (nowDateTimer < dateStartTimer && nowDateTimer <= dateEndTimer) {
                        // Seconds until the start, from whole-second values. For a start of
                        // 10:00:00 and a current time of 09:45:00 this gives 900.
                        long timeCha = dateStartTimer / 1000 - nowDateTimer / 1000;
                        setHiddenToolBottomRightContainer(true, 2);
                        setHiddenToolBottomRightContainer(false, 3);
                        // Within 30 minutes (1800 s) of the start, container 3 shows the
                        // starting-soon label and no reminder option. With 900 s left, this branch
                        // is taken.
                        if (timeCha <= 30 * 60) {
                            TextView good_kill_time = tool_right_killTime_container_view.findViewById(R.id.good_kill_time);
                            good_kill_time.setText("即将开始");
                        } else {
                            // Further out, hasReminded decides the view. 1 keeps container 3 with
                            // the time and a reminder-set suffix. Any other value switches to
                            // container 2 with a tappable set-reminder prompt.
                            int type = productDetail.getHasReminded();
                            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                            try {
                                // The start time is reformatted to HH:mm. When
                                // DateUtil.IsTomorrowday returns true for that text, a tomorrow
                                // prefix is added in front.
                                startTime = sdf2.format(sdf.parse(sourceStartTime));
                                if (DateUtil.IsTomorrowday(startTime)) {
                                    beforeDate = "明天";
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The label is built as optional prefix, then HH:mm time, then the
                            // reminder suffix. For example, tomorrow plus "10:00" plus the suffix.
                            StringBuffer buffer = new StringBuffer();
                            if (beforeDate != null) {
                                buffer.append(beforeDate);
                            }
                            if (startTime != null) {
                                buffer.append(startTime);
                            }


                            if (type == 1) {
                                TextView good_kill_time = tool_right_killTime_container_view.findViewById(R.id.good_kill_time);
                                buffer.append("已设置提醒");
                                good_kill_time.setText(buffer);
                                /*已经设置提醒*/
                            } else {
                                // Not yet reminded: the countdown container is swapped for the
                                // reminder container, whose click calls settingReminded.
                                setHiddenToolBottomRightContainer(false, 2);
                                setHiddenToolBottomRightContainer(true, 3);
                                TextView good_kill_time = tool_killWait_container_view.findViewById(R.id.good_kill_time);
                                buffer.append("设置提醒");
                                good_kill_time.setText(buffer);
                                tool_killWait_container_view.setOnClickListener(new TimeEvent((v) -> {
                                    settingReminded();
                                }));
                                /*设置提醒*/
                            }
                        }
                    } else {
                        setEventBottom();
                    }
                } else if (statue == 1) {
                    setEventBottom();
                } else if (statue == 2) {
                    setEventBottom();
                }
                break;
            case 3:
                setEventBottom();
                break;
            case 0:
                setEventBottom();
                break;
            default:
                break;
        }
    }


    private void startRequest() {
        // The browse DTO carries the user, product and activity ids for the detail request.
        UserProductBrowse browse = new UserProductBrowse();
        browse.setUserId(AppDataUtil.getAppDataUtil().getUserId());
        browse.setActivityApplyProductId(activityApplyProductId);
        browse.setProductId(productId);

        // Only the first two comments are requested; they feed the comment preview row.
        CommentCustomerDTO page = new CommentCustomerDTO();
        page.setPageNum(1);
        page.setPageSize(2);
        page.setProductId(productId);

        SpellPageDTO pageSpell = new SpellPageDTO();
        pageSpell.setPageNum(1);
        pageSpell.setPageSize(0);
        pageSpell.setProductId(productId);

        // onResponse reads the results by position, so the order here must stay detail, comments,
        // spell list.
        BatchRequest batchRequest = new BatchRequest();
        batchRequest.addRequest(new BatchRequest.Request(mReposity.service().getGoodDeail(browse)));
        batchRequest.addRequest(new BatchRequest.Request(mReposity.service().getCommentDetail(page)));
        batchRequest.addRequest(new BatchRequest.Request(mReposity.service().getSpellList(pageSpell)));
        batchRequest.start(new BatchRequest.BatchRequestCallBack() {
            @Override
            public void onFailure(BatchRequest batchRequest) {
                // Any failure stops both refresh indicators. The skeleton is hidden only when
                // every request failed, so a partial failure leaves the placeholder in place.
                swipeRefreshLayout.setRefreshing(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (batchRequest.getFailureAll()) {
                    mSkeletonScreen.hide();
                }
            }

            @Override
            public void onResponse(BatchRequest batchRequest) {
                if (deailAdapter == null) {
                    return;
                }
                BatchRequest.Request good = batchRequest.getRequests().get(0);
                productDetail = ((BaseResponse<ProductDetail>) good.result).getData();
                ProductDetail data = ((BaseResponse<ProductDetail>) good.result).getData();
                // A type-2 product opened without an activity id takes the id from the detail.
                // That id is later sent to getProductChoose and passed into the order.
                if (data.getActivityType() == 2 && activityApplyProductId == null) {
                    activityApplyProductId = data.getActivityApplyProductId();
                }

                BatchRequest.Request comment = batchRequest.getRequests().get(1);
                BatchRequest.Request spell = batchRequest.getRequests().get(2);
                List<GoodsDeailAdapter.AdapterType> beanList = new ArrayList<>();
                // Row 1 is the carousel, added only when there are carousel pictures.
                if (((BaseResponse<ProductDetail>) good.result).getData().getCarouselPics() != null && !((BaseResponse<ProductDetail>) good.result).getData().getCarouselPics().isEmpty()) {
                    beanList.add(getAdapterType(1, data, null));
                }

                // Activity type 2 uses header row 12 in place of header row 2.
                if (data.getActivityType() == 2) {
                    beanList.add(getAdapterType(12, data, null));
                } else {
                    beanList.add(getAdapterType(2, data, null));
                }

                // Rows 3 and 4 always follow with the detail as payload.
                for (int i = 3; i < 5; i++) {
                    beanList.add(getAdapterType(i, data, null));
                }
                // Row 5 lists spell groups. It is added only when the spell result exists and its
                // list is non-empty, and it carries both the detail and that list.
                if (spell.result != null && !((BaseResponse<PageCommon<SpellUserInfo>>) spell.result).getData().getList().isEmpty()) {
                    beanList.add(getAdapterType(5, ((BaseResponse<ProductDetail>) good.result).getData(), ((BaseResponse<PageCommon<SpellUserInfo>>) spell.result).getData().getList()));
                }
                // Row 6 carries the whole comment page data, and only when it has at least one
                // comment.
                if (comment.result != null && !((BaseResponse<PageCommon>) comment.result).getData().getList().isEmpty()) {
                    beanList.add(getAdapterType(6, ((BaseResponse) comment.result).getData(), null));
                }
                // Rows 7 and 8 always follow. Then come one row 9 per detail image and a final row
                // 10.
                for (int i = 7; i < 9; i++) {
                    beanList.add(getAdapterType(i, data, null));
                }
                if (((BaseResponse<ProductDetail>) good.result).getData().getProductDetailPics() != null && !((BaseResponse<ProductDetail>) good.result).getData().getProductDetailPics().isEmpty()) {
                    // The full image list also goes to the adapter, and each image is preloaded
                    // through Glide with the application context so later rows draw from its
                    // cache.
                    deailAdapter.setImages(((BaseResponse<ProductDetail>) good.result).getData().getProductDetailPics());
                    for (String url : ((BaseResponse<ProductDetail>) good.result).getData().getProductDetailPics()) {
                        Glide.with(getApplication()).load(url).preload();
                        beanList.add(getAdapterType(9, url, null));
                    }
                }
                beanList.add(getAdapterType(10, data, null));
                // setNewsData replaces all rows. getSimilarProduct then appends the
                // similar-product rows after row 10.
                deailAdapter.setNewsData(beanList);
                swipeRefreshLayout.setRefreshing(false);
                good.clear();
                comment.clear();
                spell.clear();
                mSkeletonScreen.hide();
                // The bottom bar needs productDetail, so it is configured after the rows are
                // built. Paging restarts at 1 because the rows were rebuilt above.
                setConfigBottomRightContainer();
                GoodsDeailActivity.this.page = 1;
                getSimilarProduct();
                addBroser();
            }
        });
    }


    public void setPopwindow(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.benefit_start_spell, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        Button btnEnter = view.findViewById(R.id.btnEnter);
        tvMessage.setText(message);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(view)
                .setOutsideTouchable(true).enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false).setBgDarkAlpha(0.3f).create()
                .showAtLocation(contianer, Gravity.CENTER, 0, 0);
        tvConfirm.setOnClickListener((v) -> {
            popWindow.dissmiss();
        });

        btnEnter.setOnClickListener((v) -> {
            Intent intent = new Intent(this, GoodsDeailActivity.class);
            intent.putExtra("id", productDetail.getProductId());
            startActivity(intent);
            finish();
            popWindow.dissmiss();
        });

    }

    /**
     * Records a browse entry only for a logged-in user. No callback is passed, so the result is
     * not handled.
     */
    public void addBroser() {
        if (AppDataUtil.getAppDataUtil().getLogin()) {
            UserProductBrowse browse = new UserProductBrowse();
            browse.setUserId(AppDataUtil.getAppDataUtil().getUserId());
            browse.setProductId(productDetail.getProductId());
            mReposity.observerRequest(mReposity.service().postUserBrowser(browse), null);
        }
    }

    /**
     * Requests page `page` of products similar to the loaded product, matched by its category and
     * product id.
     */
    public void getSimilarProduct() {
        SimilarProductDTO productDTO = new SimilarProductDTO();
        productDTO.setPageSize(Constants.PAGESIZE);
        productDTO.setPageNum(page);
        productDTO.setCategoryId(productDetail.getCategoryId());
        productDTO.setProductId(productDetail.getProductId());

        mReposity.observerRequest(mReposity.service().storeLineSimilarProduct(productDTO), new CallBack<PageCommon<Product>>() {
            @Override
            public void onSuccessData(PageCommon<Product> productCommon) {
                if (deailAdapter == null) {
                    return;
                }
                if (!productCommon.getList().isEmpty()) {
                    List<GoodsDeailAdapter.AdapterType> adapterTypeList = new ArrayList<>();
                    // The heading row 11 is added only with the first page, so later pages append
                    // just product rows of type 1118481.
                    if (page == 1) {
                        adapterTypeList.add(getAdapterType(11, productDetail, null));
                    }
                    for (Product product : productCommon.getList()) {
                        adapterTypeList.add(getAdapterType(1118481, product, null));
                    }
                    deailAdapter.addData(adapterTypeList);
                    // A short page marks the end of the list. If PAGESIZE is 10, a page of 7 items
                    // stops further load-more, while a full page of 10 allows another.
                    if (productCommon.getList().size() < Constants.PAGESIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    // An empty page also ends paging. On page 1 this means no heading row is
                    // added.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
            }

            @Override
            public void onFailer(String failer) {
                // Page 1 is never lowered, so a failed reload keeps page at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void setCollection() {
        if (isLogin()) {
            // Collected with collectionId 0 does nothing, since cancelling needs that id.
            if (productDetail.getIsCollect() == 1) {
                if (productDetail.getCollectionId() == 0) {
                    return;
                }
                mReposity.observerRequest(mReposity.service().cancleCustomCollection(productDetail.getCollectionId()), new CallBack() {
                    @Override
                    public void onSuccessData(Object data) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        productDetail.setIsCollect(0);
                        settingCollection();
                    }

                    @Override
                    public void onFailer(String failer) {

                    }
                });
            } else {
                UserProductCollection collection = new UserProductCollection();
                collection.setProductId(productDetail.getProductId());
                collection.setUserId(AppDataUtil.getAppDataUtil().getUserId());

                mReposity.observerRequest(mReposity.service().addCustomCollection(collection), new CallBack<CollectionSuccess>() {

                    @Override
                    public void onSuccessData(CollectionSuccess data) {
                        productDetail.setIsCollect(1);
                        settingCollection();
                        productDetail.setCollectionId(data.getCollectionId());
                    }

                    @Override
                    public void onSuccessMsg(String msg) {

                    }


                    @Override
                    public void onFailer(String failer) {

                    }
                });
            }
        }
    }

    private void pushStore() {
        Intent intent = new Intent();
        // ShopDetailActivity receives the store id under the "storeid" extra.
        intent.putExtra("storeid", productDetail.getStoreId());
        intent.setClass(this, ShopDetailActivity.class);
        startActivity(intent);
    }

    private void openTel() {
        String tel = productDetail.getCustomerServiceMobile();
        // A non-empty number opens the service popup. An empty one only shows a toast.
        if (!tel.isEmpty()) {
            ViewUtil.Companion.showServicePop(GoodsDeailActivity.this, contianer, tel);
        } else {
            ToastUtils.showShortToast("电话暂时不能拨打");
        }
    }

    /**
     * Toggles the reminder for this activity item: hasReminded 0 sends status 1, and anything else
     * sends 0. Success reloads the whole page so the bottom bar shows the new reminder state.
     */
    public void settingReminded() {
        if (isLogin()) {
            ActivityRemindDTO activityRemindDTO = new ActivityRemindDTO();
            activityRemindDTO.setActivityApplyProductId(productDetail.getActivityApplyProductId());
            int hasReminded = productDetail.getHasReminded();
            activityRemindDTO.setRemindStatus(hasReminded == 0 ? 1 : 0);
            activityRemindDTO.setSource(3);
            activityRemindDTO.setUserId(AppDataUtil.getAppDataUtil().getUserId());
            mReposity.observerRequest(mReposity.service().setRemind(activityRemindDTO), new CallBack() {
                @Override
                public void onFailer(String msg) {
                    ToastUtils.showLongToast(msg);
                }

                @Override
                public void onSuccessMsg(String msg) {
                    ToastUtils.showShortToast(msg);
                    start();
                }


                @Override
                public void onSuccessData(Object data) {

                }
            });
        }
    }


    @Override
    public void checkSpell(int spellId, int phaseType) {
        if (mSpellMorePopWindow != null) {
            mSpellMorePopWindow.dissmiss();
            mSpellMorePopWindow = null;
        }
        if (isLogin()) {

            BatchRequest batchRequest = new BatchRequest();
            batchRequest.addRequest(new BatchRequest.Request(
                    mReposity.service().checkSpellOrder(spellId, AppDataUtil.getAppDataUtil().getUserId()
                    )));
            batchRequest.start(new BatchRequest.BatchRequestCallBack() {
                @Override
                public void onFailure(BatchRequest batchRequest) {

                }

                @Override
                public void onResponse(BatchRequest batchRequest) {
                    if (deailAdapter == null) {
                        return;
                    }
                    BatchRequest.Request request = batchRequest.requests.get(0);
                    if (((BaseResponse<ProductSpec>) request.getResult()).getCode() == 200) {
                        mSpellId = spellId;
                        showSku(2);
                    } else {
                        if (((BaseResponse<ProductSpec>) request.getResult()).getMsg() != null)
                            ToastUtils.showLongToast(((BaseResponse<ProductSpec>) request.getResult()).getMsg());
                    }

                }
            });

        }
    }

    @Override
    public void spellShare(int spellId, int phaseType) {
        if (isLogin()) {
            if (mSpellMorePopWindow != null) {
                mSpellMorePopWindow.dissmiss();
                mSpellMorePopWindow = null;
            }
            new ShareShowUtil().showSharePop(GoodsDeailActivity.this, contianer, 2, productDetail.getProductId(), spellId, productDetail.getStoreId());
        }

    }

    private void singleToShop() {
        // Clearing the spell id keeps toShop from turning a single purchase into a group order.
        mSpellId = null;
        showSku(1);
    }


    private void spellToShop() {
        // The spell id is reset to the one from the launch intent, which replaces any id set by
        // checkSpell.
        mSpellId = getIntent().getIntExtra("spellId", 0);
        if (mSpellId == 0) {
            mSpellId = null;
        }
        // Activity type 3 is checked in this order: inside the promotion window, not over the
        // purchase limit, not already ordered. Only then does the SKU flow open. For example, a
        // time after the end time shows the out-of-window popup and stops. An empty start time
        // makes the tap do nothing.
        if (productDetail.getActivityType() == 3) {
            Date date = new Date();
            long currentTime = date.getTime();
            String beginPromotionTime = productDetail.getPromotionStartTime();
            String endPromotionTime = productDetail.getPromotionEndTime();
            if (!beginPromotionTime.isEmpty()) {
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long beginTime = 0;
                long endTime = 0;
                try {
                    beginTime = simple.parse(beginPromotionTime).getTime();
                    endTime = simple.parse(endPromotionTime).getTime();
                    if (currentTime < beginTime) {
                        setPopwindow("当前不在专享福利时间内哦");
                        return;
                    }
                    if (currentTime > endTime) {
                        setPopwindow("当前不在专享福利时间内哦");
                        return;
                    }
                    if (productDetail.getIsBuyTwice() == 1) {
                        setPopwindow("您已达到专享商品的可购买次数");
                        return;
                    }
                    if (productDetail.getIsBuySameProduct() == 1) {
                        String s = "您已下单该商品\",\"专享商品仅可购买1次";
                        setPopwindow(s);
                        return;
                    }
                    showSku(2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            showSku(2);
        }
    }

    /**
     * productOrder 1 is a single purchase and 2 a group purchase. The value is carried through the
     * SKU popup into toShop. A product with specs gets the SKU popup. One without specs goes
     * straight to the order with no SKU and a count of 1.
     */
    private void showSku(int productOrder) {
        if (isLogin()) {
            ViewLoading.show(this);
            mReposity.observerRequest(mReposity.service().getProductChoose(productId, AppDataUtil.getAppDataUtil().getUserId(), activityApplyProductId), new CallBack<ProductSpec>() {
                @Override
                public void onSuccessData(ProductSpec productSpec) {
                    ViewLoading.dismiss(GoodsDeailActivity.this);
                    if (productSpec.getProductSpecs() != null && !productSpec.getProductSpecs().isEmpty()) {
                        showSkuPop(productOrder, productSpec);
                    } else {
                        toShop(productSpec, null, 1, productOrder);
                    }
                }

                @Override
                public void onSuccessMsg(String msg) {
                    ViewLoading.dismiss(GoodsDeailActivity.this);
                    ToastUtils.showShortToast(msg);
                }

                @Override
                public void onFailer(String failer) {

                    ViewLoading.dismiss(GoodsDeailActivity.this);
                    ToastUtils.showShortToast(failer);
                }
            });
        }
    }

    /**
     * SkuContainer lays out the specs. Its confirm callback returns the chosen spec, SKU, count
     * and order kind, which are passed to toShop after the popup closes.
     */
    private void showSkuPop(int productOrder, ProductSpec productSpec) {
        SkuContainer skuContainer = new SkuContainer(this);
        skuContainer.Layout(productOrder, productSpec);
        CustomPopWindow skuPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(skuContainer).enableBackgroundDark(true).setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.CustomPopWindowCommonStyle)
                .create();
        skuPop.showAtLocation(contianer, Gravity.BOTTOM, 0, 0);
        skuContainer.setCloseOnClickListener(new TimeEvent((v) -> {
            skuPop.dissmiss();
        }));

        skuContainer.setOnSkuContianerInterface(new SkuContainer.SkuContianerInterface() {
            @Override
            public void sureEvent(ProductSpec productSpec, ProductSkusBean productSkusBean, int count, int productOrder) {
                skuPop.dissmiss();
                toShop(productSpec, productSkusBean, count, productOrder);
            }
        });
    }

    /**
     * Builds a ProductOrder and opens order confirmation. productOrder 2 opens
     * ConfimOrderSpellActivity; otherwise ConfirmOrderActivity opens. The order type becomes 2 for
     * productOrder 2 or whenever mSpellId is set, but the screen depends only on productOrder.
     */
    private void toShop(ProductSpec productSpec, ProductSkusBean skuBean, int count, int productOrder) {
        String sku1Name = null;
        String sku2Name = null;
        int singleLimited = productSpec.getSingleLimited();
        int stock = 0;
        ProductDetail productDetail = this.productDetail;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // With a chosen SKU, stock comes from the SKU and the detail argument is null. Without
        // one, stock stays 0 and the loaded detail is passed.
        if (skuBean != null) {
            stock = skuBean.getStock();
            productDetail = null;
            HashMap<String, String> keyName = new HashMap<>();
            // The first two spec names become sku1Name and sku2Name. For specs [colour, size]
            // these are colour and size; with a single spec, sku2Name stays null.
            for (int i = 0; i < productSpec.getProductSpecs().size(); i++) {
                ProductSpecsBean specsBean = productSpec.getProductSpecs().get(i);
                keyName.put(String.valueOf(i), specsBean.getSpecName());
            }
            sku1Name = keyName.get("0");
            sku2Name = keyName.get("1");
        }
        int type = 1;
        if (productOrder == 2) {
            type = 2;
            intent.setClass(this, ConfimOrderSpellActivity.class);
        }
        int activityApplyId = 0;
        if (activityApplyProductId != null) {
            activityApplyId = activityApplyProductId;
        }

        int spellId = 0;

        if (mSpellId != null) {
            spellId = mSpellId;
            type = 2;
        }

        // The product, store and SKU fields always come from this.productDetail. The local
        // productDetail only decides the detail argument, which is null when a SKU was chosen.
        ProductOrder order = new ProductOrder(this.productDetail.getProductId(), this.productDetail.getStoreLogo(), this.productDetail.getStoreName(), this.productDetail.getStoreId(), this.productDetail.getProductName(), this.productDetail.getProductSku(), spellId, count, stock, type, productDetail, skuBean, sku1Name, sku2Name, singleLimited, activityApplyId);
        intent.putExtra("po", order);
        startActivity(intent);
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void shareEvent() {
        if (isLogin()) {
            // Share mode 1 shares the product with mShareSpellId as the spell id.
            new ShareShowUtil().showSharePop(this, contianer, 1, productDetail.getProductId(), mShareSpellId, productDetail.getStoreId());
        }
    }

    @Override
    public void showRulesEvent() {
        // The rules popup needs the loaded detail, so it is skipped before the first response.
        if (productDetail != null) {
            DeailUtil.show(this, contianer, productDetail);
        }
    }

    @Override
    public void goodItemEvent(Product product) {
        // Opens another detail page with only the product id, so no activity or spell id is
        // carried over.
        Intent intent = new Intent(this, GoodsDeailActivity.class);
        intent.putExtra("id", product.getId());
        startActivity(intent);
    }

    @Override
    public void storeToGoEvent() {
        pushStore();
    }

    /**
     * Loads the first 10 spell groups into a centred popup. Dismissing it cancels the adapter's
     * timers, and its close icon dismisses it.
     */
    @Override
    public void showMoreSpellEvent() {
        SpellPageDTO page = new SpellPageDTO();
        page.setPageNum(1);
        page.setPageSize(10);
        page.setProductId(productId);
        mReposity.observerRequest(mReposity.service().getSpellVOPage(page), new CallBack<PageCommon<SpellUserInfo>>() {
            @Override
            public void onSuccessData(PageCommon<SpellUserInfo> spellUserInfoPageCommon) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsDeailActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                List<SpellUserInfo> spellUserInfoList = spellUserInfoPageCommon.getList();
                SpellAdapter adapter = new SpellAdapter(GoodsDeailActivity.this, R.layout.pindan_item, spellUserInfoList, GoodsDeailActivity.this);
                View view = LayoutInflater.from(GoodsDeailActivity.this).inflate(R.layout.pindan_pop, null);
                RecyclerView morePop = view.findViewById(R.id.SpellRv);
                morePop.setLayoutManager(linearLayoutManager);
                morePop.setAdapter(adapter);
                ImageView closeMorePop = view.findViewById(R.id.iv_close_pop);

                mSpellMorePopWindow = new CustomPopWindow.PopupWindowBuilder(GoodsDeailActivity.this)
                        .setView(view).enableBackgroundDark(true)
                        .setOutsideTouchable(true).enableOutsideTouchableDissmiss(false)
                        .setBgDarkAlpha(0.3f)
                        .setOnDissmissListener(adapter::cancelTimers)
                        .create().showAtLocation(contianer, Gravity.CENTER, 0, 0);
                closeMorePop.setOnClickListener((v) -> {
                    mSpellMorePopWindow.dissmiss();
                });
            }

            @Override
            public void onSuccessMsg(String msg) {
            }

            @Override
            public void onFailer(String failer) {
                ToastUtils.showLongToast(failer);
            }
        });
    }

    @Override
    public void showMoreCommendEvent() {
        Intent intent = new Intent();
        intent.setClass(this, CommentDetailActivity.class);
        intent.putExtra("productId", productDetail.getProductId());
        startActivity(intent);
    }

    @Override
    public void killAcitivityStartTimeFinish() {
        start();
    }
}
