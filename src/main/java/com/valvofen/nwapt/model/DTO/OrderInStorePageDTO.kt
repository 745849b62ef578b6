/*
 * Mutable paging request keyed by user, store and month, with value equality from the data class.
 */
package com.valvofen.nwapt.model.DTO

data class OrderInStorePageDTO (
        var month: Int,
        var pageNum: Int,      // 当前页数
        var pageSize: Int,     // 每页数据条数
        var storeId: Int,
        var userId: Int
){
}
