/*
 * Connects WaitToCommentActivity's view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each id under source and writes the result straight into a field
 * of target, so the activity can use those fields only after this object is built. unbind then
 * sets each of the same fields back to null and drops target. Construction must come first, and
 * unbind may run at most once, since a second call finds target already null and throws. The field
 * list, the id each field reads and the view type it is cast to must stay in step with both the
 * activity and its layout.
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
 * Binds the @BindView fields of WaitToCommentActivity by resource id (written by hand; the
 * annotation processor is off). The fields stay null until this constructor runs.
 */
public class WaitToCommentActivity_ViewBinding<T extends WaitToCommentActivity> implements Unbinder {
    /**
     * The activity being bound. It is held from construction until unbind, which also uses null
     * here to mark the bindings as cleared.
     */
    protected T target;

    /**
     * T may be WaitToCommentActivity or a subclass, so one binding serves both. The fields written
     * below cannot be private, or these direct assignments from another class would not compile.
     */
    public WaitToCommentActivity_ViewBinding(T target, View source) {
        // Stored before any lookup, so target is already set if a later lookup throws. Fields
        // assigned before the failing lookup keep their views, and the rest stay null.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted field name is used only in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The ids in this file mix camelCase (tv_leftTime, ivBack, btnBuy, tvNumber) and
        // snake_case. Each must match the layout's id exactly, because the R.id constant is
        // generated from the XML name and renaming it there stops this line compiling.
        target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.tvUserUpdateAddress = Utils.findRequiredViewAsType(source, R.id.tv_userUpdateAddress, "field 'tvUserUpdateAddress'", TextView.class);
        // Lookups are independent of each other, so the order of these lines only decides which
        // missing id is reported first when several are absent.
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.spellRl = Utils.findRequiredViewAsType(source, R.id.spell_rl, "field 'spellRl'", RelativeLayout.class);
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
        target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
        target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_deliverStatus, "field 'tvDeliverStatus'", TextView.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
        target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
        target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", TextView.class);
        target.expressMsgTime = Utils.findRequiredViewAsType(source, R.id.expressMsgTime, "field 'expressMsgTime'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goodsSpec, "field 'tvGoodsSpec'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goodsNumber, "field 'tvGoodsNumber'", TextView.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tvPayWay'", TextView.class);
        target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_number_content, "field 'tvNumberContent'", TextView.class);
        target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_payWay_content, "field 'tvPayWayContent'", TextView.class);
        target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_orderTime_content, "field 'tvOrderTimeContent'", TextView.class);
        target.tvSendTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_sendTime_content, "field 'tvSendTimeContent'", TextView.class);
        target.tvExpressContent = Utils.findRequiredViewAsType(source, R.id.tv_express_content, "field 'tvExpressContent'", TextView.class);
        target.tvExpressNoContent = Utils.findRequiredViewAsType(source, R.id.tv_express_no_content, "field 'tvExpressNoContent'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.expressTime = Utils.findRequiredViewAsType(source, R.id.expressTime, "field 'expressTime'", TextView.class);
        // btnBuy and btnBuyMore are cast to TextView, which also accepts a Button in the layout
        // because Button extends TextView. btnPayBack below needs a Button or a subclass of it.
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", TextView.class);
        target.btnBuyMore = Utils.findRequiredViewAsType(source, R.id.btnBuyMore, "field 'btnBuyMore'", TextView.class);
        target.btnPayBack = Utils.findRequiredViewAsType(source, R.id.btn_payBack, "field 'btnPayBack'", Button.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        // Here the field name and the id differ: tvContract reads tv_contractService and tvCall
        // reads tv_callPhone, so searching the layout by field name finds nothing.
        target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contractService, "field 'tvContract'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_callPhone, "field 'tvCall'", TextView.class);
        // The cast is to the v4 support SwipeRefreshLayout, so the view under swipe_refresh must
        // be that class or a subclass; a same-named class from another package fails the cast.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refresh'", SwipeRefreshLayout.class);
        // parent reads the id parent and must be a LinearLayout; any other root type makes this
        // cast throw.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spellTime, "field 'spellTime'", TextView.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tvTitleTwo, "field 'tvTitleTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and all the clearing below act on one reference.
        T target = this.target;
        // Guards against a second unbind: this.target is nulled at the end, so any repeat call
        // lands here and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing each field drops the activity's references into the view tree, and reading a
        // field afterwards gives null. This list must match the constructor's; a field left out
        // here keeps its view after unbind.
        target.tvTitle = null;
        target.tv_leftTime = null;
        target.rlTitle = null;
        target.ivBack = null;
        target.ivLocation = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.tvUserUpdateAddress = null;
        target.horizontalScrollView = null;
        target.linearLayout = null;
        target.spellRl = null;
        target.ivPin = null;
        target.rlContract = null;
        target.tvDeliverStatus = null;
        target.rlCall = null;
        target.rlExpress = null;
        target.express = null;
        target.expressMsgTime = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.rlShop = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpec = null;
        target.tvGoodsPrice = null;
        target.tvGoodsNumber = null;
        target.rlProduct = null;
        target.tvPrice = null;
        target.tvOrderTime = null;
        target.tvPayWay = null;
        target.tvNumberContent = null;
        target.tvPayWayContent = null;
        target.tvOrderTimeContent = null;
        target.tvSendTimeContent = null;
        target.tvExpressContent = null;
        target.tvExpressNoContent = null;
        target.tvNumber = null;
        target.tvCopy = null;
        target.expressTime = null;
        target.btnBuy = null;
        target.btnBuyMore = null;
        target.btnPayBack = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.tvContract = null;
        target.tvCall = null;
        target.refresh = null;
        target.parent = null;
        target.spellTime = null;
        target.tvTitleTwo = null;

        // Nulled last, which releases the activity from this object and arms the check above for
        // any later call.
        this.target = null;
    }
}
