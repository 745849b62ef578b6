/*
 * Event object that carries one search key string.
 */
package com.valvofen.nwapt.model.MessageEvent

class SearchEvent(val key: String)
