/*
 * Binds each flash-sale product into a card row showing its image, name, stock limit, market price
 * and kill price. It also sets a status tip whose text, colour and click behaviour depend on the
 * kill status. Tapping the card opens the goods detail screen for that product and activity entry.
 * Reminder taps are not handled here: the row's bean is posted on the default EventBus, and a
 * subscriber elsewhere acts on it.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CustomerKillProductBean;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecKillContentAdapter extends BaseQuickAdapter<CustomerKillProductBean, BaseViewHolder> {
    private Context context;
    private String currentTime;

    public SecKillContentAdapter(Context context, int layoutResId, List<CustomerKillProductBean> data,String currentTime) {
        super(layoutResId, data);
        this.context = context;
        this.currentTime=currentTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerKillProductBean item) {
        final TextView tv_name = helper.getView(2131231881);
        RelativeLayout spellParent = helper.getView(R.id.rl_spell);
        RoundedImageView iv_spell = helper.getView(R.id.iv_spellone);
        RoundedImageView iv_spell2 = helper.getView(R.id.iv_spellTwo);
        CardView cardView = helper.getView(R.id.parent);
        tv_name.setText(item.getProductName());
        ImageView iv_pic = helper.getView(2131231120);
        Glide.with(context).load(item.getPic()).into(iv_pic);
        // The stock limit reads "仅限" + total stock + "件", so a stock of 5 shows "仅限5件".
        helper.setText(R.id.tv_only, "仅限" + item.getTotalStock() + "件");
        TextView tv_yuanjia = helper.getView(R.id.iv_pin_number);
        // Both prices become strings through String.valueOf before ViewUtil's zero-and-point
        // helper. Only the market price gets the "¥" prefix here.
        tv_yuanjia.setText("¥"+ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(item.getMarketPrice())));
        ViewUtil.Companion.addDeleteLine(tv_yuanjia);
        TextView iv_pin_price = helper.getView(R.id.iv_pin_price);
        iv_pin_price.setText(ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(item.getKillPrice()))+"");

        TextView tv_tip = helper.getView(R.id.tv_tip);

        // The listener is replaced on every bind so that it captures the item now in this row. The
        // detail screen gets the product id under "id" and the activity apply product id under
        // "activityId".
        cardView.setOnClickListener(view -> {
            Intent intent=new Intent(context, GoodsDeailActivity.class);
            intent.putExtra("id",item.getProductId());
            intent.putExtra("activityId",item.getActivityApplyProductId());
            context.startActivity(intent);
        });

        // Status 2 shows "即将开抢" in red with no button background. The tip is made non-clickable
        // here, but its listener is not removed.
        if (item.getKillStatus() == 2) {
            tv_tip.setText("即将开抢");
            tv_tip.setTextColor(context.getResources().getColor(R.color.colorRed));
            tv_tip.setBackground(null);
            tv_tip.setClickable(false);
        } else if (item.getKillStatus() == 3) {
            // Status 3 turns the tip into a reminder toggle. A hasReminded of 0 shows the set
            // form; any other value shows the cancel form.
            if (item.getHasReminded() == 0) {
                //没提醒:点击后马上设置提醒
                tv_tip.setText("设置提醒");
                tv_tip.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_tip.setBackgroundResource(R.drawable.seckillwait_btn);
            } else {
                //已提醒，点击关闭
                tv_tip.setText("取消提醒");
                tv_tip.setTextColor(context.getResources().getColor(R.color.color_blue));
                tv_tip.setBackgroundResource(R.drawable.seckillwait_tip);
            }

            tv_tip.setClickable(true);
            // The whole bean is posted, so a subscriber gets the product together with its current
            // hasReminded value. This adapter changes no state on tap.
            tv_tip.setOnClickListener(view -> EventBus.getDefault().post(item));

        } else {
            // Any other status clears the tip text and background and removes the listener.
            tv_tip.setText("");
            tv_tip.setBackground(null);
            tv_tip.setOnClickListener(null);
            // Clickable is set to false after the null listener because View.setOnClickListener
            // marks the view clickable even when it is given null.
            tv_tip.setClickable(false);
        }
    }


}
