/*
 * Shows a list of image URLs as thumbnails and opens a full-screen browser when one is tapped.
 * convert loads each URL with Glide and attaches a click listener to the thumbnail. That listener
 * builds an MNImageBrowser from the fixed settings held in the fields, such as a number indicator,
 * portrait orientation, the enter and exit animations and the pull-down gesture. It then opens the
 * browser on the whole adapter list, starting at the tapped row.
 */
package com.valvofen.nwapt.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.utils.GlideImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.listeners.OnClickListener
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

@SuppressLint("CheckResult")
class ServicePhotoAdapter(val context: Context, layourRes: Int, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layourRes, data) {

    private var picList: ArrayList<String> = data as ArrayList<String>
    private var isFulScreenMode: Boolean = false
    private var indicatorType: ImageBrowserConfig.IndicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number
    private var screenOrientationType: ImageBrowserConfig.ScreenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait
    private val imageEngine: GlideImageEngine = GlideImageEngine()
    private val openAnim = R.anim.mn_browser_enter_anim
    private val exitAnim = R.anim.mn_browser_exit_anim
    private val isOpenPullDownGestureEffect = true

    /**
     * The click listener reads the data through this self-reference, so the browser gets the list
     * as it is when the tap happens, not as it was when the row was bound.
     */
    private var photoAdapter: ServicePhotoAdapter? = this

    override fun convert(helper: BaseViewHolder, item: String?) {
        var img = helper.getView<ImageView>(R.id.iv_pic)
        var options = RequestOptions()
        // The product default image is shown while the bitmap loads and again if the load fails.
        options.error(R.mipmap.product_default).placeholder(R.mipmap.product_default)
        Glide.with(context).asBitmap().load(item).apply(options).into(img)
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The start position comes from helper.adapterPosition, which is read at tap time.
                // The browser therefore opens on the tapped image even after rows have shifted.
                var browser = MNImageBrowser.with(context)
                        .setIndicatorType(indicatorType)
                        .setIndicatorHide(false)
                        .setCurrentPosition(helper.adapterPosition)
                        .setImageEngine(imageEngine).setImageList(photoAdapter!!.data as ArrayList<String>)
                        .setScreenOrientationType(screenOrientationType)
                        .setOnClickListener(object : OnClickListener {
                            // Taps on an image inside the browser trigger nothing.
                            override fun onClick(p0: FragmentActivity?, p1: ImageView?, p2: Int, p3: String?) {
                            }

                        })
                        .setFullScreenMode(isFulScreenMode)
                        .setActivityOpenAnime(openAnim)
                        .setActivityExitAnime(exitAnim)
                        .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                // The browser is shown from the tapped thumbnail view.
                browser.show(img)
            }

        })
    }
}
