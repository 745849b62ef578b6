/*
 * Shows one order's details on a screen built for orders that have a refund, and lets the user
 * delete the order, copy its number, or open the product, shop, logistics and after-sale screens.
 * Every resume and every pull-to-refresh calls getOrderDetail. A successful load stores the result
 * in customOrderDetail and passes it to initView(CustomOrderDetail). initView fills the views,
 * points the kept launching intent at the right refund screen, and then requests express tracking
 * by order number. Each click handler does nothing until customOrderDetail has loaded. Deleting
 * goes through a confirmation popup before deleteOrder sends the request.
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
import com.valvofen.nwapt.model.TracesBean;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.MDFontsUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhouwei.library.CustomPopWindow;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import butterknife.BindView;

/**
 * Views are injected by their resource ids, and the server calls go through the mReposity that
 * ProBaseActivity provides.
 */
public class HasBackMoneyActivity extends ProBaseActivity<BaseObserverFactory> {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_time)
    TextView tv_leftTime;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;

    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;

    @BindView(R.id.rl_call)
    RelativeLayout rlCall;

    @BindView(R.id.iv_pin)
    ImageView ivPin;
    @BindView(R.id.tv_user_update_address)
    TextView tvUserUpdateAddress;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;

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
    @BindView(R.id.tv_send_time_content)
    TextView tvSendTimeContent;


    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.delete_order)
    TextView deleteOrder;
    @BindView(R.id.spell_rl)
    RelativeLayout spellRl;


    @BindView(R.id.spell_time)
    TextView spellTime;
    /**
     * Holds one avatar view per group-buy participant; initView clears and rebuilds it on every
     * load.
     */
    @BindView(R.id.wait_llayout)
    LinearLayout linearLayout;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.express)
    TextView express;
    @BindView(R.id.tv_express_content)
    TextView tvExpressContent;
    @BindView(R.id.tv_express_no_content)
    TextView tvExpressNoContent;
    @BindView(R.id.btn_pay_back)
    Button btnPayBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_deliver_status)
    TextView tvDeliverStatus;

    @BindView(R.id.buy_more)
    TextView buyMore;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.express_msg_time)
    TextView expressMsgTime;
    @BindView(R.id.rl_send_time)
    RelativeLayout rlSendTime;
    @BindView(R.id.rl_express_way)
    RelativeLayout rlExpressWay;
    @BindView(R.id.rl_express_no)
    RelativeLayout rlExpressNO;
    @BindView(R.id.spell_time_rl)
    RelativeLayout rlSpellTime;
    @BindView(R.id.rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.tv_service)
    TextView tvService;
    TextView expressTime;
    TextView tvRight;
    /**
     * Holds the latest price line; initView builds it again on every load.
     */
    private SpannableString spannableString;
    /**
     * This is the launching intent, reused as the refund button's target (and by the buy-more
     * button before closing the screen). The row handlers start fresh Intents, so their extras
     * do not reach the refund button.
     */
    private Intent intent;
    /**
     * Read from the launching intent and 0 when the extra is missing; both the detail request and
     * the delete request send it.
     */
    private int orderId;
    /**
     * Stays null until the first successful detail load, which is why every click handler checks
     * it first.
     */
    private CustomOrderDetail customOrderDetail;
    private StatusLayout statusLayout;
    /**
     * Stays 0 until a loaded order reports a refund record, and tvService ignores clicks while it
     * is 0.
     */
    private int returnId = 0;
    //是否得到了订单详情
    private boolean hasOrder = false;
    //是否得到了物流数据

    private boolean hasExpress = false;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {
        // Kept as a field because initView later changes this same object's target class and
        // extras for the refund button.
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hasbackmoney;
    }

    @Override
    protected void initView() {
        findViewById(com.valvofen.nwapt.R.id.bottom_line).setVisibility(View.GONE);
        btnPayBack.setVisibility(View.VISIBLE);
        SwipeRefreshLayout refreshLayout = refresh;
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        // The content stays hidden until the first successful load makes it visible, so empty
        // fields never appear on screen.
        parent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The contact row and the call row do the same thing: both open the service popup with the
        // order's customer-service number.
        rlContract.setOnClickListener(view -> contract());
        rlCall.setOnClickListener(view -> {
            call();
        });
        // Reuses the launching intent, which may still carry a returnId extra and an already
        // changed target class. It sets the product id and the goods screen as target, then closes
        // this screen.
        buyMore.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                intent.putExtra("id", customOrderDetail.getProductId());
                intent.setClass(HasBackMoneyActivity.this, GoodsDeailActivity.class);
                startActivity(intent);
                finish();
            }

        });
        rlTitle.setOnClickListener(v -> finish());
        tvCopy.setOnClickListener(view -> {

            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), HasBackMoneyActivity.this);
            }


        });
        deleteOrder.setOnClickListener(view -> {
            if (customOrderDetail == null) {
                return;
            }
            shoTips();
        });
        // A pull-to-refresh sends the same request again; each response callback stops the
        // spinner.
        refresh.setOnRefreshListener(() -> getOrderDetail());

        rlExpress.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                // This local Intent hides the field. The order number is sent under the "orderId"
                // key.
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("orderId", customOrderDetail.getOrderNo());
                startActivity(intent);
            }

        });
        tvService.setOnClickListener(view -> {
            // returnId only becomes non-zero in initView, when the loaded order has a refund
            // record.
            if (returnId != 0) {
                Intent intent = new Intent(HasBackMoneyActivity.this, SeviceDetailActivity.class);
                intent.putExtra("returnId", returnId);
                startActivity(intent);
            }
        });
        rlProduct.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(HasBackMoneyActivity.this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });
        rlShop.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(HasBackMoneyActivity.this, ShopDetailActivity.class);
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Wraps parent so a failed load can show an error layout whose retry calls getOrderDetail
        // again. onFailer uses statusLayout, so it has to be built before any request can fail.
        statusLayout = new StatusLayout.Builder(parent)
                //重新请加载按钮的点击事件,可以在对应的加载状态布局上获得该控件实例
                .setOnStatusClickListener(new StatusClickListener() {
                    @Override
                    public void onErrorClick(View errorRetryView) {
                        getOrderDetail();
                    }

                    @Override
                    public void onEmptyClick(View emptyRetryView) {

                    }
                })

                //构建StatusLayout实例
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows refund status that changed on the after-sale screens
        // once the user comes back.
        getOrderDetail();
    }

    /**
     * Same behavior as contract(): nothing happens before the order loads.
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
        // Sends the order id together with the logged-in user's id.
        mReposity.observerRequest(mReposity.service()
                        .orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()),
                new CommonCallBack<CustomOrderDetail>() {


                    @Override
                    public void onLast() {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuccessData(CustomOrderDetail o) {
                        refresh.setRefreshing(false);
                        // Stored before initView runs because the refund button handler reads this
                        // field rather than the parameter.
                        customOrderDetail = o;
                        initView(o);
                        parent.setVisibility(View.VISIBLE);
                        hasOrder = true;
                        showView();
                    }

                    @Override
                    public void onSuccessMsg(String s) {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailer(String s) {
                        refresh.setRefreshing(false);
                        // Shows the retryable error layout in place of the content.
                        statusLayout.showErrorLayout();
                    }
                });
    }


    /**
     * Called only after a successful load. Besides filling the views, it changes the target class
     * of the shared intent and starts the express lookup, so a maintainer should not call it on
     * its own just to redraw.
     */
    public void initView(CustomOrderDetail customOrderDetail) {
        int isSpell = customOrderDetail.getIsSpell();
        tvTitleTwo.setText("");
        findViewById(com.valvofen.nwapt.R.id.top).setVisibility(View.GONE);

        tvUserName.setText(customOrderDetail.getRealname());
        tvUserPhone.setText(customOrderDetail.getTelephone());
        // Builds the address by concatenating parts with no separator. With no province name, only
        // the street text is shown. Otherwise province, city and area come first, then the street
        // name when present, then the street text. For example "P"+"C"+"A"+"Main St 5" gives
        // "PCAMain St 5".
        if (TextUtils.isEmpty(customOrderDetail.getProvinceName())) {
            tvUserAddress.setText(customOrderDetail.getStreet());
        } else {
            if (TextUtils.isEmpty(customOrderDetail.getStreetName())) {
                tvUserAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName()
                        + customOrderDetail.getAreaName() + customOrderDetail.getStreet());
            } else {
                tvUserAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName()
                        + customOrderDetail.getAreaName() + customOrderDetail.getStreetName() + customOrderDetail.getStreet());
            }
        }


        GlideUtil.loadRadiusRound(ivShop, customOrderDetail.getStoreLogo(), 2);
        GlideUtil.loadRadiusRound(ivGoods, customOrderDetail.getProductPic(), 2);
        tvShopName.setText(customOrderDetail.getStoreName());
        tvGoodsName.setText(customOrderDetail.getProductName());
        // Joins the spec values with no separator, so ["Red","XL"] becomes "RedXL". A null list
        // leaves the text empty.
        String str = "";
        List<String> productSpecValueList = customOrderDetail.getProductSpecValueList();
        if (productSpecValueList != null) {
            for (int i = 0; i < customOrderDetail.getProductSpecValueList().size(); i++) {
                str += customOrderDetail.getProductSpecValueList().get(i);


            }
        }


        tvGoodsSpec.setText(str);
        MDFontsUtils.setOcticons(tvGoodsPrice);
        // Shows the count as, for example, "x3".
        tvGoodsNumber.setText("x" + customOrderDetail.getCount() + "");
        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(customOrderDetail.getOrderProductPrice() + ""));
        double productAmount = customOrderDetail.getProductAmount();
        double logisticsFee = customOrderDetail.getLogisticsFee();
        // Only a fee of exactly 0 picks the free-shipping text; any other value is printed inside
        // the text. Both branches pass the amount's string form, for example "59.0" for 59.0, to
        // updateTextColor along with the full line.
        if (logisticsFee == 0) {
            String s1 = new StringBuilder().append("实付：¥").append(productAmount).append(" (免运费)").toString();
            spannableString =
                    ViewUtil.Companion.updateTextColor(s1, productAmount + "");
            tvPrice.setText(spannableString);

        } else {
            String s1 = "实付：¥" + productAmount + " (含运费: ¥" + logisticsFee + ")";
            spannableString =
                    ViewUtil.Companion.updateTextColor(s1, productAmount + "");
            tvPrice.setText(spannableString);
        }

        int payChannel = customOrderDetail.getPayChannel();
        customOrderDetail.getPayTime();
       String orderNo=customOrderDetail.getOrderNo();

        String orderTime = customOrderDetail.getOrderTime();
        tvNumberContent.setText(orderNo);
        // Pay channel 0 picks the first label, and any other value picks the second.
        if (payChannel == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }
        tvOrderTimeContent.setText(orderTime);
        // The send-time row is shown only when a send time is present.
        if (TextUtils.isEmpty(customOrderDetail.getSendTime())) {
            rlSendTime.setVisibility(View.GONE);

        } else {
            rlSendTime.setVisibility(View.VISIBLE);
            tvSendTimeContent.setText(customOrderDetail.getSendTime());
        }
        // The express-company and tracking-number rows are hidden when their value is empty.
        if (TextUtils.isEmpty(customOrderDetail.getExpressChannelName())) {
            rlExpressWay.setVisibility(View.GONE);
        } else {
            tvExpressContent.setText(customOrderDetail.getExpressChannelName());
        }
        if (TextUtils.isEmpty(customOrderDetail.getExpressNo())) {
            rlExpressNO.setVisibility(View.GONE);
        } else {
            tvExpressNoContent.setText(customOrderDetail.getExpressNo());
        }
        // The group-buy section is filled only when isSpell is 1 and spell data exists; otherwise
        // both of its rows are hidden.
        if (isSpell == 1 && customOrderDetail.getCustomerSpell() != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.circle)
                    .error(R.mipmap.circle);
            CustomOrderDetail.CustomerSpellBean customerSpell = customOrderDetail
                    .getCustomerSpell();
            List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList =
                    customerSpell
                            .getSpellUserInfoVOList();
            // Clearing first stops a refresh from appending duplicate avatars.
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            for (int i = 0; i < spellUserInfoVOList.size(); i++) {
                // Inflated with the scroll view as parent only to get layout params and not
                // attached there; the view is added to linearLayout below.
                RoundedImageView v = (RoundedImageView) LayoutInflater.from(this)
                        .inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
                if (spellUserInfoVOList.size() >= i + 1) {
                    Glide.with(this).load(spellUserInfoVOList.get(i).getAvatar()).into
                            (v);
                }
                if (v != null) {
                    if (linearLayout != null) {
                        linearLayout.addView(v);
                    }
                }
            }
            spellTime.setText(customerSpell.getCTime());
        } else {
            rlSpellTime.setVisibility(View.GONE);
            spellRl.setVisibility(View.GONE);
        }
        //是否申请过退款
        if (customOrderDetail.getHasReturn() == 1) {
             CustomOrderDetail.SaleReturnBean saleReturn = customOrderDetail.getSaleReturn();
            String s = (String) AppDataUtil.getAppDataUtil().getReturnStatusMap().get(saleReturn.getReturnStatus());
            String s1 = (String) AppDataUtil.getAppDataUtil().getDeliverStatusMap().get(saleReturn.getDeliverStatus());
            String s2 = (String) AppDataUtil.getAppDataUtil().getReturnType().get(saleReturn.getReturnType());
            btnPayBack.setText(s);
            // The title becomes the deliver-status label followed by a fixed success suffix.
            tvTitle.setText(s1+"，退款成功");
            intent.putExtra("returnId",saleReturn.getReturnId());
            returnId = saleReturn.getReturnId();
            // Any return status other than 6 sends the button to the service detail screen with
            // this returnId. Status 6 relabels the button and sends it to OrderServiceActivity.
            if(saleReturn.getReturnStatus()!=6){
                intent.putExtra("returnId",saleReturn.getReturnId());
            intent.setClass(this,SeviceDetailActivity.class);
           }else {
                btnPayBack.setText("申请退款");
                intent.setClass(this,OrderServiceActivity.class);
            }
           } else {
            // With no refund record, the target is still the service detail screen. No returnId is
            // added, but the intent keeps any extra an earlier load put on it.
            intent.setClass(this,SeviceDetailActivity.class);
        }
        // The listener is replaced on every load. Before it starts the prepared intent, it stores
        // the order's telephone in AppDataUtil.
        btnPayBack.setOnClickListener(view -> {
            if (this.customOrderDetail != null) {
                AppDataUtil.getAppDataUtil().setOrderTel(this.customOrderDetail.getTelephone());
                startActivity(intent);
            }
        });

        //获取物流
        getExpressDetail(orderNo);
    }

    /**
     * Does nothing unless logged in. A success message is shown as a toast and closes the screen.
     * Failures are shown as a toast.
     */
    public void deleteOrder() {
        // isLogin comes from the base activity; while logged out, a confirmed delete sends no
        // request.
        if (!isLogin()) {
            return;
        }
        mReposity.observerRequest(mReposity.service()
                .deleteOrder(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                ToastUtils.showShortToast(s);
                finish();

            }

            @Override
            public void onFailer(String s) {
                ToastUtils.showShortToast(s);
            }
        });
    }


    public void shoTips() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.delete_order_pop, null);
        TextView cancel = inflate.findViewById(R.id.tv_cancel);
        TextView confirm = inflate.findViewById(R.id.to_pay);
        // The popup is centered over parent with a dimmed background at 0.3 alpha, and a touch
        // outside it closes it.
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f) // 控制亮度
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(v -> popupWindow.dissmiss());
        // Closes the popup before starting the delete request.
        confirm.setOnClickListener(v -> {
            popupWindow.dissmiss();
            deleteOrder();
        });
    }

    public void getExpressDetail(String expressNO) {
        // The "+ \"\"" turns a null order number into the text "null" instead of passing null.
        mReposity.observerRequest(mReposity.service().getExpressDetail(expressNO + ""), new CallBack<OrderExpressDetail>() {
            @Override
            public void onSuccessData(OrderExpressDetail o) {
                // The row is shown only when there is at least one trace. The last element of the
                // list is treated as the latest, so with 3 traces index 2 is displayed.
                if (o != null && o.getTraces() != null && o.getTraces()
                        .size() > 0) {
                    rlExpress.setVisibility(View.VISIBLE);
                    express.setText(((TracesBean) o.getTraces().get(o.getTraces().size() - 1)).getAcceptStation());
                    expressMsgTime.setText(((TracesBean) o.getTraces().get(o.getTraces().size() - 1)).getAcceptTime());
                } else {
                    rlExpress.setVisibility(View.GONE);
                }
                // Marks tracking as loaded and switches the status layout to the content.
                hasExpress = true;
                showView();

            }

            @Override
            public void onSuccessMsg(String s) {//没物流信息
                // No tracking data: the row is hidden, but unlike onSuccessData this does not call
                // showView.
                rlExpress.setVisibility(View.GONE);
                hasExpress = true;
            }

            @Override
            public void onFailer(String s) {
                // A failed express lookup hides the express row and keeps the loaded order shown.
                rlExpress.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Switches the status layout to the content. It runs after the order loads and again after
     * tracking data arrives.
     */
    public void showView(){
        statusLayout.showContentLayout();
    }
}
