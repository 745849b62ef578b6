/*
 * Renders outgoing image messages on the right side of the chat list. convert sets a read or
 * unread label from the unreceipted count. It shows the local thumbnail, or downloads it with a
 * placeholder and an error image. It adds a time label after gaps over five minutes and opens the
 * full image in PhotoActivity on tap. The previous message for the gap comes from the shared
 * ChatAdapter by position.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.valvofen.nwapt.ui.adapter.PhotoAdapter;
import com.valvofen.nwapt.utils.GlideImageEngine;
import com.valvofen.nwapt.utils.TimeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.io.File;
import java.util.ArrayList;

public class ImgRighttemProvider extends BaseItemProvider<Message, BaseViewHolder> {

    private ChatAdapter messages;
    /**
     * Image-browser options: a zoom-out slide transition, a numeric page indicator and the default
     * screen orientation.
     */
    ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_ZoomOutSlide; //动画效果
    ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number; //指示器样式
    ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;//屏幕方向
    private GlideImageEngine imageEngine = new GlideImageEngine();
    private int vopenAnim = R.anim.mn_browser_enter_anim;
    private int exitAnim = R.anim.mn_browser_exit_anim;
    private boolean isFulScreenMode = false;
    private boolean isOpenPullDownGestureEffect = true;
    /**
     * Replaced by an empty list in the constructor, so it is non-null for every instance.
     */
    private ArrayList<String> picList = null;
    private File file;
    private PhotoAdapter photoAdapter = null;
    public ImgRighttemProvider(ChatAdapter ms) {
        this.messages = ms;
        picList = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        helper.setIsRecyclable(false);
        // Built on each bind and applied only to the downloaded thumbnail, so that image shows
        // product_default while loading or on failure.
        final RequestOptions ro = new RequestOptions();
        ro.placeholder(R.mipmap.product_default);
        ro.error(R.mipmap.product_default);
        ImageContent imageContent = (ImageContent) data.getContent();
        String imagepath = imageContent.getLocalThumbnailPath();
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        final ImageView imageView = (ImageView) helper.getView(R.id.ivSendContent);
        TextView tvSendState = (TextView) helper.getView(R.id.tvSendState);
        // A count of 0 means no read receipts are outstanding, so the label reads 已读 in blue; any
        // other count gives 未读 in gray.
        if (data.getUnreceiptCnt() == 0) {
            helper.setText(R.id.tvSendState, "已读");
            helper.setTextColor(R.id.tvSendState, mContext.getResources().getColor(R.color.colorchatblue));
        } else {
            helper.setText(R.id.tvSendState, "未读");
            helper.setTextColor(R.id.tvSendState, mContext.getResources().getColor(R.color.colorTextGray));
        }
        // This also treats an empty path as missing, so both null and an empty string trigger a
        // download.
        if (TextUtils.isEmpty(imagepath)) {
            imageContent.downloadThumbnailImage(data, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int code, String s, File file) {
                    if (code == 0) {
                        Glide.with(mContext).applyDefaultRequestOptions(ro).load(file).into(imageView);
                    }
                }
            });
        } else {
            File file = new File(imagepath);
            // The local thumbnail loads without the placeholder options built above.
            Glide.with(mContext).load(file).into(imageView);
        }
        helper.setImageResource(R.id.ivSend, R.mipmap.logo);
        // Row 0 keeps tvTime as the layout sets it. For later rows a 360000 ms gap shows the time
        // and 300000 hides it, since the test is strictly greater than five minutes.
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
        // Each tap downloads the original image, and PhotoActivity opens with it as the "file"
        // extra only on code 0.
        imageView.setOnClickListener(v -> {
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
        return ChatAdapter.Companion.getIMG_ITEM_RIGHT(); //右边item
    }


    @Override
    public int layout() {
        return R.layout.rightimg_item;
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
