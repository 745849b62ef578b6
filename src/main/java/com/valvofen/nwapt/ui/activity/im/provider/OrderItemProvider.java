/*
 * Shows product-order messages of the right-side order type. A tap reads the numeric productId
 * from the custom content and opens GoodsDeailActivity with it as the int "id" extra. A long press
 * shows a toast with the row position.
 */
package com.valvofen.nwapt.ui.activity.im.provider;

import android.content.Intent;
import android.widget.Toast;

import cn.jmessage.support.google.gson.JsonElement;
import cn.jmessage.support.google.gson.JsonObject;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Message;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.adapter.ChatAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class OrderItemProvider extends BaseItemProvider<Message, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        //获得事件的数据
        CustomContent content = (CustomContent) data.getContent();
        // The cast above throws ClassCastException if a message of this view type carries
        // non-custom content.
        String keyTest = (String) content.getStringExtras().get("test");
        JsonElement jele = content.toJsonElement();
        JsonObject jobj = jele.getAsJsonObject();
        // Null when the content JSON has no "data" member; a value there that is not an object
        // throws ClassCastException.
        JsonObject myNumbers = jobj.getAsJsonObject("data");
    }

    @Override
    public int viewType() {
        return ChatAdapter.Companion.getORDER_ITEM_RIGHT(); //右边item
    }


    @Override
    public int layout() {
        return R.layout.rightorder_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Message data, int position) {
        CustomContent content = (CustomContent) data.getContent();
        // productId must exist and may be stored as any Number type. A missing key makes
        // intValue throw.
        Number keyProvId = content.getNumberValue("productId");
        // Narrowed to int, so a fractional value is truncated, e.g. 12.9 becomes 12, and a long
        // outside int range wraps.
        int producId = keyProvId.intValue();
        Intent intent = new Intent(mContext, GoodsDeailActivity.class);
        intent.putExtra("id", producId);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Message data, int position) {
        Toast.makeText(mContext, "longClick " + position, Toast.LENGTH_SHORT).show();
        return true;
    }
}
