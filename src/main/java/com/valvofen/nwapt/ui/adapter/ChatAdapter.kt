/*
 * Shows a chat history of JMessage messages using several row layouts. getViewType sorts each
 * message by its content type and by whether it was received or sent by the logged-in user. The
 * provider registered in registerItemProvider then draws that row. The message list is shared with
 * the base adapter at construction. setUpdateReceiptCount changes read-receipt counts on that list
 * in place and then redraws every row.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.enums.MessageDirect
import cn.jpush.im.android.api.model.Message
import com.valvofen.nwapt.ui.activity.im.provider.CustomtemProvider
import com.valvofen.nwapt.ui.activity.im.provider.ImgLeftItemProvider
import com.valvofen.nwapt.ui.activity.im.provider.ImgRighttemProvider
import com.valvofen.nwapt.ui.activity.im.provider.OrderItemProvider
import com.valvofen.nwapt.ui.activity.im.provider.OrderLeftItemProvider
import com.valvofen.nwapt.ui.activity.im.provider.TextItemProvider
import com.valvofen.nwapt.ui.activity.im.provider.TextRtemProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

open class ChatAdapter : MultipleItemRvAdapter<Message, BaseViewHolder>{
    var message: List<Message> = ArrayList()
    val context:Context

    constructor(context: Context, data: MutableList<Message>) : super(data){
        this.context=context
        this.message=data
        // Must come after super; the library then calls registerItemProvider, and without this
        // call no provider is registered.
        finishInitialize()
    }

    /**
     * Only swaps the list that setUpdateReceiptCount searches; the adapter's displayed data is not
     * changed and nothing is redrawn.
     */
    fun resetMess(message: List<Message>) {
        this.message = message
    }

    /**
     * A null content type, eventNotification and any unlisted type all fall back to
     * CUSTOM_ITEM_RIGHT. Text and image split on direct: a received image gives IMG_ITEM_LEFT and
     * a sent one gives IMG_ITEM_RIGHT.
     */
    override fun getViewType(t: Message): Int {
        when (t.contentType ?: return CUSTOM_ITEM_RIGHT) {
            ContentType.text -> return if (t.direct == MessageDirect.receive) {
                TEXT_ITEM_LEFT//收到的消息内容
            } else {
                TEXT_ITEM_RIGHT//自己发送的文本消息内容
            }
            ContentType.image -> return if (t.direct == MessageDirect.receive) {
                IMG_ITEM_LEFT
            } else {
              IMG_ITEM_RIGHT
            }

            // Custom messages are split by comparing the sender's user ID with the current user's,
            // not by direct.
            ContentType.custom ->return  if (t.fromUser.userID == JMessageClient.getMyInfo().userID) {
                    ORDER_ITEM_RIGHT
                } else{
                ORDER_ITEM_LEFT
            }
            ContentType.eventNotification->return CUSTOM_ITEM_RIGHT
            else ->  {
            }
        }
        return CUSTOM_ITEM_RIGHT
    }

    companion object {
        val TEXT_ITEM_LEFT = 0x1
        val TEXT_ITEM_RIGHT = 0x2
        val IMG_ITEM_LEFT = 0x3
        val IMG_ITEM_RIGHT = 4
        val ORDER_ITEM_RIGHT = 5
        val ORDER_ITEM_LEFT = 8
        val CUSTOM_ITEM_RIGHT = 6
        val SERVICE_TIPS_RIGHT = 7
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TextItemProvider(this@ChatAdapter))
        mProviderDelegate.registerProvider(TextRtemProvider(this@ChatAdapter))
        mProviderDelegate.registerProvider(ImgLeftItemProvider(this@ChatAdapter))
        mProviderDelegate.registerProvider(ImgRighttemProvider(this@ChatAdapter))
        mProviderDelegate.registerProvider(OrderItemProvider())
        mProviderDelegate.registerProvider(OrderLeftItemProvider())
        mProviderDelegate.registerProvider(CustomtemProvider())

    }


    /**
     * 更新msg已读或未读状态
     *
     * @param serverMsgId  服务器msgId
     * @param unReceiptCnt
     */
    open fun setUpdateReceiptCount(serverMsgId: Long, unReceiptCnt: Int) {
        // Every message with the given server ID is updated, so duplicates all change; messages
        // without a server ID never match. Afterwards all rows are redrawn, not just the changed
        // ones.
        for (message in message) {
            if (message.serverMessageId != null && message.serverMessageId == serverMsgId) {
                message.unreceiptCnt = unReceiptCnt
            }
        }
        notifyDataSetChanged()
    }
}
