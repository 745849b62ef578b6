/*
 * Postage query input: count and product id default to 0, and the province defaults to null.
 */
package com.valvofen.nwapt.model.DTO

/**
 * 运费查询请求：购买数量、收货省份和商品 id。
 */
class StoreLineProductPostageDTO {
    var count: Int = 0
    var provinceName: String? = null
    var storeLineProductId: Int = 0
}
