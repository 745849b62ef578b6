/*
 * Connects each view field of HasBackMoneyActivity to the view with the matching resource id
 * inside a given root view, and later disconnects them. The constructor looks up every field in
 * the source view, checking that the view exists and has the declared class, and keeps the
 * activity so unbind can reach it again. unbind sets the same fields back to null in the same
 * order and then drops the activity. The two lists must be kept in step whenever a field is added
 * or removed.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * Generic over T, so any subclass instance of HasBackMoneyActivity can be filled. The fields it
 * writes are assigned directly from this package, so they cannot be private in the activity.
 */
public class HasBackMoneyActivity_ViewBinding<T extends HasBackMoneyActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  protected T target;

  /**
   * Every lookup is required. If the layout under source lacks one of these ids, or holds a view
   * of another class there, ButterKnife throws an IllegalStateException whose message includes the
   * quoted field description. Fields bound before the failing one stay set.
   */
  public HasBackMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // For example, iv_back is searched for under source, cast to ImageView and stored in ivBack;
    // the third argument is the text used to name the field in the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserUpdateAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_update_address, "field 'tvUserUpdateAddress'", TextView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_number_content, "field 'tvNumberContent'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_content, "field 'tvPayWayContent'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_order_time_content, "field 'tvOrderTimeContent'", TextView.class);
    // Field names do not always follow the id: btnBuy fills buyMore and tvDeleteOrder fills
    // deleteOrder. Both are bound as TextView, so the layout views must be TextView or a subclass
    // of it.
    target.buyMore = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'buyMore'", TextView.class);
    target.deleteOrder = Utils.findRequiredViewAsType(source, R.id.tvDeleteOrder, "field 'deleteOrder'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
    target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_time_content, "field 'spellTime'", TextView.class);
    // btn_Payback is the one id here bound as Button, so a plain TextView under that id would fail
    // the type check.
    target.btnPayBack = Utils.findRequiredViewAsType(source, R.id.btn_Payback, "field 'btnPayBack'", Button.class);
    target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
    // The view with id tv_waitSend is the one stored as tvDeliverStatus.
    target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_waitSend, "field 'tvDeliverStatus'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvSendTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_send_time_content, "field 'tvSendTimeContent'", TextView.class);
    target.tvExpressContent = Utils.findRequiredViewAsType(source, R.id.tv_express_content, "field 'tvExpressContent'", TextView.class);
    target.tvExpressNoContent = Utils.findRequiredViewAsType(source, R.id.tv_express_no_content, "field 'tvExpressNoContent'", TextView.class);
    // The view must be the support library SwipeRefreshLayout class for the cast to pass.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.spellRl = Utils.findRequiredViewAsType(source, R.id.spellRl, "field 'spellRl'", RelativeLayout.class);
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rlExpress, "field 'rlExpress'", RelativeLayout.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", TextView.class);
    // Two similar ids map to differently named fields: express_time fills expressTime, while the
    // separate id expressTime fills expressMsgTime below. When editing the layout, go by the id,
    // not the field name.
    target.expressTime = Utils.findRequiredViewAsType(source, R.id.express_time, "field 'expressTime'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rlProduct, "field 'rlProduct'", RelativeLayout.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'rlShop'", RelativeLayout.class);
    target.rlExpressNO = Utils.findRequiredViewAsType(source, R.id.rlExpressNo, "field 'rlExpressNO'", RelativeLayout.class);
    target.rlExpressWay = Utils.findRequiredViewAsType(source, R.id.rlExpressWay, "field 'rlExpressWay'", RelativeLayout.class);
    target.rlSendTime = Utils.findRequiredViewAsType(source, R.id.rlSendTime, "field 'rlSendTime'", RelativeLayout.class);
    target.rlSpellTime = Utils.findRequiredViewAsType(source, R.id.rlSpellTime, "field 'rlSpellTime'", RelativeLayout.class);
    target.expressMsgTime = Utils.findRequiredViewAsType(source, R.id.expressTime, "field 'expressMsgTime'", TextView.class);
    // wait_user_list must be a HorizontalScrollView and wait_user_list_layout a LinearLayout.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.wait_user_list, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.wait_user_list_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and the clearing below work on one reference. A
    // second call finds null and throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views so these fields no longer keep them alive; any
    // later use of these fields in the activity sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivLocation = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.tvUserUpdateAddress = null;
    target.ivPin = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsSpec = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
    target.tvPrice = null;
    target.tvContract = null;
    target.rlContract = null;
    target.tvCall = null;
    target.rlCall = null;
    target.tvNumber = null;
    target.tvNumberContent = null;
    target.tvPayWay = null;
    target.tvPayWayContent = null;
    target.tvOrderTime = null;
    target.tvOrderTimeContent = null;
    target.buyMore = null;
    target.deleteOrder = null;
    target.tvLeft = null;
    target.parent = null;
    target.tv_leftTime = null;
    target.spellTime = null;
    target.btnPayBack = null;
    target.tvTitleTwo = null;
    target.tvDeliverStatus = null;
    target.tvCopy = null;
    target.tvSendTimeContent = null;
    target.tvExpressContent = null;
    target.tvExpressNoContent = null;
    target.refresh = null;
    target.spellRl = null;
    target.rlExpress = null;
    target.express = null;
    target.expressTime = null;
    target.tvService = null;
    target.rlProduct = null;
    target.rlShop = null;
    target.rlExpressNO = null;
    target.rlExpressWay = null;
    target.rlSendTime = null;
    target.rlSpellTime = null;
    target.expressMsgTime = null;
    target.horizontalScrollView = null;
    target.linearLayout = null;

    // Clearing this marks the binding as spent, which the null check at the top of unbind relies
    // on.
    this.target = null;
  }
}
