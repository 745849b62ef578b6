/*
 * Wires WaitToPInActivity's view fields to ids in its layout, and releases them again through
 * unbind. The constructor fills each field from source with a typed, required lookup. unbind nulls
 * the same fields and then target, and throws if called twice. Several field names shared with
 * WaitToCommentActivity_ViewBinding read differently spelled ids here, so this class fits only a
 * layout that declares these exact ids and view types.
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
 * Binds the view fields WaitToPInActivity uses. The class has no @BindView annotations; the ids
 * follow WaitToPayActivity_ViewBinding and WaitToSendActivity_ViewBinding, which bind the same
 * field names. btnShare has no sibling and gets the id btnShare.
 */
public class WaitToPInActivity_ViewBinding<T extends WaitToPInActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind. Afterwards it is null, which the guard in
     * unbind reads as already cleared.
     */
    protected T target;

    /**
     * Writes straight into the activity's fields, so they cannot be private, and T may be a
     * subclass. A lookup that throws leaves every field after it null.
     */
    public WaitToPInActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted field name is used only in that error message.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The refresh id here is just refresh, unlike swipe_refresh in
        // WaitToCommentActivity_ViewBinding, so the two layouts are not interchangeable.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        // tvState is the view tv_waitSend, as in WaitToPayActivity.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_waitSend, "field 'tvState'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        // rlShop and rlProduct use camelCase ids while the neighbouring lookups use snake_case.
        // Each string must match the layout's id exactly.
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'rlShop'", RelativeLayout.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rlProduct, "field 'rlProduct'", RelativeLayout.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_number_content, "field 'tvNumberContent'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_content, "field 'tvPayWayContent'", TextView.class);
        target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_order_time_content, "field 'tvOrderTimeContent'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
        // btnPay is cast to TextView and btnShare to Button. So btnPay may be a Button in the
        // layout, but btnShare may not be a plain TextView.
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
        target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
        // tvLeft reads tv_left here, where WaitToCommentActivity_ViewBinding reads tvLeft.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // linearLayout and horizontalScrollView take the ids wait_user_list_layout and
        // wait_user_list, not their field names, so searching the layout by field name will not
        // find them.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.wait_user_list_layout, "field 'linearLayout'", LinearLayout.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.wait_user_list, "field 'horizontalScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the last line below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls the same fields the constructor set, in the same order. A field added to the
        // constructor must be added here too, or it keeps its view after unbind.
        target.rlTitle = null;
        target.tvTitle = null;
        target.refresh = null;
        target.tvState = null;
        target.parent = null;
        target.rlContract = null;
        target.tvUserName = null;
        target.tvUserAddress = null;
        target.tvUserPhone = null;
        target.rlShop = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.rlProduct = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpec = null;
        target.tvGoodsPrice = null;
        target.tvGoodsNumber = null;
        target.tvNumberContent = null;
        target.tvCopy = null;
        target.tvPayWayContent = null;
        target.tvOrderTimeContent = null;
        target.tvPrice = null;
        target.rlCall = null;
        target.btnPay = null;
        target.btnShare = null;
        target.tv_leftTime = null;
        target.tvLeft = null;
        target.linearLayout = null;
        target.horizontalScrollView = null;

        // Cleared last, which releases the activity and arms the guard above.
        this.target = null;
    }
}
