/*
 * Mutable holder for one chosen spec; both properties start null until assigned.
 */
package com.valvofen.nwapt.model

/**
 * 下单时选中的一项规格：规格名和取值。
 */
class SpecTypeDetail {
    var specName: String? = null
    var specValue: String? = null
}
