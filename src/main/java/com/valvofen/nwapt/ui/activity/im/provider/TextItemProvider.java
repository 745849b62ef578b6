/*
 * Renders incoming text messages on the left with the logo avatar, the message text and a time
 * label. Whether the label shows depends on the message's creation time compared with the previous
 * row. That row is read from the shared ChatAdapter by position, so the adapter's list must be in
 * display order.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.valvofen.nwapt.utils.TimeFormat;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class TextItemProvider extends BaseItemProvider<Message, BaseViewHolder> {

    /**
     * Supplies the list read at position - 1, and convert assumes it holds the same rows that are
     * displayed.
     */
    private ChatAdapter messages;

    public TextItemProvider(ChatAdapter ms) {
        this.messages = ms;
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        // Throws ClassCastException if a message of this view type has non-text content.
        TextContent textContent = (TextContent) data.getContent();
        helper.setImageResource(R.id.ivSend, R.mipmap.logo);
        helper.setText(R.id.tvSend, textContent.getText());
        final TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        long tmpmsg = data.getCreateTime();
        // Row 0 always shows the label with its own time. Later rows show it only when more than 300000 ms (5 *
        // 60 * 1000) passed since the previous message, so 300000 exactly hides it.
        if (position > 0) {
            // position - 1 is at least 0 inside this branch, so the lookup stays in range while
            // the list matches the displayed rows.
            Message perMessage = messages.getData().get(position - 1);
            long prestmp = perMessage.getCreateTime();
            long nowtmp = data.getCreateTime();
            long subtmp = nowtmp - prestmp;
            if (subtmp > 5 * 60 * 1000) {
                tvTime.setVisibility(View.VISIBLE);
                TimeFormat timeFormat = new TimeFormat(mContext, nowtmp);
                tvTime.setText(timeFormat.getDetailTime());
            } else {
                tvTime.setVisibility(View.GONE);
            }
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(new TimeFormat(mContext, tmpmsg).getDetailTime());
        }

    }


    @Override
    public int viewType() {
        return ChatAdapter.Companion.getTEXT_ITEM_LEFT(); //左边item
    }


    @Override
    public int layout() {
        return R.layout.lefttext_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        // Long presses are consumed with no action.
        return true;
    }
}
