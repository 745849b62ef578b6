/*
 * Runs a group chat screen on the JMessage client. It loads the group conversation for the id in
 * the intent, shows its newest messages oldest-first in a RecyclerView, and sends text, image and
 * custom order messages into it. The base activity's hooks build it up: initIntent reads the id
 * and registers for events, initView builds the order popup, initListener wires the controls and
 * must follow initView because it uses orderAdapter, and initData binds adapters and loads
 * history. Incoming messages, receipt changes and group commands arrive through the onEvent
 * overloads and reach the views via runOnUiThread. All paths share mConv and chatAdapter.
 */
package com.valvofen.nwapt.ui.activity.im

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.CreateGroupCallback
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback
import cn.jpush.im.android.api.content.CustomContent
import cn.jpush.im.android.api.content.ImageContent
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.event.CommandNotificationEvent
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.GroupInfo
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.android.api.options.MessageSendingOptions
import cn.jpush.im.api.BasicCallback

import com.valvofen.nwapt.App
import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.Order
import com.valvofen.nwapt.ui.adapter.ChatAdapter
import com.valvofen.nwapt.ui.adapter.ChatOrderAdapter
import com.valvofen.nwapt.ui.adapter.GridImageAdapter
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewLinearDivider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

class GroupChatActivity : ProBaseActivity<BaseReposity>() {

    private lateinit var emptyView: View
    /**
     * Holds the list last loaded from the conversation; reloads replace it with a new list rather
     * than editing it, and the adapter is handed each new list.
     */
    lateinit var messages: MutableList<Message>
    /**
     * Stays 0 when the intent has no group id extra, because that is the default passed to
     * getLongExtra.
     */
    var groupId: Long = 0
    /**
     * Null until initData looks up or creates the group conversation; every send path dereferences
     * it with !!, so sending only works after initData.
     */
    var mConv: Conversation? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Assigned only in showOrder; the order item click and the close button read it, so both
     * depend on the popup having been shown at least once.
     */
    private lateinit var customPopWindow: CustomPopWindow
    private lateinit var orderPop: View
    private lateinit var orderLinearLayoutManager: LinearLayoutManager
    private lateinit var orderAdapter: ChatOrderAdapter
    /**
     * Filled with six blank Order objects in initView, so the popup list starts with rows and
     * emptyView appears only if the data is later cleared.
     */
    private lateinit var orders: MutableList<Order>

    private var themeId: Int = 0
    private lateinit var gridImageAdapter: GridImageAdapter
    /**
     * Images already picked; passed to the picker as its preselection and shown by
     * gridImageAdapter.
     */
    private lateinit var selectList: MutableList<LocalMedia>

    override fun initIntent() {
        groupId = intent.getLongExtra(App.GROUP_ID, 0)
        // Makes this activity the receiver for the onEvent overloads below; onDestroy undoes it.
        JMessageClient.registerEventReceiver(this)
    }

