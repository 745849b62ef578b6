/*
 * Renders incoming image messages on the left side of the chat list. convert shows the thumbnail
 * from its local path, or downloads it first when no path is stored. It shows a time label when
 * the message follows the previous one by more than five minutes. It also wires a tap that
 * downloads the full image and opens it in PhotoActivity. The shared ChatAdapter supplies the
 * previous message for the time gap.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.valvofen.nwapt.utils.TimeFormat;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.io.File;

public class ImgLeftItemProvider extends BaseItemProvider<Message, BaseViewHolder> {

    /**
     * Adapter whose data list is read by position to find the preceding message.
     */
    private ChatAdapter messages;

    public ImgLeftItemProvider(ChatAdapter ms) {
        this.messages = ms;
    }

    @Override
    public void convert(final BaseViewHolder helper, final Message data, int position) {
        // Not recyclable, so a late download callback writes into this row's own ImageView rather
        // than one rebound to another message.
        helper.setIsRecyclable(false);
        ImageContent imageContent = (ImageContent) data.getContent();
        String imagepath = imageContent.getLocalThumbnailPath();
        final TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        final ImageView imageView = (ImageView) helper.getView(R.id.ivReceiveContent);
        if (imagepath == null) {
            imageContent.downloadThumbnailImage(data, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int code, String s, File file) {
                    // Code 0 means success; on any other code the view keeps its current content.
                    if (code == 0) {
                        Glide.with(mContext).load(file).into(imageView);
                    }
                }
            });
        } else {
            File file = new File(imagepath);
            Glide.with(mContext).load(file).into(imageView);
        }
        helper.setImageResource(R.id.ivReceive, R.mipmap.logo);
        // Row 0 leaves tvTime as the layout sets it. For later rows, a gap over 300000 ms shows
        // the time, e.g. 400000 shows it and 300000 hides it.
        if (position > 0) {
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
        }
        imageView.setOnClickListener(v -> {
            // The full image is fetched on every tap, and the viewer starts only when that
            // download returns code 0.
            imageContent.downloadOriginImage(data, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int code, String s, File file) {
                    if (code == 0) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putExtra("file", file);
                        mContext.startActivity(intent);
                    }
                }
            });
        });
    }


    @Override
    public int viewType() {
        return ChatAdapter.Companion.getIMG_ITEM_LEFT(); //左边item
    }


    @Override
    public int layout() {
        return R.layout.leftimg_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        return true;
    }
}
