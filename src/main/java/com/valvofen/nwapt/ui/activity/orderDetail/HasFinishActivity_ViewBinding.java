/*
 * Wires HasFinishActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id in the source view tree and assigns the result to the matching
 * field on the target, failing at once if a view is absent or of the wrong class. unbind sets
 * every one of those fields back to null and drops the target. The constructor must run before the
 * activity touches any of these fields, and unbind may run only once, since a second call finds no
 * target and throws.
 */
package com.valvofen.nwapt.ui.activity.orderDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * Binds the view fields HasFinishActivity uses. The class has no @BindView annotations; the ids
 * follow HasBackMoneyActivity_ViewBinding, which binds the same field names.
 */
public class HasFinishActivity_ViewBinding<T extends HasFinishActivity> implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Assignments run in order, so if one lookup throws, the fields before it are already set and
     * the rest stay null.
     */
    public HasFinishActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted field name is used only in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // buyMore is the view btnBuy and deleteOrder the view tvDeleteOrder, as in
        // HasBackMoneyActivity.
        target.buyMore = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'buyMore'", TextView.class);
        // The title bar row, bound as a RelativeLayout; a different view class at rl_title would
        // fail the type check.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        // tvDeliverStatus reads the view tv_waitSend, so search for that id, not the field name,
        // when changing the status text in the layout.
        target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_waitSend, "field 'tvDeliverStatus'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        // The shop and goods rows are bound view by view, one field per text or image the activity
        // fills in.
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        // tvPrice and tvGoodsPrice use two separate ids, tv_price and tv_goods_price, so two
        // different views show price text.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_number_content, "field 'tvNumberContent'", TextView.class);
        target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_content, "field 'tvPayWayContent'", TextView.class);
        target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_order_time_content, "field 'tvOrderTimeContent'", TextView.class);
        target.tvSendTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_send_time_content, "field 'tvSendTimeContent'", TextView.class);
        target.tvExpressContent = Utils.findRequiredViewAsType(source, R.id.tv_express_content, "field 'tvExpressContent'", TextView.class);
        target.tvExpressNoContent = Utils.findRequiredViewAsType(source, R.id.tv_express_no_content, "field 'tvExpressNoContent'", TextView.class);
        // rlContract and rlCall are whole RelativeLayout rows, which lets the activity attach one
        // click handler per row rather than per text.
        target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
        // The root LinearLayout with id parent; HomeActivity_ViewBinding binds the same id and
        // type into a field with the same name.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        // Checked against the support library SwipeRefreshLayout class, so any other refresh
        // layout class at this id would fail the type check.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        // The group-buy section: the spellRl row and its time text, tv_spell_time_content.
        target.spellRl = Utils.findRequiredViewAsType(source, R.id.spellRl, "field 'spellRl'", RelativeLayout.class);
        target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_time_content, "field 'spellTime'", TextView.class);
        // The ids rlExpress, rlProduct and rlShop are camelCase here, while
        // SignedActivity_ViewBinding uses rl_express, rl_product and rl_shop for fields with the
        // same names.
        target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rlExpress, "field 'rlExpress'", RelativeLayout.class);
        target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", TextView.class);
        // expressMsgTime is the view expressTime, as in HasBackMoneyActivity.
        target.expressMsgTime = Utils.findRequiredViewAsType(source, R.id.expressTime, "field 'expressMsgTime'", TextView.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rlProduct, "field 'rlProduct'", RelativeLayout.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'rlShop'", RelativeLayout.class);
        target.deleteOrder = Utils.findRequiredViewAsType(source, R.id.tvDeleteOrder, "field 'deleteOrder'", TextView.class);
        // The HorizontalScrollView wait_user_list and the LinearLayout wait_user_list_layout are
        // bound as two separate fields.
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.wait_user_list, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.wait_user_list_layout, "field 'linearLayout'", LinearLayout.class);
    }

    /**
     * Must be called at most once, after which every bound field is null.
     */
    @Override
    public void unbind() {
        // Reads the target into a local, so the null check and the clearing below both work on
        // that one value.
        T target = this.target;
        // A second call finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears each field set in the constructor, in the same order, so no view stays reachable
        // through the activity. A field added to the constructor needs a matching line here.
        target.tvTitle = null;
        target.buyMore = null;
        target.rlTitle = null;
        target.tvTitleTwo = null;
        target.tvDeliverStatus = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpec = null;
        target.tvGoodsPrice = null;
        target.tvGoodsNumber = null;
        target.tvPrice = null;
        target.tvNumberContent = null;
        target.tvPayWayContent = null;
        target.tvOrderTimeContent = null;
        target.tvSendTimeContent = null;
        target.tvExpressContent = null;
        target.tvExpressNoContent = null;
        target.rlContract = null;
        target.rlCall = null;
        target.parent = null;
        target.tvCopy = null;
        target.refresh = null;
        target.spellRl = null;
        target.spellTime = null;
        target.rlExpress = null;
        target.express = null;
        target.expressMsgTime = null;
        target.rlProduct = null;
        target.rlShop = null;
        target.deleteOrder = null;
        target.horizontalScrollView = null;
        // Last of the cleared fields, matching the last assignment in the constructor.
        target.linearLayout = null;

        // Dropping the target last frees the activity reference and makes any later unbind call
        // throw.
        this.target = null;
    }
}