    override fun initView() {
        // Both views are inflated without a parent because they are attached later: orderPop as
        // the popup content and emptyView as the order adapter's placeholder.
        orderPop = LayoutInflater.from(this).inflate(R.layout.poporder, null)
        emptyView = LayoutInflater.from(this).inflate(R.layout.order_empty, null)
        orders = ArrayList()
        themeId = R.style.picture_default_style

        // The range 1..6 is inclusive, giving six placeholder rows.
        for (i in 1..6) {
            orders.add(Order())
        }
        orderLinearLayoutManager = LinearLayoutManager(this)
        orderLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        orderAdapter = ChatOrderAdapter(this, R.layout.chat_order_item, orders)
        orderAdapter.emptyView = emptyView
        orderPop.findViewById<RecyclerView>(R.id.recycler).layoutManager = orderLinearLayoutManager
        orderPop.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(RecyclerViewLinearDivider(2, R.color.colorgray))
        orderPop.findViewById<RecyclerView>(R.id.recycler).adapter = orderAdapter

        // Keep the latest message visible when the keyboard shrinks the list
        findViewById<RecyclerView>(R.id.chatRV).addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // A shrinking bottom edge means the list lost height, for example bottom 1800
                // becoming 1100 when the keyboard opens; growing layouts are ignored.
                if (bottom < oldBottom) {
                    // Posting defers the scroll until the current layout pass ends, so the last
                    // position is measured against the new height.
                    findViewById<RecyclerView>(R.id.chatRV).post(object : Runnable{
                        override fun run() {
                            // With no items the target would be -1, so the scroll is skipped.
                            if (chatAdapter.itemCount > 0)
                                findViewById<RecyclerView>(R.id.chatRV).smoothScrollToPosition(chatAdapter.itemCount - 1)
                        }
                    })
                }
            }
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.etContent).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val editText = findViewById<EditText>(R.id.etContent)
                    val content = editText.text.toString().trim()
                    // Blank or whitespace-only input is swallowed by returning true, so the key
                    // still counts as handled but nothing is sent.
                    if (TextUtils.isEmpty(content)) return true
                    val textContent = TextContent(content)
                    val message = mConv!!.createSendMessage(textContent)
                    val sendingOptions = MessageSendingOptions()
                    // Requesting read receipts is what later produces the
                    // MessageReceiptStatusChangeEvent handled below.
                    sendingOptions.isNeedReadReceipt = true
                    message?.getReceiptDetails(object : GetReceiptDetailsCallback(){
                        override fun gotResult(responseCode: Int, responseMessage: String?, details: MutableList<ReceiptDetails>?) {

                        }
                    })
                    // The message joins the list only when the send result code is 0; on failure
                    // the typed text stays in the field and nothing is shown.
                    message?.setOnSendCompleteCallback(object : BasicCallback() {
                        override fun gotResult(p0: Int, p1: String?) {
                            if (p0 == 0){
                                chatAdapter.addData(message)
                                chatAdapter.notifyDataSetChanged()
                                findViewById<EditText>(R.id.etContent).setText("")
                                findViewById<RecyclerView>(R.id.chatRV).smoothScrollToPosition(chatAdapter.itemCount - 1)
                            }
                        }

                    })
                    JMessageClient.sendMessage(message, sendingOptions)
                    // Returning true marks the send action as consumed so the IME does not apply
                    // its default handling.
                    return true
                }
                return false
            }
        })

        // Toggles the attachment panel between shown and gone.
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.rlSend).visibility == View.VISIBLE){
                findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rlSend).visibility = View.VISIBLE
            }
        }

        // The attachment panel is closed first so it does not stay open under the order popup.
        findViewById<ImageView>(R.id.ivOrder).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.rlSend).visibility == View.VISIBLE){
                findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
            showOrder()
        }

        findViewById<ImageView>(R.id.ivPicture).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.rlSend).visibility == View.VISIBLE){
                findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
            choosePic()
        }

        // Every row sends the same custom message whatever its position; the one map serves as
        // both the content's extras and its values.
        orderAdapter.setOnItemClickListener(object  : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val content = CustomContent()
                val map = LinkedHashMap<String, String>()
                map.put("productName", "中国制造")
                content.extras = map
                content.allValues = map
                val message = mConv!!.createSendMessage(content)
                message.setOnSendCompleteCallback(object : BasicCallback(){
                    override fun gotResult(p0: Int, p1: String?) {
                        if (p0 == 0) {
                            chatAdapter.addData(message)
                            chatAdapter.notifyDataSetChanged()
                            // The scroll runs only when at least two messages are listed.
                            if (chatAdapter.data.size > 1)
                                findViewById<RecyclerView>(R.id.chatRV).smoothScrollToPosition(chatAdapter.data.size - 1)
                        }
                        // The popup is closed after the send finishes, whether or not it
                        // succeeded.
                        if (customPopWindow != null && customPopWindow.popupWindow.isShowing)
                            customPopWindow.dissmiss()
                    }
                })
                JMessageClient.sendMessage(message)

            }
        })

        // Tapping the list closes the panel and the keyboard; returning false leaves the touch to
        // the RecyclerView so it still scrolls.
        findViewById<RecyclerView>(R.id.chatRV).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (findViewById<RelativeLayout>(R.id.rlSend).visibility == View.VISIBLE){
                    findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
                }
                // Both checks guard hideKeyboard, which reads currentFocus and its window token.
                if (currentFocus != null){
                    if (currentFocus!!.windowToken != null){
                        hideKeyboard()
                    }
                }
                return false
            }
        })

    }

    override fun initStatus() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        messages = ArrayList()
        selectList = ArrayList()
        // The grid allows six images, while the picker opened below limits one selection to a
        // single image.
        gridImageAdapter = GridImageAdapter(this, onAddPicClickListener)
        gridImageAdapter.setList(selectList)
        gridImageAdapter.setSelectMax(6)

        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        chatAdapter = ChatAdapter(this, messages)
        // Stacking from the end keeps a short history near the input bar instead of at the top.
        linearLayoutManager.stackFromEnd = true
        findViewById<RecyclerView>(R.id.chatRV).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.chatRV).adapter = chatAdapter
        // Uses the locally stored conversation if one exists and creates it otherwise, so mConv is
        // set before the !! uses that follow.
        mConv = JMessageClient.getGroupConversation(groupId)
        if (null == mConv) {
            mConv = Conversation.createGroupConversation(groupId)
        }
        // Marks this group as the open conversation; exitConversation in onDestroy reverses it.
        JMessageClient.enterGroupConversation(groupId)
        findViewById<TextView>(R.id.tv_title).text = mConv!!.title
        // Fetches at most the 100 newest messages, newest first; reversing them puts the newest
        // last, so messages 1..150 come back as 150..51 and display as 51..150.
        messages = mConv!!.getMessagesFromNewest(0, 100)
        Collections.reverse(messages)
        mConv!!.resetUnreadCount()
        chatAdapter.setNewData(messages)
        // Jumps to the end without animation, only when there are at least two messages.
        if (chatAdapter.data.size > 1)
            (findViewById<RecyclerView>(R.id.chatRV).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(chatAdapter.itemCount, 0)

    }

    override fun setActivity() {

    }

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity
        // while it is torn down.
        JMessageClient.unRegisterEventReceiver(this)
        JMessageClient.exitConversation()
        super.onDestroy()
    }

    /**
     * Receives every incoming message; anything not addressed to this group is dropped before the
     * UI is touched.
     */
    fun onEvent(event: MessageEvent){
        val message = event.message
        val target = message.targetInfo
        if (target !is GroupInfo || target.groupID != groupId) return
        // Unread incoming messages are marked read so the sender's receipt count can update.
        if(!message.haveRead()) {
            message.setHaveRead(object : BasicCallback() {
                override fun gotResult(responseCode: Int, responseMessage: String) {
                }
            })
        }

        // The event may arrive off the main thread, so the adapter and scroll changes are posted
        // to it.
        runOnUiThread {
            chatAdapter.addData(message)
            chatAdapter.notifyDataSetChanged()
            if (chatAdapter.data.size > 1)
                findViewById<RecyclerView>(R.id.chatRV).smoothScrollToPosition(chatAdapter.itemCount - 1)
        }
    }


    /**
     * A receipt change reloads the latest 100 messages from the event's conversation and replaces
     * the adapter data, so read states redraw with fresh values.
     */
    fun onEvent(event: MessageReceiptStatusChangeEvent){
        val event_conv = event.conversation
        val target = event_conv.targetInfo
        if (target !is GroupInfo || target.groupID != groupId) return
        val messagesFromNewest = event_conv.getMessagesFromNewest(0, 100)
        Collections.reverse(messagesFromNewest)
        runOnUiThread {
            chatAdapter.setNewData(messagesFromNewest)
            findViewById<RecyclerView>(R.id.chatRV).smoothScrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /**
     * Opens the gallery, with a camera option, for exactly one image, uncompressed, with
     * selectList preselected; the result returns to onActivityResult.
     */
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener = object  : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@GroupChatActivity)
                    .openGallery(PictureConfig.TYPE_IMAGE)
                    .theme(themeId)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .selectionMedia(selectList)//本地的图片集合
                    .minimumCompressSize(100).forResult(188)
        }
    }

    private fun choosePic() {
        onAddPicClickListener.onAddPicClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Only the first picked file is used, and empty or null results are ignored.
                    val resultList = PictureSelector.obtainMultipleResult(data)
                    if (resultList != null) {
                        if (resultList.size > 0) {
                            val file = resultList.get(0).path
                            // The image content is built asynchronously from the file; a non-zero
                            // result code means nothing is sent.
                            ImageContent.createImageContentAsync(File(file), object : ImageContent.CreateImageContentCallback(){
                                override fun gotResult(p0: Int, p1: String?, p2: ImageContent?) {
                                    if (p0 == 0){
                                        val image = p2
                                        val image_message = mConv!!.createSendMessage(image)
                                        val sendingOptions = MessageSendingOptions()
                                        sendingOptions.isNeedReadReceipt = true
                                        JMessageClient.sendMessage(image_message, sendingOptions)
                                        image_message.setOnSendCompleteCallback(object : BasicCallback() {
                                            override fun gotResult(p0: Int, p1: String?) {
                                                // After a successful send the conversation is
                                                // fetched again and the whole list replaced, so the
                                                // new image appears where the client stored it.
                                                if (p0 == 0){
                                                    mConv = JMessageClient.getGroupConversation(groupId)
                                                    if (null == mConv) {
                                                        mConv = Conversation.createGroupConversation(groupId)
                                                    }
                                                    messages = mConv!!.getMessagesFromNewest(0, 100)
                                                    Collections.reverse(messages)
                                                    mConv!!.resetUnreadCount()
                                                    chatAdapter.setNewData(messages)
                                                }
                                            }

                                        })
                                    }
                                }

                            })

                        }
                    }
                }

            }
        }
    }

    fun showOrder(){
        // A new popup is built on every call: full width, content height, pinned to the bottom of
        // llparent, with the background dimmed to alpha 0.7.
        customPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(true)
                .setView(orderPop)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(findViewById<LinearLayout>(R.id.llparent), Gravity.BOTTOM, 0, 0)
        // The close listener is bound again on each showing and always closes the current popup.
        orderPop.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            customPopWindow.dissmiss()
        }
    }

    fun showTime(){
        var time = mConv!!.lastMsgDate
        val currentTime = Date().time
        // Integer minutes since the last message: 419999 ms gap divides by 60000 to give 6, which
        // passes the check, while 359999 ms gives 5, which does not.
        val interval = (currentTime - time) / (1000 * 60)
        if (interval > 5) {
            val content = CustomContent()
            val map = HashMap<String, String>()
            map.put("key", "test")
            content.allValues = map
            content.extras = map
            val message = mConv!!.createSendMessage(content)
        }

    }

    fun onEvent(event: CommandNotificationEvent){
        // Single-user commands are ignored; only group commands are handled.
        when (event.type) {
            CommandNotificationEvent.Type.single -> {

            }
            CommandNotificationEvent.Type.group -> {
                var msg = event.msg
                runOnUiThread {
                    try {
                        // The command text is parsed as JSON; an END_CONVERSATION value of "0"
                        // inside the TransMessageTyp object closes this screen.
                        val jsonObject = JSONObject(msg)
                        val jsonObject1 = jsonObject.getJSONObject("TransMessageTyp")
                        if (jsonObject1.getString("END_CONVERSATION") == "0") {
                            finish()
                        }
                    } catch (e: JSONException){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun hideKeyboard() {
        var manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding is attempted only while the input method manager reports itself active.
        if (manager.isActive) {
            var view = currentFocus
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun sendCommand(){
        // Sends a fixed pass-through command to this group; a toast appears only on result code 0,
        // and failures are silent.
        JMessageClient.sendGroupTransCommand(groupId, "apt", object : BasicCallback(){
            override fun gotResult(responseCode: Int, responseMessage: String) {
                if (responseCode == 0){
                    ToastUtils.showLongToast("透传发送成功")
                }
            }

        })
    }

    fun createGroup(){
        val username = "apt1"
        // Creates a new group with a fixed name and description; the callback's Long is the new
        // group id.
        JMessageClient.createGroup("商家会话", "商家会话", object : CreateGroupCallback(){
            override fun gotResult(p0: Int, p1: String?, p2: Long) {
                if (p0 == 0){
                    val username1 = username
                    // Only after the group exists is the fixed user added to it under
                    // App.TARGET_APP_KEY; the success toast needs both steps to return 0.
                    JMessageClient.addGroupMembers(p2, App.TARGET_APP_KEY, arrayListOf(username1), object : BasicCallback(){
                        override fun gotResult(p0: Int, p1: String?) {
                            if (p0 == 0) {
                                ToastUtils.showLongToast("添加成功")
                            }
                        }

                    })
                }
            }
        })
    }

}
