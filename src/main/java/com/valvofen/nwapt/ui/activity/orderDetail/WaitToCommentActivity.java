/*
 * Shows the detail screen for one order that is waiting for or already has a review, identified by
 * the "orderId" extra of the launching intent. Each time the screen resumes, and on
 * pull-to-refresh or an error-layout tap, getOrderDetail requests the order. Its result is stored
 * in customOrderDetail, written into the views by initView(CustomOrderDetail), and then used to
 * request the express traces keyed by the order number. The status layout switches to content only
 * once the order flag and the express flag are both set. Row and button listeners read
 * customOrderDetail and do nothing until a first load has stored it.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class WaitToCommentActivity extends ProBaseActivity<BaseObserverFactory> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_leftTime)
    TextView tv_leftTime;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_userUpdateAddress)
    TextView tvUserUpdateAddress;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.spell_rl)
    RelativeLayout spellRl;
    @BindView(R.id.iv_pin)
    ImageView ivPin;
    @BindView(R.id.rl_contract)
    RelativeLayout rlContract;
    @BindView(R.id.tv_deliverStatus)
    TextView tvDeliverStatus;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.express)
    TextView express;
    @BindView(R.id.expressMsgTime)
    TextView expressMsgTime;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_goodsSpec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goodsPrice)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goodsNumber)
    TextView tvGoodsNumber;
    @BindView(R.id.rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_payWay)
    TextView tvPayWay;
    @BindView(R.id.tv_number_content)
    TextView tvNumberContent;
    @BindView(R.id.tv_payWay_content)
    TextView tvPayWayContent;
    @BindView(R.id.tv_orderTime_content)
    TextView tvOrderTimeContent;
    @BindView(R.id.tv_sendTime_content)
    TextView tvSendTimeContent;
    @BindView(R.id.tv_express_content)
    TextView tvExpressContent;
    @BindView(R.id.tv_express_no_content)
    TextView tvExpressNoContent;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.expressTime)
    TextView expressTime;
    @BindView(R.id.btnBuy)
    TextView btnBuy;
    @BindView(R.id.btnBuyMore)
    TextView btnBuyMore;
    @BindView(R.id.btn_payBack)
    Button btnPayBack;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_contractService)
    TextView tvContract;
    @BindView(R.id.tv_callPhone)
    TextView tvCall;
    /**
     * This holds the launching intent. initView reuses it as the refund button's target (and the
     * buy button before closing the screen), so any extras put on it stay for every later start,
     * including the original orderId.
     */
    private Intent intent;
    /**
     * Read once in initIntent, it falls back to 0 when the extra is absent; it is the key for the
     * detail request and the delete request.
     */
    private int orderId;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.tv_spellTime)
    TextView spellTime;
    private StatusLayout statusLayout;
    /**
     * Latest order detail from the server, or null before the first success; every click handler
     * checks it against null before using it.
     */
    private CustomOrderDetail customOrderDetail;

    /**
     * Set by the order request and by the express request; showView needs both before it reveals
     * content. Neither flag is set back to false in the code shown.
     */
    private boolean hasOrder = false;
    private boolean hasExpress = false;
    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = this.intent.getIntExtra("orderId", 0);
    }

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_to_comment;
    }

    @Override
    protected void initView() {
        // The content stays hidden until the first order detail arrives; getOrderDetail makes it
        // visible on success.
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        parent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        rlContract.setOnClickListener(view -> contract());
        rlCall.setOnClickListener(view -> call());
        // Opens the delete confirmation popup, but only once an order has loaded.
        btnBuyMore.setOnClickListener(view -> {
            if (customOrderDetail == null) {
                return;
            }
            shoTips();
        });
        rlTitle.setOnClickListener(view -> finish());
        tvCopy.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(),WaitToCommentActivity.this);
            }
        });
        // Writes the product id into the shared launching intent rather than a new one, so the
        // extras it already carries (orderId, and returnId if set) go along to the product screen,
        // which then replaces this one.
        btnBuy.setOnClickListener(view -> {
            if (null != customOrderDetail) {
                intent.putExtra("id", customOrderDetail.getProductId());
                intent.setClass(WaitToCommentActivity.this, GoodsDeailActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // A pull re-runs the same request as onResume, and initView then redraws every field from
        // the fresh data.
        refresh.setOnRefreshListener(() -> getOrderDetail());
        rlExpress.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                // Like the product and shop rows, this uses a fresh Intent. The order number is
                // passed under the key "orderId".
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("orderId",customOrderDetail.getOrderNo());
                startActivity(intent);
            }
        });

        rlProduct.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(WaitToCommentActivity.this, GoodsDeailActivity.class);
                intent.putExtra("id", customOrderDetail.getProductId());
                startActivity(intent);
            }
        });
        rlShop.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                Intent intent = new Intent(WaitToCommentActivity.this, ShopDetailActivity.class);
                intent.putExtra("storeid", customOrderDetail.getStoreId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a centered popup over a dimmed background from the delete_order_pop layout. Cancel
     * only dismisses it. Confirm dismisses it first and then calls deleteOrder, so the popup is
     * gone before a success can close the screen.
     */
    public void shoTips() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.delete_order_pop, null);
        TextView cancel = inflate.findViewById(R.id.tv_cancel);
        TextView sure = inflate.findViewById(R.id.tv_correct);
        CustomPopWindow build = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(view1 -> build.dissmiss());
        sure.setOnClickListener(view1 -> {
            build.dissmiss();
            deleteOrder();
        });
    }


    /**
     * Returns early without a request when isLogin() is false. Otherwise it asks the server to
     * delete orderId for the current user. On a success message it toasts that message and
     * finishes. Success data and failures produce no visible result here.
     */
    public void deleteOrder() {
        if (!isLogin()) {
            return;
        }
        mReposity.observerRequest(mReposity.service().deleteOrder(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String data) {
                ToastUtils.showShortToast(data);
                finish();
            }

            @Override
            public void onFailer(String message) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The status layout wraps parent, so its content, error and empty states replace the order
        // views. Tapping the error state retries getOrderDetail, and the empty state does nothing.
        StatusBarUtil.changeStatusBar(this, parent);
        statusLayout = new StatusLayout.Builder(parent)
                .setOnStatusClickListener(new StatusClickListener() {
                    @Override
                    public void onEmptyClick(View view) {

                    }

                    @Override
                    public void onErrorClick(View view) {
                        getOrderDetail();
                    }
                })
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    /**
     * Does the same as contract(): both open the service popup with the order's customer service
     * number.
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
     * Requests the order for orderId and the current user. Each callback stops the refresh
     * spinner. On success the detail is stored before initView runs, because the button listener
     * installed there reads customOrderDetail. A failure shows the error layout, whose tap calls
     * this method again.
     */
    public void getOrderDetail() {
        mReposity.observerRequest(mReposity.service()
                        .orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()),
                new CommonCallBack<CustomOrderDetail>() {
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
                    public void onSuccessMsg(String data) {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailer(String message) {
                        refresh.setRefreshing(false);
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onLast() {
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Fills every view from one detail object and chooses the refund button's target. Its last
     * step starts the express request. The title and deliver-status texts are fixed and do not
     * depend on the data.
     */
    public void initView(CustomOrderDetail t) {
        int isSpell = t.getIsSpell();
        tvTitle.setText("已签收");
        tvDeliverStatus.setText("已评价");

        int hasReturn = t.getHasReturn();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvUserName.setText(t.getRealname());
        tvUserPhone.setText(t.getTelephone());
        // With no province only the street is shown. Otherwise province, city, area, optional
        // street name and street are joined with no separator.
        if (TextUtils.isEmpty(t.getProvinceName())) {
            tvUserAddress.setText(t.getStreet());
        } else {
            if (TextUtils.isEmpty(t.getStreetName())) {
                tvUserAddress.setText(t.getProvinceName() + t.getCityName() + t.getAreaName() + t.getStreet());
            } else {
                tvUserAddress.setText(t.getProvinceName() + t.getCityName() + t.getAreaName() + t.getStreetName() + t.getStreet());
            }
        }
        GlideUtil.loadRadiusRound(ivShop, t.getStoreLogo(), 2);
        GlideUtil.loadRadiusRound(ivGoods, t.getProductPic(), 2);
        tvShopName.setText(t.getStoreName());
        tvGoodsName.setText(t.getProductName());
        StringBuilder stringBuilder = new StringBuilder();
        // Spec values are appended with no separator, so a list of "Red" and "XL" gives "RedXL". A
        // null list leaves the spec text empty.
        if (t.getProductSpecValueList() != null) {
            for (int i = 0; i < t.getProductSpecValueList().size(); i++) {
                stringBuilder.append(t.getProductSpecValueList().get(i));
            }
        }
        String spec = stringBuilder.toString();
        tvGoodsSpec.setText(spec);
        tvGoodsNumber.setText("x" + t.getCount());

        tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(t.getOrderProductPrice() + ""));

        // The amounts are printed as raw doubles, so 99.0 with a fee of 10.0 shows "99.0" in the
        // amount text and "10.0" in the fee suffix. A fee of exactly 0 chooses the free-shipping
        // suffix instead.
        double productAmount = t.getProductAmount();
        double logisticsFee = t.getLogisticsFee();
        if (logisticsFee == 0) {
            tvPrice.setText("实付：¥" + productAmount + "(免运费)");
        } else {
            tvPrice.setText("实付：¥" + productAmount + "(含运费: ¥" + logisticsFee + ")");
        }

        int payChannel = t.getPayChannel();
        t.getPayTime();
        String orderNo = t.getOrderNo();
        String createTime = t.getOrderTime();
        tvNumberContent.setText(orderNo);
        // Only payChannel 0 selects the first label; any other value, including unexpected ones,
        // shows the second label.
        if (payChannel == 0) {
            tvPayWayContent.setText("微信支付");
        } else {
            tvPayWayContent.setText("支付宝");
        }
        tvOrderTimeContent.setText(createTime);
        tvSendTimeContent.setText(t.getSendTime());

        tvExpressContent.setText(t.getExpressChannelName());
        tvExpressNoContent.setText(t.getExpressNo());

//        拼单信息处理
        if (isSpell == 1) {
            CustomOrderDetail.CustomerSpellBean customerSpell = t.getCustomerSpell();
            List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList = customerSpell.getSpellUserInfoVOList();

            if (linearLayout != null) {
                // Clearing first matters because this runs on every resume and refresh; without it
                // the avatars would pile up again each time.
                linearLayout.removeAllViews();
            }
            for (int i = 0; i < spellUserInfoVOList.size(); i++) {
                RoundedImageView view = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
                if (spellUserInfoVOList.size() >= i + 1) {
                    Glide.with(this).load(spellUserInfoVOList.get(i).getAvatar()).into(view);
                }
                if (view != null && linearLayout != null) {
                    linearLayout.addView(view);
                }
            }
            spellTime.setText(customerSpell.getCTime());
        } else {
            spellRl.setVisibility(View.GONE);
        }
        // Cleared first so that a status from an earlier load does not remain. The branches below
        // may set it again.
        tvTitleTwo.setText("");
        // Example with hasReturn 1: returnStatus 6 shows a shipping estimate and restores the
        // plain refund label, with OrderServiceActivity as the target. Status 5 hides the subtitle
        // and opens SeviceDetailActivity with returnId. Any other status shows the mapped return
        // type plus a processing suffix and also opens SeviceDetailActivity with returnId.
        if (hasReturn == 1) {
            CustomOrderDetail.SaleReturnBean saleReturn = t.getSaleReturn();
            int returnStatus = saleReturn.getReturnStatus(); //订单退货状态
            int deliverStatus = saleReturn.getDeliverStatus(); //订单物流状态
            int returnType = saleReturn.getReturnType(); //订单退货类型
            // Each code is looked up in a map held by AppDataUtil; an unmapped code yields null,
            // which becomes "null" when joined to text.
            String returnStatusInfo = AppDataUtil.getAppDataUtil().getReturnStatusMap().get(returnStatus);
            String deliverStatusInfo = AppDataUtil.getAppDataUtil().getDeliverStatusMap().get(deliverStatus);
            String returnTypeInfo = AppDataUtil.getAppDataUtil().getReturnType().get(returnType);
            btnPayBack.setText(returnStatusInfo);
            if (saleReturn.getReturnStatus() != 5 && saleReturn.getReturnStatus() != 6)
                tvTitleTwo.setText(returnTypeInfo + "申请，处理中");
            if (saleReturn.getReturnStatus() == 6) {
                if (isSpell == 1)
                    tvTitleTwo.setText("预计拼单成功后48小时内发货");
                else {
                    tvTitleTwo.setText("预计支付成功后48小时内发货");
                }
            }
            if (saleReturn.getReturnStatus() == 5) tvTitleTwo.setVisibility(View.GONE);
            if (saleReturn.getReturnStatus() != 6) {
                intent.putExtra("returnId", saleReturn.getReturnId());
                intent.setClass(this, SeviceDetailActivity.class);
            } else {
                btnPayBack.setText("申请退款");
                intent.setClass(this, OrderServiceActivity.class);
            }
        } else {
            btnPayBack.setText("申请退款");
            intent.setClass(this, OrderServiceActivity.class);
        }
        // The listener is replaced on every load and starts whatever class the branches above last
        // set on the shared intent. Before that it stores the order's telephone in AppDataUtil.
        btnPayBack.setOnClickListener(view -> {
            if (customOrderDetail != null) {
                AppDataUtil.getAppDataUtil().setOrderTel(customOrderDetail.getTelephone());
                startActivity(intent);
            }
        });
        // The express lookup is keyed by the order number, not by getExpressNo().
        getExpressDetail(orderNo);
    }

    @BindView(R.id.tvTitleTwo)
    TextView tvTitleTwo;


    /**
     * Every outcome marks the express step done and calls showView, so a failed or empty lookup
     * still lets the content appear. Only the row's visibility depends on the result. The + ""
     * turns a null argument into the text "null".
     */
    public void getExpressDetail(String expressNo) {
        mReposity.observerRequest(mReposity.service().getExpressDetail(expressNo + ""), new CallBack<OrderExpressDetail>() {
            @Override
            public void onSuccessData(OrderExpressDetail data) {
                if (data != null && data.getTraces() != null && data.getTraces().size() > 0) {
                    rlExpress.setVisibility(View.VISIBLE);
                    // The last trace in the list is shown as the latest status, together with its
                    // time.
                    express.setText(((TracesBean) data.getTraces().get(data.getTraces().size() - 1)).getAcceptStation());
                    expressMsgTime.setText(((TracesBean) data.getTraces().get(data.getTraces().size() - 1)).getAcceptTime());
                } else {
                    rlExpress.setVisibility(View.GONE);
                }
                hasExpress = true;
                showView();
            }

            @Override
            public void onSuccessMsg(String data) {
                rlExpress.setVisibility(View.GONE);
                // Marks express as done and shows content if the order has already loaded.
                hasExpress = true;
                showView();
            }

            @Override
            public void onFailer(String message) {
                rlExpress.setVisibility(View.GONE);
                hasExpress = true;
                showView();
            }
        });
    }

    /**
     * Either request may finish first, and both completion paths call this; content appears only
     * after whichever finishes second.
     */
    public void showView(){
        if (hasOrder&&hasExpress){
            statusLayout.showContentLayout();
        }
    }
}
