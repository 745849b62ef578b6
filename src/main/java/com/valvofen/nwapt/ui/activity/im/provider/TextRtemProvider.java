/*
 * Renders outgoing text messages on the right with the logo avatar, the text, a read-state label
 * and a time label. convert colors tvRead blue with 已读 when no receipts are outstanding, and gray
 * with 未读 otherwise. It then decides the time label from the gap to the previous message in the
 * shared ChatAdapter.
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

public class TextRtemProvider extends BaseItemProvider<Message, BaseViewHolder> {
    /**
     * Read by position to fetch the message before the one being bound.
     */
    private ChatAdapter messages;


    public TextRtemProvider(ChatAdapter ms) {
        this.messages = ms;
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        TextContent textContent = (TextContent) data.getContent();
        helper.setImageResource(R.id.ivSend, R.mipmap.logo);
        helper.setText(R.id.tvSend, textContent.getText());
        final TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // Recomputed on each bind, so a rebind after receipts arrive switches the label from 未读 to
        // 已读.
        if (data.getUnreceiptCnt() == 0) {
            helper.setText(R.id.tvRead, "已读");
            helper.setTextColor(R.id.tvRead, mContext.getResources().getColor(R.color.colorchatblue));
        } else {
            helper.setText(R.id.tvRead, "未读");
            helper.setTextColor(R.id.tvRead, mContext.getResources().getColor(R.color.colorTextGray));
        }
        // Row 0 always shows its own time. Later rows show it only for gaps over 300000 ms (five
        // minutes), e.g. 360000 shows and 120000 hides.
        if (position > 0) {
            Message perMessage = messages.getData().get(position - 1);
            long prestmp = perMessage.getCreateTime();
            long nowtmp = data.getCreateTime();
            // Negative when the previous message is newer, which hides the label just as a short
            // gap does.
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
            TimeFormat timeFormat = new TimeFormat(mContext, data.getCreateTime());
            tvTime.setText(timeFormat.getDetailTime());
        }
    }


    @Override
    public int viewType() {
        return ChatAdapter.Companion.getTEXT_ITEM_RIGHT(); //右边item
    }


    @Override
    public int layout() {
        // Shares the righttext_item layout with CustomtemProvider, under a different view type.
        return R.layout.righttext_item;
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
