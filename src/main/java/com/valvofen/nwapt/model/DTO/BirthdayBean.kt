/*
 * Immutable holder pairing a birthday, kept as an unparsed string, with an integer id.
 */
package com.valvofen.nwapt.model.DTO

class BirthdayBean(val birthday : String, val id : Int) {
}
