/*
 * Shows one completed order: its recipient, shop, product, price, payment and shipping details,
 * plus the avatars of the group members for group orders. Each onResume and each pull-to-refresh
 * requests the order by the intent's orderId and the current user's id. A successful reply is
 * stored in customOrderDetail and drawn by initView(CustomOrderDetail), which then asks for the
 * express traces by order number. The StatusLayout over parent switches to content only after the
 * order reply and an express reply have both set their flags, while a failed order request shows
 * an error layout whose click retries. Click handlers act only once an order has been stored.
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
import com.valvofen.nwapt.model.OrderExpressDetail;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.CallUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HasFinishActivity extends ProBaseActivity<BaseObserverFactory> {
  ImageView ivBack;
  TextView tvTitle;
  TextView tvRight;
  TextView buyMore;
  RelativeLayout rlTitle;
  TextView tvTitleTwo;
  TextView tvDeliverStatus;
  ImageView ivLocation;
  TextView tvUserName;
  TextView tvUserPhone;
  TextView tvUserAddress;
  TextView tvUserUpdateAddress;
  ImageView ivShop;
  TextView tvShopName;
  ImageView ivGoods;
  TextView tvGoodsName;
  TextView tvGoodsSpec;
  TextView tvGoodsPrice;
  TextView tvGoodsNumber;
  TextView tvPrice;
  TextView tvNumber;
  TextView tvNumberContent;
  TextView tvPayWay;
  TextView tvPayWayContent;
  TextView tvOrderTime;
  TextView tvOrderTimeContent;
  TextView tvSendTimeContent;
  TextView tvExpressContent;
  TextView tvExpressNoContent;
  Button btnPayBack;
  TextView tvContract;
  RelativeLayout rlContract;
  TextView tvCall;
  RelativeLayout rlCall;
  LinearLayout parent;
  TextView tvCopy;
  SwipeRefreshLayout refresh;
  ImageView ivPin;
  TextView tvLeft;
  TextView tv_leftTime;
  RelativeLayout spellRl;
  TextView spellTime;
  RelativeLayout rlExpress;
  TextView express;
  TextView expressMsgTime;
  TextView expressTime;
  RelativeLayout rlProduct;
  RelativeLayout rlShop;
  TextView deleteOrder;
  HorizontalScrollView horizontalScrollView;
  LinearLayout linearLayout;
  /**
   * Read from the launch intent; it is 0 when the extra is absent and is sent as-is to the order
   * request.
   */
  private int orderId;
  private StatusLayout statusLayout;
  private SpannableString spannableString;
  /**
   * The launch intent is kept and reused as the outgoing intent by the product and shop clicks, so
   * those starts still carry orderId and any extra set by an earlier click.
   */
  private Intent intent;
  /**
   * hasOrder and hasExpress gate showView. They are never reset, so after the first full load any
   * later callback that calls showView shows the content at once.
   */
  private boolean hasOrder = false;
  private boolean hasExpress = false;
  /**
   * Null until the first successful order reply; every click handler checks it before use.
   */
  private CustomOrderDetail customOrderDetail;

  @Override protected int getLayoutId() {
    return R.layout.activity_has_finish;
  }

  @Override public void setActivity() {
    StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
  }

  @Override protected void initIntent() {
    intent = getIntent();
    orderId = intent.getIntExtra("orderId", 0);
  }

  @Override protected void initView() {
    findViewById(R.id.bottom_line).setVisibility(View.GONE);
    tvTitle.setText("订单详情");
    refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
    // parent stays hidden until an order reply arrives, so the screen never shows unfilled fields.
    parent.setVisibility(View.GONE);
  }

  @Override protected void initListener() {
    rlContract.setOnClickListener(v -> contract());
    rlCall.setOnClickListener(v -> call());
    // Deletion uses the id from the loaded order, not the orderId extra.
    deleteOrder.setOnClickListener(v -> {
      if (null != customOrderDetail) {
        deleteOrder(customOrderDetail.getOrderId());
      }
    });
    rlTitle.setOnClickListener(v -> finish());
    tvCopy.setOnClickListener(v -> {
      if (null != customOrderDetail) {
        CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), HasFinishActivity.this);
      }
    });
    buyMore.setOnClickListener(v -> {
      // Unlike the product and shop rows, this button builds a fresh intent, so no launch extras
      // travel with it.
      Intent intent = new Intent();
      if (null != customOrderDetail) {
        intent.setClass(HasFinishActivity.this, GoodsDeailActivity.class);
        intent.putExtra("id", customOrderDetail.getProductId());
        startActivity(intent);
      }
    });
    // Every callback of getOrderDetail stops the refresh spinner, whatever the outcome.
    refresh.setOnRefreshListener(() -> getOrderDetail());
    rlExpress.setOnClickListener(view -> {
      if (customOrderDetail != null) {
        Intent intent = new Intent(HasFinishActivity.this, LogisticsActivity.class);
        // The order number, a String, is passed under the key orderId.
        intent.putExtra("orderId", customOrderDetail.getOrderNo());
        startActivity(intent);
      }
    });
    rlProduct.setOnClickListener(view -> {
      if (customOrderDetail != null) {
        intent.setClass(HasFinishActivity.this, GoodsDeailActivity.class);
        intent.putExtra("id", customOrderDetail.getProductId());
        startActivity(intent);
      }
    });
    rlShop.setOnClickListener(view -> {
      if (customOrderDetail != null) {
        intent.setClass(HasFinishActivity.this, ShopDetailActivity.class);
        intent.putExtra("storeid", customOrderDetail.getStoreId());
        startActivity(intent);
      }
    });
  }

  @Override protected void initData(Bundle bundle) {
    StatusBarUtil.changeStatusBar(this, parent);
    // The status layout wraps parent. An error click retries the order request, and an empty click
    // does nothing.
    statusLayout = new StatusLayout.Builder(parent).setOnStatusClickListener(new StatusClickListener() {
      @Override public void onEmptyClick(View v) {

      }

      @Override public void onErrorClick(View itemView) {
        getOrderDetail();
      }
    }).build();
  }

  @Override protected void onResume() {
    super.onResume();
    // Refetching on every resume also reloads the order after returning from the product, shop or
    // logistics screens.
    getOrderDetail();
  }

  /**
   * call and contract do the same thing: open the service popup anchored on parent with the
   * order's customer service number.
   */
  public void call() {
    if (customOrderDetail != null) {
      ViewUtil.Companion.showServicePop(this,this.parent,customOrderDetail.getCustomerServiceMobile());

    }
  }

  public void contract() {
    if (customOrderDetail != null) {
      ViewUtil.Companion.showServicePop(this,this.parent,customOrderDetail.getCustomerServiceMobile());
    }
  }

  public void getOrderDetail() {
    mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()),
        new CommonCallBack<CustomOrderDetail>() {
          @Override public void onSuccessData(CustomOrderDetail data) {
            refresh.setRefreshing(false);
            // The order is stored before initView, so the click handlers can use it as soon as the
            // views are filled.
            customOrderDetail = data;
            initView(data);
            parent.setVisibility(View.VISIBLE);
            hasOrder = true;
            showView();

          }

          @Override public void onFailer(String msg) {
            refresh.setRefreshing(false);
            // On a first load hasOrder stays false, so showView cannot replace this error layout.
            statusLayout.showErrorLayout();
          }

          @Override public void onSuccessMsg(String msg) {
            refresh.setRefreshing(false);
          }


          @Override public void onLast() {
            refresh.setRefreshing(false);
          }

        });
  }

  /**
   * Fills every order field from the reply and ends by starting the express lookup, which is what
   * eventually sets hasExpress.
   */
  public void initView(CustomOrderDetail customOrderDetail) {
    //==0 普通 ==1 拼团
    int isSpell = customOrderDetail.getIsSpell();

    tvTitle.setText("交易成功");
    tvTitleTwo.setText("");
    findViewById(R.id.top).setVisibility(View.GONE);
    tvDeliverStatus.setText("已完成");
    tvUserName.setText(customOrderDetail.getRealname());
    tvUserPhone.setText(customOrderDetail.getTelephone());
    // With no province, the street alone is shown. Otherwise province, city, area, the street name
    // when present, and the street are joined without separators, so province A, city B, area C,
    // an empty street name and street D give ABCD.
    if (TextUtils.isEmpty(customOrderDetail.getProvinceName())) {
      tvUserAddress.setText(customOrderDetail.getStreet());
    } else {
      if (TextUtils.isEmpty(customOrderDetail.getStreetName())) {
        tvUserAddress.setText(
            customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName()
                + customOrderDetail.getStreet());
      } else {
        tvUserAddress.setText(
            customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName()
                + customOrderDetail.getStreetName() + customOrderDetail.getStreet());
      }
    }
    GlideUtil.loadRadiusRound(ivShop, customOrderDetail.getStoreLogo(), 2);
    GlideUtil.loadRadius(ivGoods, customOrderDetail.getProductPic(), 2);
    tvShopName.setText(customOrderDetail.getStoreName());
    tvGoodsName.setText(customOrderDetail.getProductName());
    // Spec values are joined with no separator: [Red, L] becomes RedL, and a null list leaves the
    // text empty.
    String spe = "";
    if (customOrderDetail.getProductSpecValueList() != null) {
      for (int i = 0; i < customOrderDetail.getProductSpecValueList().size(); i++) {
        spe = spe + customOrderDetail.getProductSpecValueList().get(i);
      }
    }
    tvGoodsSpec.setText(spe);
    tvGoodsNumber.setText("x" + customOrderDetail.getCount());

    tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint("" + customOrderDetail.getOrderProductPrice()));
    double productPrice = customOrderDetail.getProductAmount();
    double orderPrice = customOrderDetail.getLogisticsFee();
    // The fee is compared to exactly zero. A fee of 0 yields the free-shipping wording; any other
    // value is shown as the fee, so amount 12.5 and fee 8.0 give a paid text ending with the fee
    // 8.0.
    if(orderPrice==0.00){
      String text = "实付：¥" + productPrice + " (免运费)";
      spannableString = ViewUtil.Companion.updateTextColor(text, productPrice + "");
      tvPrice.setText(spannableString);
    }else{
      String text = "实付：¥" + productPrice + " (含运费: ¥"+orderPrice+")";
      spannableString = ViewUtil.Companion.updateTextColor(text, productPrice + "");
      tvPrice.setText(spannableString);
    }


    int payType = customOrderDetail.getPayChannel();
    String payTime = customOrderDetail.getPayTime();
    String orderNo = customOrderDetail.getOrderNo();
    String orderTime = customOrderDetail.getOrderTime();
    tvNumberContent.setText(orderNo);
    // Pay channel 0 gets the first label; every other value, not only 1, gets the second.
    if (payType == 0) {
      tvPayWayContent.setText("微信支付");
    } else {
      tvPayWayContent.setText("支付宝");
    }
    tvOrderTimeContent.setText(orderTime);
    tvSendTimeContent.setText(customOrderDetail.getSendTime());
    tvExpressContent.setText(customOrderDetail.getExpressChannelName());
    tvExpressNoContent.setText(customOrderDetail.getExpressNo());
    // For group orders the avatar row is emptied first, because this method runs on every load and
    // would otherwise add the same avatars again.
    if (isSpell == 1) {

      CustomOrderDetail.CustomerSpellBean bean = customOrderDetail.getCustomerSpell();

      List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> list = bean.getSpellUserInfoVOList();

      if(this.linearLayout!=null){
        this.linearLayout.removeAllViews();
      }

      for(int i=0;i<list.size();i++){
        // Each avatar view is inflated with the scroll view only supplying layout parameters
        // (attachToRoot false) and is then added to the inner linear layout. The inflated root
        // must be a RoundedImageView or the cast fails.
        RoundedImageView linearLayout= (RoundedImageView) LayoutInflater.from(this).inflate( R.layout.order_deail_waituser,horizontalScrollView,false);
        if(list.size()>=i+1){
          Glide.with(this).load(list.get(i).getAvatar()).into(linearLayout);
        }
        if(linearLayout!=null){
          if(this.linearLayout!=null){
            this.linearLayout.addView(linearLayout);
          }
        }
      }
      spellTime.setText(bean.getCTime());
    } else {
      // Ordinary orders hide the group section entirely.
      spellRl.setVisibility(View.GONE);
    }
    // The express lookup is keyed by the order number, not by an express number.
    getExpressDetail(orderNo);
  }

  /**
   * Deletes by order id for the current user. Only the message callback toasts and closes the
   * screen; a data reply does nothing.
   */
  public void deleteOrder(int orderId) {
    mReposity.observerRequest(mReposity.service().deleteOrder(orderId, AppDataUtil.getAppDataUtil().getUser().getId()),
        new CallBack() {
          @Override public void onSuccessData(Object data) {

          }

          @Override public void onFailer(String msg) {
            ToastUtils.showShortToast(msg);
          }

          @Override public void onSuccessMsg(String msg) {
            ToastUtils.showShortToast(msg);
            finish();
          }


        });

  }

  public void getExpressDetail(String expressNoNo) {
    // String.valueOf turns a null order number into the text null rather than throwing.
    mReposity.observerRequest(mReposity.service().getExpressDetail(String.valueOf(expressNoNo)),
        new CallBack<OrderExpressDetail>() {
          @Override public void onSuccessData(OrderExpressDetail data) {
            // A null reply, missing traces or an empty list all hide the express row.
            if (data == null || data.getTraces() == null || data.getTraces().size() <= 0) {
              rlExpress.setVisibility(View.GONE);
            } else {
              rlExpress.setVisibility(View.VISIBLE);
              // The last trace is treated as the latest: with three traces, index 2 supplies both
              // the station text and its time.
              express.setText(data.getTraces().get(data.getTraces().size() - 1).getAcceptStation());
              expressMsgTime.setText(data.getTraces().get(data.getTraces().size() - 1).getAcceptTime());
            }
            // Every express outcome marks hasExpress, so the content is not held back waiting for
            // traces.
            hasExpress = true;
            showView();
          }

          @Override public void onSuccessMsg(String msg) {
            rlExpress.setVisibility(View.GONE);
            hasExpress = true;
            showView();
          }

          @Override public void onFailer(String msg) {
            // A failed express lookup hides the express row and keeps the loaded order shown.
            rlExpress.setVisibility(View.GONE);
            hasExpress = true;
            showView();
          }
        });
  }

  /**
   * Content appears only when an order reply and an express reply have both been handled; either
   * alone leaves the current layout in place.
   */
  public void showView() {
    if (hasOrder && hasExpress) {
      statusLayout.showContentLayout();
    }
  }
}
