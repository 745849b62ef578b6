/*
 * Renders each UserSearchInfoVO as one row whose tv_key text is its queryStrAll; a null item makes
 * the !! in convert throw.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.UserSearchInfoVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KeyAdapter(
    context: Context,
    resId: Int,
    data: List<UserSearchInfoVO>,
) : BaseQuickAdapter<UserSearchInfoVO, BaseViewHolder>(resId, data) {

    override fun convert(helper: BaseViewHolder, item: UserSearchInfoVO?) {
        helper.setText(R.id.tv_key, item!!.queryStrAll)
    }
}
