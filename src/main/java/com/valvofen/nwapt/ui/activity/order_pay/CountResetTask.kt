/*
 * Timer task, scheduled by CountTextWatcher, that moves the empty-field check onto the activity's
 * main thread.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.os.Handler
import android.text.TextUtils
import android.widget.EditText

import com.valvofen.nwapt.R

import java.util.TimerTask

/**
 * Puts the count back to 1 on the main thread if the field is still empty.
 */
class CountResetTask
internal constructor(internal val watcher: CountTextWatcher) : TimerTask() {
    public override fun run() {
        val task = this
        // Timer runs this on its own background thread, so view access is posted to the main
        // looper.
        Handler(watcher.activity.mainLooper).post(object : Runnable {
            override fun run() {
                val text = watcher.activity.findViewById<EditText>(R.id.tvCount)
                // Rechecked because the user may have typed during the delay.
                if (TextUtils.isEmpty(text.text.toString())) {
                    watcher.activity.findViewById<EditText>(R.id.tvCount).setText("1")
                    watcher.activity.initPostage()
                }
            }
        })
    }
}
