/*
 * Binds each Order to a row: the product image, name and amount are filled the same way for every
 * row, and only the state label depends on orderStatus.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.Order
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChatOrderAdapter(val context: Context, layoutRes: Int, dataList: MutableList<Order>?) : BaseQuickAdapter<Order, BaseViewHolder>(layoutRes, dataList) {

    override fun convert(helper: BaseViewHolder, item: Order) {
        val requestOptions = RequestOptions()
        // The product_default image shows while loading and also when the load fails.
        requestOptions.error(R.mipmap.product_default).placeholder(R.mipmap.product_default)

        Glide.with(context).load("").apply(requestOptions)
                .into(helper.getView<ImageView>(R.id.ivProduct))
        helper.setText(R.id.tvName,"AD钙奶")
        helper.setText(R.id.tvMoney,"100")
        // Status 0 shows the red "待发货" label; every other value, negatives included, shows the
        // black "已完成" label.
        if (item.orderStatus==0) {
            helper.setText(R.id.tvState,"待发货")
            helper.setTextColor(R.id.tvState,context.resources.getColor(R.color.colorRed))
        }
        else {
            helper.setText(R.id.tvState,"已完成")
            helper.setTextColor(R.id.tvState,context.resources.getColor(R.color.colorBlack))
        }
    }

}
