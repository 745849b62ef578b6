/*
 * Binds a list of image URLs to grid cells and opens a full-screen image browser when a cell is
 * tapped. convert loads each URL with Glide into iv_photo, showing the default product picture
 * while loading or on error, and hides the tv_name label. It then attaches a click listener that
 * passes the adapter's data list and the tapped row's position to MNImageBrowser. The browser
 * settings come from the fields. The public indicator and orientation properties can be changed
 * before a tap, while the animations, pull-down gesture and full-screen flag are fixed.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvofen.nwapt.R
import com.valvofen.nwapt.utils.GlideImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

class ConsultPhotoAdapter(val context: Context, layourRes: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layourRes, data) {

    //切换动画
    var transformType = ImageBrowserConfig.TransformType.Transform_ZoomOutSlide
    //设置指示器的样式
    var indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number
    //设置横竖屏
    var screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait
    //ImageEngine
    private val imageEngine = GlideImageEngine()

    private val openAnim = R.anim.mn_browser_enter_anim
    private val exitAnim = R.anim.mn_browser_exit_anim
    private val isOpenPullDownGestureEffect = true

    private var isFulScreenMode: Boolean = false
    private var picList: ArrayList<String> = data as ArrayList<String>
    private var photoAdapter: ConsultPhotoAdapter? = null

    /**
     * Stores this instance so the click listener reads the adapter's data at tap time, giving the
     * browser the current list rather than one captured at bind.
     */
    init {
        photoAdapter = this
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val ivPic = helper.getView<ImageView>(R.id.iv_photo)
        val tvNum = helper.getView<TextView>(R.id.tv_name)
        // The label is hidden on every bind, so a recycled cell never shows leftover text.
        tvNum.visibility = View.GONE
        val options = RequestOptions()
        options.error(R.mipmap.product_default)
        options.placeholder(R.mipmap.product_default)
        Glide.with(context).asBitmap().load(item).apply(options).into(ivPic)
        ivPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MNImageBrowser.with(context).setIndicatorType(indicatorType)
                    .setIndicatorHide(false).setCurrentPosition(helper.adapterPosition)
                    .setImageEngine(imageEngine)
                    .setImageList(photoAdapter!!.data as ArrayList<String>)
                    .setScreenOrientationType(screenOrientationType)
                    .setFullScreenMode(isFulScreenMode)
                    .setActivityOpenAnime(openAnim)
                    .setActivityExitAnime(exitAnim)
                    .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                    .show(ivPic) //有默认动画
            }
        })
    }
}
