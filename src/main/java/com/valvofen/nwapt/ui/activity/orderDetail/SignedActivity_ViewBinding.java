/*
 * Connects SignedActivity's view fields to the views of its layout and disconnects them later.
 * Construction assigns the fields one at a time from the source tree, so if a lookup throws, the
 * fields before it are already set and the rest stay null. unbind nulls every field and clears the
 * target, and it throws if called again. Many field names match those in
 * HasFinishActivity_ViewBinding while the ids behind them differ, so a change to this screen's
 * layout ids must be made in this class.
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
 * Binds the @BindView fields of SignedActivity by resource id (written by hand; the
 * annotation processor is off). The fields stay null until this constructor runs.
 */
public class SignedActivity_ViewBinding<T extends SignedActivity> implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Every lookup searches only the given source view tree, so all the ids below must be present
     * in that tree.
     */
    public SignedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted field name is used only in that error message.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        // The root LinearLayout with id parent, the same id and field name that
        // HasFinishActivity_ViewBinding and HomeActivity_ViewBinding bind.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        // The title bar: back icon, title, left and right texts, and the enclosing rl_title row.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // The field name tv_leftTime matches its id exactly, unlike the camelCase fields around
        // it; keep that spelling when referring to it from the activity.
        target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
        target.tvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_deliver_status, "field 'tvDeliverStatus'", TextView.class);
        // tvUserName, tvUserPhone and tvUserAddress read tv_name, tv_phone and tv_address here,
        // not the tv_user_* ids used by HasFinishActivity_ViewBinding.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvUserAddress'", TextView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        // tvUserUpdateAddress has no counterpart in HasFinishActivity_ViewBinding.
        target.tvUserUpdateAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_update_address, "field 'tvUserUpdateAddress'", TextView.class);
        // tvOrderTime, tvSendTime, tvExpress, tvNumber, tvPayWay and tvExpressNo are separate from
        // the *Content fields bound further down, so each row has one field for its label and one
        // for its value.
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
        target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        // The id is spelled tv_expres_no in the layout, so that exact name must be used there.
        target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_expres_no, "field 'tvExpressNo'", TextView.class);
        // btnPayBack is the only field here checked as Button; a plain TextView at btn_payback
        // would fail the type check.
        target.btnPayBack = Utils.findRequiredViewAsType(source, R.id.btn_payback, "field 'btnPayBack'", Button.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        // Checked against the support library SwipeRefreshLayout class, so any other refresh
        // layout class at this id fails the type check.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
        // The HorizontalScrollView comes from wrap_user, while the linearLayout field bound at the
        // top comes from the id linearLayout. HasFinishActivity_ViewBinding takes both from the
        // wait_user_list ids instead.
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.wrap_user, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.spellTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_time, "field 'spellTime'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        // btnComment and btnBuyMore are checked only as TextView, so a Button or any other
        // TextView subclass at these ids also passes.
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
        target.btnBuyMore = Utils.findRequiredViewAsType(source, R.id.btn_buy_more, "field 'btnBuyMore'", TextView.class);
        // tvNumberContent reads tv_no and tvPayWayContent reads tv_payway_content, which differ
        // from the ids HasFinishActivity_ViewBinding uses for these field names.
        target.tvNumberContent = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNumberContent'", TextView.class);
        target.tvPayWayContent = Utils.findRequiredViewAsType(source, R.id.tv_payway_content, "field 'tvPayWayContent'", TextView.class);
        target.tvOrderTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_order_time_content, "field 'tvOrderTimeContent'", TextView.class);
        target.tvSendTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_send_time_content, "field 'tvSendTimeContent'", TextView.class);
        target.tvExpressContent = Utils.findRequiredViewAsType(source, R.id.tv_express_content, "field 'tvExpressContent'", TextView.class);
        target.tvExpressNoContent = Utils.findRequiredViewAsType(source, R.id.tv_express_no_content, "field 'tvExpressNoContent'", TextView.class);
        target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
        target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", TextView.class);
        // Two distinct fields: expressMsgTime comes from the id expressTime and expressTime from
        // express_time. The field names do not match the ids, so check the id before swapping
        // either one.
        target.expressMsgTime = Utils.findRequiredViewAsType(source, R.id.expressTime, "field 'expressMsgTime'", TextView.class);
        target.expressTime = Utils.findRequiredViewAsType(source, R.id.express_time, "field 'expressTime'", TextView.class);
        // rlContract and rlCall are the whole rows, and tvContract and tvCall are their texts; all
        // four are bound separately.
        target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
        target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        // rlProduct, rlShop and spellRl use snake_case ids here, unlike the camelCase ids in
        // HasFinishActivity_ViewBinding.
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RelativeLayout.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
        target.spellRl = Utils.findRequiredViewAsType(source, R.id.spell_rl, "field 'spellRl'", RelativeLayout.class);
        // spellTimeLabel is the label beside spellTime, a field that only this screen binds.
        target.spellTimeLabel = Utils.findRequiredViewAsType(source, R.id.spell_time_label, "field 'spellTimeLabel'", TextView.class);
    }

    /**
     * Must be called at most once, after which every field assigned in the constructor is null.
     */
    @Override
    public void unbind() {
        // Reads the target into a local, so the check and the clearing below both work on one
        // value.
        T target = this.target;
        // A repeated call finds the target already cleared and throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls the fields in the constructor's order, so no view stays reachable through the
        // activity. Any field added to the constructor needs a matching line here.
        target.linearLayout = null;
        target.parent = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.tv_leftTime = null;
        target.tvDeliverStatus = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.ivLocation = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpec = null;
        target.tvGoodsNumber = null;
        target.tvPrice = null;
        target.tvTitleTwo = null;
        target.tvUserUpdateAddress = null;
        target.tvOrderTime = null;
        target.tvSendTime = null;
        target.tvExpress = null;
        target.tvNumber = null;
        target.tvPayWay = null;
        target.tvExpressNo = null;
        // The one Button field, cleared like the TextView ones.
        target.btnPayBack = null;
        target.tvGoodsPrice = null;
        target.refresh = null;
        target.ivPin = null;
        target.horizontalScrollView = null;
        target.spellTime = null;
        target.tvCopy = null;
        target.btnComment = null;
        target.btnBuyMore = null;
        target.tvNumberContent = null;
        target.tvPayWayContent = null;
        target.tvOrderTimeContent = null;
        target.tvSendTimeContent = null;
        target.tvExpressContent = null;
        target.tvExpressNoContent = null;
        target.rlExpress = null;
        target.express = null;
        target.expressMsgTime = null;
        // Both express time fields are cleared, expressMsgTime above and expressTime here, because
        // the constructor sets them separately.
        target.expressTime = null;
        target.rlContract = null;
        target.tvContract = null;
        target.rlCall = null;
        target.tvCall = null;
        target.rlProduct = null;
        target.rlShop = null;
        target.spellRl = null;
        // Last of the cleared fields, matching the last assignment in the constructor.
        target.spellTimeLabel = null;

        // Dropping the target last releases the activity and makes any later unbind throw.
        this.target = null;
    }
}
