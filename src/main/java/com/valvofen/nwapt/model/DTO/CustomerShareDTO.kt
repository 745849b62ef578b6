/*
 * Immutable product, spell and user ids; only userId may be null.
 */
package com.valvofen.nwapt.model.DTO

class CustomerShareDTO(val productId : Int,val spellId : Int, val userId : Int?) {
}
