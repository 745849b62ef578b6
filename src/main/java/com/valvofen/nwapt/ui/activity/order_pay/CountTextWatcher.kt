/*
 * Keeps the order quantity field on ConfimOrderSpellActivity within the product's stock and
 * purchase limit, and recomputes postage after each accepted value. An emptied field is not fixed
 * at once; it is handed to CountResetTask, which restores 1 after a delay if the field is still
 * empty.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.valvofen.nwapt.R
import com.valvofen.nwapt.utils.ToastUtils

import java.util.Timer

class CountTextWatcher
internal constructor(internal val activity: ConfimOrderSpellActivity) : TextWatcher {

    private var resetTimer: Timer? = null

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    public override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s)) {
            val text = activity.findViewById<EditText>(R.id.tvCount)
            val s1 = text.text.toString()
            var parseInt = s1.trim().toInt()
            // Stock is checked before the limit; for example, with stock 5 and limit 3, an input
            // of 8 becomes 5 with the stock toast, then 3 with the limit toast, so parseInt ends
            // at 3.
            if (parseInt > activity.productOrder.stock) {
                activity.findViewById<EditText>(R.id.tvCount).setText(activity.productOrder.stock.toString())
                parseInt = activity.productOrder.stock
                // Moves the cursor to the end of the text the field now holds.
                activity.findViewById<EditText>(R.id.tvCount).setSelection(activity.findViewById<EditText>(R.id.tvCount).text.toString().length)
                ToastUtils.showShortToast("不能超出库存数量")
            }
            if (parseInt > activity.productOrder.limit) {
                activity.findViewById<EditText>(R.id.tvCount).setText(activity.productOrder.limit.toString())
                parseInt = activity.productOrder.limit
                activity.findViewById<EditText>(R.id.tvCount).setSelection(activity.findViewById<EditText>(R.id.tvCount).text.toString().length)
                ToastUtils.showShortToast("不能超出限购数量")
            }

            // Runs for every non-empty value, whether it was clamped or not.
            activity.initPostage()
        } else {
            // Empty input: restore the default count after a delay
            val timer = resetTimer ?: Timer().also { resetTimer = it }
            // Each empty edit schedules a task on this watcher's one Timer, which fires once after 1500 ms.
            timer.schedule(CountResetTask(this), 1500)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
