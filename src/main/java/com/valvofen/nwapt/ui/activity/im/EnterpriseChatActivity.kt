/*
 * Runs a chat screen over a JMessage group conversation: it reads the ImStoreToUserVO passed under
 * "user", registers for JMessage events, then from initData creates a group, adds that user and
 * opens the group conversation. createConversation is the one place that sets groupId and mConv.
 * Until it has run, text sends are dropped and the image and order senders would hit a null mConv.
 * Outgoing text, picked images and order cards go through JMessageClient and reach chatAdapter
 * only after the send callback reports code 0. Incoming messages, receipt changes and group
 * commands arrive through the onEvent overloads, which filter on groupId and post UI work with
 * runOnUiThread. initView must run before initListener, because orderAdapter is created there.
 */
package com.valvofen.nwapt.ui.activity.im

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.CreateGroupCallback
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback
import cn.jpush.im.android.api.content.CustomContent
import cn.jpush.im.android.api.content.ImageContent
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ConversationType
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
import com.valvofen.nwapt.model.DTO.ImStoreToUserVO
import com.valvofen.nwapt.model.Order
import com.valvofen.nwapt.ui.adapter.ChatAdapter
import com.valvofen.nwapt.ui.adapter.ChatOrderAdapter
import com.valvofen.nwapt.ui.adapter.GridImageAdapter
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewLinearDivider
import com.example.zhouwei.library.CustomPopWindow
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.Collections
import java.util.Date

import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.android.synthetic.main.poporder.view.*

import org.json.JSONException
import org.json.JSONObject

class EnterpriseChatActivity : ProBaseActivity<BaseReposity>() {

    /**
     * Lays out the order list inside the popup; linearLayoutManager below serves the chat list.
     */
    private lateinit var orderLinearLayoutManager: LinearLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var chatAdapter: ChatAdapter

    /**
     * Holds the latest batch read from the conversation, reversed so the newest message is last;
     * it is reassigned on each reload rather than cleared.
     */
    lateinit var messages: MutableList<Message>

    /**
     * Filled in initView with six blank Order objects, which are the rows the order popup shows.
     */
    private lateinit var orders: MutableList<Order>

    private lateinit var orderAdapter: ChatOrderAdapter

    /**
     * Reassigned on every showOrder call; the close button dismisses the popup built by that same
     * call.
     */
    private lateinit var customPopWindow: CustomPopWindow

    private lateinit var orderPop: View

    private lateinit var emptyView: View

    /**
     * Its nickname becomes the title and its username is the member added to the new group.
     */
    lateinit var imUser: ImStoreToUserVO

    /**
     * Stays 0 until createConversation sets it; the onEvent handlers compare incoming traffic
     * against it to ignore other groups.
     */
    private var groupId: Long = 0

    /**
     * Null until createConversation runs; the text sender checks for null, while the image, order
     * and time paths use !!.
     */
    var mConv: Conversation? = null

    /**
     * Handed to the picker as already-selected media.
     */
    private lateinit var selectList: MutableList<LocalMedia>

    private var themeId: Int = 0

