/*
 * Event object that also carries one search key string.
 */
package com.valvofen.nwapt.model.MessageEvent

class SearchKeyEvent(val key: String)
