/*
 * Shared helpers for screens: a blocking progress dialog, sales-count and price formatting, hiding
 * the soft keyboard, a service popup that asks for CALL_PHONE before dialing, text tinting and
 * strike-through, and input checks. Everything sits in the companion object, so callers use
 * ViewUtil.method directly. The only shared state is decimalFormat, set up once in the companion
 * init and used by convertPrice through deleteZeroAndPoint. isPhone reports failure with its own
 * centered toast.
 */
package com.valvofen.nwapt.utils

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.valvofen.nwapt.R
import com.valvofen.nwapt.widget.CustomProgressDialog
import com.example.zhouwei.library.CustomPopWindow
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

class ViewUtil {
    companion object {
        /**
         * Neither back nor an outside touch closes this dialog, so whoever shows it must dismiss
         * it.
         */
        fun getDialogInstance(context: Context): CustomProgressDialog {
            val dialog = CustomProgressDialog(context)
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog.setMessage("正在加载...")
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            return dialog
        }

        /**
         * Counts below 10000, negatives included, are shown whole. Larger counts are shown in
         * units of 10000 with one truncated decimal: 12345 gives a=1 and b=12-10=2, so "已拼1.2万件";
         * 10500 gives b=0, so "已拼1万+件".
         */
        fun handleCount(count: Int): String {
            var countTmp = ""
            if (count < 10000) { // 小于一万
                countTmp = "已拼" + count + "件"
            } else if (count / 10000 >= 1) {
                val a = count / 10000
                val b = (count / 1000 - a * 10)
                if (b == 0) {
                    countTmp = "已拼" + a + "万+件"
                } else {
                    //如果b为0的话，就不显示小数点后的数字了
                    countTmp = "已拼" + a + "." + b + "万件"
                }
            }
            return countTmp
        }

        fun hideKeyboard(context: Activity) {
            val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            val window = context.window
            // peekDecorView returns null before the window's views exist, and then there is no
            // token to hide.
            val decorView = window.peekDecorView()
            if(decorView != null)
                inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }

        @JvmOverloads
        fun showServicePop(context: Context, parent: ViewGroup, tel: String = "") {
            val view = LayoutInflater.from(context).inflate(R.layout.service_pop, null)
            if (TextUtils.isEmpty(tel)) {
                val str = "055512345678"
                val str1 = str.slice(0..3)
                val str2 = str.slice(4..11)
                view.findViewById<TextView>(R.id.tv_phone).text = str1 + "-" + str2
            } else {
                val str1 = tel.slice(0..2)
                val str2 = tel.slice(3..6)
                val str3 = tel.slice(7..10)
                view.findViewById<TextView>(R.id.tv_phone).text = str1 + "-" + str2 + "-" + str3
            }

            var customPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f) // 控制亮度
                .setView(view)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0)

            // Listeners are attached after the popup is shown, and each path that ends the
            // interaction dismisses it.
            view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
                customPopWindow.dissmiss()
            }
            view.findViewById<TextView>(R.id.tv_confim).setOnClickListener {
                // Dialing happens only after CALL_PHONE is granted, and it uses the same number
                // that is displayed.
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE,
                    object : CheckRequestPermissionListener {
                        override fun onPermissionOk(permission: Permission?) {
                            if (TextUtils.isEmpty(tel)) {
                                CallUtils.call("055512345678", context)
                            } else {
                                CallUtils.call(tel, context)
                            }
                            customPopWindow.dissmiss()
                        }

                        override fun onPermissionDenied(permission: Permission?) {
                            ToastUtils.showLongToast("您拒绝了申请权限，请到设置中设置")
                            customPopWindow.dissmiss()
                        }
                    })
            }
        }

        fun updateTextColor(text: String, content: String): SpannableString {
            val spannableString = SpannableString(text)
            val span = ForegroundColorSpan(Color.RED)
            // The span starts at index 3 and covers content.length + 1 characters, so text needs
            // at least content.length + 4 characters.
            spannableString.setSpan(span, 3, 3 + content.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun setRangeSpannableColor(text: String, content: StringBuffer ,color: Int, spannableString: SpannableString) {
            // The span covers the first occurrence of text inside content, and those offsets are
            // applied to spannableString, so both must hold the same characters.
            val index = content.indexOf(text)
            spannableString.setSpan(ForegroundColorSpan(color), content.indexOf(text),
                    index + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun convertPrice(price: Double) : String {
            // 12.0 gives "¥12", while 12.5 stays "¥12.5".
            val price2 = StringBuffer().append("¥").append(deleteZeroAndPoint(decimalFormat.format(price))).toString()
            return price2
        }

        /**
         * Formatting and parsing share this one instance, so their symbols match in both
         * directions; formatting keeps up to 9 fraction digits.
         */
        private val decimalFormat : DecimalFormat
        init {
            decimalFormat = DecimalFormat()
            decimalFormat.maximumFractionDigits = 9
            decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        }
        /**
         * parse returns a Long for whole values and a Double otherwise, so "3.00" prints as 3 and
         * "12.50" as 12.5. '.' is always the decimal point, whatever the default locale.
         */
        fun deleteZeroAndPoint(content: String) : String = decimalFormat.parse(content).toString()

        fun addDeleteLine(view: View) {
            if (view is TextView) {
                val paint = view.paint
                // OR-ing keeps the paint's existing flags, and views that are not TextViews are
                // left untouched.
                paint.flags = paint.flags or STRIKE_THRU_TEXT_FLAG
            }
        }

        fun isContainChinese(str: String): Boolean {
            // find succeeds if any single character anywhere in str falls in this range.
            val p = Pattern.compile("[\u4E00-\u9FA5]")
            val m = p.matcher(str)
            return m.find()
        }

        fun isPhone(phone: String): Boolean {
            // Length is checked first; both kinds of failure show the same centered toast before
            // returning false.
            if (phone.length != 11) {
                ToastUtils.showToastCenter("请输入正确手机号")
                return false
            } else {
                // A listed prefix must be followed by exactly 8 digits, so 138 plus 8 digits
                // passes and 140 plus 8 digits fails.
                val isMatch = Pattern.matches("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|" +
                        "(18[0-9])|(19[89]))\\d{8}$", phone)
                if (!isMatch) {
                    ToastUtils.showToastCenter("请输入正确手机号")
                }
                return isMatch
            }
        }

        fun checkInput(input: String): Boolean {
            // '+' needs at least one character, so an empty string returns false; only ASCII
            // letters and digits pass.
            val p = Pattern.compile("^[A-Za-z0-9]+$")
            return p.matcher(input).matches()
        }

        fun isTextEmpty(value: CharSequence): Boolean {
            // Whitespace-only input counts as empty.
            return value.trim().length == 0
        }
    }
}
