package com.valvofen.nwapt.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

class CallUtils {
    companion object {
        /**
         * Puts the text (an order number, possibly null) on the clipboard and says so.
         */
        fun copyToClipBoard(text: String?, context: Context) {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
            ToastUtils.showShortToast("复制成功")
        }

        /**
         * Calls the number straight away; the caller has been granted CALL_PHONE.
         */
        fun call(tel: String, context: Context) {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
