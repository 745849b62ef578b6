/*
 * Runs a one-to-one chat with the user named by the TARGET_ID and TARGET_APP_KEY extras.
 * initIntent reads those extras and registers the activity for IM events, and onDestroy
 * unregisters it. initData loads the conversation's stored messages into the adapter. Messages
 * sent from the input box and messages received from that user are both appended to the adapter,
 * so the list grows in arrival order.
 */
package com.valvofen.nwapt.ui.activity.im

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.ConversationType
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.api.BasicCallback

import com.valvofen.nwapt.App
import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.ui.adapter.ChatAdapter

class SingleChatActivity : ProBaseActivity<BaseReposity>() {

    private lateinit var mConv: Conversation
    private lateinit var username: String
    private lateinit var appkey: String
    /**
     * This is only the starting list for the adapter; initData swaps in the conversation's stored
     * messages.
     */
    private var messages: MutableList<Message> = ArrayList()
    private lateinit var chatAdapter: ChatAdapter
    override fun setActivity() {
    }

    override fun initIntent() {
        username = intent.getStringExtra(App.TARGET_ID)
        appkey = intent.getStringExtra(App.TARGET_APP_KEY)
        // Registered here so incoming messages reach onEvent; the matching unregister is in
        // onDestroy.
        JMessageClient.registerEventReceiver(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text="我的"
    }

    override fun initListener() {
        findViewById<EditText>(R.id.etContent).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val editText = findViewById<EditText>(R.id.etContent)
                val content = editText.text.toString()
                var msg = JMessageClient.createSingleTextMessage(username, appkey, content)
                msg.setOnSendCompleteCallback(object : BasicCallback() {
                    override fun gotResult(responseCode: Int, responseDesc: String?) {
                        run {
                            // The message is shown only after the server reports success with code
                            // 0; a failed send is never added to the list.
                            if (responseCode == 0) {
                                chatAdapter.addData(msg)
                                chatAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
                JMessageClient.sendMessage(msg)
                true
            } else {
                false
            }
        }
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener{

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        chatAdapter = ChatAdapter(this, messages)
        findViewById<RecyclerView>(R.id.chatRV).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.chatRV).adapter = chatAdapter
        // Uses the stored conversation if one exists, otherwise creates a new one for this user,
        // so mConv is set from here on.
        mConv = JMessageClient.getSingleConversation(username, appkey)
                ?: Conversation.createSingleConversation(username, appkey)
        chatAdapter.setNewData(mConv.allMessage)
    }

    override fun getLayoutId() = R.layout.activity_chat

    override fun onDestroy() {
        // Unregistered before the base teardown so no event reaches this activity after it is
        // destroyed.
        JMessageClient.unRegisterEventReceiver(this)
        super.onDestroy()
    }
    /**
     * 收到消息
     */
    fun onEvent(event: MessageEvent) {
        // Each received message of this chat is appended to the end of the list, and the list is redrawn.
        val msg = event.message
        // Ignores group messages and messages from any other user or app key, so only this chat
        // partner's messages are added.
        if (msg.targetType != ConversationType.single || msg.fromUser.userName != username
                || msg.fromUser.appKey != appkey) return
        // Adapter changes are posted to the main thread, where views must be updated.
        runOnUiThread {
            chatAdapter.addData(msg)
            chatAdapter.notifyDataSetChanged()
        }

    }
    //构建自定义消息
    fun createCustomMessage() {
        val extras = HashMap<String, String>()
        JMessageClient.createSingleCustomMessage(username, appkey, extras)
    }

}
