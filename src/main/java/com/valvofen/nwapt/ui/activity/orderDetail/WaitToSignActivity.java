/*
 * Shows a shipped order that waits for the buyer to confirm receipt, and links from it to
 * logistics, product, shop, refund and customer-service screens. The order id comes from the
 * starting Intent. Each onResume, pull-to-refresh or error-layout tap calls getOrderDetail, whose
 * success fills the views through initView and then chains getExpressDetail with the order number.
 * The flags hasOrder and hasExpress are set by those two requests, and showView reveals the
 * content only when both are true. Confirming receipt through the popup posts updateOrderForGet
 * and closes the screen on success.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valvofen.nwapt.model.OrderExpressDetail;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import butterknife.BindView;

public class WaitToSignActivity extends ProBaseActivity<BaseObserverFactory> {


    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.tv_deliver_status)
    TextView tvDeliverStatus;
    @BindView(R.id.btn_buy_more)
    TextView btnBuyMore;
    @BindView(R.id.tv_leftTime)
    TextView tv_leftTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_user_update_address)
    TextView tvUserUpdateAddress;
    @BindView(R.id.iv_pin)
    ImageView ivPin;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.karl_root)
    LinearLayout parent;
    @BindView(R.id.btn_pay_back)
    Button btnPayBack;
    @BindView(R.id.tv_number_content)
    TextView tvNumberContent;
    @BindView(R.id.tv_pay_way_content)
    TextView tvPayWayContent;
    @BindView(R.id.tv_order_time_content)
    TextView tvOrderTimeContent;
    @BindView(R.id.tv_send_time_content)
    TextView tvSendTimeContent;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.rl_spell)
    RelativeLayout spellRl;
    @BindView(R.id.sv)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.ll_spell_items)
    LinearLayout linearLayout;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_spell_time)
    TextView spellTime;
    @BindView(R.id.tv_spell_time_text)
    TextView spellTimeTv;
    //快递文本信息
    @BindView(R.id.tv_express)
    TextView express;
    //快递时间
    @BindView(R.id.tv_express_time)
    TextView expressTime;
    //快递具体信息
    @BindView(R.id.tv_express_msg_time)
    TextView expressMsgTime;
    @BindView(R.id.tv_btn_get)
    TextView btnGet;
    @BindView(R.id.tv_express_content)
    TextView tvExpressContent;
    @BindView(R.id.tv_express_no_content)
    TextView tvExpressNoContent;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;

    /**
     * This is the Intent that started the screen, reused as the refund button's outgoing Intent.
     * Only the order load sets its target class and extras; the other handlers start their own
     * Intents.
     */
    private Intent intent;
    /**
     * Holds the last loaded order and stays null until the first successful detail request, so
     * every click handler checks it first and does nothing before a load.
     */
    private CustomOrderDetail customOrderDetail;
    private SpannableString spannableString;
    /**
     * Comes from the int extra "orderId" and falls back to 0 when the extra is absent; it is sent
     * unchanged with every detail request.
     */
    private int orderId;
    private StatusLayout statusLayout;
    /**
     * Together with hasExpress, this records which of the two requests has reported back; showView
     * needs both. Neither flag is reset to false, so after the first pair of responses later
     * refreshes do not hide the content again.
     */
    private boolean hasOrder = false;
    private boolean hasExpress = false;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_to_sign;
    }

    @Override
    protected void initIntent() {
        // Keeps the Intent rather than a copy, so retargeting it during an order load changes this
        // same object.
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
    }

    @Override
    protected void initView() {
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        // The root stays hidden until the first order detail arrives; only onSuccessData makes it
        // visible.
        parent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The contract row and the call row both open the same customer-service popup, through
        // contract() and call().
        rlContract.setOnClickListener(view -> {

            contract();
        });

        rlCall.setOnClickListener(view -> {
            call();
        });

        // This handler matches the express row: it opens the logistics screen and passes the order
        // number string under the "orderId" key, whereas this screen reads an int under that key.
        btnBuyMore.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                // Builds a fresh Intent with the order number string, leaving the shared one as is.
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("orderId", customOrderDetail.getOrderNo());
                startActivity(intent);
            }


        });

        // A tap anywhere on the title row closes the screen, not only on the back icon.
        rlTitle.setOnClickListener(view -> {
            finish();
        });

        tvCopy.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), this);
            }

        });

        // Receipt is only posted after the user confirms in the popup; this tap just opens it.
        btnGet.setOnClickListener(view -> {
            shoConfirmGet();
        });
        // Pull-to-refresh runs the same detail request as onResume, which also re-requests the
        // express traces through initView.
        refresh.setOnRefreshListener(() -> {
            getOrderDetail();
        });

        // Builds a fresh Intent; the product and shop rows start from a copy of the field.
        rlExpress.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("orderId", customOrderDetail.getOrderNo());
                startActivity(intent);
            }


        });

        // The copy carries the starting extras, such as orderId, plus any that initView added (for
        // example returnId). setClass replaces whatever target the order load chose, so the shared
        // Intent keeps its refund target.
        rlProduct.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(this.intent);
                intent.setClass(this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });

        // This uses the same copy-and-retarget pattern as the product row, adding the store id
        // under "storeid".
        rlShop.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(this.intent);
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }


        });
    }

    /**
     * Builds a centred popup over the root with a background dimmed to 0.3 alpha that can be
     * dismissed by an outside touch. The built window is captured so that both buttons can dismiss
     * it.
     */
    public void shoConfirmGet() {
        View view = LayoutInflater.from(this).inflate(R.layout.confirm_get_pop, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm_get);
        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create().showAtLocation(parent, Gravity.CENTER, 0, 0);
        tvCancel.setOnClickListener(view1 -> {
            customPopWindow.dissmiss();
        });

        // The popup is dismissed before the request starts, so it is already gone when the success
        // or failure toast appears.
        tvConfirm.setOnClickListener(v -> {
            customPopWindow.dissmiss();
            updateOrderForGet();
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        StatusBarUtil.changeStatusBar(this, parent);
        // Wraps the root in a status layout; a tap on the error state retries the detail request,
        // and a tap on the empty state does nothing.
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

    }

    @Override
    protected void onResume() {
        // The order is reloaded every time the screen returns to the foreground, for example after
        // coming back from the refund or service screens, so a changed return status is shown.
        super.onResume();
        getOrderDetail();
    }


    /**
     * Does nothing until an order is loaded; otherwise it shows the service popup with the order's
     * customer-service number, exactly as contract() does.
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


    /**
     * Requests the order with the stored orderId and the current user's id. Every outcome stops
     * the refresh spinner. Only a data response fills the views and can reveal the content. A
     * message-only response sets hasOrder but leaves the root hidden and does not call showView. A
     * failure swaps in the error layout, whose tap retries.
     */
    public void getOrderDetail() {
        mReposity.observerRequest(mReposity
                        .service()
                        .orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId())
                , new CommonCallBack<CustomOrderDetail>() {
                    @Override
                    public void onLast() {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuccessData(CustomOrderDetail customOrderDetail) {

                        refresh.setRefreshing(false);
                        // The field is assigned before initView runs, so click handlers and the
                        // refund button read the fresh order from then on.
                        WaitToSignActivity.this.customOrderDetail = customOrderDetail;

                        initView(customOrderDetail);
                        parent.setVisibility(View.VISIBLE);
                        hasOrder = true;
                        showView();
                    }

                    // No order object arrives on this path, so the views and the field keep their
                    // previous contents.
                    @Override
                    public void onSuccessMsg(String msg) {
                        refresh.setRefreshing(false);
                        hasOrder = true;
                    }

                    @Override
                    public void onFailer(String msg) {
                        refresh.setRefreshing(false);
                        statusLayout.showErrorLayout();
                    }

                });

    }

    /**
     * Fills every order view from one detail object and decides where the refund button leads. It
     * ends by starting the express request, so the content appears only after both responses.
     * Calling it again on refresh rebuilds the group avatars and re-registers the refund listener.
     */
    public void initView(CustomOrderDetail customOrderDetail) {
        int isSpell = customOrderDetail.getIsSpell();
        tvTitle.setText("商家已发货");
        tvTitleTwo.setText("");
        tvDeliverStatus.setText("待收货");
        customOrderDetail.getHasReturn();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String userName = customOrderDetail.getRealname();
        String phone = customOrderDetail.getTelephone();
        String store = customOrderDetail.getStoreLogo();
        String product = customOrderDetail.getProductPic();
        String shopName = customOrderDetail.getStoreName();
        String goodsName = customOrderDetail.getProductName();
        String goodsSpec;
        // The spec values are joined with no separator, so ["red", "XL"] becomes "redXL". A null
        // list gives an empty string.
        List<String> specs = customOrderDetail.getProductSpecValueList();
        if (specs != null) {
            goodsSpec = "";
            for (int i = 0; i < customOrderDetail.getProductSpecValueList().size(); i++) {
                goodsSpec += customOrderDetail.getProductSpecValueList().get(i);
            }
        } else {
            goodsSpec = "";
        }
        int goodsNumber = customOrderDetail.getCount();
        double goodsPrice = customOrderDetail.getOrderProductPrice();
        // Despite its name, totalAmount holds the logistics fee, and it decides which price text
        // is shown.
        double totalAmount = customOrderDetail.getLogisticsFee();
        double amount = customOrderDetail.getProductAmount();
        int payWay = customOrderDetail.getPayChannel();
        customOrderDetail.getPayTime();
        String orderNumber = customOrderDetail.getOrderNo();
        String orderTime = customOrderDetail.getOrderTime();

        tvUserName.setText(userName);
        tvUserPhone.setText(phone);
        //收货地址
        String receiverAddressJson = "";
        // Without a province only the street is used. Otherwise the address is province + city +
        // area + optional street name + street, so "A", "B", "C", an empty street name and "D"
        // give "ABCD".
        if (TextUtils.isEmpty(customOrderDetail.getProvinceName())) {
            receiverAddressJson = customOrderDetail.getStreet();
        } else {
            if (TextUtils.isEmpty(customOrderDetail.getStreetName())) {
                receiverAddressJson = customOrderDetail.getProvinceName()
                        + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreet();
            } else {
                receiverAddressJson = customOrderDetail.getProvinceName()
                        + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreetName()
                        + customOrderDetail.getStreet();
            }

        }
        tvUserAddress.setText(receiverAddressJson);
        GlideUtil.loadRadiusRound(ivShop, store, 2);
        GlideUtil.loadRadius(ivGoods, product, 2);

        tvShopName.setText(shopName);
        tvGoodsName.setText(goodsName);
        tvGoodsSpec.setText(goodsSpec);
        tvGoodsNumber.setText("x" + goodsNumber);
        // The price is turned into its default double string first, so 12.0 reaches
        // deleteZeroAndPoint as "12.0".
        String productPrice = ViewUtil.Companion.deleteZeroAndPoint("" + goodsPrice);
        tvGoodsPrice.setText("¥" + productPrice);
        String text;
        double num = amount;
        // A fee of exactly 0 selects the free-shipping text, so amount 25.5 gives "实付：¥25.5
        // (免运费)". Otherwise the fee is appended, and in both texts the amount string is passed to
        // updateTextColor. The amount here is not passed through deleteZeroAndPoint, so 25.0
        // prints as "25.0".
        if (totalAmount == 0) {

            text = "实付：¥" + amount + " (免运费)";
            spannableString = ViewUtil.Companion.updateTextColor(text, "" + num);
            tvPrice.setText(spannableString);
        } else {
            text = "实付：¥" + amount + " (含运费: ¥" + totalAmount + ")";
            spannableString = ViewUtil.Companion.updateTextColor(text, "" + num);

            tvPrice.setText(spannableString);
        }


        tvNumberContent.setText(orderNumber);
        // Pay channel 0 shows WeChat Pay; any other value shows Alipay.
        if (payWay == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }

        tvOrderTimeContent.setText(orderTime);
        tvSendTimeContent.setText(customOrderDetail.getSendTime());
        tvExpressContent.setText(customOrderDetail.getExpressChannelName());
        tvExpressNoContent.setText(customOrderDetail.getExpressNo());

        // Only isSpell == 1 shows the group-buy row; any other value hides the row and both time
        // labels.
        if (isSpell == 1) {
            spellRl.setVisibility(View.VISIBLE);
            CustomOrderDetail.CustomerSpellBean customerSpellBean = customOrderDetail.getCustomerSpell();
            List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOListBeans = customerSpellBean.getSpellUserInfoVOList();

            if (linearLayout != null) {
                // The avatar strip is cleared before it is refilled, so a refresh replaces the
                // avatars instead of appending a second set.
                linearLayout.removeAllViews();
            }
            // Each group member gets one inflated RoundedImageView, with its avatar loaded by
            // Glide and added in list order.
            for (int i = 0; i < spellUserInfoVOListBeans.size(); i++) {
                RoundedImageView imageView = (RoundedImageView) LayoutInflater
                        .from(this).inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
                if (spellUserInfoVOListBeans.size() >= i + 1) {
                    Glide.with(this).load(spellUserInfoVOListBeans.get(i).getAvatar()).into(imageView);
                }
                if (null != imageView && null != linearLayout) {
                    linearLayout.addView(imageView);
                }

            }

            spellTime.setText(customerSpellBean.getCTime());
        } else {
            spellTime.setVisibility(View.GONE);
            spellTimeTv.setVisibility(View.GONE);
            spellRl.setVisibility(View.GONE);
        }

        // Only hasReturn == 1 reads the sale-return data. The button label and the second title
        // line then come from lookup maps keyed by the return status, delivery status and return
        // type codes.
        if (customOrderDetail.getHasReturn() == 1) {
            CustomOrderDetail.SaleReturnBean saleReturnBean = customOrderDetail.getSaleReturn();
            String returnStatus = AppDataUtil.getAppDataUtil().getReturnStatusMap().get(saleReturnBean.getReturnStatus());
            String deliverStatus = AppDataUtil.getAppDataUtil().getDeliverStatusMap().get(saleReturnBean.getDeliverStatus());
            String returnType = AppDataUtil.getAppDataUtil().getReturnType().get(saleReturnBean.getReturnType());

            btnPayBack.setText(returnStatus);
            // Statuses other than 5 and 6 show "<return type label>申请，处理中" under the title.
            if (saleReturnBean.getReturnStatus() != 5 && saleReturnBean.getReturnStatus() != 6) {
                tvTitleTwo.setText(returnType + "申请，处理中");
            }

            // Status 6 shows the shipping estimate instead, with wording chosen by whether the
            // order is a group buy.
            if (saleReturnBean.getReturnStatus() == 6) {
                if (isSpell == 1) {
                    tvTitleTwo.setText("预计拼单成功后48小时内发货");
                } else {
                    tvTitleTwo.setText("预计支付成功后48小时内发货");
                }
            }

            // Status 5 hides the second title line completely.
            if (saleReturnBean.getReturnStatus() == 5) {
                tvTitleTwo.setVisibility(View.GONE);
            }

            // Status 6 is handled like an order with no return: the button reads the refund label
            // and targets OrderServiceActivity. Every other status adds returnId and targets
            // SeviceDetailActivity.
            if (saleReturnBean.getReturnStatus() == 6) {
                btnPayBack.setText("申请退款");
                intent.setClass(this, OrderServiceActivity.class);
            } else {
                intent.putExtra("returnId", saleReturnBean.getReturnId());
                intent.setClass(this, SeviceDetailActivity.class);
            }

        } else {
            btnPayBack.setText("申请退款");
            intent.setClass(this, OrderServiceActivity.class);

        }
        // Before it opens the chosen target, the listener stores the order's telephone in the
        // shared app data.
        btnPayBack.setOnClickListener(v -> {
            if (WaitToSignActivity.this.customOrderDetail != null) {
                AppDataUtil.getAppDataUtil().setOrderTel(WaitToSignActivity.this.customOrderDetail.getTelephone());
                startActivity(intent);
            }
        });


        // Requesting the express traces last makes hasExpress the second flag set for this load;
        // showView waits for it.
        getExpressDetail(orderNumber);
    }

    /**
     * Confirms receipt of this order. A success message is toasted and the screen closes; on
     * failure the message is toasted and the screen stays open.
     */
    public void updateOrderForGet() {
        // The request uses the order id from the loaded detail, not the orderId read from the
        // Intent, and it is skipped while no order is loaded.
        if (customOrderDetail != null) {
            mReposity
                    .observerRequest(mReposity
                                    .service()
                                    .updateOrderForGet(customOrderDetail.getOrderId(), AppDataUtil.getAppDataUtil().getUser().getId())
                            , new CallBack() {
                                @Override
                                public void onSuccessMsg(String msg) {
                                    ToastUtils.showShortToast(msg);
                                    finish();
                                }

                                @Override
                                public void onFailer(String msg) {
                                    ToastUtils.showShortToast(msg);
                                }

                                @Override
                                public void onSuccessData(Object object) {

                                }
                            });
        }

    }


    /**
     * 获取物流状态
     */
    public void getExpressDetail(String orderNo) {
        // Fetches the logistics traces for an order number. Every outcome sets hasExpress and
        // calls showView, so a logistics failure still lets the content appear once the order has
        // loaded.
        mReposity
                .observerRequest(mReposity
                                .service()
                                .getExpressDetail(String.valueOf(orderNo))
                        , new CallBack<OrderExpressDetail>() {
                            @Override
                            public void onSuccessData(OrderExpressDetail orderExpressDetail) {
                                // The express row is shown only when the trace list is non-null
                                // and non-empty; a null detail or an empty list hides it.
                                if (null != orderExpressDetail) {
                                    if (null != orderExpressDetail.getTraces() && orderExpressDetail.getTraces().size() > 0) {
                                        rlExpress.setVisibility(View.VISIBLE);

                                        // The last trace in the list is displayed, so with three
                                        // traces index 2 supplies both the station text and the
                                        // time.
                                        express.setText(orderExpressDetail
                                                .getTraces()
                                                .get(orderExpressDetail.getTraces().size() - 1)
                                                .getAcceptStation());
                                        expressMsgTime
                                                .setText(
                                                        orderExpressDetail
                                                                .getTraces()
                                                                .get(
                                                                        orderExpressDetail.getTraces().size() - 1
                                                                )
                                                                .getAcceptTime()
                                                );

                                    } else {
                                        rlExpress.setVisibility(View.GONE);
                                    }
                                } else {
                                    rlExpress.setVisibility(View.GONE);
                                }

                                hasExpress = true;
                                showView();
                            }

                            // A message-only success or a failure marks express as reported and
                            // calls showView.
                            @Override
                            public void onSuccessMsg(String msg) {
                                hasExpress = true;
                                showView();
                            }

                            @Override
                            public void onFailer(String msg) {
                                hasExpress = true;
                                showView();
                            }
                        });
    }

    /**
     * The content appears only once both flags are set. Because initData creates statusLayout
     * before any request is made in onResume, it is never null here.
     */
    public void showView() {
        if (hasOrder && hasExpress) {
            statusLayout.showContentLayout();
        }
    }
}
