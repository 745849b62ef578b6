/*
 * Click listener that closes the given CustomPopWindow on any click, without reading the clicked
 * view.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.view.View

import com.example.zhouwei.library.CustomPopWindow

//撤回点击监听
internal class ShowRevokePopClickListener(private val customPopWindow: CustomPopWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        customPopWindow.dissmiss()
    }

}
