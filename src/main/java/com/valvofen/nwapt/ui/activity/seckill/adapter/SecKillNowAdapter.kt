/*
 * Binds each flash-sale product row in a BaseQuickAdapter list. convert fills the title, image,
 * sold count, prices and percentage bar from a CustomerKillProductBean, then styles the row by
 * killStatus. Status 0 shows the sold-out overlay with grey styling and makes the card
 * unclickable. Status 1 hides the overlay, uses red styling and makes the card open
 * GoodsDeailActivity, passing productId and activityApplyProductId as extras.
 */
package com.valvofen.nwapt.ui.activity.seckill.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.CustomerKillProductBean
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.utils.ViewUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class SecKillNowAdapter(val context: Context, layoutRes: Int, data: MutableList<CustomerKillProductBean>) :
        BaseQuickAdapter<CustomerKillProductBean, BaseViewHolder>(layoutRes, data) {
    /**
     * Replaced on every convert call, so it holds the Intent made for the most recently bound row.
     * The click lambda reads this field when tapped, not a copy made for its own row.
     */
    private lateinit var intent: Intent
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CustomerKillProductBean) {
        intent = Intent(context, GoodsDeailActivity::class.java)
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.productName
        Glide.with(context).load(item.pic).into(helper.itemView.findViewById<ImageView>(R.id.iv_thing))
        helper.itemView.findViewById<TextView>(R.id.tvGrab).text = "已抢" + item.transactionCompletedNumber + "件"
        helper.itemView.findViewById<TextView>(R.id.iv_grab_price).text = ViewUtil.deleteZeroAndPoint(item.killPrice.toString()).toString()
        helper.itemView.findViewById<TextView>(R.id.ivGrabOldPrice).text = "¥" + ViewUtil.deleteZeroAndPoint(item.marketPrice.toString())
        // Scaled by 100 and truncated toward zero: a killPercent of 0.456 gives 45.6, then 45,
        // shown as 45%.
        helper.itemView.findViewById<TextView>(R.id.tv_progress).text = "${(item.killPercent * 100).toInt()}%"
        val progress = helper.getView<ProgressBar>(R.id.progress_bar)
        // Uses the same scaled, truncated value as the label, so the bar and the text agree.
        progress.progress = (item.killPercent * 100).toDouble().toInt()
        ViewUtil.addDeleteLine(helper.itemView.findViewById<TextView>(R.id.ivGrabOldPrice))
        // Only 0 and 1 are handled. Any other killStatus leaves the overlay, button, bar colour
        // and click state as this recycled row view last had them.
        when (item.killStatus) {
            0 -> {
                //已售罄
                helper.itemView.findViewById<RoundedImageView>(R.id.ivSelleOut).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.btn_go).setBackgroundResource(R.drawable.btn_bg_coll)
                helper.itemView.findViewById<TextView>(R.id.btn_go).text = "马上抢"
                progress.progressDrawable = context.getDrawable(R.drawable.btn_bg_coll)
                helper.itemView.findViewById<TextView>(R.id.tv_progress).setTextColor(context.resources.getColor(R.color.progressGray))
                helper.itemView.findViewById<CardView>(R.id.itemParent).isClickable = false
            }
            1 -> {
                //可抢购
                helper.itemView.findViewById<RoundedImageView>(R.id.ivSelleOut).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.btn_go).setBackgroundResource(R.drawable.btn_bg_pin)
                progress.progressDrawable = context.getDrawable(R.drawable.layer_list_progress_drawable_1)
                helper.itemView.findViewById<TextView>(R.id.tv_progress).setTextColor(context.resources.getColor(R.color.colorRed))
                helper.itemView.findViewById<TextView>(R.id.btn_go).text = "马上抢"
                helper.itemView.findViewById<CardView>(R.id.itemParent).isClickable = true
                // setOnClickListener also makes the card clickable. The lambda captures this row's
                // item, so the ids come from this row even though the Intent is the shared field.
                helper.itemView.findViewById<CardView>(R.id.itemParent).setOnClickListener {
                    intent.putExtra("id", item.productId)
                    intent.putExtra("activityId", item.activityApplyProductId)
                    context.startActivity(intent)
                }
            }

        }

    }
}
