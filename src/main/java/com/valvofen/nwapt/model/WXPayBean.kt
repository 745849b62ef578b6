package com.valvofen.nwapt.model

/**
 * Data class, so equality and hashCode cover all ten fields, including sign. signType is null when the
 * server leaves it out, and WeChat then uses its default.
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
    val prepayId : String,
    val signType : String?
)
