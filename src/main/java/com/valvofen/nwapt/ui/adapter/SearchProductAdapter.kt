/*
 * Binds each Product to a search-result row by loading its picture into the tv_product_pic image
 * view and filling the name, group price and count text views.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.glide.GlideUtil
import com.valvofen.nwapt.model.Product
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchProductAdapter(val context: Context, resId: Int, data: List<Product>) : BaseQuickAdapter<Product, BaseViewHolder>(resId, data) {
    override fun convert(helper: BaseViewHolder, item: Product) {
        var view = helper.getView<ImageView>(R.id.tv_product_pic)
        Glide.with(context).load(item.pic).into(view)
        // The same view and picture URL go to GlideUtil.loadRadiusTop right after the plain Glide
        // load, with 0 as the last argument.
        GlideUtil.loadRadiusTop(view, item.pic, 0)

        helper.setText(R.id.tv_product_name, item.productName)
        helper.setText(R.id.tv_price, item.mGroupPrice)
        helper.setText(R.id.tv_number, item.mCount)
    }
}
