/*
 * Shows incoming product-order messages on the left, setting tvSend to the productName string
 * extra. A tap reads the producId string extra and opens GoodsDeailActivity with it as a String
 * "id" extra. Long presses are consumed with no action.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.content.Intent;

import cn.jmessage.support.google.gson.JsonElement;
import cn.jmessage.support.google.gson.JsonObject;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.Map;

public class OrderLeftItemProvider extends BaseItemProvider<Message, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        //获得事件的数据
        CustomContent content = (CustomContent) data.getContent();
        Map<String, String> keyMap = content.getStringExtras();
        // A missing productName key yields null, which the TextView shows as empty text.
        String keyword = keyMap.get("productName");
        JsonElement jele = content.toJsonElement();
        JsonObject jobj = jele.getAsJsonObject();
        // Null when there is no "data" member; a value there that is not an object throws.
        JsonObject myNumbers = jobj.getAsJsonObject("data");
        helper.setText(R.id.tvSend, keyword);
    }

    @Override
    public int viewType() {
        return ChatAdapter.Companion.getORDER_ITEM_LEFT(); //左边item
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {
        CustomContent customContent = (CustomContent) data.getContent();
        Map<String, String> keyMap = customContent.getStringExtras();
        String producId = keyMap.get("producId");
        Intent intent = new Intent(mContext, GoodsDeailActivity.class);
        // The extra is a String here, and it may be null, while the right-side provider puts an
        // int under the same key.
        intent.putExtra("id", producId);
        mContext.startActivity(intent);
    }

    @Override
    public int layout() {
        return R.layout.leftorder_item;
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        return true;
    }
}
