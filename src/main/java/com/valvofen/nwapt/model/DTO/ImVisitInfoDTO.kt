/*
 * Mutable, serializable data class holding from and to usernames, a session key, and a source end
 * and page.
 */
package com.valvofen.nwapt.model.DTO

import java.io.Serializable

data class ImVisitInfoDTO(
    var fromUsername: String,
    var sessionKey: String,
    var sourceEnd: Int,
    var sourcePage: String,
    var toUsername: String
): Serializable
