/*
 * Renders the user's own product reviews. Each row shows the time, review text, product picture,
 * name, model and price, then three five-star rows for logistics speed, description match and
 * service attitude. convert looks up fifteen star ImageViews and passes each score with its own
 * five views to handleButton. handleButton sets filled or empty star backgrounds from that score.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.PersonalProductCommentVO
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyCommentAdapter(
    var context: Context,
    resId: Int,
    data: List<PersonalProductCommentVO>,
) : BaseQuickAdapter<PersonalProductCommentVO, BaseViewHolder>(resId, data) {

    /**
     * Called for each bound row; every text field is rewritten, so a recycled view shows this
     * item's values.
     */
    override fun convert(helper: BaseViewHolder, item: PersonalProductCommentVO) {
        helper.setText(R.id.tv_time, item.cTime)
        helper.setText(R.id.tvComment, item.content)
        // Glide loads the product picture asynchronously into the row's icon view.
        Glide.with(context)
            .load(item.pic)
            .into(helper.getView<ImageView>(R.id.iv_goods_icon))
        helper.setText(R.id.tv_merchandise_name, item.productName)
        helper.setText(R.id.tv_model, item.productModeDesc)
        // The price is joined to a yuan sign by string concatenation, so a price of 12.5 shows as
        // ¥12.5.
        helper.setText(R.id.tv_amount, "¥" + item.price)
        // Each score is expected to be 1 to 5; handleButton turns it into filled stars.
        val transNumber = item.logisticsSpeedScore
        val iv_trans_1 = helper.getView<ImageView>(R.id.iv_trans_1)
        val iv_trans_2 = helper.getView<ImageView>(R.id.iv_trans_2)
        val iv_trans_3 = helper.getView<ImageView>(R.id.iv_trans_3)
        val iv_trans_4 = helper.getView<ImageView>(R.id.iv_trans_4)
        val iv_trans_5 = helper.getView<ImageView>(R.id.iv_trans_5)
        val qualityNum = item.productDescribeScore
        val iv_1 = helper.getView<ImageView>(R.id.iv_1)
        val iv_2 = helper.getView<ImageView>(R.id.iv_2)
        val iv_3 = helper.getView<ImageView>(R.id.iv_3)
        val iv_4 = helper.getView<ImageView>(R.id.iv_4)
        val iv_5 = helper.getView<ImageView>(R.id.iv_5)
        val attitudeNum = item.serviceAttitudeScore
        val iv_attitue_1 = helper.getView<ImageView>(R.id.iv_attitue_1)
        val iv_attitue_2 = helper.getView<ImageView>(R.id.iv_attitue_2)
        val iv_attitue_3 = helper.getView<ImageView>(R.id.iv_attitue_3)
        val iv_attitue_4 = helper.getView<ImageView>(R.id.iv_attitue_4)
        val iv_attitue_5 = helper.getView<ImageView>(R.id.iv_attitue_5)
        // Each call gets one score and its own five views, so the three star rows never share
        // images.
        handleButton(transNumber, iv_trans_1, iv_trans_2,
            iv_trans_3,iv_trans_4,iv_trans_5)
        handleButton(qualityNum, iv_1, iv_2,
            iv_3,iv_4,iv_5)
        handleButton(attitudeNum, iv_attitue_1, iv_attitue_2,
            iv_attitue_3,iv_attitue_4,iv_attitue_5)
    }

    /**
     * 处理星级评分
     */
    fun handleButton(
        clickNumber: Int,
        iv1: ImageView,
        iv2: ImageView,
        iv3: ImageView,
        iv4: ImageView,
        iv5: ImageView){
        // Score n gives stars 1 to n the ic_score_s background and the rest ic_score_n; for
        // example 3 fills iv1 to iv3 and leaves iv4 and iv5 empty. A value outside 1 to 5, such as
        // 0, matches no branch, so the backgrounds stay unchanged and a recycled row keeps the
        // stars it last showed.
        when (clickNumber) {
            1 -> {
                iv1.setBackgroundResource(R.mipmap.ic_score_s)
                iv2.setBackgroundResource(R.mipmap.ic_score_n)
                iv3.setBackgroundResource(R.mipmap.ic_score_n)
                iv4.setBackgroundResource(R.mipmap.ic_score_n)
                iv5.setBackgroundResource(R.mipmap.ic_score_n)
            }
            2 -> {
                iv1.setBackgroundResource(R.mipmap.ic_score_s)
                iv2.setBackgroundResource(R.mipmap.ic_score_s)
                iv3.setBackgroundResource(R.mipmap.ic_score_n)
                iv4.setBackgroundResource(R.mipmap.ic_score_n)
                iv5.setBackgroundResource(R.mipmap.ic_score_n)
            }
            3 -> {
                iv1.setBackgroundResource(R.mipmap.ic_score_s)
                iv2.setBackgroundResource(R.mipmap.ic_score_s)
                iv3.setBackgroundResource(R.mipmap.ic_score_s)
                iv4.setBackgroundResource(R.mipmap.ic_score_n)
                iv5.setBackgroundResource(R.mipmap.ic_score_n)
            }
            4 -> {
                iv1.setBackgroundResource(R.mipmap.ic_score_s)
                iv2.setBackgroundResource(R.mipmap.ic_score_s)
                iv3.setBackgroundResource(R.mipmap.ic_score_s)
                iv4.setBackgroundResource(R.mipmap.ic_score_s)
                iv5.setBackgroundResource(R.mipmap.ic_score_n)
            }
            5 -> {
                iv1.setBackgroundResource(R.mipmap.ic_score_s)
                iv2.setBackgroundResource(R.mipmap.ic_score_s)
                iv3.setBackgroundResource(R.mipmap.ic_score_s)
                iv4.setBackgroundResource(R.mipmap.ic_score_s)
                iv5.setBackgroundResource(R.mipmap.ic_score_s)
            }
        }
    }
}
