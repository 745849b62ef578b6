package com.valvofen.nwapt.model

/**
 * Data class, so equality and hashCode cover all nine fields, including sign.
 */
data class WXPayBean(
    val appId: String,
    val timeStamp: String,
    val nonceStr: String,
    val packageValue: String,
    val sign: String,
    val orderNo: String,
    val orderId: Int,
    val partnerId : String,
    val prepayId : String
)
