/*
 * Shows one unpaid order and lets the buyer pay it through WeChat or cancel it. The launch extras
 * give the order id and a flag that the screen was reached from a payment flow. initListener wires
 * the clicks and makes the first getOrderDetail request. A successful load fills the views through
 * initView and, when that flag is set, opens the rePay sheet once with a countdown to the payment
 * deadline. payOrder fetches payment parameters from the server and passes them to the WeChat SDK;
 * the result comes back later as a WXPayEntryEntity on the EventBus, and payment then moves on to
 * the next order screen. Every navigation reuses the launch intent, so its extras such as orderId
 * carry over to the screens it starts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.WXPayBean;
import com.valvofen.nwapt.model.WXPayEntryEntity;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.ViewLoading;
import com.example.zhouwei.library.CustomPopWindow;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe 等待买家付款
 */

public class WaitToPayActivity extends ProBaseActivity<BaseObserverFactory> {

    /**
     * Each BindView field is assigned by the WaitToPayActivity_ViewBinding constructor and set
     * back to null by its unbind, so these views can only be used between those two calls.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_update_address)
    TextView tvUserUpdateAddress;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_number_content)
    TextView tvNumberContent;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_way_content)
    TextView tvPayWayContent;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_time_content)
    TextView tvOrderTimeContent;
    /**
     * The bottom pay button, bound as a TextView; a click runs payOrder.
     */
    @BindView(R.id.btnPay)
    TextView btnPay;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Bound to the tv_waitSend id; initView sets it to the pending-payment label.
     */
    @BindView(R.id.tv_waitSend)
    TextView tvState;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rlProduct)
    RelativeLayout rlProduct;
    @BindView(R.id.rlShop)
    RelativeLayout rlShop;
    /**
     * The launch intent from initIntent; setClass and putExtra reuse it for every screen started
     * here, so orderId and the from flag go along each time.
     */
    private Intent intent;
    /**
     * Stays null until the first successful detail load; every click handler that reads it checks
     * for null first, because the request is asynchronous.
     */
    private CustomOrderDetail customOrderDetail;
    /**
     * Read from the "orderId" extra, or 0 if it is absent; every server request here sends it.
     */
    private int orderId;
    private SpannableString spannableString;
    private IWXAPI api;
    /**
     * Comes from the "from" extra; rePay resets it to false, so the pay sheet opens only on the
     * first load and not after pull-to-refresh.
     */
    private boolean FROMPAY = false;
    private StatusLayout statusLayout;//加载动画
    /**
     * Copied from each loaded detail in initView; payment sends a successful payment to
     * WaitToSendActivity when it is 0 and to WaitToPInActivity otherwise, and it is 0 before any
     * load.
     */
    private int isSpell=0;
    /**
     * showView shows the content layout only when both this flag and hasExpress are true.
     */
    private boolean hasOrder = false;//是否已经加载到新的订单数据
    private boolean hasExpress = false;//是否已经加载到物流数据
    /**
     * Created by rePay; it is cancelled before it is replaced and again in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_to_pay;
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        FROMPAY=intent.getBooleanExtra("from",false);
    }

    @Override
    protected void initView() {
        // The content stays hidden until getOrderDetail succeeds and makes it visible.
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        tvTitle.setText("等待买家付款");
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        parent.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        rlContract.setOnClickListener(view -> contract());
        rlCall.setOnClickListener(view -> call());
        btnCancle.setOnClickListener(view -> shoTips());
        btnPay.setOnClickListener(view -> payOrder());
        rlTitle.setOnClickListener(view -> finish());//返回
        // The order number is copied only once a detail has loaded.
        tvCopy.setOnClickListener(view -> {//复制订单号
            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), this);
            }
        });
        // A pull-to-refresh requests the same order again; every callback of getOrderDetail stops
        // the spinner.
        refresh.setOnRefreshListener(() -> getOrderDetail());
        rlProduct.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                // The launch intent is reused, so the product screen also gets orderId and the
                // earlier extras, plus "id".
                intent.setClass(this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }

        });
        rlShop.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }

        });
        // The StatusLayout wraps parent and must exist before getOrderDetail runs, because that
        // method's callbacks call showContentLayout and showErrorLayout; tapping the error state
        // retries the request.
        statusLayout = new StatusLayout.Builder(parent).setOnStatusClickListener(new StatusClickListener() {
            @Override
            public void onErrorClick(View v) {
                getOrderDetail();
            }

            @Override
            public void onEmptyClick(View v) {

            }
        }).build();
        getOrderDetail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // wechatPay uses the API object created here and registers the app id before each send.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // Registration lets payment receive WeChat results on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

    }

    /**
     * 取消订单
     */
    public void updateOrderForCancel() {
        // onSuccessMsg opens the cancelled screen; onFailer toasts the message. onSuccessData
        // leaves the screen unchanged.
        mReposity.observerRequest(mReposity.service().updateOrderForCancel(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack() {
            @Override
            public void onSuccessData(Object data) {
            }

            @Override
            public void onSuccessMsg(String msg) {
                //成功后跳转到已取消订单
                intent.setClass(WaitToPayActivity.this, HasCancleActivity.class);
                startActivity(intent);
                finish();
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * 联系卖家
     */
    public void contract() {
        // Opens the service popup with the order's customer-service number, and does nothing
        // before a detail has loaded.
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(this, parent, customOrderDetail.getCustomerServiceMobile());
        }
    }

    /**
     * 拨打平台电话
     */
    public void call() {
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(this, parent, customOrderDetail.getCustomerServiceMobile());
        }
    }

    /**
     * 付款
     */
    private void payOrder() {
        // Each of the three callbacks dismisses this loading overlay, so it never stays up after
        // the request ends.
        ViewLoading.show(this);
        // The server returns the signed parameters for orderId, Constants.ORDERSOURCE and the
        // current user id.
        mReposity.observerRequest(mReposity.service().getWxPay(orderId, Constants.ORDERSOURCE, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack<WXPayBean>() {
            @Override
            public void onSuccessData(WXPayBean data) {
                // wechatPay returns as soon as the request has been handed to WeChat; the outcome
                // arrives later through payment.
                wechatPay(data);//支付跳转
                ViewLoading.dismiss(WaitToPayActivity.this);


            }

            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(WaitToPayActivity.this);
            }

            @Override
            public void onFailer(String msg) {
                ViewLoading.dismiss(WaitToPayActivity.this);
            }
        });
    }

    /**
     * 微信支付
     */
    private void wechatPay(WXPayBean wxPayBean) {
        // Without WeChat installed the user only sees a toast, and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("请先安装微信");
        } else {
            try {
                // Each PayReq field is copied one to one from the server response, because WeChat
                // needs the exact values the server signed.
                PayReq req = new PayReq();
                req.appId = wxPayBean.getAppId();
                req.nonceStr = wxPayBean.getNonceStr();
                req.sign = wxPayBean.getSign();
                req.packageValue = wxPayBean.getPackageValue();
                req.timeStamp = wxPayBean.getTimeStamp();
                req.signType = wxPayBean.getSignType();
                req.partnerId = wxPayBean.getPartnerId();
                req.prepayId = wxPayBean.getPrepayId();
                api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                api.sendReq(req);
            } catch (Exception e) {

                e.printStackTrace();
                ToastUtils.showLongToast("支付失败");

            }
        }

    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payment(WXPayEntryEntity wxPayEntryEntity) {
        // Only a payStatus of 0 counts as success; any other value shows a failure toast and
        // leaves this screen open.
        if (wxPayEntryEntity.getPayStatus() == 0) {
            ToastUtils.showShortToast("支付成功");
            // isSpell comes from the last loaded detail and decides which order-state screen opens
            // next.
            if (isSpell==0){
                intent.setClass(WaitToPayActivity.this, WaitToSendActivity.class);
            }else {
                intent.setClass(WaitToPayActivity.this, WaitToPInActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showShortToast("订单支付失败");
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail() {
        // Replaces customOrderDetail with the server's copy on each success, and each callback
        // ends the refresh spinner.
        mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {
            @Override
            public void onLast() {

                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccessData(CustomOrderDetail data) {

                refresh.setRefreshing(false);
                customOrderDetail = data;
                // rePay runs before initView and clears FROMPAY, so later refreshes do not open
                // the sheet again.
                if (FROMPAY){
                    rePay(data);
                }
                initView(data);
                parent.setVisibility(View.VISIBLE);
                statusLayout.showContentLayout();
            }

            @Override
            public void onSuccessMsg(String msg) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailer(String msg) {
                refresh.setRefreshing(false);
                // The error layout is shown; tapping it calls getOrderDetail again.
                statusLayout.showErrorLayout();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param detail
     */
    public void initView(CustomOrderDetail detail) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvUserName.setText(detail.getRealname());
        tvUserPhone.setText(detail.getTelephone());
        // With no province only the street is shown; otherwise province, city and area are joined,
        // then the street name if it is not empty, then the street; for example province A, city
        // B, area C, an empty street name and street D give "ABCD".
        if(TextUtils.isEmpty(detail.getProvinceName())){
            tvUserAddress.setText(detail.getStreet());
        }else {
            if(TextUtils.isEmpty(detail.getStreetName())){
                tvUserAddress.setText(detail.getProvinceName() + detail.getCityName() + detail.getAreaName() + detail.getStreet());
            }else {
                tvUserAddress.setText(detail.getProvinceName() + detail.getCityName() + detail.getAreaName() + detail.getStreetName() + detail.getStreet());
            }
        }

        GlideUtil.loadRadiusRound(ivShop, detail.getStoreLogo(), 2);
        GlideUtil.loadRadiusRound(ivGoods, detail.getProductPic(), 2);
        tvShopName.setText(detail.getStoreName());
        tvGoodsName.setText(detail.getProductName());
        // The spec values are joined with no separator, so ["Red", "XL"] gives "RedXL", and a null
        // list gives an empty string.
        String spec = "";
        if (detail.getProductSpecValueList() != null) {
            for (int i = 0; i < detail.getProductSpecValueList().size(); i++) {
                spec += detail.getProductSpecValueList().get(i);
            }
        }
        tvGoodsSpec.setText(spec);
        tvGoodsNumber.setText("x" + detail.getCount());
        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(detail.getOrderProductPrice() + ""));
        String phone = detail.getCustomerServiceMobile();
        double productAmount = detail.getProductAmount();
        double logisicsEx = detail.getLogisticsFee();
        isSpell = detail.getIsSpell();
        int refundId = detail.getHasReturn();
        int payWay = detail.getPayChannel();
        String payTime = detail.getPayTime();
        String orderNumber = detail.getOrderNo();
        String orderTime = detail.getOrderTime();
        tvNumberContent.setText(orderNumber);
        // A payChannel of 0 shows the WeChat label, and any other value shows the Alipay label.
        if (payWay == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }
        tvOrderTimeContent.setText(orderTime);
        // A zero logistics fee adds the free-shipping note, and any other fee is shown in
        // brackets; updateTextColor colours the amount inside the text, so an amount of 12.5 with
        // no fee reads as the paid-amount label, then 12.5, then the free-shipping note.
        if (logisicsEx == 0) {
            String finalPrice = "实付：¥" + productAmount + " (免运费)";
            spannableString = ViewUtil.Companion.updateTextColor(finalPrice, productAmount + "");
            tvPrice.setText(spannableString);
        } else {
            String finalPrice = "实付：¥" + productAmount + " (含运费:" + logisicsEx + ")";
            spannableString = ViewUtil.Companion.updateTextColor(finalPrice, productAmount + "");
            tvPrice.setText(spannableString);
        }
        tvState.setText("待支付");
    }

    /**
     * 弹出是否取消订单窗口
     */
    public void shoTips() {
        // Cancel only closes the popup; confirm closes it and then sends the cancel request.
        View contentView = LayoutInflater.from(this).inflate(R.layout.cancle_order_pop, null);
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)//控制亮度
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        cancle.setOnClickListener(view -> mCustomPopWindow.dissmiss());
        confirm.setOnClickListener(view -> {
            mCustomPopWindow.dissmiss();
            updateOrderForCancel();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus calls to a destroyed activity, and cancelling the timer
        // stops onTick from updating a popup that no longer exists.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 继续支付
     */
    public void rePay(CustomOrderDetail customOrderDetail){
        // The flag is cleared first, so the sheet opens only once for each screen launch.
        FROMPAY=false;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pay_pop, null);
        TextView tvName = contentView.findViewById(R.id.tvName);
        TextView tvPhone = contentView.findViewById(R.id.tv_tel);
        TextView tvAddress = contentView.findViewById(R.id.tvAddress);
        TextView tvTime = contentView.findViewById(R.id.tv_leftTime);
        RelativeLayout rlWechatPay = contentView.findViewById(R.id.rlWechat);
        Button btnConfirm = contentView.findViewById(R.id.btnPay);
        tvName.setText(customOrderDetail.getRealname());
        tvPhone.setText(customOrderDetail.getTelephone());
        // Unlike initView, this always joins province, city and area, and adds the street name
        // only when it is not empty.
        if(TextUtils.isEmpty(customOrderDetail.getStreetName())){
            tvAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreet());
        }else {
            tvAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreetName() + customOrderDetail.getStreet());
        }
        // The button text shows the product amount to be paid.
        btnConfirm.setText("继续支付" + customOrderDetail.getProductAmount() + "元");
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView).setOutsideTouchable(true).enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Confirm starts the same payOrder request as the bottom button, then closes the sheet.
        btnConfirm.setOnClickListener(view -> {
            payOrder();
            mCustomPopWindow.dissmiss();
        });

        // The countdown length is the deadline parsed with the pattern below minus the current
        // time; for a deadline 30 minutes away it starts at 1,800,000 ms.
        long nowTime = new Date().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastTime = 0;
        try {
            // On a ParseException the trace is printed and lastTime keeps its initial value of 0.
            lastTime = format.parse(customOrderDetail.getPayOverTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any earlier timer is cancelled, so two timers never write to the popup at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer ticks once a second for the remaining milliseconds.
        countDownTimer = new CountDownTimer(lastTime - nowTime, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into hours, minutes and seconds; for example
                // 3,725,000 ms gives hour 1, minute 2 and second 5, shown as "01:2:5".
                long hour = l / (1000 * 60 * 60);
                long minute = (l - hour * 60 * 60 * 1000) / (1000 * 60);
                long second = (l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("0" + hour).append(":")
                        .append(minute).append(":")
                        .append(second);
                tvTime.setText(stringBuffer.toString());

            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Shows the content only after both the order data and the logistics data have loaded.
     */
    public void showView(){
        if (hasOrder&&hasExpress){
            statusLayout.showContentLayout();
        }
    }
}
