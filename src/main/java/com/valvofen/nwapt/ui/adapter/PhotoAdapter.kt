/*
 * Shows each image URL as a screen-wide picture and opens a full-screen browser on tap. convert
 * stretches iv_pic to the screen width with wrap-content height, caps its height at five screen
 * widths, loads the URL with Glide, and sets a click listener. The listener passes the adapter's
 * data list and the row's position to MNImageBrowser, along with the indicator, orientation,
 * animation and gesture settings held in the fields. Its own click and page-change callbacks do
 * nothing.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valvofen.nwapt.R
import com.valvofen.nwapt.utils.GlideImageEngine
import com.valvofen.nwapt.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.listeners.OnClickListener
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

class PhotoAdapter(val context: Context, layourRes: Int, data: List<String>) :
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
    private var photoAdapter: PhotoAdapter? = null

    /**
     * Keeps a reference to this adapter so the tap handler can read its live data list when
     * clicked.
     */
    init {
        photoAdapter = this
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val ivPic = helper.getView<ImageView>(R.id.iv_pic)
        val options = RequestOptions()
        options.error(R.mipmap.product_default)
        options.placeholder(R.mipmap.product_default)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Sizes are reset on each bind since the view may be recycled; width equals the screen
        // width and height follows the loaded image.
        val lp = ivPic.layoutParams
        lp.width = screenWidth
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        ivPic.layoutParams = lp
        // For example, on a 1080-pixel-wide screen the view is capped at 1080 wide and 5400 tall.
        ivPic.maxWidth = screenWidth //控件的最大宽度 即屏幕宽
        //控件的最大高度 即最大显示高度 为屏幕宽度的5倍
        ivPic.maxHeight = screenWidth * 5
        Glide.with(context).asBitmap().load(item).apply(options).into(ivPic)
        ivPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is read when tapped, so the browser opens on the row's current
                // index even if items moved after binding.
                MNImageBrowser.with(context)
                    .setIndicatorType(indicatorType) // 设置指示器样式 （WEChat/Number/Point/Null）
                    .setIndicatorHide(false) // 设置指示器是否隐藏
                    .setCurrentPosition(helper.adapterPosition) // 设置默认显示的位置
                    .setImageEngine(imageEngine) // 设置图片加载引擎 相当于 new GlideImageEngine()
                    .setImageList(photoAdapter!!.data as ArrayList<String>)
                    .setScreenOrientationType(screenOrientationType) // 横竖屏
                    .setOnClickListener(object : OnClickListener {
                        // Click and page-change callbacks are left empty, so taps and swipes
                        // inside the browser get only the library's own handling.
                        override fun onClick(
                            activity: FragmentActivity?,
                            view: ImageView?,
                            i: Int,
                            url: String?
                        ) {
                        }
                    })
                    .setOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageSelected(i: Int) {}
                    })
                    .setFullScreenMode(isFulScreenMode) //是否是全屏
                    .setActivityOpenAnime(openAnim)
                    .setActivityExitAnime(exitAnim)
                    .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                    .show(ivPic) // 有默认的打开动画
            }
        })
    }
}
