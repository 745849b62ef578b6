/*
 * Turns a click on an IM notification into opening the matching chat screen. Building an instance
 * registers it with the IM client, which then delivers notification clicks to onEvent. The handler
 * picks a single or group chat by the message's target type, fills the intent extras those screens
 * read, clears the conversation's unread count and starts the screen.
 */
package com.valvofen.nwapt.ui.activity.im

import android.content.Context
import android.content.Intent

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.ConversationType
import cn.jpush.im.android.api.event.NotificationClickEvent
import cn.jpush.im.android.api.model.Conversation

import com.valvofen.nwapt.App

class NotificationClickEventReceiver(context: Context) {


    private lateinit var mContext: Context
    private lateinit var notificationIntent: Intent

    init {
        this.mContext = context
        JMessageClient.registerEventReceiver(this)
    }

    fun onEvent(notificationClickEvent: NotificationClickEvent?) {
        if (null == notificationClickEvent) return
        val message = notificationClickEvent.message
        if (null != message) {
            val targetID = message.targetID
            val appKey = message.fromAppKey
            val conversation: Conversation
            if (message.targetType === ConversationType.single) {
                notificationIntent = Intent(mContext, SingleChatActivity::class.java)
                conversation = JMessageClient.getSingleConversation(targetID, appKey)
                notificationIntent.putExtra(App.TARGET_ID, targetID)
                notificationIntent.putExtra(App.TARGET_APP_KEY, appKey)
            } else {
                notificationIntent = Intent(mContext, GroupChatActivity::class.java)
                // For groups the target ID is a numeric group ID, parsed to Long for both the
                // conversation lookup and the extra.
                conversation = JMessageClient.getGroupConversation(java.lang.Long.parseLong(targetID))
                notificationIntent.putExtra(App.GROUP_ID, java.lang.Long.parseLong(targetID))
            }
            notificationIntent.putExtra(App.CONV_TITLE, conversation.title)
            conversation.resetUnreadCount()
            notificationIntent.putExtra("fromGroup", false)
            // NEW_TASK is needed because the stored context need not be an activity; CLEAR_TOP
            // brings an existing instance of the chat screen forward and closes the screens above
            // it.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            mContext.startActivity(notificationIntent)
        }
    }
}
