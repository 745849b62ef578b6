/*
 * Shows the details of a cancelled order, fetched by the order id passed in the launching intent,
 * and offers buying the product again, deleting the order, copying the order number and reaching
 * customer service. initView hides the content until getOrderDetail succeeds. Its callback stores
 * the result in customOrderDetail, fills every section through initView(CustomOrderDetail) and
 * then reveals the content; a failure switches the status layout to its error view, whose tap
 * retries. Click handlers that read customOrderDetail do nothing while it is still null. Deleting
 * goes through a confirmation popup built by shoTips before deleteOrder sends the request and
 * closes the screen.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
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

import java.util.List;

public class HasCancleActivity extends ProBaseActivity<BaseObserverFactory> {
  /**
   * Fields marked BindView are filled by ButterKnife's generated binding for this activity, which
   * assigns them directly, so they stay package-visible.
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
  @BindView(R.id.iv_pin)
  ImageView ivPin;
  @BindView(R.id.tv_intro)
  TextView tvIntro;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.iv_shop)
  ImageView ivShop;
  @BindView(R.id.iv_goods)
  ImageView ivGoods;
  @BindView(R.id.tv_shop_name)
  TextView tvShopName;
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
  @BindView(R.id.rl_contract)
  RelativeLayout rlContract;
  @BindView(R.id.rl_call)
  RelativeLayout rlCall;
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
  @BindView(R.id.btnPay)
  TextView btnPay;
  @BindView(R.id.tv_left)
  TextView tvLeft;
  @BindView(R.id.btnCancle)
  TextView btnCancle;
  @BindView(R.id.tv_leftTime)
  TextView tvLeftTime;
  /**
   * Root of the detail content. It is hidden in initView, made visible after a successful load,
   * wrapped by the status layout, and used as the anchor for every popup this screen opens.
   */
  @BindView(R.id.parent)
  LinearLayout parent;
  @BindView(R.id.tv_copy)
  TextView tvCopy;
  /**
   * Pull to refresh reruns getOrderDetail; every callback branch of that request turns the spinner
   * off.
   */
  @BindView(R.id.refresh)
  SwipeRefreshLayout refresh;
  private boolean hasOrder = false;
  private boolean hasExpress = false;
  @BindView(R.id.spellRl)
  RelativeLayout spellRl;
  /**
   * 产品跳转
   */
  @BindView(R.id.rlProduct)
  RelativeLayout rlProduct;
  /**
   * 店铺跳转
   */
  @BindView(R.id.rlShop)
  RelativeLayout rlShop;
  /**
   * The intent this screen was started with. rlProduct and rlShop reuse and modify it rather than
   * building a new one, so the extras it arrived with, such as orderId, are sent too.
   */
  private Intent intent;
  /**
   * Defaults to 0 when the launcher put no orderId extra, and that 0 is then sent in the detail
   * and delete requests.
   */
  private int orderId;
  /**
   * Null until the first successful load; replaced on every successful refresh.
   */
  private CustomOrderDetail customOrderDetail;
  /**
   * Built in initView around parent; shows the error view after a failed load and the content view
   * after a successful one.
   */
  private StatusLayout statusLayout;
  private SpannableString spannableString;
  @BindView(R.id.wait_user_list)
  HorizontalScrollView horizontalScrollView;
  @BindView(R.id.wait_user_list_layout)
  LinearLayout linearLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_has_cancle;
  }

  @Override
  public void setActivity() {
    //状态栏
    StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
  }

  @Override
  protected void initIntent() {
    intent = getIntent();
    orderId = intent.getIntExtra("orderId", 0);
  }

  @Override
  protected void initView() {
    // Content starts hidden so no empty labels show before the first response; the success branch
    // of getOrderDetail makes parent visible again.
    findViewById(R.id.bottom_line).setVisibility(View.GONE);
    findViewById(R.id.top).setVisibility(View.GONE);
    parent.setVisibility(View.GONE);
    // The views with ids btnPay and btnCancle are relabelled for this screen as buy again and
    // delete order.
    btnPay.setText("再次购买");
    btnCancle.setText("删除订单");
    tvIntro.setVisibility(View.GONE);
    tvTitle.setText("交易已取消");
    refresh.setColorSchemeColors(getResources().getColor(R.color.colorRed));
    // Tapping the error view retries the load. The empty view is never shown by this class, so its
    // tap does nothing.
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
  protected void initListener() {

    //联系设置
    rlContract.setOnClickListener(v -> contract());
    rlCall.setOnClickListener(v -> call());
//删除订单
    btnCancle.setOnClickListener(v -> shoTips());
    //再次购买
    btnPay.setOnClickListener(v -> {
      // A fresh intent, so only the product id is passed to the goods screen.
      Intent intent = new Intent();
      if (customOrderDetail != null) {
        intent.setClass(HasCancleActivity.this, GoodsDeailActivity.class);
        intent.putExtra("id", customOrderDetail.getProductId());
        startActivity(intent);
      }
    });
    //返回
    rlTitle.setOnClickListener(v -> finish());
    // Copying needs the loaded order number, so taps before the first load are ignored.
    tvCopy.setOnClickListener(v -> {
      if (customOrderDetail != null) {
        CallUtils.Companion.copyToClipBoard(customOrderDetail.getOrderNo(), this);
      }
    });
    refresh.setOnRefreshListener(this::getOrderDetail);
    rlProduct.setOnClickListener(v -> {
      if (customOrderDetail != null) {
        intent.setClass(HasCancleActivity.this, GoodsDeailActivity.class);
        intent.putExtra("id", customOrderDetail.getProductId());
        startActivity(intent);
      }
    });
    rlShop.setOnClickListener(v -> {
      if (customOrderDetail != null) {
        intent.setClass(HasCancleActivity.this, ShopDetailActivity.class);
        intent.putExtra("storeid", customOrderDetail.getStoreId());
        startActivity(intent);
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Adjusts the status bar against parent, then starts the first load, which relies on orderId
    // from initIntent already being set.
    StatusBarUtil.changeStatusBar(this,parent);
    getOrderDetail();
  }

  /**
   * Reached only from the confirm button of the popup built by shoTips.
   */
  public void deleteOrder() {
    // The user id comes from the stored user. On success the screen closes and the message is
    // shown. Failures show a short toast.
    mReposity.observerRequest(mReposity.service().deleteOrder(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack<Object>() {
      @Override
      public void onSuccessMsg(String msg) {
        //删除成功
        finish();
        ToastUtils.showShortToast(msg);
      }

      @Override
      public void onFailer(String code) {
        // The failure code is not shown; every failure gives the same fixed message.
        ToastUtils.showShortToast("删除失败");
      }

      @Override
      public void onSuccessData(Object data) {

      }
    });
  }

  /**
   * call and contract both show the customer service popup anchored on parent, and both are
   * ignored until the order has loaded.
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
    // Sends orderId with the stored user's id. The content is revealed only on success, so after a
    // failure the error layout stays until a retry or a pull to refresh succeeds.
    mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().getUser().getId()), new CommonCallBack<CustomOrderDetail>() {
      @Override
      public void onLast() {
        refresh.setRefreshing(false);
      }

      @Override
      public void onSuccessData(CustomOrderDetail data) {
        refresh.setRefreshing(false);
        customOrderDetail = data;
        // Fills the views before revealing parent, so the content is first shown with the order's
        // values already in place.
        initView(data);
        parent.setVisibility(View.VISIBLE);
        statusLayout.showContentLayout();
      }

      @Override
      public void onSuccessMsg(String msg) {
        refresh.setRefreshing(false);
      }

      @Override
      public void onFailer(String code) {
        refresh.setRefreshing(false);
        statusLayout.showErrorLayout();
      }
    });
  }


  /**
   * Writes one loaded order into the views; called again with the new data on each successful
   * refresh.
   */
  public void initView(CustomOrderDetail customOrderDetail) {
    //用户信息
    tvUserName.setText(customOrderDetail.getRealname());
    tvUserPhone.setText(customOrderDetail.getTelephone());
    // Without a province, the street alone is shown. Otherwise the parts are joined with no
    // separator, and the street name is included only when present: province A, city B, area C, an
    // empty street name and street D give ABCD.
    if (TextUtils.isEmpty(customOrderDetail.getProvinceName())) {
      tvUserAddress.setText(customOrderDetail.getStreet());
    } else {
      if (TextUtils.isEmpty(customOrderDetail.getStreetName())) {
        tvUserAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreet());
      } else {
        tvUserAddress.setText(customOrderDetail.getProvinceName() + customOrderDetail.getCityName() + customOrderDetail.getAreaName() + customOrderDetail.getStreetName() + customOrderDetail.getStreet());
      }

    }
    //商家信息
    GlideUtil.loadRadiusRound(ivShop, customOrderDetail.getStoreLogo(), 2);
    GlideUtil.loadRadiusRound(ivGoods, customOrderDetail.getProductPic(), 2);
    tvShopName.setText(customOrderDetail.getStoreName());
    tvGoodsName.setText(customOrderDetail.getProductName());
    // Spec values are concatenated with no separator, so Red and XL show as RedXL; a null list
    // gives an empty line.
    String content = "";
    if (customOrderDetail.getProductSpecValueList() != null) {
      for (int i = 0; i < customOrderDetail.getProductSpecValueList().size(); i++) {
        content = content + customOrderDetail.getProductSpecValueList().get(i);
      }
    }
    tvGoodsSpec.setText(content);
    tvGoodsNumber.setText("x" + customOrderDetail.getCount());
    tvGoodsPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(customOrderDetail.getOrderProductPrice() + ""));
    //订单信息
    customOrderDetail.getCustomerServiceMobile();
    double productAmount = customOrderDetail.getProductAmount();
    double logisticsFee = customOrderDetail.getLogisticsFee();
    int isSpell = customOrderDetail.getIsSpell();
    customOrderDetail.getHasReturn();
    String orderNo = customOrderDetail.getOrderNo();
    int payChannel = customOrderDetail.getPayChannel();
    String orderTime = customOrderDetail.getOrderTime();
    customOrderDetail.getPayTime();
    tvNumberContent.setText(orderNo);
    // Only 0 is shown as WeChat Pay; every other channel value, including unknown ones, is shown
    // as Alipay.
    if (payChannel == 0) {
      tvPayWayContent.setText("微信支付");
    } else {
      tvPayWayContent.setText("支付宝");
    }
    tvOrderTimeContent.setText(orderTime);
    // Amounts are joined as doubles, so 99 shows as 99.0. With a fee of 0 the text is 实付：¥99.0
    // (免运费); with a fee of 8 it is 实付：¥99.0 (含运费: ¥8.0). The same amount text is handed to
    // updateTextColor.
    if (logisticsFee == 0) {
      String s = "实付：¥" + productAmount + " (免运费)";
      spannableString = ViewUtil.Companion.updateTextColor(s, productAmount + "");
      tvPrice.setText(spannableString);
    } else {
      String s = "实付：¥" + productAmount + " (含运费: ¥" + logisticsFee + ")";
      spannableString = ViewUtil.Companion.updateTextColor(s, productAmount + "");
      tvPrice.setText(spannableString);
    }
    // Group-buy avatars are built only when isSpell is 1 and spell data is present. In every other
    // case spellRl is hidden, and nothing in this class makes it visible again.
    if (isSpell == 1) {
      CustomOrderDetail.CustomerSpellBean customerSpell = customOrderDetail.getCustomerSpell();
      if (customerSpell == null) {
        spellRl.setVisibility(View.GONE);
      } else {
        List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList = customerSpell.getSpellUserInfoVOList();
        if (linearLayout != null) {
          // Clears avatars from an earlier load so a refresh does not append a second set.
          linearLayout.removeAllViews();
        }
        for (int i = 0; i < spellUserInfoVOList.size(); i++) {
          // Inflated against horizontalScrollView only for layout parameters, without attaching,
          // then added to linearLayout. The cast requires the item layout's root to be a
          // RoundedImageView.
          RoundedImageView roundedImageView = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.order_deail_waituser, horizontalScrollView, false);
          if (spellUserInfoVOList.size() >= i + 1) {
            Glide.with(this).load(spellUserInfoVOList.get(i).getAvatar()).into(roundedImageView);
          }
          if (roundedImageView != null) {
            if (linearLayout != null) {
              linearLayout.addView(roundedImageView);
            }
          }
        }
      }
    } else {
      spellRl.setVisibility(View.GONE);
    }


  }

  public void shoTips() {
    View view = LayoutInflater.from(this).inflate(R.layout.delete_order_pop, null);
    TextView cancle = view.findViewById(R.id.cancle);
    TextView confirm = view.findViewById(R.id.confirm);
    // The popup is centred over parent, with the background dimmed at 0.3.
    CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
            .setView(view)
            .enableBackgroundDark(true)
            .setOutsideTouchable(true)
            .setBgDarkAlpha(0.3f)
            .create()
            .showAtLocation(parent, Gravity.CENTER, 0, 0);
    cancle.setOnClickListener((v) -> {
      popWindow.dissmiss();
    });
    // Dismisses before sending, so the popup does not stay open while the delete request runs.
    confirm.setOnClickListener((v) -> {
      popWindow.dissmiss();
      deleteOrder();
    });
  }

  public void showView() {
    if (hasOrder && hasExpress) {
      statusLayout.showContentLayout();
    }
  }


}
