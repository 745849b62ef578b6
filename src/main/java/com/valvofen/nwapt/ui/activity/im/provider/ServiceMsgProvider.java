/*
 * Item provider using the service tips layout, registered under the same custom right-side view
 * type as CustomtemProvider. Binding does nothing. A tap clears tvSend, and a long press shows a
 * toast with the row position.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.widget.Toast;

import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ServiceMsgProvider extends BaseItemProvider<Message, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {

    }

    @Override
    public int viewType() {
        return ChatAdapter.Companion.getCUSTOM_ITEM_RIGHT();
    }


    @Override
    public int layout() {
        return R.layout.service_tips_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {
        // Sets tvSend to empty text on each tap, so the service tips layout must contain that id.
        helper.setText(R.id.tvSend, "");
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        Toast.makeText(mContext, "longClick " + position, Toast.LENGTH_SHORT).show();
        return true;
    }
}
