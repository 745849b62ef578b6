/*
 * Event object that carries one integer code, which may be null.
 */
package com.valvofen.nwapt.model.MessageEvent

class WXEntryEntity(val code: Int?)
