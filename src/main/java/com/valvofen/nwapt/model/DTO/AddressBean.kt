/*
 * Immutable holder pairing a domicile place string with an integer id; equality is by reference,
 * since it is not a data class.
 */
package com.valvofen.nwapt.model.DTO

class AddressBean(val domicilePlace:String, val id : Int) {
}
