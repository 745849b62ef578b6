/*
 * Connects WaitToSendActivity's view fields to the views of its inflated layout, and disconnects
 * them again. The constructor looks up each field's view id inside source, checks its type, and
 * writes it straight into the target's field, so those fields must stay non-private and in this
 * package. unbind() sets the same fields back to null and drops the target. It can run only once
 * per binding, and a second call throws.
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
 * The type parameter lets the same binding serve a subclass of WaitToSendActivity, since it writes
 * only fields declared there.
 */
public class WaitToSendActivity_ViewBinding<T extends WaitToSendActivity> implements Unbinder {
    /**
     * Held until unbind(); a null value marks that the bindings are already cleared.
     */
    protected T target;

    /**
     * Must run after the layout is inflated into source. Each lookup throws an
     * IllegalStateException naming the quoted field when the id is missing or the view has another
     * type, so the layout and these ids have to change together.
     */
    public WaitToSendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names mostly follow their ids but not always, so search by id when editing the
        // layout.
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
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        // btnBuyMore is a TextView bound to tv_buyMore, despite its button-style name.
        target.btnBuyMore = Utils.findRequiredViewAsType(source, R.id.tv_buyMore, "field 'btnBuyMore'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // parent is the root that the activity wraps in its status layout and keeps hidden until
        // the first load succeeds.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
        // spellTime holds the content view tv_spell_time_content, and spellTimeTv holds its label
        // tv_spell_time.
        target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_time_content, "field 'spellTime'", TextView.class);
        target.spellTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_spell_time, "field 'spellTimeTv'", TextView.class);
        target.btnPayBack = Utils.findRequiredViewAsType(source, R.id.btn_Payback, "field 'btnPayBack'", Button.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        // tvDeliverStatus is bound to tv_waitSend.
        target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_waitSend, "field 'tvDeliverStatus'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.rlSpellMsg = Utils.findRequiredViewAsType(source, R.id.rlSpellMsg, "field 'rlSpellMsg'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rlProduct, "field 'rlProduct'", RelativeLayout.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'rlShop'", RelativeLayout.class);
        // wait_user_list is the scroll view passed when inflating avatars, and
        // wait_user_list_layout is the row they are added to.
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.wait_user_list, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.wait_user_list_layout, "field 'linearLayout'", LinearLayout.class);
    }

    /**
     * Call at most once; after it, the target's view fields read null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing each field drops the activity's references to its views; any code that reaches
        // one of these fields afterwards, such as a late network callback touching refresh, reads
        // null.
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
        target.btnPay = null;
        target.btnBuyMore = null;
        target.tvLeft = null;
        target.parent = null;
        target.tv_leftTime = null;
        target.spellTime = null;
        target.spellTimeTv = null;
        target.btnPayBack = null;
        target.tvTitleTwo = null;
        target.tvDeliverStatus = null;
        target.tvCopy = null;
        target.rlSpellMsg = null;
        target.refresh = null;
        target.rlProduct = null;
        target.rlShop = null;
        target.horizontalScrollView = null;
        target.linearLayout = null;

        // Done last, so the guard at the top catches a repeated call.
        this.target = null;
    }
}
