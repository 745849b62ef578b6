/*
 * Binds each CustomerActivityProductPageVO to one list row: the product name, an image loaded with
 * Glide, a formatted group price and fixed benefit labels. BaseQuickAdapter calls convert for each
 * row it binds, and every view is rewritten there, so a recycled row does not keep an earlier
 * item's values.
 */
package com.valvofen.nwapt.ui.activity.benefit.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.DTO.CustomerActivityProductPageVO
import com.valvofen.nwapt.utils.MDFontsUtils
import com.valvofen.nwapt.utils.ViewUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BenefitAdapter(val context: Context, layoutRes: Int, data: List<CustomerActivityProductPageVO>):
        BaseQuickAdapter<CustomerActivityProductPageVO, BaseViewHolder>(layoutRes, data){

    private var intent: Intent? = null

    override fun convert(helper: BaseViewHolder, item: CustomerActivityProductPageVO) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text  = item.productName
        MDFontsUtils.setOcticons(helper.getView(R.id.tv_time))
        MDFontsUtils.setOcticons(helper.getView(R.id.tv_do))
        Glide.with(context).load(item.pic).into(helper.itemView.findViewById<ImageView>(R.id.iv_thing))
        // The group price is turned into a string and passed through ViewUtil.deleteZeroAndPoint,
        // and that result is what the row shows.
        val price = item.groupPrice.toString()
        helper.itemView.findViewById<TextView>(R.id.iv_grab_price).text = ViewUtil.deleteZeroAndPoint(price).toString()
        helper.itemView.findViewById<TextView>(R.id.tv_progress).text = "专享福利"
        helper.itemView.findViewById<TextView>(R.id.btn_go).text = "立即领取"

    }
}
