/*
 * Event object that carries a single name string.
 */
package com.valvofen.nwapt.model.MessageEvent

class HomeEvent(val name: String)
