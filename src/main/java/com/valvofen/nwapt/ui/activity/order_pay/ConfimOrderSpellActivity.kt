package com.valvofen.nwapt.ui.activity.order_pay

import android.content.Intent
import android.widget.EditText

import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.WXPayBean
import com.valvofen.nwapt.model.WXPayEntryEntity
import com.valvofen.nwapt.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Checkout of a group buy (拼团): ConfirmOrderActivity, which sends a ProductOrder of type 2 as a group
 * order (spellId 0 starts a new group, otherwise it joins that group). What differs: CountTextWatcher
 * on the quantity field, and the pay result opens MakeUpActivity (paid) or MakeUpFailActivity (failed).
 */
class ConfimOrderSpellActivity : ConfirmOrderActivity() {
    private var payBean: WXPayBean? = null

    override fun initListener() {
        // Added first, so its clamping and toasts come before the checkout's own count watcher.
        findViewById<EditText>(R.id.tvCount).addTextChangedListener(CountTextWatcher(this))
        super.initListener()
    }

    override fun payToOrder(wxPayBean: WXPayBean) {
        payBean = wxPayBean
        super.payToOrder(wxPayBean)
    }

    //更新支付状态：支付成功进入拼团详情，失败进入拼团失败页，取消进入待付款订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun payment(wxPayEntryEntity: WXPayEntryEntity) {
        val payBean = payBean ?: return
        if (wxPayEntryEntity.payStatus == -2) return super.payment(wxPayEntryEntity)
        val intent = Intent(this, MakeUpActivity::class.java)
        intent.putExtra("orderId", payBean.orderId)
        if (wxPayEntryEntity.payStatus == 0) {
            ToastUtils.showShortToast("支付成功")
            intent.putExtra("po", productOrder)
        } else {
            ToastUtils.showShortToast("订单支付失败")
            intent.setClass(this, MakeUpFailActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
