/*
 * Shows one image file full screen: initIntent reads the File passed under the "file" extra, Glide
 * loads it into the zoomable PhotoView, and a tap on that view closes the screen.
 */
package com.valvofen.nwapt.ui.activity.im.provider

import android.os.Bundle
import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

class PhotoActivity :ProBaseActivity<BaseReposity>(){
    private lateinit var file: File
    override fun initView() {
    }

    override fun initIntent() {
        // The cast throws if the extra is missing or is not a File, so callers must always pass
        // one.
        file = intent.getSerializableExtra("file") as File
        setPhoto()
    }

    override fun initData(mBundle: Bundle?) {
    }
    override fun setActivity() {
    }

    override fun initListener() {
        findViewById<PhotoView>(R.id.photoView).setOnClickListener {
            finish()
        }
    }
    override fun getLayoutId(): Int= R.layout.photo_activity


    fun setPhoto() {
            Glide.with(this).load(file).into(findViewById<PhotoView>(R.id.photoView))
    }
}
