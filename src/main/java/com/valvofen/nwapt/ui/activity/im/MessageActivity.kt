/*
 * Shows the groups the signed-in IM user belongs to as a vertical list, and opens the group chat
 * for a tapped row. initData builds the list, adapter and empty view, then calls getGroupList,
 * which the pull-to-refresh handler also calls. getGroupList first asks the IM client for the
 * group IDs, then sends one info lookup per ID and fills the shared datas list as the answers
 * arrive. The adapter and the click handler both read that same datas list, so a row position maps
 * straight to an entry in it.
 */
package com.valvofen.nwapt.ui.activity.im

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetGroupIDListCallback
import cn.jpush.im.android.api.callback.GetGroupInfoCallback
import cn.jpush.im.android.api.model.GroupInfo

import com.valvofen.nwapt.App
import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.ui.adapter.MessageAapter
import com.valvofen.nwapt.utils.StatusBarUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MessageActivity : ProBaseActivity<BaseReposity>() {
    private lateinit var emptyView: View
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list shared by the adapter and the click handler; adapter positions are indexes into
     * this list.
     */
    private lateinit var datas: MutableList<GroupInfo>
    private lateinit var messageAdapter: MessageAapter
    override fun setActivity() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "消息"
        // Inflated without a parent so it can be handed to the adapter as its empty view in
        // initData.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // There is no paging: load-more ends at once, so only the refresh gesture reloads
            // data.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getGroupList()
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        messageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Reuses the activity's own intent, points it at the group chat screen, and passes
                // the tapped group's ID.
                intent.setClass(this@MessageActivity, GroupChatActivity::class.java)
                intent.putExtra(App.GROUP_ID, datas.get(position).groupID)
                startActivity(intent)
            }

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById<LinearLayout>(R.id.llparent))
        // Created before the adapter so the adapter is built around this same list instance.
        datas = ArrayList<GroupInfo>()
        messageAdapter = MessageAapter(this, R.layout.message_item, datas)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        messageAdapter.setEmptyView(emptyView)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler).adapter = messageAdapter
        // First load when the screen opens; later loads come from pull-to-refresh.
        getGroupList()


    }

    private fun getGroupList() {
        JMessageClient.getGroupIDList(object : GetGroupIDListCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String, groupIDList: MutableList<Long>?) {
                // The refresh spinner stops as soon as the ID list answers, whatever the response
                // code and before any per-group lookup returns.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                if (responseCode == 0) {
                    // Old rows are dropped before the lookups start; with a non-zero code the list
                    // shown before stays as it was.
                    datas.clear()
                    messageAdapter.setNewData(datas)
                    // This is a one-element array so the nested callbacks can count down a shared
                    // value. For 3 group IDs it starts at 3, each lookup response subtracts one,
                    // and the third response brings it to 0.
                    var dataSize = intArrayOf(0)
                    dataSize[0] = groupIDList!!.size
                    // With no groups nothing more is fetched, and the emptied adapter shows the
                    // empty view.
                    if (!groupIDList.isEmpty()) {
                        for (groupID in groupIDList) {
                            JMessageClient.getGroupInfo(groupID, object : GetGroupInfoCallback() {
                                override fun gotResult(code: Int, message: String, groupInfo: GroupInfo?) {
                                    // The count drops for failed lookups too, so one failed group
                                    // cannot keep the list from refreshing; that group is simply
                                    // left out.
                                    dataSize[0]--
                                    if (code == 0 && groupInfo != null) {
                                        // Groups are appended in the order their answers arrive,
                                        // which need not match the order of the IDs.
                                        datas.add(groupInfo)
                                    }
                                    // The adapter is refreshed once, only after every lookup
                                    // has returned.
                                    if (dataSize[0] == 0) {
                                        messageAdapter.setNewData(datas)

                                    }
                                }

                            })

                        }
                    }

                }

            }

        })
    }

    override fun initIntent() {
    }

    /**
     * Layout the base class inflates for this screen.
     */
    override fun getLayoutId() = R.layout.message_activity
}
