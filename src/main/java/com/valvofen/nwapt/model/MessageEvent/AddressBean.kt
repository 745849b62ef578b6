/*
 * Event object that carries an address type code and an id.
 */
package com.valvofen.nwapt.model.MessageEvent

class AddressBean(val type: Int, val id: Int)
