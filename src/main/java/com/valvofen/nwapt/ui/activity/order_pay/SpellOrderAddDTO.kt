/*
 * Carries one order submission as mutable properties with defaults. It computes and checks
 * nothing, so the caller fills in each value.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import com.valvofen.nwapt.model.SpecTypeDetail

/**
 * 提交订单请求，isSpell 0 单独购买 / 1 拼单，没选规格时 skuId 为 null。
 */
class SpellOrderAddDTO {
    var spellId: Int? = null
    var isSpell: Int = 0
    var addressId: Int = 0
    var userId: Int = 0
    var storeId: Int = 0
    var storeLogo: String? = null
    var storeName: String? = null
    var productId: Int = 0
    var productName: String? = null
    var productPic: String? = null
    var productSku: String? = null
    var skuId: Int? = null
    var specTypeDetailList: List<SpecTypeDetail>? = null
    var activityApplyProductId: Int? = null
    var count: Int = 0
    var productPrice: Double = 0.0
    var spellPrice: Double = 0.0
    /**
     * Nullable like spellId and skuId, so an unset fee stays null, while the other Double amounts
     * default to 0.0.
     */
    var logisticsFee: Double? = null
    var productAmount: Double = 0.0
    var orderSource: Int = 0
    var payChannel: Int = 0
    var remark: String? = null
}
