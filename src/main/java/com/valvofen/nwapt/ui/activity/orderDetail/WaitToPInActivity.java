/*
 * Shows the detail screen of a group-buy order that is still waiting for members. It loads the
 * order named by the intent's orderId and fills in the address, shop, product, payment and price
 * views. It draws one avatar slot per joined member and counts down to 24 hours after the group
 * was opened. Pull-to-refresh and the error layout's click both re-run getOrderDetail, which
 * redraws everything and restarts the timer. The share buttons open a bottom pop whose icons fetch
 * share data from the server before passing it to ShareUtil. When the activity is opened with the
 * "from" flag, the first successful load also opens a pop showing how many members are still
 * needed.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.DTO.CustomerShareDTO;
import com.valvofen.nwapt.model.MessageEvent.WXEntryEntity;
import com.valvofen.nwapt.model.ShareMsg;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.ShareUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.ViewLoading;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitToPInActivity extends ProBaseActivity<BaseObserverFactory> {
    RelativeLayout rlTitle;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    SwipeRefreshLayout refresh;
    TextView tvState;
    LinearLayout parent;
    RelativeLayout rlContract;
    ImageView ivLocation;
    TextView tvUserName;
    TextView tvUserAddress;
    TextView tvUserPhone;
    RelativeLayout rlShop;
    ImageView ivShop;
    TextView tvShopName;
    RelativeLayout rlProduct;
    ImageView ivGoods;
    TextView tvGoodsName;
    TextView tvGoodsSpec;
    TextView tvGoodsPrice;
    TextView tvGoodsNumber;
    TextView tvNumber;
    TextView tvNumberContent;
    TextView tvCopy;
    TextView tvOrderTime;
    TextView tvPayWay;
    TextView tvPayWayContent;
    TextView tvOrderTimeContent;
    TextView tvPrice;
    RelativeLayout rlCall;
    TextView btnPay;
    TextView btnCancle;
    Button btnShare;
    TextView tvCall;
    TextView tvContract;
    TextView tv_leftTime;
    TextView tvLeft;
    LinearLayout linearLayout;
    HorizontalScrollView horizontalScrollView;
    private StatusLayout statusLayout;
    private CustomOrderDetail customOrderDetail;
    /**
     * Launching intent, kept so the product and shop clicks can reuse it for navigation; its
     * existing extras travel along with the new ones.
     */
    private Intent intent;
    /**
     * Falls back to 0 when the launcher passed no "orderId" extra, and that 0 is sent to the order
     * request as is.
     */
    private int orderId;
    private SpannableString spannableString;
    private CustomPopWindow sharePopWindow;
    private CustomerShareDTO orderShareDTO;
    private View sharePop;
    /**
     * Filled from the loaded order in getOrderShareMsg; startShare passes productId on to
     * ShareUtil.
     */
    private int productId = 0;
    private int spellId = 0;
    private CustomPopWindow needPopWindow;
    /**
     * Cleared after the first successful load, so later refreshes do not reopen the "still needed"
     * pop.
     */
    private boolean FROMORDERPAY = false;
    private boolean hasOrder = false;
    private boolean hasExpress = false;
    /**
     * Only one timer may be live; the reference lets a reload and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_to_pin;
    }

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        // Inflated once and reused by every showSharePop call, which looks up its icons again and
        // rebinds their listeners.
        sharePop = LayoutInflater.from(this).inflate(R.layout.share_bottom_pop, null);
        FROMORDERPAY = intent.getBooleanExtra("from", false); // 是否是从订单支付页面跳转过来
    }

    @Override
    protected void initView() {
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        tvTitle.setText("拼团还未成功");
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        btnShare.setVisibility(View.VISIBLE);
        // Stays hidden until getOrderDetail succeeds, so empty views are never shown.
        parent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        rlContract.setOnClickListener(view -> {
            contract(); // 联系商家
        });
        rlCall.setOnClickListener(view -> {
            call(); // 联系客服
        });
        btnPay.setOnClickListener(view -> {
            showSharePop();
        });
        // The whole title bar acts as the back button.
        rlTitle.setOnClickListener(v -> finish());
        tvCopy.setOnClickListener(v -> { // 复制订单单号
            if (customOrderDetail != null)
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), WaitToPInActivity.this);
        });
        refresh.setOnRefreshListener(() -> getOrderDetail()); // 刷新订单
        btnShare.setOnClickListener(v -> showSharePop());
        // 跳转商品详情
        rlProduct.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                // Because the launching intent is reused, orderId and "from" go along too; after a
                // product click, a later shop click still carries the "id" extra alongside
                // "storeid".
                intent.setClass(WaitToPInActivity.this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });
        // 跳转店铺详情
        rlShop.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                intent.setClass(WaitToPInActivity.this, ShopDetailActivity.class);
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new bottom-anchored pop around the shared sharePop view each time it is called.
     * Each platform icon passes its key ("wxsession", "wxtimeline", "qq", "qzone") to
     * getOrderShareMsg. The pop closes on cancel, or after share data has been fetched.
     */
    private void showSharePop() {

        TextView tv_cancel = sharePop.findViewById(R.id.tv_cancel);
        ImageView wx_share = sharePop.findViewById(R.id.wx_share);
        ImageView wx_sq_share = sharePop.findViewById(R.id.wx_sq_share);
        ImageView qq_share = sharePop.findViewById(R.id.qq_share);
        ImageView q_share = sharePop.findViewById(R.id.q_share);

        //分享
        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sharePop)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 关闭
        tv_cancel.setOnClickListener(v -> sharePopWindow.dissmiss());

        // 好友
        wx_share.setOnClickListener(v -> {
            getOrderShareMsg("wxsession");
        });
        // 朋友圈
        wx_sq_share.setOnClickListener(v -> {
            getOrderShareMsg("wxtimeline");
        });
        // qq
        qq_share.setOnClickListener(v -> {
            getOrderShareMsg("qq");
        });
        // qq空间
        q_share.setOnClickListener(v -> {
            getOrderShareMsg("qzone");
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Wraps parent so a failed load can swap in an error layout; tapping it retries the load,
        // while the empty layout's click does nothing.
        statusLayout = new StatusLayout.Builder(parent)
                .setOnStatusClickListener(new StatusClickListener() {
                    @Override
                    public void onErrorClick(View v) {
                        getOrderDetail();
                    }

                    @Override
                    public void onEmptyClick(View v) {

                    }

                })
                .build();
        getOrderDetail();
    }

    /**
     * 联系客服
     */
    public void call() {
        // Guarded so nothing happens before the first load, since the service number comes from
        // the order.
        if (customOrderDetail != null)
            ViewUtil.Companion.showServicePop(WaitToPInActivity.this, parent, customOrderDetail.getCustomerServiceMobile());
    }

    /**
     * 联系客服
     */
    public void contract() {
        // Shows the same customer-service pop as call(); the shop row has no separate contact
        // path.
        if (customOrderDetail != null)
            ViewUtil.Companion.showServicePop(WaitToPInActivity.this, parent, customOrderDetail.getCustomerServiceMobile());
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail() {
        // Requests the order by orderId and the logged-in user's id. Every callback stops the
        // refresh spinner, so a pull-to-refresh never stays stuck spinning.
        mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {
            @Override
            public void onLast() {
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccessData(CustomOrderDetail customOrderDetail) {
                refresh.setRefreshing(false);
                // Stored in the field so the click handlers and sharing can read it later; they
                // check it for null until this point.
                WaitToPInActivity.this.customOrderDetail = customOrderDetail;
                initView(customOrderDetail);
                parent.setVisibility(View.VISIBLE);
                if (FROMORDERPAY) { //从订单支付页面支付成功的提示
                    FROMORDERPAY = false;
                    int finalNeedCount = customOrderDetail.getCustomerSpell().getNeedCount();
                    // Shows the group's needCount as the number of members still missing.
                    sharePop(finalNeedCount);
                }
                statusLayout.showContentLayout();

            }

            @Override
            public void onSuccessMsg(String message) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailer(String errorCode) {
                refresh.setRefreshing(false);
                // Replaces the content with the error layout, whose click calls getOrderDetail
                // again.
                statusLayout.showErrorLayout();
            }
        });
    }


    /**
     * 设置视图
     */
    public void initView(CustomOrderDetail data) {
        // An overload that takes data, separate from the no-argument initView; it is called on
        // every successful load and must clear anything it rebuilds. The address is built as
        // follows: with no province it is just the street; with a province but no street name it
        // is province+city+area+street; otherwise the street name is inserted before the street.
        tvState.setText("待拼团");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvUserName.setText(data.getRealname());
        tvUserPhone.setText(data.getTelephone());
        if (TextUtils.isEmpty(data.getProvinceName())) {
            tvUserAddress.setText(data.getStreet());
        } else {
            if (TextUtils.isEmpty(data.getStreetName())) {
                tvUserAddress.setText(data.getProvinceName() + data.getCityName() + data.getAreaName() + data.getStreet());
            } else {
                tvUserAddress.setText(data.getProvinceName() + data.getCityName() + data.getAreaName() + data.getStreetName() + data.getStreet());
            }
        }
        GlideUtil.loadRadiusRound(ivShop, data.getStoreLogo(), 2);
        GlideUtil.loadRadiusRound(ivGoods, data.getProductPic(), 2);
        tvShopName.setText(data.getStoreName());

        tvGoodsName.setText(data.getProductName());
        String specValue = "";
        // Spec values are joined with no separator, so ["Red","XL"] shows as "RedXL"; a null list
        // leaves the label empty.
        if (data.getProductSpecValueList() != null)
            for (int i = 0; i < data.getProductSpecValueList().size(); i++) {
                specValue += data.getProductSpecValueList().get(i);
            }

        tvGoodsSpec.setText(specValue);
        tvGoodsNumber.setText("x" + data.getCount());
        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(data.getOrderProductPrice())));
        String mobile = data.getCustomerServiceMobile();
        double payAmount = data.getProductAmount();
        double Freight = data.getLogisticsFee();
        int isSpell = data.getIsSpell();
        int hasReturn = data.getHasReturn();
        // Despite the variable name, this holds the pay channel: 0 shows WeChat Pay and any other
        // value shows Alipay.
        int orderStatus = data.getPayChannel();
        String payTime = data.getPayTime();
        String orderNumber = data.getOrderNo();
        String orderTime = data.getOrderTime();

        tvNumberContent.setText(orderNumber);

        if (orderStatus == 0) { // 微信支付
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }

        tvOrderTimeContent.setText(orderTime);

        // Freight must be exactly zero for the "free shipping" text. Both amounts print as Java
        // doubles, so 25 with no freight shows "实付：¥25.0 (免运费)". The amount string is passed again
        // so that part can be recoloured.
        if (Freight == 0) {
            String payPrice = "实付：¥" + payAmount + " (免运费)";
            spannableString = ViewUtil.Companion.updateTextColor(payPrice, payAmount + "");
            tvPrice.setText(spannableString);
        } else {
            String payPrice = "实付：¥" + payAmount + " (含运费: ¥" + Freight + ")";
            spannableString = ViewUtil.Companion.updateTextColor(payPrice, payAmount + "");
            tvPrice.setText(spannableString);
        }

        // insert pictures
        int spellCount;//（人数）
        int needCount; //（差几人）
        String timeCreate;   //（开团时间）


        CustomOrderDetail.CustomerSpellBean customerSpell = data.getCustomerSpell();
        spellCount = customerSpell.getMeetCount();
        needCount = customerSpell.getNeedCount();
        timeCreate = customerSpell.getCTime();
        tvLeft.setText("待分享，还差" + needCount + "人,");


        List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList = customerSpell.getSpellUserInfoVOList();
        if (linearLayout != null)
            linearLayout.removeAllViews();
        // Adds one avatar view per joined member (meetCount). An avatar image is loaded only when
        // the user list has an entry at index i, so with meetCount 3 and two users the third slot
        // stays blank. The old views are removed first, so a refresh does not stack duplicates.
        for (int i = 0; i < spellCount; i++) {
            RoundedImageView view = (RoundedImageView) LayoutInflater.from(WaitToPInActivity.this).inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
            if (spellUserInfoVOList.size() >= i + 1)
                Glide.with(this).load(spellUserInfoVOList.get(i).getAvatar()).into(view);
            if (view != null)
                if (linearLayout != null) {
                    linearLayout.addView(view);
                }

        }


        long timeNow = new java.util.Date().getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeCreateL = 0;
        long timeMake;
        long countTime;
        try {
            // Parses the group's creation time with the "yyyy-MM-dd HH:mm:ss" pattern. If parsing
            // fails, timeCreateL stays 0 and the deadline falls in the past.
            Date date = sdf.parse(timeCreate);
            timeCreateL = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The deadline is creation plus 86,400,000 ms. If the group opened 2 hours ago, countTime
        // is 79,200,000 ms and the first tick shows about "剩余22:00:00". A negative countTime makes
        // the timer finish at once, and the empty onFinish leaves the label unchanged.
        timeMake = timeCreateL + 1000L * 60L * 60L * 24L;
        countTime = timeMake - timeNow;
        // The timer fires once a second. Every successful load, including pull-to-refresh,
        // cancels the previous timer and starts a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countTime, 1000) {
            public void onTick(long millisUntilFinished) {
                //设置每个时分秒具体的数字
                long hour = millisUntilFinished / (60 * 60 * 1000L);
                millisUntilFinished = millisUntilFinished - hour * (60 * 60 * 1000L);
                long minute = millisUntilFinished / (60 * 1000L);
                millisUntilFinished = millisUntilFinished - (minute) * (60 * 1000L);
                long second = millisUntilFinished / 1000L;
                //判断小时为空就给小时拼0，否则回带小时的值
                String hourOfString = "";
                if (String.valueOf(hour).length() == 1) {
                    hourOfString = "0" + hour;
                } else {
                    hourOfString = String.valueOf(hour);
                }
                //判断分钟为空就给分钟拼0，否则回带分钟的值
                String minuteOfString = "";
                if (String.valueOf(minute).length() == 1) {
                    minuteOfString = "0" + minute;
                } else {
                    minuteOfString = String.valueOf(minute);
                }
                //判断秒为空就给秒拼0，否则回带秒的值
                String secondOfString = "";
                if (String.valueOf(second).length() == 1) {
                    secondOfString = "0" + second;
                } else {
                    secondOfString = String.valueOf(second);
                }
                // 具体的设置
                tv_leftTime.setText("剩余" + hourOfString + ":" + minuteOfString + ":" + secondOfString);
            }

            @Override
            public void onFinish() {
            }
        }.start();

    }

    /*** 获取分享信息*/
    private void getOrderShareMsg(String platName) {
        // Sharing needs the order's spell and product ids, so nothing happens before the first
        // load.
        if (customOrderDetail == null)
            return;
        ViewLoading.show(WaitToPInActivity.this);
        // Kept in fields because startShare runs later in the callback and reads productId from
        // there.
        spellId = customOrderDetail.getSpellId();
        productId = customOrderDetail.getProductId();
        int customerId = AppDataUtil.getAppDataUtil().getUser().getId();
        orderShareDTO = new CustomerShareDTO(productId, spellId, customerId);
        mReposity.observerRequest(mReposity.service().orderShareMsg(orderShareDTO), new CallBack<ShareMsg>() {
            @Override
            public void onSuccessData(ShareMsg shareMsg) {
                // The share pop is closed only after data arrives; a message-only or failed
                // response just hides the loader and leaves the pop open.
                startShare(platName, shareMsg);
                if (sharePopWindow != null)
                    sharePopWindow.dissmiss();
                ViewLoading.dismiss(WaitToPInActivity.this);

            }

            @Override
            public void onSuccessMsg(String message) {
                ViewLoading.dismiss(WaitToPInActivity.this);
            }

            @Override
            public void onFailer(String errorCode) {
                ViewLoading.dismiss(WaitToPInActivity.this);
            }
        });
    }

    /**
     * 分享
     *
     * @param platName
     * @param shareMsg
     */
    public void startShare(String platName, ShareMsg shareMsg) {
        // The lambda shows a success toast when ShareUtil reports back; WeChat results can also
        // arrive via onMessageEvent.
        ShareUtil.Companion.share(this, platName, shareMsg.getUrl(), shareMsg.getTitle(), shareMsg.getWaterPic(), shareMsg.getContent(), s -> {
            ToastUtils.showShortToast("分享成功");
        }, productId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the check avoids
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking so it does not keep updating tv_leftTime after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXEntryEntity data) {
        // Only code 0 is treated as a successful WeChat share; any other code is ignored.
        if (data.getCode() == 0) {
            ToastUtils.showShortToast("分享成功");
        }
    }

    /**
     * 支付成功以后
     */
    public void sharePop(int finalNeedCount) {
        // Inflates a fresh centred pop on each call; it can be dismissed by touching outside it or
        // tapping "go back".
        View needPop = LayoutInflater.from(this).inflate(R.layout.confim_order_pop, null);
        TextView tv_needCount = needPop.findViewById(R.id.tv_needCount);
        TextView tv_goBack = needPop.findViewById(R.id.tv_goBack);
        Button btn_share = needPop.findViewById(R.id.btn_share);
        tv_needCount.setText(String.valueOf(finalNeedCount));
        needPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(needPop)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f) // 控制亮度
                .setOutsideTouchable(true)  // 触摸可消失
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);

        // 返回
        tv_goBack.setOnClickListener(v -> {
            needPopWindow.dissmiss();
        });

        // 分享
        btn_share.setOnClickListener(v -> {
            // Opens the share sheet first, then closes this pop so only the share sheet stays on
            // screen.
            showSharePop(); // 分享
            needPopWindow.dissmiss();
        });


    }

    /**
     * Shows the content layout only when both hasOrder and hasExpress are true.
     */
    public void showView() {
        if (hasOrder && hasExpress)
            statusLayout.showContentLayout();
    }

}
