/*
 * Carries one consultation or return record as read-only fields and reports its type as the list
 * item type, so a multi-layout adapter can pick its row layout.
 */
package com.valvofen.nwapt.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ConsultMultiItem(
    val cTime: String,
    val changeId: Int,
    val id: Int,
    val picUrlList: List<String>,
    val remark: String,
    val returnId: Int,
    val type: Int,
    val operationType: Int,
    val returnReason: String,
    val applyExplain: String,
    val isApplyAgin: Int,
) :
    MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
