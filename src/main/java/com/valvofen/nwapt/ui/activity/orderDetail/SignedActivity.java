/*
 * Shows the details of an order that has been signed for. It loads the order by the id in the
 * launching intent and fills in the address, product, price, payment, group-buy and return
 * sections, then looks up courier traces by order number. The loaded detail goes into
 * customOrderDetail, and every click handler does nothing while it is still null. The status
 * layout shows the content only once both the order request has succeeded and the express request
 * has finished, whatever its outcome, as tracked by hasOrder and hasExpress. The detail is
 * requested again on every resume, on pull-to-refresh and from the error layout's retry.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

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
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.OrderExpressDetail;
import com.valvofen.nwapt.model.TracesBean;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.PublishCommentActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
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

import butterknife.BindView;

/**
 * 订单详情
 */
public class SignedActivity extends ProBaseActivity<BaseObserverFactory> {


    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_leftTime)
    TextView tv_leftTime;
    @BindView(R.id.tv_deliver_status)
    TextView tvDeliverStatus;
    @BindView(R.id.tv_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tvUserAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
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
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.tv_user_update_address)
    TextView tvUserUpdateAddress;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_expres_no)
    TextView tvExpressNo;
    @BindView(R.id.btn_payback)
    Button btnPayBack;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_pin)
    ImageView ivPin;
    @BindView(R.id.wrap_user)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_spell_time)
    TextView spellTime;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.btn_comment)
    TextView btnComment;


    @BindView(R.id.btn_buy_more)
    TextView btnBuyMore;

    @BindView(R.id.tv_no)
    TextView tvNumberContent;
    @BindView(R.id.tv_payway_content)
    TextView tvPayWayContent;

    @BindView(R.id.tv_order_time_content)
    TextView tvOrderTimeContent;

    @BindView(R.id.tv_send_time_content)
    TextView tvSendTimeContent;

    @BindView(R.id.tv_express_content)
    TextView tvExpressContent;

    @BindView(R.id.tv_express_no_content)
    TextView tvExpressNoContent;

    /**
     * Read from the "orderId" extra, defaulting to 0 when missing, and sent with the current
     * user's id on every detail request.
     */
    private int orderId;
    /**
     * Set true after a successful order load and never set back to false; showView needs this and
     * hasExpress before it reveals content.
     */
    private boolean hasOrder = false;

    /**
     * The most recently loaded detail; null until the first successful response, which is why
     * every click handler checks it before use.
     */
    private CustomOrderDetail customOrderDetail;


    /**
     * This is the launching Intent, reused as the refund button's target (and by buy-again before
     * closing the screen); initView sets that target on every successful load. The other buttons
     * start fresh Intents.
     */
    private Intent intent;

    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.express)
    TextView express;
    @BindView(R.id.expressTime)
    TextView expressMsgTime;
    @BindView(R.id.express_time)
    TextView expressTime;

    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;


    @BindView(R.id.spell_rl)
    RelativeLayout spellRl;
    @BindView(R.id.spell_time_label)
    TextView spellTimeLabel;

    /**
     * Set true by every callback of the express request, so a failed or empty courier lookup still
     * lets the content appear.
     */
    private boolean hasExpress = false;

    /**
     * Wraps parent and is built in initData; getOrderDetail shows its error layout on failure and
     * showView switches it to content.
     */
    private StatusLayout statusLayout;
    /**
     * Rebuilt on each load from the paid amount text with the amount part recoloured by ViewUtil.
     */
    private SpannableString spannableString;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signed;
    }


    /**
     * Keeps the launching intent so its extras, including orderId, stay with it when it is later
     * redirected to the refund or product screen.
     */
    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    /**
     * Keeps the page container hidden until data arrives; onSuccessData makes it visible again.
     */
    @Override
    protected void initView() {
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        tvTitle.setText("订单详情");
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        parent.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {

        rlContract.setOnClickListener(view -> contract());

        rlCall.setOnClickListener(view -> call());
        // Reuses the launching intent, so the product screen also receives the old extras (such as
        // orderId, and returnId if it was set) next to "id"; this screen then closes.
        btnBuyMore.setOnClickListener(view -> {

                if (customOrderDetail != null) {
                    intent.putExtra("id", customOrderDetail.getProductId());
                    intent.setClass(this, GoodsDeailActivity.class);
                    startActivity(intent);
                    finish();
                }
        });
        rlTitle.setOnClickListener(v -> finish());
        tvCopy.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), SignedActivity.this);
            }
        });

        btnComment.setOnClickListener(view -> {
            if (customOrderDetail == null) {
                return;
            }
            // Only the product id, picture, name and order id are copied into the Order passed to
            // the comment screen.
            Order order = new Order();
            order.setProductId(customOrderDetail.getProductId());
            order.setProductPic(customOrderDetail.getProductPic());
            order.setProductName(customOrderDetail.getProductName());
            order.setOrderId(customOrderDetail.getOrderId());
            Intent intent = new Intent(SignedActivity.this, PublishCommentActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);

        });
        // Pull-to-refresh reruns the full load, which ends by fetching the express traces again.
        refresh.setOnRefreshListener(() -> getOrderDetail());
        rlExpress.setOnClickListener(view -> {
                if (customOrderDetail != null) {
                    Intent intent = new Intent(SignedActivity.this, LogisticsActivity.class);
                    // The order number, not the numeric orderId field, is sent under the "orderId"
                    // key.
                    intent.putExtra("orderId", customOrderDetail.getOrderNo());
                    startActivity(intent);
                }
        });
        rlProduct.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(SignedActivity.this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });
        rlShop.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(SignedActivity.this, ShopDetailActivity.class);
                // The shop screen reads the store id from the lower-case "storeid" key.
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Tapping the error layout retries the order request; the empty-state click has no effect.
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


    /**
     * Reloading on each resume means that returning from the comment or refund screens shows the
     * order's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }


    /**
     * Opens the customer-service popup anchored to the page container with the service phone
     * number from the loaded order; contract below does the same.
     */
    public void call() {
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(SignedActivity.this, parent,customOrderDetail.getCustomerServiceMobile());
        }
    }


    public void contract() {
        if (customOrderDetail != null) {
            ViewUtil.Companion.showServicePop(SignedActivity.this, parent,customOrderDetail.getCustomerServiceMobile());
        }
    }

    /**
     * Every callback stops the refresh spinner. On success it stores the data, fills the views,
     * marks the order as loaded and tries showView. On failure it shows the error layout. A
     * message-only success leaves the content hidden on a first load.
     */
    public void getOrderDetail() {
        //int orderId, int userId
        mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {
            @Override
            public void onLast() {
                refresh.setRefreshing(false);

            }

            @Override
            public void onSuccessData(CustomOrderDetail data) {
                refresh.setRefreshing(false);
                customOrderDetail = data;
                initView(data);
                parent.setVisibility(View.VISIBLE);
                hasOrder = true;
                showView();

            }

            @Override
            public void onSuccessMsg(String message) {
                refresh.setRefreshing(false);

            }

            @Override
            public void onFailer(String message) {
                refresh.setRefreshing(false);
                statusLayout.showErrorLayout();
            }
        });
    }

    /**
     * Title and status text are fixed strings whatever the data says. The top area is hidden and
     * the second title is cleared before the return section may set it.
     */
    public void initView(CustomOrderDetail orderDetail) {
        int isSpell = orderDetail.getIsSpell();
        tvTitle.setText("已签收");
        tvDeliverStatus.setText("待评价");
        tvTitleTwo.setText("");
        findViewById(R.id.top).setVisibility(View.GONE);
        int hasreturn = orderDetail.getHasReturn();


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvUserName.setText(orderDetail.getRealname());
            tvUserPhone.setText(orderDetail.getTelephone());
            // With no province, only the street is shown. Otherwise province, city and area are
            // joined with no separators, then the street name if it is present, then the street.
            // For example "A", "B", "C", an empty street name and "D" give "ABCD".
            if (TextUtils.isEmpty(orderDetail.getProvinceName())) {
                tvUserAddress.setText(orderDetail.getStreet());
            } else {
                if (TextUtils.isEmpty(orderDetail.getStreetName())) {
                    tvUserAddress.setText(orderDetail.getProvinceName() + orderDetail.getCityName() + orderDetail.getAreaName() + orderDetail.getStreet());
                } else {
                    tvUserAddress.setText(orderDetail.getProvinceName() + orderDetail.getCityName() + orderDetail.getAreaName() + orderDetail.getStreetName() + orderDetail.getStreet());

                }
            }

        GlideUtil.loadRadiusRound(ivShop, orderDetail.getStoreLogo(), 2);
        GlideUtil.loadRadiusRound(ivGoods, orderDetail.getProductPic(), 2);
        tvShopName.setText(orderDetail.getStoreName());
        tvGoodsName.setText(orderDetail.getProductName());
        String spec = "";

        // Spec values are joined with no separator, so ["Red", "XL"] shows as "RedXL"; a null list
        // leaves an empty string.
        if (orderDetail.getProductSpecValueList() != null) {
            for (int i = 0; i < orderDetail.getProductSpecValueList().size(); i++) {
                spec += orderDetail.getProductSpecValueList().get(i);
            }
        }

        tvGoodsSpec.setText(spec);
        tvGoodsNumber.setText("x" + orderDetail.getCount());
        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(orderDetail.getOrderProductPrice() + ""));

        // A logistics fee of exactly 0 shows the free-shipping note; any other fee is printed.
        // Amount 25.5 with fee 0 gives "实付：¥25.5 (免运费)", and with fee 6.0 gives "实付：¥25.5
        // (含运费:6.0)". Only the amount substring is recoloured.
        double amount = orderDetail.getProductAmount();
        double count = orderDetail.getLogisticsFee();
        if (count == 0) {
            String showString = "实付：¥" + amount + " (免运费)";
            String selectString = amount + "";
            spannableString = ViewUtil.Companion.updateTextColor(showString, selectString);
            tvPrice.setText(spannableString);
        } else {
            String showString = "实付：¥" + amount + " (含运费:" + count + ")";
            String selectString = amount + "";
            spannableString = ViewUtil.Companion.updateTextColor(showString, selectString);
            tvPrice.setText(spannableString);
        }


        int payChannel = orderDetail.getPayChannel();
          String payTime = orderDetail.getPayTime();
         String orderNo = orderDetail.getOrderNo();
        String orderTime = orderDetail.getOrderTime();


        tvNumberContent.setText(orderNo);
        // Channel 0 shows WeChat Pay; any other value shows Alipay.
        if (payChannel == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");

        }
        tvOrderTimeContent.setText(orderTime);
        tvSendTimeContent.setText(orderDetail.getSendTime());

        tvExpressContent.setText(orderDetail.getExpressChannelName());
        tvExpressNoContent.setText(orderDetail.getExpressNo());


        // Group-buy orders (isSpell 1) list each participant's avatar and the group time; any
        // other value hides those rows.
        if (isSpell == 1) {
            CustomOrderDetail.CustomerSpellBean customerSpell = orderDetail.getCustomerSpell();
            List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> userInfoList = customerSpell.getSpellUserInfoVOList();

            //拼单用户头像
            if (linearLayout != null) {
                // Clearing first keeps repeated loads from stacking duplicate avatars.
                linearLayout.removeAllViews();
            }
            // The counter is advanced inside the condition, so each pass loads entry i-1 after the
            // increment. With three users the passes load entries 0, 1 and 2 and then stop. Each
            // view is inflated without being attached and is added to linearLayout.
            for (int i = 0; i < userInfoList.size(); ) {
                RoundedImageView user = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
                if (userInfoList.size() >= ++i) {
                    Glide.with(this).load(userInfoList.get(i - 1).getAvatar()).into(user);
                }
                if (user != null) {
                    if (linearLayout != null) {
                        linearLayout.addView(user);
                    }
                }
            }
            spellTime.setText(customerSpell.getCTime());
        } else {
            spellTime.setVisibility(View.GONE);
            spellTimeLabel.setVisibility(View.GONE);
            spellRl.setVisibility(View.GONE);
        }

        // For an order with a return, the button and title texts are looked up from AppDataUtil
        // maps keyed by the return's status and type codes. Status 5 hides the second title,
        // status 6 shows the 48-hour shipping estimate (group or normal wording), and any other
        // status shows the return type followed by the in-progress text.
        if (orderDetail.getHasReturn() == 1) {


            CustomOrderDetail.SaleReturnBean returYn = orderDetail.getSaleReturn();
            String refundStatus=AppDataUtil.getAppDataUtil().getReturnStatusMap().get(returYn.getReturnStatus());
            String deliverStatus = AppDataUtil.getAppDataUtil().getDeliverStatusMap().get(returYn.getDeliverStatus());
            String returnString = AppDataUtil.getAppDataUtil().getReturnType().get(returYn.getReturnType());
            btnPayBack.setText(refundStatus);
            if (returYn.getReturnStatus()!=5&&returYn.getReturnStatus()!=6) {
                tvTitleTwo.setText(returnString + "申请，处理中");
            }
            if (returYn.getReturnStatus() == 6) {
                if (isSpell == 1) {
                    tvTitleTwo.setText("预计拼单成功后48小时内发货");
                } else {
                    tvTitleTwo.setText("预计支付成功后48小时内发货");
                }

            }
            if (returYn.getReturnStatus() == 5) {

                tvTitleTwo.setVisibility(View.GONE);
            }
            // Any status but 6 points the shared intent at the service detail screen with the
            // returnId. Status 6 and orders without a return get the apply-for-refund text and the
            // order service screen.
            if (returYn.getReturnStatus() != 6) {
            intent.putExtra("returnId", returYn.getReturnId());
            intent.setClass(this, SeviceDetailActivity.class);

        } else {
            btnPayBack.setText("申请退款");
            intent.setClass(this, OrderServiceActivity.class);
        }
        } else {
            btnPayBack.setText("申请退款");

            intent.setClass(this, OrderServiceActivity.class);
        }

        // The listener is replaced on every load. It stores the order's telephone in AppDataUtil
        // before starting whichever screen the shared intent now targets.
        btnPayBack.setOnClickListener((view) -> {
            if (customOrderDetail != null) {
                AppDataUtil.getAppDataUtil().setOrderTel(customOrderDetail.getTelephone());
                startActivity(intent);
            }
        });
        // The express lookup starts only after the order fields are filled, and its callbacks
        // supply the second flag that showView waits for.
        getExpressDetail(orderNo);

    }


    /**
     * Fetches courier traces by order number. With a null result or no traces it hides the express
     * row and the send-time, courier and tracking-number rows. Otherwise it shows the last list
     * entry's station and time, so three traces show index 2.
     */
    public void getExpressDetail(String orderNo) {
        mReposity.observerRequest(mReposity.service().getExpressDetail(String.valueOf(orderNo)), new CallBack<OrderExpressDetail>() {
            @Override
            public void onSuccessData(OrderExpressDetail data) {
                if (data == null || data.getTraces() == null || data.getTraces().size() <= 0) {

                    rlExpress.setVisibility(View.GONE);
                    tvSendTime.setVisibility(View.GONE);
                    tvSendTimeContent.setVisibility(View.GONE);
                    tvExpress.setVisibility(View.GONE);
                    tvExpressContent.setVisibility(View.GONE);
                    tvExpressNo.setVisibility(View.GONE);
                    tvExpressNoContent.setVisibility(View.GONE);
                } else {


                    rlExpress.setVisibility(View.VISIBLE);
                    express.setText(((TracesBean) data.getTraces().get(data.getTraces().size() - 1)).getAcceptStation());
                    expressMsgTime.setText(((TracesBean) data.getTraces().get(data.getTraces().size() - 1)).getAcceptTime());
                }
                hasExpress = true;
                showView();
            }

            @Override
            public void onSuccessMsg(String message) {
                // The flag is set here and showView is called, so the content appears once both
                // flags are set.
                rlExpress.setVisibility(View.GONE);
                hasExpress = true;
                showView();

            }

            @Override
            public void onFailer(String message) {
                // A failed lookup hides only the express row and leaves the send and courier rows
                // as initView filled them.
                rlExpress.setVisibility(View.GONE);
                hasExpress = true;
                showView();
            }
        });
    }

    /**
     * Neither flag is ever reset, so after the first complete load every later call, such as a
     * successful retry following an error, switches straight to the content layout.
     */
    public void showView() {
        if (hasOrder && hasExpress) {
            statusLayout.showContentLayout();
        }
    }
}
