/*
 * Connects WaitToSignActivity's view fields to ids in its layout, and clears them in unbind. The
 * constructor stores target, then fills each field from source with a typed, required lookup.
 * unbind nulls the same fields and finally target, so a second unbind throws. Almost all ids here
 * are snake_case, and several differ from the field name, including parent, horizontalScrollView,
 * linearLayout and refresh. This binding therefore matches only a layout with these exact ids and
 * view types.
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
 * Binds the @BindView fields of WaitToSignActivity by resource id (written by hand; the
 * annotation processor is off). The fields stay null until this constructor runs.
 */
public class WaitToSignActivity_ViewBinding<T extends WaitToSignActivity> implements Unbinder {
    /**
     * The bound activity. It is null only after unbind, which is how the guard there detects a
     * repeat call.
     */
    protected T target;

    /**
     * Assigns the activity's fields directly, so they cannot be private. T may be a subclass of
     * WaitToSignActivity that inherits these fields.
     */
    public WaitToSignActivity_ViewBinding(T target, View source) {
        // Set before the lookups. If one throws for a missing id or a wrong type, the fields above
        // it hold views and the fields below it stay null.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted field name is used only in that error message.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvTitleTwo reads tv_title_two here but tvTitleTwo in WaitToCommentActivity_ViewBinding.
        // The id must match this activity's own layout.
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
        target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
        target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_deliver_status, "field 'tvDeliverStatus'", TextView.class);
        // btnBuyMore and btnGet are cast to TextView, so the layout may declare them as TextView
        // or Button, since Button extends TextView. btnPayBack must be a Button.
        target.btnBuyMore = Utils.findRequiredViewAsType(source, R.id.btn_buy_more, "field 'btnBuyMore'", TextView.class);
        // tv_leftTime is the only mixed-case id in this list. The R.id constant is generated from
        // the XML name, so renaming it there breaks compilation here.
        target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.tvUserUpdateAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_update_address, "field 'tvUserUpdateAddress'", TextView.class);
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
        // tvContract and tvCall read tv_contract and tv_call, where
        // WaitToCommentActivity_ViewBinding uses tv_contractService and tv_callPhone.
        target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RelativeLayout.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // parent uses a root id that differs from its field name. The view under that id must be a
        // LinearLayout, or the cast throws.
        target.parent = Utils.findRequiredViewAsType(source, R.id.karl_root, "field 'parent'", LinearLayout.class);
        target.btnPayBack = Utils.findRequiredViewAsType(source, R.id.btn_pay_back, "field 'btnPayBack'", Button.class);
        target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_number_content, "field 'tvNumberContent'", TextView.class);
        target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_content, "field 'tvPayWayContent'", TextView.class);
        target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_order_time_content, "field 'tvOrderTimeContent'", TextView.class);
        target.tvSendTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_send_time_content, "field 'tvSendTimeContent'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.spellRl = Utils.findRequiredViewAsType(source, R.id.rl_spell, "field 'spellRl'", RelativeLayout.class);
        // horizontalScrollView, linearLayout and refresh read the short ids sv, ll_spell_items and
        // srl_refresh, so searching the layout by field name will not find them.
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_spell_items, "field 'linearLayout'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_time, "field 'spellTime'", TextView.class);
        // spellTimeTv has its own id, tv_spell_time_text, separate from spellTime's tv_spell_time.
        target.spellTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_spell_time_text, "field 'spellTimeTv'", TextView.class);
        target.express = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'express'", TextView.class);
        target.expressTime = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'expressTime'", TextView.class);
        target.expressMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_express_msg_time, "field 'expressMsgTime'", TextView.class);
        target.btnGet = Utils.findRequiredViewAsType(source, R.id.tv_btn_get, "field 'btnGet'", TextView.class);
        target.tvExpressContent = Utils.findRequiredViewAsType(source, R.id.tv_express_content, "field 'tvExpressContent'", TextView.class);
        target.tvExpressNoContent = Utils.findRequiredViewAsType(source, R.id.tv_express_no_content, "field 'tvExpressNoContent'", TextView.class);
        // tvOrderTime, tvNumber and tvPayWay are bound alongside their ...Content counterparts, so
        // the layout needs both ids of each pair.
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a repeat unbind, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field set in the constructor is nulled here, in the same order. A field missing
        // from this list would keep its view after unbind.
        target.rlTitle = null;
        target.tvTitle = null;
        target.tvTitleTwo = null;
        target.tvRight = null;
        target.rlContract = null;
        target.rlCall = null;
        target.rlExpress = null;
        target.tvDeliverStatus = null;
        target.btnBuyMore = null;
        target.tv_leftTime = null;
        target.ivBack = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.ivLocation = null;
        target.tvUserUpdateAddress = null;
        target.ivPin = null;
        target.tvContract = null;
        target.tvCall = null;
        target.rlShop = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.rlProduct = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpec = null;
        target.tvGoodsNumber = null;
        target.tvGoodsPrice = null;
        target.tvPrice = null;
        target.parent = null;
        target.btnPayBack = null;
        target.tvNumberContent = null;
        target.tvPayWayContent = null;
        target.tvOrderTimeContent = null;
        target.tvSendTimeContent = null;
        target.tvCopy = null;
        target.spellRl = null;
        target.horizontalScrollView = null;
        target.linearLayout = null;
        target.refresh = null;
        target.spellTime = null;
        target.spellTimeTv = null;
        target.express = null;
        target.expressTime = null;
        target.expressMsgTime = null;
        target.btnGet = null;
        target.tvExpressContent = null;
        target.tvExpressNoContent = null;
        target.tvOrderTime = null;
        target.tvNumber = null;
        target.tvPayWay = null;

        // Cleared last, so the activity is released from this object and the guard above trips on
        // any later call.
        this.target = null;
    }
}