    /**
     * Opens the gallery for exactly one image (min and max 1), with a camera entry and no
     * compression; the result comes back in onActivityResult under request code 188.
     */
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@EnterpriseChatActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)// 小于多大图片不压缩
                    .forResult(188)
        }
    }

    /**
     * Casts the "user" extra directly, so a launch without it fails here; registering now lets the
     * onEvent overloads receive events until onDestroy unregisters.
     */
    override fun initIntent() {
        imUser = intent.getSerializableExtra("user") as ImStoreToUserVO
        JMessageClient.registerEventReceiver(this)
    }

    override fun setActivity() {
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun initStatus() {
    }

    override fun initView() {
        orderPop = LayoutInflater.from(this).inflate(R.layout.poporder, null)

        emptyView = LayoutInflater.from(this).inflate(R.layout.order_empty, null)

        orders = mutableListOf()
        themeId = R.style.picture_default_style

        // The range 1..6 is inclusive, so six placeholder orders are added.
        for (item in 1..6) {
            orders.add(Order())
        }

        orderLinearLayoutManager = LinearLayoutManager(this)
        orderLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        orderAdapter = ChatOrderAdapter(this, R.layout.chat_order_item, orders)

        // Shown by the adapter in place of rows when orders has no items.
        orderAdapter.emptyView = emptyView
        orderPop.recycler.layoutManager = orderLinearLayoutManager
        orderPop.recycler.addItemDecoration(RecyclerViewLinearDivider(2))
        orderPop.recycler.adapter = orderAdapter

        //解决弹出软键盘遮住内容的问题
        chatRV.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom < oldBottom) {
                // A bottom lower than before means the list got shorter, as when the soft keyboard
                // opens; post waits for layout to finish so the last message scrolls back into
                // view.
                chatRV.post {
                    // Guards the empty list, where itemCount - 1 would be -1.
                    if (chatAdapter.itemCount > 0) {
                        chatRV.smoothScrollToPosition(chatAdapter.itemCount - 1)
                    }
                }
            }
        }

    }

    override fun initListener() {

        iv_back.setOnClickListener {
            finish()
        }

        // Only the IME send action is handled; it returns true even when blank text or a missing
        // conversation stops the send, so the keyboard action is always consumed.
        etContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val text = etContent.text.toString().trim()
                // Trimmed text that is empty sends nothing and leaves the field as it is.
                if (TextUtils.isEmpty(text)) {
                    return@setOnEditorActionListener true
                }
                val content = TextContent(text)


                // Nothing is sent until the group conversation has been created.
                val message = mConv?.createSendMessage(content) ?: return@setOnEditorActionListener true

                // 设置消息发送时的一些控制参数
                // 设置需要阅读回执
                val options = MessageSendingOptions()
                // Asking for read receipts is what later drives the
                // MessageReceiptStatusChangeEvent reload.
                options.isNeedReadReceipt = true
                //获取接收对象，即已读对象
                message?.getReceiptDetails(object : GetReceiptDetailsCallback() {
                    override fun gotResult(responseCode: Int, responseMessage: String?, details: MutableList<GetReceiptDetailsCallback.ReceiptDetails>?) {
                    }
                })


                // On success the list is reloaded from the conversation instead of appending the
                // one message, and only then is the input cleared.
                message.setOnSendCompleteCallback(object : BasicCallback() {
                    override fun gotResult(responseCode: Int, responseMessage: String?) {
                        if (responseCode == 0) {
                            // 发送成功
                            messages = mConv!!.getMessagesFromNewest(0, 100)
                            // getMessagesFromNewest(0, 100) returns up to 100 messages newest
                            // first; reversing puts the newest at the bottom of the list.
                            Collections.reverse(messages)
                            mConv!!.resetUnreadCount();
                            chatAdapter.setNewData(messages)
                            etContent.setText("")
                            chatRV.smoothScrollToPosition(chatAdapter.itemCount - 1)
                        }
                    }

                })
                JMessageClient.sendMessage(message, options)
                return@setOnEditorActionListener true
            }
            // Other editor actions return false so the default handling still applies.
            return@setOnEditorActionListener false
        }
        // Toggles the extra-actions panel between shown and gone.
        ivAdd.setOnClickListener {
            if (rlSend.visibility == View.VISIBLE) {
                rlSend.visibility = View.GONE
            } else {
                rlSend.visibility = View.VISIBLE
            }
        }

        // The panel is hidden first so it does not stay open behind the popup.
        ivOrder.setOnClickListener {
            if (rlSend.visibility == View.VISIBLE) {
                rlSend.visibility = View.GONE
            }
            showOrder()
        }

        ivPicture.setOnClickListener {
            if (rlSend.visibility == View.VISIBLE) {
                rlSend.visibility = View.GONE
            }
            choosePic()
        }

        // Every row sends the same custom message with a fixed productName entry, whatever the
        // position; it is appended locally only after a successful send.
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val content = CustomContent()
            val map = mutableMapOf<String, String>()
            map.put("productName", "中国制造")
            content.setExtras(map)
            content.allValues = map
            val message = mConv!!.createSendMessage(content)
            message.setOnSendCompleteCallback(object : BasicCallback() {
                override fun gotResult(responseCode: Int, responseMessage: String?) {
                    if (responseCode == 0) {
                        chatAdapter.addData(message)
                        chatAdapter.notifyDataSetChanged()
                        // The list scrolls only when it holds more than one message.
                        if (chatAdapter.data.size > 1) {
                            chatRV.smoothScrollToPosition(chatAdapter.data.size - 1)
                        }
                    }
                }

            })
            JMessageClient.sendMessage(message);
        }

        // Any touch on the list hides the keyboard when a focused view has a window; returning
        // false lets the list still scroll.
        chatRV.setOnTouchListener { view, motionEvent ->
            if (currentFocus != null) { //得到当前页面的焦点,ps:有输入框的页面焦点一般會被輸入框占據
                if (currentFocus!!.windowToken != null) { //如果焦点和鍵盤同在，那麽鍵盤就會被隐藏
                    hideKeyboard()
                }
            }
            return@setOnTouchListener false
        }

    }

    /**
     * The message list and chatAdapter must exist before getGroupMessage, because
     * createConversation calls setNewData on the adapter.
     */
    override fun initData(savedInstanceState: Bundle?) {

        messages = ArrayList<Message>()
        selectList = mutableListOf<LocalMedia>()
        gridImageAdapter = GridImageAdapter(this, onAddPicClickListener)
        gridImageAdapter.setList(selectList)
        gridImageAdapter.setSelectMax(6)

        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        chatAdapter = ChatAdapter(this, messages)

        chatRV.layoutManager = linearLayoutManager
        chatRV.adapter = chatAdapter
        getGroupMessage()
    }

    /**
     * Unregisters before super so no further event reaches this activity, and leaves the
     * conversation entered in createConversation.
     */
    override fun onDestroy() {
        JMessageClient.unRegisterEventReceiver(this)
        JMessageClient.exitConversation();
        super.onDestroy()

    }

    private lateinit var gridImageAdapter: GridImageAdapter

    /**
     * Adapter changes are posted with runOnUiThread, so the handler does not rely on running on
     * the main thread.
     */
    fun onEvent(event: MessageEvent) {
        val msg = event.message
        // Only group messages whose targetID equals groupId as a string pass, e.g. groupId 12345
        // matches "12345".
        if (msg.targetType != ConversationType.group || msg.targetID != groupId.toString()) {
            return
        }
        // Marks the message read so the sender's receipt count can change; the callback result is
        // ignored.
        if (!msg.haveRead()) {
            msg.setHaveRead(object : BasicCallback() {
                override fun gotResult(p0: Int, p1: String?) {
                }
            })
        }
        runOnUiThread {
            chatAdapter.addData(msg)
            chatAdapter.notifyDataSetChanged()
            if (chatAdapter.data.size > 1) {
                chatRV.smoothScrollToPosition(chatAdapter.itemCount - 1)

            }
        }
    }

    /**
     * Read counts change on messages already shown, so the whole last-100 batch is reloaded,
     * reversed and swapped in instead of one row being updated.
     */
    fun onEvent(event: MessageReceiptStatusChangeEvent) {
        val target = event.getConversation().targetInfo
        // Events for single chats or for other groups are ignored.
        if (target !is GroupInfo || target.groupID != groupId) return
        val messagesFromNewest = event.getConversation().getMessagesFromNewest(0, 100);
        Collections.reverse(messagesFromNewest)
        runOnUiThread {
            chatAdapter.setNewData(messagesFromNewest)
            chatRV.smoothScrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    private fun choosePic() {
        onAddPicClickListener.onAddPicClick()
    }

    /**
     * Only request 188 with RESULT_OK is handled, and only the first selected item's path is used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {// 图片选择结果回调

            var selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.size > 0) {
                val path = selectList[0].path

                // Builds the image content off the calling path, then sends it with read receipts
                // and appends it locally only when both steps return 0.
                ImageContent.createImageContentAsync(File(path), object : ImageContent.CreateImageContentCallback() {
                    override fun gotResult(responseCode: Int, responseMessage: String?, imageContent: ImageContent?) {
                        if (responseCode == 0) {
                            // Relies on createConversation having set mConv before an image is
                            // picked.
                            val message = mConv!!.createSendMessage(imageContent)
                            val options = MessageSendingOptions()
                            options.isNeedReadReceipt = true
                            message.setOnSendCompleteCallback(object : BasicCallback() {
                                override fun gotResult(responseCode: Int, responseMessage: String?) {
                                    if (responseCode == 0) {
                                        chatAdapter.addData(message)
                                        chatAdapter.notifyDataSetChanged()
                                        if (chatAdapter.data.size > 1) {
                                            chatRV.smoothScrollToPosition(chatAdapter.data.size - 1)
                                        }
                                    }
                                }

                            })
                            JMessageClient.sendMessage(message, options)

                        }
                    }
                })
            }
        }
    }

    /**
     * Builds a new full-width popup on each call, anchored to the bottom of llparent, with the
     * background dimmed to alpha 0.7 and outside touches closing it.
     */
    fun showOrder() {
        customPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .setView(orderPop)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(llparent, Gravity.BOTTOM, 0, 0)
        orderPop.ivClose.setOnClickListener { customPopWindow.dissmiss() }
    }

    /**
     * Elapsed milliseconds are divided by 60000 with integer division and must exceed 5: after 7
     * minutes 420000 / 60000 = 7 passes, while after 5 minutes 59 seconds the result is 5 and
     * nothing is created.
     */
    fun showTime() {
        val lastMsgDate = mConv!!.getLastMsgDate()
        val nowDate = Date()
        if ((nowDate.time - lastMsgDate) / (1000 * 60) > 5) {
            val content = CustomContent()
            val map = mutableMapOf<String, String>()
            map.put("key", "test");
            content.allValues = map
            content.setExtras(map)
            mConv!!.createSendMessage(content)
        }
    }


    /**
     * Handles group commands only; the text must be JSON with TransMessageTyp.END_CONVERSATION,
     * and the value "0" closes the screen.
     */
    fun onEvent(event: CommandNotificationEvent) {
        if (event.type == CommandNotificationEvent.Type.group) {
            val msg = event.getMsg()
            runOnUiThread(object : Runnable {
                override fun run() {
                    try {
                        val json = JSONObject(msg)
                        val end = json.getJSONObject("TransMessageTyp").getString("END_CONVERSATION")
                        if (end == "0") {
                            finish()
                        }
                    } catch (e: JSONException) {
                        // Text that is not JSON or lacks either key throws JSONException, so the
                        // screen stays open and only the trace is printed.
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    private fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the token is null; HIDE_NOT_ALWAYS hides a keyboard that was not
        // forced open by the user.
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }


    /**
     * Sends the command text "apt" to the group in groupId and shows a toast only when the result
     * code is 0.
     */
    fun sendCommand() {
        JMessageClient.sendGroupTransCommand(groupId, "apt", object : BasicCallback() {
            override fun gotResult(p0: Int, p1: String?) {
                if (p0 == 0) {
                    ToastUtils.showLongToast("透传发送成功")
                }

            }
        })
    }

    /**
     * Chains three steps: create the group, add imUser.username under App.TARGET_APP_KEY, then
     * open the conversation. The last runs only when both calls return 0, so any failure leaves
     * mConv null and text sends dropped.
     */
    private fun createGroup() {
        tv_title.text = imUser.nickname
        JMessageClient.createGroup("商家会话", "商家会话", object : CreateGroupCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?, groupId: Long) {
                if (responseCode == 0) {
                    val members = ArrayList<String>()
                    members.add(imUser.username)
                    JMessageClient.addGroupMembers(groupId, App.TARGET_APP_KEY, members, object : BasicCallback() {
                        override fun gotResult(responseCode: Int, responseMessage: String?) {
                            if (responseCode == 0) {
                                createConversation(groupId)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * An empty id falls through to createGroup; a non-empty one is parsed with toLong, which
     * throws on non-numeric text.
     */
    private fun getGroupMessage() {
        val groupId = ""
        if (!TextUtils.isEmpty(groupId)) {
            createConversation(groupId.toLong())
        } else {
            createGroup()
        }
    }

    /**
     * Reuses the local conversation for the group or creates one, enters it, then loads up to 100
     * messages, reverses them to oldest first, clears the unread count and hands the list to
     * chatAdapter.
     */
    fun createConversation(groupId: Long) {
        this.groupId = groupId
        mConv = JMessageClient.getGroupConversation(groupId)
        if (mConv == null) {
            mConv = Conversation.createGroupConversation(groupId)
        }
        JMessageClient.enterGroupConversation(groupId);
        messages = mConv!!.getMessagesFromNewest(0, 100);
        Collections.reverse(messages)
        mConv!!.resetUnreadCount()
        chatAdapter.setNewData(messages)
        // The list scrolls only when it holds more than one message.
        if (chatAdapter.data.size > 1) {
            chatRV.smoothScrollToPosition(chatAdapter.itemCount)
        }
    }
}
