/*
 * Uses the same countdown arithmetic as SeviceDetailCountTimer. On each tick it writes a sentence
 * that holds the time left and backtype, and it colours only the time with the span stored in
 * redSpan. Once less than a second is left, or the timer finishes, the text becomes the end label.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import kotlin.jvm.internal.Ref

class SeviceDetailCountTimer1(private val view: TextView, private val backtype: String, private val redSpan: Ref.ObjectRef<ForegroundColorSpan>, private val longLeft :Long, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
    var  time = ""
    override fun onTick(millisUntilFinished: Long) {

        if (millisUntilFinished / 1000 == 0.toLong()) {
            view.text = "已结束"
        } else {
            val day = millisUntilFinished / (24 * 60 * 60 * 1000);//计算差多少天
            val hour = millisUntilFinished % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);//计算差多少小时
            val min = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);//计算差多少分钟
            val s = millisUntilFinished % (60 * 1000) / 1000;//计算差多少秒
            val H = if (hour.toString().length == 1) "0${hour}" else "$hour"
            val M = if (min.toString().length == 1) "0${min}" else "$min"
            val S = if (s.toString().length == 1) "0${s}" else "$s"
            time = if (day == 0L) {
                "$H:$M:$S"
            } else {
                "$day" + "天" + "$H:$M:$S"
            }
            val msg =  "剩余"+time+"未退货确认，系统将自动关闭"+backtype+"申请"
            val style = SpannableStringBuilder(msg)
            // The time text starts at index 2, right after the two-character prefix, so the span
            // from 2 to time.length+2 covers just the time; "01:02:03" gives 2 to 10. The same
            // span object is applied to a new builder on every tick.
            style.setSpan(redSpan.element, 2, time.length+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view.text = style
        }


    }

    override fun onFinish() {
        view.text ="已结束"
    }

}
