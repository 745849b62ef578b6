/*
 * Event object that carries an order number and its express channel code.
 */
package com.valvofen.nwapt.model.MessageEvent

class ExpressConfirm(val orderNo: String, val expressChannel: Int)
