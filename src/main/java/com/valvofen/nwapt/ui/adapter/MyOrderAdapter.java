/*
 * Renders each Order as a list row: shop logo and name, product picture, name, spec text, unit
 * price, quantity and the paid total with freight. It then switches on the order status to set the
 * status label and to style and wire the pay, cancel and service buttons. A button tap either
 * posts an OrderMessageEvent with a numeric code and the order to the default EventBus, or starts
 * an activity through the one Intent the adapter keeps. All debounced handlers, across every row
 * and button, share one last-click time, so an accepted tap blocks every other debounced tap for
 * the next second.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.MessageEvent.OrderMessageEvent;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.PublishCommentActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends BaseQuickAdapter<Order, MyOrderAdapter.MyOrderViewHolder> {
    private Context context;
    /**
     * Single Intent reused by every navigation tap. Each tap only sets its target class and one
     * extra, so extras put there by earlier taps, such as "id" from 再次购买, are still present when a
     * later tap starts another activity.
     */
    private Intent intent;

    /**
     * Time of the last accepted tap, shared by every debounced listener in every row. It starts at
     * 0, so the first tap always passes because the current time minus 0 far exceeds the window.
     */
    private long mLastOnClickTime = 0;
    /**
     * Debounce window in milliseconds; a tap passes only when strictly more than this has elapsed.
     * Example: after an accepted tap at 5000, a tap at 5800 gives 800 and is dropped, while a tap
     * at 6001 gives 1001, passes and becomes the new reference.
     */
    private long TIMEINTER = 1000L;

    public MyOrderAdapter(Context context, int layoutResId, List<Order> data) {
        super(layoutResId, data);
        this.context = context;
        intent = new Intent();
    }

    @Override
    protected void convert(MyOrderViewHolder helper, Order item) {
        // Views come from fields the holder resolved once, so binding does no view lookups.
        ImageView ivShop = helper.ivShop;
        TextView tvShopName = helper.tvShopName;
        TextView tvState = helper.tvState;
        ImageView ivGoods = helper.ivGoods;
        TextView tvGoodsName = helper.tvGoodsName;
        TextView tvSpec = helper.tvSpec;
        TextView tvGoodsYHPrice = helper.tvGoodsYHPrice;
        TextView tvGoodsNumber = helper.tvGoodsNumber;
        TextView tvGoodsPriceAndFee = helper.tvGoodsPriceAndFee;
        TextView btnPay = helper.btnPay;
        TextView btnCancle = helper.btnCancle;
        TextView btnService = helper.btnService;

        GlideUtil.loadRadiusRound(ivShop, item.getStoreLogo(), 2);
        GlideUtil.loadRadius(ivGoods, item.getProductPic(), 2);
        tvShopName.setText(item.getStoreName());
        tvGoodsName.setText(item.getProductName());
        // The double price is turned into text by concatenation, so 12.5 becomes "12.5", before
        // deleteZeroAndPoint formats it; the ¥ sign is added here.
        tvGoodsYHPrice.setText("¥" + ViewUtil.Companion.deleteZeroAndPoint(item.getOrderProductPrice() + ""));
        // Fee and amount are doubles, and the fee is later compared with 0 exactly, so only a fee
        // of exactly zero counts as free shipping.
        double fee = item.getLogisticsFee();
        double productAmount = item.getProductAmount();
        tvGoodsNumber.setText("x" + item.getCount());

        // Tapping the shop header opens ShopDetailActivity with the store id under "storeid",
        // subject to the shared one-second debounce.
        helper.shop.setOnClickListener(v -> {
            long nowTime = System.currentTimeMillis();//获取当前时间
            // The comparison is strictly greater than, so a tap exactly 1000 ms after the last
            // accepted one is still dropped.
            if (nowTime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = nowTime;
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("storeid", item.getStoreId());
                context.startActivity(intent);
            }
        });

        List<String> specs = item.getProductSpecValueList();
        // Spec values are joined with no separator, so ["Red", "XL"] shows as "RedXL". A null list
        // leaves the empty string, which is still set so a reused row loses its previous spec
        // text.
        String content = "";
        if (specs != null) {
            for (int m = 0; m < item.getProductSpecValueList().size(); m++) {
                String spec = item.getProductSpecValueList().get(m);
                content += spec;
            }
        }
        tvSpec.setText(content);

        // The free-shipping suffix appears only when the fee equals 0. Otherwise the fee is
        // appended as the raw double while the amount goes through deleteZeroAndPoint: with fee
        // 5.0 the suffix reads " (含运费¥5.0)".
        if (fee == 0) {
            tvGoodsPriceAndFee.setText("实付: ¥" + ViewUtil.Companion.deleteZeroAndPoint(productAmount + "") + " (免运费)");
        } else {
            tvGoodsPriceAndFee.setText("实付: ¥" + ViewUtil.Companion.deleteZeroAndPoint(productAmount + "") + " (含运费¥" + fee + ")");
        }

        // Posts code 2 with the order and has no debounce; statuses 5 to 8 use it as the delete
        // handler.
        View.OnClickListener clickListener = v -> EventBus.getDefault().post(new OrderMessageEvent(2, item));

        // Each case sets the label, the visibility of the cancel and service buttons, and the pay
        // button's text, background and colour, because holders are reused across orders. A status
        // outside 0 to 8 matches no case and leaves whatever the row showed for its previous
        // order, listeners included.
        final int state = item.getOrderStatus();
        switch (state) {
            // Awaiting payment: the pay button posts code 1 and the cancel button posts code 3,
            // both debounced.
            case 0:

                tvState.setText("待付款");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                btnCancle.setText("取消订单");
                btnPay.setBackgroundResource(R.drawable.btn_bg_pin);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                btnPay.setText("  去支付  ");
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        EventBus.getDefault().post(new OrderMessageEvent(1, item));
                    }
                });

                btnCancle.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        EventBus.getDefault().post(new OrderMessageEvent(3, item));
                    }
                });

                break;
            // Awaiting group completion: only the pay button stays visible, and it posts code 5.
            case 1:

                tvState.setText("待拼团");
                btnCancle.setVisibility(View.GONE);
                btnService.setVisibility(View.GONE);
                btnPay.setText("邀请好友拼单");
                btnPay.setBackgroundResource(R.drawable.btn_bg_pin);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        EventBus.getDefault().post(new OrderMessageEvent(5, item));
                    }
                });
                break;
            // Awaiting shipment: the pay button takes need_close_bg with black text and opens
            // GoodsDeailActivity with the product id under "id".
            case 2:

                tvState.setText("待发货");
                btnCancle.setVisibility(View.GONE);
                btnService.setVisibility(View.GONE);
                btnPay.setBackgroundResource(R.drawable.need_close_bg);
                btnPay.setText("再次购买");
                btnPay.setTextColor(context.getResources().getColor(R.color.colorBlack));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("id", item.getProductId());
                        intent.setClass(context, GoodsDeailActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            // Awaiting receipt: the cancel button opens LogisticsActivity with the order number
            // under "orderId", and the pay button posts code 4.
            case 3:

                tvState.setText("待收货");
                btnCancle.setText("查看物流");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                btnPay.setText("确认收货");
                btnPay.setBackgroundResource(R.drawable.btn_bg_pin);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                btnCancle.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("orderId", item.getOrderNo());
                        intent.setClass(context, LogisticsActivity.class);
                        context.startActivity(intent);
                    }
                });
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        EventBus.getDefault().post(new OrderMessageEvent(4, item));
                    }
                });
                break;
            // Awaiting review: the whole Order is put into the Intent under "order", which
            // compiles only because Order is Serializable or Parcelable.
            case 4:

                tvState.setText("待评价");
                btnCancle.setVisibility(View.GONE);
                btnService.setVisibility(View.GONE);
                btnPay.setText("    评价    ");
                btnPay.setBackgroundResource(R.drawable.btn_bg_pin);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorWhite));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.setClass(context, PublishCommentActivity.class);
                        intent.putExtra("order", item);
                        context.startActivity(intent);
                    }
                });
                break;
            // Statuses 5, 6 and 8 bind the same way apart from the label: repurchase through
            // GoodsDeailActivity and an undebounced delete through clickListener.
            case 5:

                tvState.setText("已签收");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                btnCancle.setText("删除订单");
                btnPay.setText("再次购买");
                btnPay.setBackgroundResource(R.drawable.need_close_bg);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorBlack));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("id", item.getProductId());
                        intent.setClass(context, GoodsDeailActivity.class);
                        context.startActivity(intent);
                    }
                });
                btnCancle.setOnClickListener(clickListener);
                break;
            case 6:

                tvState.setText("已完成");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                btnCancle.setText("删除订单");
                btnPay.setText("再次购买");
                btnPay.setBackgroundResource(R.drawable.need_close_bg);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorBlack));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("id", item.getProductId());
                        intent.setClass(context, GoodsDeailActivity.class);
                        context.startActivity(intent);
                    }
                });
                btnCancle.setOnClickListener(clickListener);
                break;
            // Refunded: same as 5, 6 and 8, except that the service button is also shown and posts
            // code 6, debounced.
            case 7:

                tvState.setText("已退款，退款成功");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.VISIBLE);
                btnCancle.setText("删除订单");
                btnPay.setText("再次购买");
                btnPay.setBackgroundResource(R.drawable.need_close_bg);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorBlack));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("id", item.getProductId());
                        intent.setClass(context, GoodsDeailActivity.class);
                        context.startActivity(intent);
                    }
                });
                btnCancle.setOnClickListener(clickListener);
                btnService.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        EventBus.getDefault().post(new OrderMessageEvent(6, item));
                    }
                });
                break;
            case 8:

                tvState.setText("交易已取消");
                btnCancle.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                btnCancle.setText("删除订单");
                btnPay.setText("再次购买");
                btnPay.setBackgroundResource(R.drawable.need_close_bg);
                btnPay.setTextColor(context.getResources().getColor(R.color.colorBlack));
                btnPay.setOnClickListener(v -> {
                    long nowTime = System.currentTimeMillis();//获取当前时间
                    if (nowTime - mLastOnClickTime > TIMEINTER) {
                        mLastOnClickTime = nowTime;
                        intent.putExtra("id", item.getProductId());
                        intent.setClass(context, GoodsDeailActivity.class);
                        context.startActivity(intent);
                    }
                });
                btnCancle.setOnClickListener(clickListener);
                break;
        }

    }

    /**
     * Holds the row's views, each found once by id in the constructor, so convert only reads
     * fields.
     */
    static class MyOrderViewHolder extends BaseViewHolder {
        ImageView ivShop;
        TextView tvShopName;
        TextView tvState;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvSpec;
        TextView tvGoodsYHPrice;
        TextView tvGoodsNumber;
        TextView tvGoodsPriceAndFee;
        TextView btnPay;
        TextView btnCancle;
        TextView btnService;
        RelativeLayout shop;

        public MyOrderViewHolder(View itemView) {
            super(itemView);

            ivShop = (ImageView) itemView.findViewById(com.valvofen.nwapt.R.id.iv_shop);
            tvShopName = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_shop_name);
            tvState = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_state);
            ivGoods = (ImageView) itemView.findViewById(com.valvofen.nwapt.R.id.iv_goods);
            tvGoodsName = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_goods_name);
            tvSpec = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_spec);
            // The unit price goes into the view with id tv_goods_number, and the quantity goes
            // into tv_goods_number2.
            tvGoodsYHPrice = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_goods_number);
            tvGoodsNumber = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_goods_number2);
            tvGoodsPriceAndFee = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.tv_goods_price_and_fee);
            btnPay = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.btn_pay);
            btnCancle = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.btn_cancle);
            btnService = (TextView) itemView.findViewById(com.valvofen.nwapt.R.id.btnService);
            // Shop header layout that convert gives the shop-detail tap.
            shop = (RelativeLayout) itemView.findViewById(R.id.rlShop);
        }

    }

}
