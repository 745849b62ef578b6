/*
 * Event object that carries an optional status code and an optional Order.
 */
package com.valvofen.nwapt.model.MessageEvent

import com.valvofen.nwapt.model.Order

class OrderMessageEvent(val status: Int?, val order: Order?)
