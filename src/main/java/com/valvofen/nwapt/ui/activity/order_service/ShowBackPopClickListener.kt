/*
 * Click listener that only dismisses the given CustomPopWindow and ignores the clicked view.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.view.View

import com.example.zhouwei.library.CustomPopWindow

//退货弹窗监听
internal class ShowBackPopClickListener(private val popWindow: CustomPopWindow) : View.OnClickListener {

    override fun onClick(v: View?) {

            popWindow.dissmiss()

    }
}
