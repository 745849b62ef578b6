/*
 * Mutable, serializable data class linking a store's name and queue count to a customer username.
 */
package com.valvofen.nwapt.model.DTO

import java.io.Serializable

data class ImStoreToUserVO (
        var nickname : String, // 门店名

        var queueCount : Int , // 门店排队人数


        var username : String )  : Serializable //顾客用户名
