/*
 * Counts down on a TextView and shows the time left as HH:MM:SS, with a day count in front when a
 * day or more remains. It shows the end label once less than one second is left or the timer
 * finishes.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.os.CountDownTimer
import android.widget.TextView

class SeviceDetailCountTimer(private val view: TextView,private val longLeft :Long, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
    var  time = ""
    override fun onTick(millisUntilFinished: Long) {
        if (millisUntilFinished / 1000 == 0.toLong()) {
            view.text = "已结束"
        } else {
            // Example: 90061000 ms gives 1 day, 1 h, 1 min and 1 s, shown as "1天01:01:01"; 3723000
            // ms has no whole day and is shown as "01:02:03".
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

            view.text = "$time"
        }
    }

    override fun onFinish() {
        view.text ="已结束"
    }

}
