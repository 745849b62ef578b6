package com.valvofen.nwapt.model

/**
 * 生成分享口令请求，三个 id 都可能为 null。
 */
class CommondWordDTO(val productId: Int?, val productGroupId: Int?, val userId: Int?)
