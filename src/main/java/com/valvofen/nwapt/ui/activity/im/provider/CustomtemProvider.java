/*
 * Item provider for chat messages of the custom right-side view type, using the right-hand text
 * layout. Binding does nothing. A tap clears the tvSend text, and a long press shows a toast with
 * the row position.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.widget.Toast;

import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class CustomtemProvider extends BaseItemProvider<Message, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {

    }


    @Override
    public int viewType() {
        return ChatAdapter.Companion.getCUSTOM_ITEM_RIGHT();
    }


    @Override
    public int layout() {
        return R.layout.righttext_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {
        helper.setText(R.id.tvSend, "");
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        Toast.makeText(mContext, "longClick " + position, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }
}
