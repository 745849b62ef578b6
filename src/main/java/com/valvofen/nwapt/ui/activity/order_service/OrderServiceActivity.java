/*
 * Screen for choosing an after-sales type for an order. initData reads the stored user's id and
 * then calls getSalesReturn, which loads the order summary, fills the shop, product and amount
 * views, and decides whether the return-goods option is shown. Either option forwards to
 * BackOrderServiceActivity with an afterSaleStatus and then closes this screen. The incoming
 * intent is reused, so its extras, such as "orderId", travel along to the next screen.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.CustomerApplySalesReturnVO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.bumptech.glide.Glide;

/**
 * 地址: com.valvofen.nwapt.ui.activity.order_service
 * 简述: 订单售后
 */
public class OrderServiceActivity extends ProBaseActivity<BaseObserverFactory> {
    ImageView ivShop;
    TextView tvShopName;
    ImageView ivGoods;
    TextView tvGoodsName;
    TextView tvGoodsType;
    TextView tvPrice;
    ImageView ivBackThing;
    TextView tvBackThing;
    RelativeLayout rlBackThing;
    ImageView ivBackMoney;
    TextView tvBackMoney;
    RelativeLayout rlBackMoney;
    LinearLayoutCompat parent;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    private int orderId;
    private Intent intent;
    private int userId;
    /**
     * Taken from the launching intent and passed on unchanged to the next screen.
     */
    private int returnId;

    @Override
    protected void initIntent() {
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        returnId = intent.getIntExtra("returnId", 0);

    }

    @Override
    protected void initView() {
        tvTitle.setText("售后申请");
    }

    @Override
    protected void initListener() {
        // The refund-only choice passes afterSaleStatus 0. isGoods true is added only when the
        // return-goods row is visible at the moment of the click.
        rlBackMoney.setOnClickListener((view) -> {  //退款不退货
            intent.setClass(this, BackOrderServiceActivity.class);
            intent.putExtra("afterSaleStatus", 0);
            intent.putExtra("returnId", returnId);
            if (rlBackThing.getVisibility() == View.VISIBLE) {
                intent.putExtra("isGoods", true);
            }
            startActivity(intent);
            finish();
        });
        rlBackThing.setOnClickListener((view) -> {  //退货退款
            intent.setClass(this, BackOrderServiceActivity.class);
            // The return-goods choice passes afterSaleStatus 1 and no isGoods extra.
            intent.putExtra("afterSaleStatus", 1);
            intent.putExtra("returnId", returnId);
            startActivity(intent);
            finish();
        });
        rlTitle.setOnClickListener((view) -> {finish();});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Requires a stored user, since its id is read directly. This must run before
        // getSalesReturn, which sends userId.
        userId = AppDataUtil.getAppDataUtil().getUser().getId();
        getSalesReturn();
    }

    public void getSalesReturn() {
        mReposity.observerRequest(mReposity.service().applySalesReturn(orderId, userId), new CallBack<CustomerApplySalesReturnVO>() {
            @Override
            public void onSuccessData(CustomerApplySalesReturnVO data) {
                tvGoodsName.setText(data.getProductName());
                tvShopName.setText(data.getStoreName());
                Glide.with(OrderServiceActivity.this).load(data.getStoreLogo()).into(ivShop);
                Glide.with(OrderServiceActivity.this).load(data.getProductPic()).into(ivGoods);
                // Doubles are joined with Java's default formatting. An amount of 59.0 with a fee
                // of 0.0 shows "实付：¥59.0(免运费)", and with a fee of 8.0 it shows
                // "实付：¥59.0(含运费：8.0元)".
                double d = data.getOrderAmount();
                if (data.getLogisticsFee() == 0.0) {
                    tvPrice.setText("实付：¥" + d + "(免运费)");
                } else {
                    tvPrice.setText("实付：¥" + d + "(含运费：" + data.getLogisticsFee() + "元)");
                }
                tvShopName.setText(data.getStoreName());
                tvGoodsName.setText(data.getProductName());
                tvGoodsType.setText(data.getProductModeDesc());
                // Only a status of 2 hides the return-goods row; every other status shows it,
                // which also decides whether the refund-only choice sends isGoods.
                if (data.getStatus() != 2) {
                    rlBackThing.setVisibility(View.VISIBLE);
                } else {
                    rlBackThing.setVisibility(View.GONE);
                }
            }

            // On failure nothing is shown, so the views keep their layout defaults.
            @Override
            public void onFailer(String errorMsg) {
            }

            @Override
            public void onSuccessMsg(String msg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiiviyt_order_service;
    }

    @Override
    public void setActivity() {

    }
}
