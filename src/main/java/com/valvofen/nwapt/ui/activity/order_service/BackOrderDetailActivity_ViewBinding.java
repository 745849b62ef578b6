/*
 * Connects the views of a BackOrderDetailActivity layout to the activity's fields, and later
 * releases them. The constructor looks up each view by resource id inside the given source view,
 * checks its class, and stores it straight into the matching activity field. unbind sets those
 * same fields back to null and then drops its own reference to the activity. The target is the
 * only shared state: it is set once at construction and cleared at the end of unbind, so the
 * binding must be built before unbind runs, and unbind works only once.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * The bound T lets this binding serve BackOrderDetailActivity or any subclass of it. Because this
 * class writes the fields directly, each bound field in the activity must be visible within the
 * package, never private.
 */
public class BackOrderDetailActivity_ViewBinding<T extends BackOrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null here marks that unbind has already
   * run.
   */
  protected T target;

  /**
   * Every lookup is a required one. If the source hierarchy has no view with an id, or that view
   * is not of the named class, ButterKnife's Utils throws IllegalStateException with the
   * description string, such as "field 'ivBack'", in its message. Construction then stops at that
   * line, and the fields after it stay unassigned.
   */
  public BackOrderDetailActivity_ViewBinding(T target, View source) {
    // Recorded before any lookup so that unbind can later reach the same activity it was given.
    this.target = target;

    // All ids are resolved against the single source view, not against their enclosing layouts, so
    // each id must be findable from source. Where an id occurs more than once in the hierarchy,
    // only the one match the lookup returns is bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goodsType, "field 'tvGoodsType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // These three are checked as Button, so the layout views under these ids must be Button or a
    // subclass. A plain TextView under one of these ids fails the type check.
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.photoRv, "field 'photoRv'", RecyclerView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.rlcall = Utils.findRequiredViewAsType(source, R.id.rlcall, "field 'rlcall'", RelativeLayout.class);
    // parent is checked against the support library's LinearLayoutCompat, so the layout must use
    // that class or a subclass for this id.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayoutCompat.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tvApplyReason'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    // The field rlZero and the id rl_type_zero are linked only by this line, so renaming either
    // side means updating this line and the matching null assignment in unbind.
    target.rlZero = Utils.findRequiredViewAsType(source, R.id.rl_type_zero, "field 'rlZero'", RelativeLayout.class);
    target.tvRefuseTime = Utils.findRequiredViewAsType(source, R.id.tv_refuse_time, "field 'tvRefuseTime'", TextView.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvRefuseExplain = Utils.findRequiredViewAsType(source, R.id.tv_refuse_explain, "field 'tvRefuseExplain'", TextView.class);
    target.tvApplyAgain = Utils.findRequiredViewAsType(source, R.id.tv_applyAgain, "field 'tvApplyAgain'", TextView.class);
    target.tvApplyCancle = Utils.findRequiredViewAsType(source, R.id.tv_applyCancle, "field 'tvApplyCancle'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    // rlTypeRefuse and the other rlType containers below are found by their own ids, just like the
    // text views beside them. No lookup here depends on a container being found first.
    target.rlTypeRefuse = Utils.findRequiredViewAsType(source, R.id.rl_type_refuse, "field 'rlTypeRefuse'", RelativeLayout.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvWaitbackProductTime = Utils.findRequiredViewAsType(source, R.id.tv_waitbackProduct_time, "field 'tvWaitbackProductTime'", TextView.class);
    target.tvWaitbackProduct = Utils.findRequiredViewAsType(source, R.id.tv_waitbackProduct, "field 'tvWaitbackProduct'", TextView.class);
    target.tvWaitBackProductAddress = Utils.findRequiredViewAsType(source, R.id.tv_waitbackproduct_address, "field 'tvWaitBackProductAddress'", TextView.class);
    target.tvWaitbackProductUser = Utils.findRequiredViewAsType(source, R.id.tv_waitbackProduct_user, "field 'tvWaitbackProductUser'", TextView.class);
    target.tvWaitbackproductTel = Utils.findRequiredViewAsType(source, R.id.tv_waitbackproduct_tel, "field 'tvWaitbackproductTel'", TextView.class);
    target.tvWaitbackproductCancle = Utils.findRequiredViewAsType(source, R.id.tv_waitbackproduct_cancle, "field 'tvWaitbackproductCancle'", TextView.class);
    target.tvBackproductConfirm = Utils.findRequiredViewAsType(source, R.id.tv_backproductconfirm, "field 'tvBackproductConfirm'", TextView.class);
    target.rlTypeWaitBackProduct = Utils.findRequiredViewAsType(source, R.id.rl_type_waitbackproduct, "field 'rlTypeWaitBackProduct'", RelativeLayout.class);
    target.tvHasBackProductTime = Utils.findRequiredViewAsType(source, R.id.tv_hasBackProduct_time, "field 'tvHasBackProductTime'", TextView.class);
    target.tvHasBackProduct = Utils.findRequiredViewAsType(source, R.id.tv_hasBackProduct, "field 'tvHasBackProduct'", TextView.class);
    target.tvHasBackProductCompany = Utils.findRequiredViewAsType(source, R.id.tv_hasbackproduct_company, "field 'tvHasBackProductCompany'", TextView.class);
    target.tvHasBackProductOrder = Utils.findRequiredViewAsType(source, R.id.tv_hasbackproduct_order, "field 'tvHasBackProductOrder'", TextView.class);
    target.rlTypeHasBackProduct = Utils.findRequiredViewAsType(source, R.id.rl_type_hasbackproduct, "field 'rlTypeHasBackProduct'", RelativeLayout.class);
    target.tvHasBackMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_hasBackMoney_time, "field 'tvHasBackMoneyTime'", TextView.class);
    target.tvHasBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_hasBackMoney, "field 'tvHasBackMoney'", TextView.class);
    target.tvHasBackMoneyExplain = Utils.findRequiredViewAsType(source, R.id.tv_hasBackMoney_explain, "field 'tvHasBackMoneyExplain'", TextView.class);
    target.rlTypeHasBackMoney = Utils.findRequiredViewAsType(source, R.id.rl_type_hasBackMoney, "field 'rlTypeHasBackMoney'", RelativeLayout.class);
    target.rlPlat = Utils.findRequiredViewAsType(source, R.id.rlPlat, "field 'rlPlat'", RelativeLayout.class);
    target.tvPlatTime = Utils.findRequiredViewAsType(source, R.id.tvPlatTime, "field 'tvPlatTime'", TextView.class);
    // btnPlatApply is checked as TextView, so any TextView subclass passes for this id, and the
    // activity field must be declared as TextView or a supertype of it.
    target.btnPlatApply = Utils.findRequiredViewAsType(source, R.id.btnPlatApply, "field 'btnPlatApply'", TextView.class);
    // Reaching the end of the constructor means every field assigned above holds a non-null view
    // of the checked class.
    target.tvPlatExplain = Utils.findRequiredViewAsType(source, R.id.tvPlatExplain, "field 'tvPlatExplain'", TextView.class);
  }

  /**
   * Clears the view references so the activity no longer holds them once its layout is discarded.
   * A second call throws IllegalStateException rather than doing nothing.
   */
  @Override
  public void unbind() {
    // Copied into a local because this.target is cleared at the end, and the fields are nulled
    // through this local.
    T target = this.target;
    // This null test makes unbind single-use: a second call finds the target already cleared by
    // the last line of the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor needs a matching null assignment here, or the
    // activity keeps a reference to that view after unbind. The order of these assignments has no
    // effect.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsType = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvReason = null;
    target.btnComment = null;
    target.btnBuy = null;
    target.btnDelete = null;
    target.tvIntro = null;
    target.photoRv = null;
    target.tvCall = null;
    target.rlcall = null;
    target.parent = null;
    target.tvNo = null;
    target.tvApplyTime = null;
    target.tvApplyReason = null;
    target.tvCancle = null;
    target.rlZero = null;
    target.tvRefuseTime = null;
    target.tvRefuseReason = null;
    target.tvRefuseExplain = null;
    target.tvApplyAgain = null;
    target.tvApplyCancle = null;
    target.tvService = null;
    target.rlTypeRefuse = null;
    target.tvRefuse = null;
    target.tvWaitbackProductTime = null;
    target.tvWaitbackProduct = null;
    target.tvWaitBackProductAddress = null;
    target.tvWaitbackProductUser = null;
    target.tvWaitbackproductTel = null;
    target.tvWaitbackproductCancle = null;
    target.tvBackproductConfirm = null;
    target.rlTypeWaitBackProduct = null;
    target.tvHasBackProductTime = null;
    target.tvHasBackProduct = null;
    target.tvHasBackProductCompany = null;
    target.tvHasBackProductOrder = null;
    target.rlTypeHasBackProduct = null;
    target.tvHasBackMoneyTime = null;
    target.tvHasBackMoney = null;
    target.tvHasBackMoneyExplain = null;
    target.rlTypeHasBackMoney = null;
    target.rlPlat = null;
    target.tvPlatTime = null;
    target.btnPlatApply = null;
    target.tvPlatExplain = null;

    // Cleared after the fields, so the guard above trips on any later call and this binding stops
    // referencing the activity.
    this.target = null;
  }
}
