/*
 * Shows one after-sales return request: the return id comes straight from the launching intent, or
 * from an order-detail request when an order id is given instead. The return detail then fills the
 * product header and the photo strip, and the status panel matching the newest flow entry's type.
 * Panel buttons open a revoke dialog, a shipment dialog or an appeal-to-platform request, and each
 * success updates views in place instead of reloading. The shipment dialog loads express channels
 * into a bottom popup and posts the chosen channel and tracking number through returnConfirm,
 * which an ExpressConfirm event on the main thread can also trigger. initIntent has to run before
 * initData, because initData branches on orderId and the requests read returnId and userId.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.CustomerSalesReturnDetailVO;
import com.valvofen.nwapt.model.DTO.SalesReturnExpressDTO;
import com.valvofen.nwapt.model.ExpressChannel;
import com.valvofen.nwapt.model.MessageEvent.ExpressConfirm;
import com.valvofen.nwapt.model.SalesReturnDetailInfolist;
import com.valvofen.nwapt.ui.adapter.ExpressAdapter;
import com.valvofen.nwapt.ui.adapter.ServicePhotoAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.widget.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mReposity, inherited from the base class, runs each request and reports back through CallBack
 * methods: a message-only success, a failure and a data success.
 */
public class BackOrderDetailActivity extends ProBaseActivity<BaseObserverFactory> {

    ImageView ivBack;
    RelativeLayout rlTitle;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlcall;
    TextView tvCall;
    ImageView ivShop;
    TextView tvShopName;
    ImageView ivGoods;
    TextView tvNo;
    TextView tvApplyTime;
    TextView tvGoodsName;
    TextView tvGoodsType;
    TextView tvPrice;
    TextView tvIntro;
    TextView tvTime;
    TextView tvApplyReason;
    TextView tvReason;
    /**
     * tvReason and tvCancle belong to the rlZero panel; the RelativeLayouts down to rlPlat are the
     * status panels that showViewByService and the cancel callback switch on and off.
     */
    TextView tvCancle;
    RelativeLayout rlZero;
    RelativeLayout rlTypeHasBackProduct;
    TextView tvHasBackProductCompany;
    TextView tvHasBackProductOrder;
    TextView tvHasBackProductTime;
    TextView tvHasBackProduct;
    RelativeLayout rlTypeHasBackMoney;
    TextView tvHasBackMoney;
    TextView tvHasBackMoneyExplain;
    TextView tvHasBackMoneyTime;
    TextView tvWaitbackProduct;
    TextView tvWaitbackProductUser;
    TextView tvWaitbackProductTime;
    TextView tvWaitBackProductAddress;
    TextView tvWaitbackproductTel;
    TextView tvWaitbackproductCancle;
    TextView tvBackproductConfirm;
    RelativeLayout rlTypeWaitBackProduct;
    TextView tvRefuse;
    TextView tvRefuseReason;
    TextView tvRefuseExplain;
    TextView tvRefuseTime;
    TextView tvApplyCancle;
    TextView tvService;
    TextView tvApplyAgain;
    RelativeLayout rlTypeRefuse;
    RelativeLayout rlPlat;
    TextView tvPlatExplain;
    TextView tvPlatTime;
    TextView btnPlatApply;
    LinearLayoutCompat parent;
    RecyclerView photoRv;
    Button btnDelete;
    Button btnBuy;
    Button btnComment;


