/*
 * Binds the views of a BackOrderServiceActivity layout to the activity's fields, and later clears
 * them. The constructor finds each id in the source view and checks its class before assigning it,
 * and unbind nulls each field and then its own target reference. Construction must come first, and
 * unbind can run only once.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * T may be BackOrderServiceActivity or any subclass; every field written here must be reachable
 * from this package.
 */
public class BackOrderServiceActivity_ViewBinding<T extends BackOrderServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException through ButterKnife's Utils if the id is absent or
   * its view is of another class, and the message names the field from the description string.
   */
  public BackOrderServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goodsType, "field 'tvGoodsType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    // etBackMoney and etIntro are checked as EditText, so these ids must refer to editable views
    // in the layout.
    target.etBackMoney = Utils.findRequiredViewAsType(source, R.id.et_back_money, "field 'etBackMoney'", EditText.class);
    target.tvMostMoney = Utils.findRequiredViewAsType(source, R.id.tv_most_money, "field 'tvMostMoney'", TextView.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    // btnCommit is checked only as TextView, so a Button or any other TextView subclass satisfies
    // it.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayoutCompat.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rlReason, "field 'rlReason'", RelativeLayout.class);
    // The field names productState and tvReson differ from their ids rl_Product_state and
    // tv_choose_reason, and this binding alone ties each pair together.
    target.productState = Utils.findRequiredViewAsType(source, R.id.rl_Product_state, "field 'productState'", RelativeLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.picRv, "field 'picRv'", RecyclerView.class);
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_choose_reason, "field 'tvReson'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    // tvTel is filled from the id tvPhone and checked as EditText, so the activity field must
    // accept an EditText.
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvTel'", EditText.class);
  }

  /**
   * A second call throws, because the target is null by then.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvShopName = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsType = null;
    target.tvPrice = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivEnter = null;
    target.etBackMoney = null;
    target.tvMostMoney = null;
    target.etIntro = null;
    target.btnCommit = null;
    target.parent = null;
    target.rlReason = null;
    target.productState = null;
    target.picRv = null;
    target.tvReson = null;
    target.tvState = null;
    target.tvTel = null;

    // Cleared after the fields, so the guard above catches any repeat call.
    this.target = null;
  }
}
