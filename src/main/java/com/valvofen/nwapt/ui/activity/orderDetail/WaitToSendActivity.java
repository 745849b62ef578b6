/*
 * Shows the detail of one order. The order is fetched from the server on every resume and on
 * pull-to-refresh, and the bound views are filled from the returned CustomOrderDetail.
 * getOrderDetail drives the flow: a success stores the detail in customOrderDetail, passes it to
 * initView(CustomOrderDetail) and reveals the content, while a failure switches statusLayout to
 * its error view, whose tap retries the load. Most click handlers share the launching Intent field
 * and act only once customOrderDetail is non-null. initView(CustomOrderDetail) also picks which
 * after-sale screen btnPayBack opens, based on the order's return state.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaitToSendActivity extends ProBaseActivity<BaseObserverFactory> {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    ImageView ivLocation;
    TextView tvUserName;
    TextView tvUserPhone;
    TextView tvUserAddress;
    TextView tvUserUpdateAddress;
    ImageView ivPin;
    ImageView ivShop;
    TextView tvShopName;
    ImageView ivGoods;
    TextView tvGoodsName;
    TextView tvGoodsSpec;
    TextView tvGoodsPrice;
    TextView tvGoodsNumber;
    TextView tvPrice;
    TextView tvContract;
    RelativeLayout rlContract;
    TextView tvCall;
    RelativeLayout rlCall;
    TextView tvNumber;
    TextView tvNumberContent;
    TextView tvPayWay;
    TextView tvPayWayContent;
    TextView tvOrderTime;
    TextView tvOrderTimeContent;
    Button btnPay;
    TextView btnBuyMore;
    TextView tvLeft;
    LinearLayout parent;
    TextView tv_leftTime;
    TextView spellTime;
    TextView spellTimeTv;
    Button btnPayBack;
    TextView tvTitleTwo;
    TextView tvDeliverStatus;
    TextView tvCopy;
    RelativeLayout rlSpellMsg;
    SwipeRefreshLayout refresh;
    RelativeLayout rlProduct;
    RelativeLayout rlShop;
    HorizontalScrollView horizontalScrollView;
    LinearLayout linearLayout;
    /**
     * The Intent this screen was started with, reused to open every other screen; extras put on
     * it, such as "id", "storeid" or "returnId", stay on it for later launches.
     */
    private Intent intent;
    private int orderId;
    /**
     * Most recent successful load; null until the first response, so the handlers that read it
     * check for null first.
     */
    private CustomOrderDetail customOrderDetail;
    private StatusLayout statusLayout;
    private SpannableString spannableString;
    private boolean hasOrder =false;
    private boolean hasExpress =false;

    @Override
    public void setActivity() {
        //改变状态栏 字体 颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        // A missing extra gives 0, which is then sent as the order id in the request.
        orderId = intent.getIntExtra("orderId", 0);
    }

    @Override
    protected void initView() {
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        // Kept hidden until onSuccessData has filled the views, so the unfilled layout is not
        // shown before the first load.
        parent.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        rlContract.setOnClickListener(v -> contract());
        rlCall.setOnClickListener(v -> call());
        // Opens the goods page for the product and closes this screen, unlike rlProduct, which
        // leaves this screen on the back stack.
        btnBuyMore.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                intent.putExtra("id", customOrderDetail.getProductId());
                intent.setClass(this, GoodsDeailActivity.class);
                startActivity(intent);
                finish();
            }
        });
        rlTitle.setOnClickListener(v -> finish());
        tvCopy.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), this);
            }
        });
        // Pull-to-refresh reruns the same request; each callback of getOrderDetail stops the
        // spinner again.
        refresh.setOnRefreshListener(this::getOrderDetail);
        rlProduct.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                // Changing the shared intent's class does not change what btnPayBack launches,
                // since its listener sets its own target again at tap time.
                intent.setClass(this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });
        rlShop.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                intent.setClass(this, ShopDetailActivity.class);
                // The store screen receives the store id under the key "storeid".
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Wraps parent so a load result can switch between content and error views; tapping the
        // error view retries getOrderDetail, tapping the empty view does nothing.
        statusLayout = new StatusLayout.Builder(parent)
                .setOnStatusClickListener(new StatusClickListener() {
                    @Override
                    public void onErrorClick(View v) {
                       getOrderDetail();
                    }

                    @Override
                    public void onEmptyClick(View v) {

                    }
                }).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_to_send;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order after returning from screens launched
        // here, such as the after-sale pages.
        getOrderDetail();
    }

    /**
     * Same as contract(): both open the service popup with the order's customer service number.
     */
    public void call() {
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(this, parent, customOrderDetail.getCustomerServiceMobile());
        }
    }

    public void contract() {
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(this, parent, customOrderDetail.getCustomerServiceMobile());
        }
    }
    public void getOrderDetail() {

        // Requests the detail for orderId and the stored user's id; all four callbacks clear the
        // refresh spinner, and only onSuccessData changes the content.
        mReposity.observerRequest(mReposity.service().orderDetail(orderId,
                AppDataUtil
                .getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {
            @Override
            public void onLast() {
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccessData(CustomOrderDetail customOrderDetail) {
                refresh.setRefreshing(false);
                // Stored before initView runs, so the handlers set there read the new detail.
                WaitToSendActivity.this.customOrderDetail = customOrderDetail;
                initView(customOrderDetail);
                parent.setVisibility(View.VISIBLE);
                statusLayout.showContentLayout();
            }

            @Override
            public void onSuccessMsg(String msg) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailer(String string) {
                refresh.setRefreshing(false);
                // Shows the error view, whose tap calls this method again.
                statusLayout.showErrorLayout();
            }
        });
    }

    /**
     * Runs after each successful load. isSpell 0 selects the payment wording; any other value
     * selects the group-order wording, though the group member row is filled only for 1.
     */
    public void initView(CustomOrderDetail item) {
        int orderTag = item.getIsSpell();
        if (orderTag == 0) {
            tvTitle.setText("付款已成功");
            tvTitleTwo.setText("预计支付成功后48小时内发货");
        } else {
            tvTitle.setText("拼单已成功");
            tvTitleTwo.setText("预计拼单成功后48小时内发货");
        }
        tvTitleTwo.setVisibility(View.VISIBLE);
        String deliverStatus = "待发货";
        tvDeliverStatus.setText(deliverStatus);
        int hasReturn = item.getHasReturn();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvUserName.setText(item.getRealname());
        tvUserPhone.setText(item.getTelephone());
        // Without a province, only the street is shown; otherwise the parts are joined with no
        // separators, e.g. province A, city B, area C, empty street name and street D give "ABCD",
        // and street name S gives "ABCSD".
        if (TextUtils.isEmpty(item.getProvinceName())) {
            tvUserAddress.setText(item.getStreet());
        } else {
            if (TextUtils.isEmpty(item.getStreetName())==true){
                tvUserAddress.setText(item.getProvinceName() + item.getCityName() +item.getAreaName()+ item.getStreet());
            }else {
                tvUserAddress.setText(item.getProvinceName() + item.getCityName() +item.getAreaName()+ item.getStreetName()+item.getStreet());
            }

        }


        GlideUtil.loadRadiusRound(ivShop, item.getStoreLogo(), 2);
        GlideUtil.loadRadius(ivGoods, item.getProductPic(), 2);
        tvShopName.setText(item.getStoreName());
        tvGoodsName.setText(item.getProductName());
        String speStr = "";
        // Spec values are joined with no separator, e.g. ["Red","XL"] gives "RedXL"; a null list
        // leaves the text empty.
        if (item.getProductSpecValueList() != null) {
            for (int i = 0; i < item.getProductSpecValueList().size(); i++) {
                speStr += item.getProductSpecValueList().get(i);
            }
        }
        tvGoodsSpec.setText(speStr);
        tvGoodsNumber.setText("x" + item.getCount());
        // The unit price goes through deleteZeroAndPoint, while the totals below are printed as
        // Java double text, e.g. 12.0 shows as "12.0".
        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint("" + item.getOrderProductPrice()));
        double productPrice = item.getProductAmount();
        double logtisticFee = item.getLogisticsFee();
        // A fee of exactly 0 adds the free-shipping note; any other value shows the fee in
        // brackets. The product amount text is passed to updateTextColor as the second argument,
        // next to the full line.
        if (logtisticFee == 0f) {
            String allPrice = "实付：¥" + productPrice + " (免运费)";
            spannableString =
                    ViewUtil.Companion.updateTextColor(allPrice, productPrice + "");
            tvPrice.setText(spannableString);
        } else {
            String allPrice = "实付：¥" + productPrice + " (含运费:¥" + logtisticFee + ")";
            spannableString =
                    ViewUtil.Companion.updateTextColor(allPrice, productPrice + "");
            tvPrice.setText(spannableString);
        }
        int paytype = item.getPayChannel();
        String payTimer = item.getPayTime();
        String ordernumber = item.getOrderNo();
        String orderTimer = item.getOrderTime();
        tvNumberContent.setText(ordernumber);
        // Pay channel 0 shows WeChat Pay; every other value shows Alipay.
        if (paytype == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }
        tvOrderTimeContent.setText(orderTimer);
        // For group orders the customer-spell object and its user list are dereferenced without
        // null checks, so the detail must carry both.
        if (orderTag == 1) {
            List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> userlist =
                    item.getCustomerSpell().getSpellUserInfoVOList();
            CustomOrderDetail.CustomerSpellBean customerSpellbean = item.getCustomerSpell();
            // Clearing first keeps avatars from piling up when a refresh calls this method again.
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            int i = 0;
            while (i < userlist.size()) {
                // The inflated root is cast to RoundedImageView, so order_deail_waituser must have
                // that view as its root; the scroll view is passed only to build layout parameters
                // and the view is not attached to it.
                RoundedImageView imageView = (RoundedImageView) LayoutInflater.from(this)
                        .inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
                if (userlist.size() >= i + 1) {
                    Glide.with(this).load(userlist.get(i++).getAvatar()).into(imageView);
                } else {
                    i++;
                }
                if (imageView != null && linearLayout != null) {
                    linearLayout.addView(imageView);
                }
            }
            spellTime.setText(customerSpellbean.getCTime());
        } else {

            // Non-group orders hide the group message and its time rows; this method has no step
            // that shows them again.
            rlSpellMsg.setVisibility(View.GONE);
            spellTime.setVisibility(View.GONE);
            spellTimeTv.setVisibility(View.GONE);
        }
        //有退货并且为去退货详情
        if (hasReturn == 1) {
            // The three labels come from AppDataUtil maps keyed by the return's codes, and the
            // button shows the return status label.
            CustomOrderDetail.SaleReturnBean saleReturnBean = item.getSaleReturn();
            String returnStatus =
                    AppDataUtil.getAppDataUtil().getReturnStatusMap().get(saleReturnBean.getReturnStatus());
            deliverStatus = AppDataUtil.getAppDataUtil().getDeliverStatusMap().get(saleReturnBean.getDeliverStatus());
            String returnType = AppDataUtil.getAppDataUtil().getReturnType().get(saleReturnBean.getReturnType());
            btnPayBack.setText(returnStatus);
            // Status 6 restores the shipping-time wording and sends the button to a new refund
            // request, status 5 hides the second title line, and any other status shows the return
            // type followed by a processing notice.
            if (saleReturnBean.getReturnStatus() != 5 && saleReturnBean.getReturnStatus() != 6) {
                tvTitleTwo.setText(returnType + "申请，处理中");
            }
            if (saleReturnBean.getReturnStatus() == 6) {
                if (orderTag == 1) {
                    tvTitleTwo.setText("预计拼单成功后48小时内发货");
                } else {
                    tvTitleTwo.setText("预计支付成功后48小时内发货");
                }
            }
            if (saleReturnBean.getReturnStatus() == 5) {
                // GONE is undone at the top of this method, so later reloads show the line again.
                tvTitleTwo.setVisibility(View.GONE);
            }
            // Any status other than 6, including 5, opens the after-sale detail for this returnId;
            // e.g. status 3 shows the return-type processing line, and a tap opens
            // SeviceDetailActivity.
            if (saleReturnBean.getReturnStatus() != 6) {
                intent.putExtra("returnId", saleReturnBean.getReturnId());
                intent.setClass(this, SeviceDetailActivity.class);
            } else {
                btnPayBack.setText("申请退款");
                intent.setClass(this, OrderServiceActivity.class);
            }
        } else {
            // With no return, the button starts a new refund request.
            btnPayBack.setText("申请退款");
            intent.setClass(this, OrderServiceActivity.class);
        }
        // The listener is replaced on each load, and it launches the class chosen above for this
        // load.
        ComponentName payBackTarget = intent.getComponent();
        btnPayBack.setOnClickListener(v -> {
            if (customOrderDetail != null) {
                // The order's phone number is stored in AppDataUtil before the launch.
                AppDataUtil.getAppDataUtil().setOrderTel(customOrderDetail.getTelephone());
                intent.setComponent(payBackTarget);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows the content layout only when both hasOrder and hasExpress are true.
     */
    public void showView(){
        if (hasOrder&&hasExpress){
            statusLayout.showContentLayout();
        }
    }
}