    private ServicePhotoAdapter adapter;
    /**
     * Stays null until an item is tapped in the express popup; the shipment confirm reads its id.
     */
    private ExpressChannel expressChannel;
    private android.support.v7.widget.LinearLayoutManager gridLayoutManager;
    /**
     * Backing list handed to the photo adapter; loaded photos replace it through setNewData.
     */
    private List<String> picList;
    /**
     * Inflated once in initView and reused for every show, so each showBackPop or showExpressPop
     * call replaces the listeners set by the previous one.
     */
    private View backPop;
    private View expressView;
    private android.support.v7.widget.LinearLayoutManager expressManager;
    private List<ExpressChannel> expressDatas;
    private RelativeLayout rlAddress;
    private TextView tvAddress;
    private EditText tvOrder;
    private TextView tvBackCancle;
    private TextView tvConfirm;
    private ExpressAdapter expressAdapter;
    private RecyclerView expressRv;
    /**
     * Defaults to 0 when the extra is missing; getOrderDetail overwrites it with the id resolved
     * from the order.
     */
    private int returnId = 0;
    private int userId;
    private int orderId = 0;
    /**
     * Null until the detail request succeeds. call() checks it, while the cancel, reapply and
     * panel code read it directly, which works because their buttons are only wired after it is
     * set.
     */
    private CustomerSalesReturnDetailVO customerSalesReturnDetailVO;
    /**
     * Newest flow entry of the return; its type chooses the visible panel and decides how a
     * successful revoke reshapes the screen.
     */
    private SalesReturnDetailInfolist serviceBean;
    /**
     * Label handed to showRevokePop, rewritten when the revoke succeeds; null when the dialog was
     * opened from a panel with no label of its own.
     */
    private TextView revokeLabel;
    /**
     * True only while a shipment submitted from the back dialog is pending. It makes that success
     * finish the screen and is cleared on either outcome, so confirmations arriving through
     * ExpressConfirm leave the screen open.
     */
    private boolean closeAfterReturn;

