/*
 * Connects OrderServiceActivity's view fields to the views in a root view by resource id, and
 * clears them all on unbind. Lookups run in the constructor, so the fields are set before the
 * activity uses them. Each lookup passes the field description and the class the view is expected
 * to have. unbind sets every field back to null, then drops the activity reference so the binding
 * can be cleared only once.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * 地址: com.valvofen.nwapt.ui.activity.order_service//OrderServiceActivity_ViewBinding
 */
public class OrderServiceActivity_ViewBinding<T extends OrderServiceActivity> implements Unbinder {
    /**
     * Activity whose fields are bound; null once unbind has run.
     */
    protected T target;

    /**
     * Every id used here must exist in the activity's layout with a matching view class for the
     * lookups to return the expected views.
     */
    public OrderServiceActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivBackThing = Utils.findRequiredViewAsType(source, R.id.iv_back_thing, "field 'ivBackThing'", ImageView.class);
        target.tvBackThing = Utils.findRequiredViewAsType(source, R.id.tv_back_thing, "field 'tvBackThing'", TextView.class);
        target.rlBackThing = Utils.findRequiredViewAsType(source, R.id.rl_back_thing, "field 'rlBackThing'", RelativeLayout.class);
        target.ivBackMoney = Utils.findRequiredViewAsType(source, R.id.iv_back_money, "field 'ivBackMoney'", ImageView.class);
        target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
        target.rlBackMoney = Utils.findRequiredViewAsType(source, R.id.rl_back_money, "field 'rlBackMoney'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // The root container is looked up as LinearLayoutCompat, which is the type initData passes
        // to the status bar helper.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivShop = null;
        target.tvShopName = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsType = null;
        target.tvPrice = null;
        target.ivBackThing = null;
        target.tvBackThing = null;
        target.rlBackThing = null;
        target.ivBackMoney = null;
        target.tvBackMoney = null;
        target.rlBackMoney = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.parent = null;
        // Clearing the reference after the fields stops this binding from keeping the activity
        // alive.
        this.target = null;
    }
}