    @Override
    protected void initIntent() {
        // Both extras default to 0; an orderId of 0 means returnId is used as given.
        returnId = getIntent().getIntExtra("returnId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    protected void initView() {
        tvTitle.setText("售后详情页");
        // Inflated without a parent, so its root layout params are dropped, while backPop is
        // measured against parent without being attached to it.
        expressView = LayoutInflater.from(this).inflate(R.layout.express_pop, null);
        backPop = LayoutInflater.from(this).inflate(R.layout.back_thing_pop, parent, false);

        // Popup children are cached here for showBackPop and showExpressPop, and initData attaches
        // the adapter to expressRv, so initView must run first.
        expressRv = expressView.findViewById(R.id.rv_expresspop);
        rlAddress = backPop.findViewById(R.id.rl_select_address);
        tvAddress = backPop.findViewById(R.id.tv_address);
        tvOrder = backPop.findViewById(R.id.et_order);
        tvBackCancle = backPop.findViewById(R.id.tv_cancle_back);
        tvConfirm = backPop.findViewById(R.id.tv_backthing_confirm);


    }


    @Override
    protected void initListener() {

        // The whole title bar acts as the back control.
        rlTitle.setOnClickListener(view -> finish());
        rlcall.setOnClickListener(view -> call());

    }

    private void call() {
        // A tap before the detail has loaded does nothing.
        if (customerSalesReturnDetailVO != null)
            ViewUtil.Companion.showServicePop(this, parent, customerSalesReturnDetailVO.getCustomerServiceMobile());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Captured once for the detail, cancel and appeal requests; returnConfirm and
        // getOrderDetail read the current user again.
        userId = AppDataUtil.getAppDataUtil().getUser().getId();
        picList = new ArrayList<>();
        expressDatas = new ArrayList<>();
        expressAdapter = new ExpressAdapter(R.layout.tv_reason_item, expressDatas);
        gridLayoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        // Despite its name this manager lays the photos out in one horizontal row.
        gridLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        adapter = new ServicePhotoAdapter(this, R.layout.pic_service_item, picList);
        photoRv.setLayoutManager(gridLayoutManager);
        photoRv.setAdapter(adapter);

        expressManager = new android.support.v7.widget.LinearLayoutManager(this);
        expressManager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        expressRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        expressRv.setLayoutManager(expressManager);
        expressRv.setAdapter(expressAdapter);

        // For example, orderId 57 makes getOrderDetail resolve the returnId and then chain into
        // getSaleReturnDetail; orderId 0 loads the detail straight from the returnId extra.
        if (orderId != 0) {
            getOrderDetail();

        } else {
            getSaleReturnDetail();
        }


    }

    public void getSaleReturnDetail() {
        // Failures and message-only replies are ignored, so the screen keeps its empty layout. The
        // field is stored before initViewDetail because showViewByService reads it.
        mReposity.observerRequest(mReposity.service().getSaleReturnDetail(returnId, userId), new CallBack<CustomerSalesReturnDetailVO>() {
            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessData(CustomerSalesReturnDetailVO data) {
                customerSalesReturnDetailVO = data;
                initViewDetail(data);
            }
        });
    }

    public void cancelSalesReturn() {

        // The message callback drives the screen update here, not the data callback.
        mReposity.observerRequest(mReposity.service().cancelSalesReturn(returnId, userId), new CallBack<CustomerSalesReturnDetailVO>() {
            @Override
            public void onSuccessMsg(String msg) {
                // A return type of 0 gets the refund wording and any other value gets the
                // return-and-refund wording, the same split showViewByService makes.
                if (customerSalesReturnDetailVO.getType() == 0) {
                    tvReason.setText("已撤销退款申请");
                } else {
                    tvReason.setText("已撤销退货退款申请");
                }
                tvCancle.setVisibility(View.GONE);
                ToastUtils.showLongToast(msg);
                // Set only when the dialog came from the wait-back or refuse panel.
                if (revokeLabel != null) {
                    revokeLabel.setText("已撤销申请");
                }
                // Flow type 8 keeps the platform panel, hides its revoke button and shows the
                // revoked text there. Any other type shows rlZero and hides the refuse and
                // platform panels, and the remaining panels keep their visibility.
                if (serviceBean != null) {
                    if (serviceBean.getType() == 8) {
                        btnPlatApply.setVisibility(View.GONE);
                        if (customerSalesReturnDetailVO.getType() == 0){
                            tvPlatExplain.setText("已撤销退款申请");
                        }else {
                            tvPlatExplain.setText("已撤销退货退款申请");
                        }
                    }else {
                        rlZero.setVisibility(View.VISIBLE);
                        rlTypeRefuse.setVisibility(View.GONE);
                        rlPlat.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onSuccessData(CustomerSalesReturnDetailVO data) {

            }
        });
    }

    /**
     * Fills the header, stores the newest flow entry, picks the status panel and shows or hides
     * the photo strip.
     */
    public void initViewDetail(CustomerSalesReturnDetailVO data) {
        tvGoodsName.setText(data.getProductName());
        tvShopName.setText(data.getStoreName());
        Glide.with(this)
                .load(data.getStoreLogo())
                .into(ivShop);
        Glide.with(this)
                .load(data.getProductPic())
                .into(ivGoods);
        double orderAmount = data.getOrderAmount();

        // The double is joined as Java prints it, so 12.5 shows as 12.5 and 30 shows as 30.0.
        tvPrice.setText("退款金额：￥" + orderAmount);
        tvShopName.setText(data.getStoreName());
        tvGoodsName.setText(data.getProductName());
        tvGoodsType.setText(data.getProductModeDesc());
        tvApplyReason.setText(data.getApplyExplain().trim());
        tvTime.setText("[" + data.getCTime() + "]");
        tvNo.setText("退款编号: " + data.getAfterSalesNo());
        tvApplyTime.setText("申请时间: " + data.getCTime());
        // Must be assigned before showViewByService, which reads its type and time.
        serviceBean = data.getSalesReturnFlow().getNewSalesFlowInfo();
        showViewByService();
        // A null or empty list hides the strip; otherwise the photos replace the adapter data.
        if (data.getReturnPicList() != null && data.getReturnPicList().size() > 0){
            adapter.setNewData(data.getReturnPicList());
        }else {
            photoRv.setVisibility(View.GONE);
        }
    }

    public void showViewByService() {
        // Flow types map to panels. 0 and 1 show the pending text with revoke, 2 shows revoked, 3
        // shows shipment info, and 4 and 9 show refund in progress with different wording. 5 and
        // 10 show the wait-back panel, 6, 7, 11 and 12 the refuse panel, and 8 the platform panel.
        // Any other value shows no panel.
        int type = serviceBean.getType();
        String type_text = "";
        // The wording depends on the return's own type, not on the flow type switched on below.
        if (customerSalesReturnDetailVO.getType() == 0){
            type_text = "退款";
        }else {
            type_text = "退货退款";
        }
        switch (type) {
            case 0:
            case 1:
                rlZero.setVisibility(View.VISIBLE);
                tvReason.setText("您已申请" + type_text + ",请耐心等待卖家处理");
                // A null label means only tvReason and the panels change after the revoke
                // succeeds.
                tvCancle.setOnClickListener(view -> showRevokePop(null));

                break;

            case 2:
                rlZero.setVisibility(View.VISIBLE);
                tvReason.setText("已撤销" + type_text + "申请");
                tvCancle.setVisibility(View.GONE);
                break;
            case 3:
                rlTypeHasBackProduct.setVisibility(View.VISIBLE);
                tvHasBackProductCompany.setText(serviceBean.getExpressChannel());
                tvHasBackProductOrder.setText(serviceBean.getExpressNo());
                tvHasBackProductTime.setText(serviceBean.getCTime());
                break;
            case 4:
                rlTypeHasBackMoney.setVisibility(View.VISIBLE);
                tvHasBackMoneyTime.setText(serviceBean.getCTime());
                tvHasBackMoney.setText("商家已同意退款,退款中");
                break;
            case 5:
                // The type is passed so that waitToBackProduct can choose the merchant or the
                // platform wording.
                waitToBackProduct(5, serviceBean);


                break;
            case 6:
                initrefuse(6, serviceBean);
                break;
            case 7:
                initrefuse(7, serviceBean);
                break;
            case 8:
                rlPlat.setVisibility(View.VISIBLE);
                tvPlatTime.setText(serviceBean.getCTime());
                // A successful revoke from here takes the type-8 branch of the cancel callback,
                // which hides this button.
                btnPlatApply.setOnClickListener(view -> showRevokePop(null));
                break;

            case 9:
                rlTypeHasBackMoney.setVisibility(View.VISIBLE);
                tvHasBackMoneyTime.setText(serviceBean.getCTime());
                tvHasBackMoney.setText("平台已同意退款，退款中");
                break;
            case 10:
                waitToBackProduct(10, serviceBean);
                break;
            case 11:
                initrefuse(11, serviceBean);

                break;

            case 12:
                initrefuse(12, serviceBean);

                break;
            default:
        }
    }


    /**
     * Type 10 shows the platform-agreed heading and any other type the merchant-agreed one; the
     * panel lists the receiver, time, address and phone, and wires revoke and ship-back.
     */
    public void waitToBackProduct(int type, SalesReturnDetailInfolist data) {
        rlTypeWaitBackProduct.setVisibility(View.VISIBLE);
        if (type == 10) {
            tvWaitbackProduct.setText("平台已同意退货退款");
        } else {
            tvWaitbackProduct.setText("商家已同意退货退款");
        }
        tvWaitbackProductUser.setText(data.getRealname());
        tvWaitbackProductTime.setText(data.getCTime());
        // The street name is inserted only when it is non-empty; province A, city B, area C,
        // street No.1 with an empty street name gives ABCNo.1.
        if (TextUtils.isEmpty(data.getStreetName())){
            tvWaitBackProductAddress.setText(data.getProvinceName()+data.getCityName()+data.getAreaName()+data.getStreet());
        }else {
            tvWaitBackProductAddress.setText(data.getProvinceName()+data.getCityName()+data.getAreaName()+data.getStreetName()+data.getStreet());
        }

        tvWaitbackproductTel.setText(data.getTelephone());
        // Passing the heading lets a successful revoke overwrite it with the revoked text.
        tvWaitbackproductCancle.setOnClickListener(view -> showRevokePop(tvWaitbackProduct));
        tvBackproductConfirm.setOnClickListener(view -> showBackPop());
    }

    /**
     * Types 11 and 12 get the platform-refused heading and hide the revoke and appeal buttons; 6
     * and 7 get the merchant-refused heading and keep both buttons.
     */
    public void initrefuse(int type, SalesReturnDetailInfolist data) {

        rlTypeRefuse.setVisibility(View.VISIBLE);
        if (type == 11 || type == 12)

        {
            tvRefuse.setText("平台已拒绝申请");
            tvApplyCancle.setVisibility(View.GONE);
            tvService.setVisibility(View.GONE);
        } else {
            tvRefuse.setText("商家已拒绝申请");
        }

        tvRefuseReason.setText("原因：" + data.getRejectReason());
        tvRefuseExplain.setText("说明：" + data.getRejectExplain());

        tvRefuseTime.setText(data.getCTime());
        // Reapplying opens the order-service screen with this order and return id and finishes
        // this screen, so going back from the form skips it.
        tvApplyAgain.setOnClickListener(view -> {
                    Intent intent = new Intent(this, OrderServiceActivity.class);
                    intent.putExtra("orderId", customerSalesReturnDetailVO.getOrderId());
                    intent.putExtra("returnId", customerSalesReturnDetailVO.getReturnId());
                    startActivity(intent);
                    finish();
                }
        );


        tvApplyCancle.setOnClickListener(view -> showRevokePop(tvRefuse));
        // An appeal that succeeds swaps this panel for the platform panel without reloading.
        tvService.setOnClickListener(view -> platformSalesReturn());


    }

    /**
     * Builds a new dialog from a fresh inflation on every call, so no listeners carry over, unlike
     * the reused backPop.
     */
    public void showRevokePop(TextView te) {
        View mRevokPop = LayoutInflater.from(this).inflate(R.layout.revoke_pop, null);
        CustomPopWindow mCutomerWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(mRevokPop)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        TextView tvCancle = mRevokPop.findViewById(R.id.tv_cancle_back);
        TextView tvConfirm = mRevokPop.findViewById(R.id.tv_backthing_confirm);
        // Cancel only closes the dialog and sends nothing.
        tvCancle.setOnClickListener(view -> mCutomerWindow.dissmiss());
        // The optional label is changed when the server confirms the cancel request.
        tvConfirm.setOnClickListener(view -> {
            mCutomerWindow.dissmiss();
            revokeLabel = te;
            cancelSalesReturn();
        });
    }


    /**
     * channelNo is the id of the chosen ExpressChannel; the user id is read again from AppDataUtil
     * rather than from the userId field.
     */
    public void returnConfirm(int channelNo, String orderNo) {
        SalesReturnExpressDTO mExpress = new SalesReturnExpressDTO();
        mExpress.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        mExpress.setReturnId(returnId);
        mExpress.setExpressChannel(channelNo);
        mExpress.setExpressNo(orderNo);
        mReposity.observerRequest(mReposity.service().returnConfirm(mExpress), new CallBack<Object>() {

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showLongToast(msg);
                // The flag is checked and cleared, so later confirmations from ExpressConfirm
                // events keep the screen open.
                if (closeAfterReturn) {
                    closeAfterReturn = false;
                    finish();
                }
            }

            @Override
            public void onFailer(String msg) {
                // Cleared on failure so that a later event-driven success cannot close the screen.
                closeAfterReturn = false;
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onSuccessData(Object data) {

            }
        });
    }

    public void platformSalesReturn() {
        // Failures and data are ignored; on success the refuse panel gives way to the platform
        // panel, stamped with the time of the flow entry already loaded, since nothing is
        // reloaded.
        mReposity.observerRequest(mReposity.service().platformSalesReturn(returnId, userId), new CallBack() {


            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                rlTypeRefuse.setVisibility(View.GONE);
                rlPlat.setVisibility(View.VISIBLE);
                tvPlatTime.setText(serviceBean.getCTime());
                // Same revoke wiring as the type-8 case of showViewByService.
                btnPlatApply.setOnClickListener(view -> showRevokePop(null));

            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessData(Object data) {

            }
        });
    }

    /**
     * Delivered on the main thread; a non-null event sends its channel and tracking number
     * straight to returnConfirm, leaving closeAfterReturn unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExpressConfirm expressConfirm) {
        if (expressConfirm != null) {
            returnConfirm(expressConfirm.getExpressChannel(), expressConfirm.getOrderNo());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The check matters because onStart runs again after every stop while unregistering
        // happens only in onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onStart, so events keep arriving while the screen is stopped
        // and stop only once it is destroyed.
        EventBus.getDefault().unregister(this);

    }


    /**
     * backPop is reused, so the label is reset to its placeholder and the tracking field is
     * emptied on each show; the placeholder also marks that no channel is chosen yet.
     */
    public void showBackPop() {
        tvAddress.setText("请选择快递公司");
        tvOrder.setText("");
        CustomPopWindow mPopupwindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(backPop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(.4f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Set again on every show so that cancel closes the newest popup.
        rlAddress.setOnClickListener(view -> getExpressChanel());
        tvBackCancle.setOnClickListener(view -> mPopupwindow.dissmiss());
        tvConfirm.setOnClickListener(view -> {
            // The placeholder check stands in for a null check on expressChannel, because the item
            // click sets the label and the channel together.
            if ("请选择快递公司".equals(tvAddress.getText().toString())) {
                ToastUtils.showLongToast("请选择快递公司");
                return;
            }
            if (TextUtils.isEmpty(tvOrder.getText())) {
                ToastUtils.showLongToast("请输入快递单号");
                return;
            }
            // The screen closes once the server accepts the shipment; on failure it stays open.
            closeAfterReturn = true;
            returnConfirm(expressChannel.getId(), tvOrder.getText().toString());
        });

    }

    /**
     * Fetches the channel list on every tap. On data it replaces the adapter contents and opens
     * the bottom popup; messages and failures only show a toast.
     */
    public void getExpressChanel() {
        mReposity.observerRequest(mReposity.service().getExpressChanel(), new CallBack<List<ExpressChannel>>() {

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onSuccessData(List<ExpressChannel> data) {
                expressAdapter.setNewData(data);
                showExpressPop();

            }
        });
    }

    private void showExpressPop() {
        // Spans the full width at the bottom, and the item listener is replaced on each show so
        // that it closes the current window.
        CustomPopWindow mExpressWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(expressView)
                .size(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        expressAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Updates the label and expressChannel together, keeping the placeholder check in
            // showBackPop in step with a non-null channel.
            tvAddress.setText(((ExpressChannel) expressAdapter.getData().get(position)).getName());
            expressChannel = (ExpressChannel) expressAdapter.getData().get(position);
            mExpressWindow.dissmiss();
        });


    }

    public void getOrderDetail() {
        CustomProgressDialog dialog = new CustomProgressDialog(this);
        // The progress dialog goes to paramObserverRequest. Only the data callback acts: it takes
        // the return id from the order's sale-return record and chains into getSaleReturnDetail.
        mReposity.paramObserverRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {

            @Override
            public void onSuccessMsg(String msg) {
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessData(CustomOrderDetail data) {
                returnId = data.getSaleReturn().getReturnId();
                getSaleReturnDetail();
            }

            @Override
            public void onLast() {
            }
        }, dialog);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.actiiviyt_back_order_detail;
    }

    @Override
    public void setActivity() {

    }
}
