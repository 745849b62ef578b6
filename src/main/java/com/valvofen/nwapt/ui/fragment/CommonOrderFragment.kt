/*
 * Shows one tab of a paged order list for the current user, filtered by an order status looked up
 * from the tab title, and switches to a paged grid of recommended products when the first order
 * page comes back empty. Loading runs only once the fragment is both visible (setUserVisibleHint)
 * and has its activity created (onActivityCreated); onResume, pull-to-refresh and load-more all go
 * through getOrderData and share the single pageNo counter with getRecommendData. Order actions
 * arrive as main-thread EventBus OrderMessageEvent posts while the tab is visible and branch into
 * WeChat payment, delete or cancel confirmation, receipt confirmation or a share sheet. Successful
 * delete, cancel and receipt requests reload the list through srl.autoRefresh. One shared Intent
 * is reused for every navigation, so each navigation sets its target class on it before
 * startActivity.
 */
package com.valvofen.nwapt.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.BaseFragment
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.DTO.CustomerShareDTO
import com.valvofen.nwapt.model.DTO.OrderGetDTO
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO
import com.valvofen.nwapt.model.MessageEvent.OrderMessageEvent
import com.valvofen.nwapt.model.MessageEvent.WXEntryEntity
import com.valvofen.nwapt.model.Order
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.model.ShareMsg
import com.valvofen.nwapt.model.WXPayBean
import com.valvofen.nwapt.model.WXPayEntryEntity
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.PublishCommentActivity
import com.valvofen.nwapt.ui.activity.orderDetail.HasBackMoneyActivity
import com.valvofen.nwapt.ui.activity.orderDetail.HasCancleActivity
import com.valvofen.nwapt.ui.activity.orderDetail.HasFinishActivity
import com.valvofen.nwapt.ui.activity.orderDetail.SignedActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToCommentActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPInActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSendActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSignActivity
import com.valvofen.nwapt.ui.adapter.MyOrderAdapter
import com.valvofen.nwapt.ui.adapter.RecommandAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.ShareUtil
import com.valvofen.nwapt.utils.SmartRefreshHelper
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.valvofen.nwapt.view.ViewLoading
import com.example.zhouwei.library.CustomPopWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import ezy.sdk3rd.social.sdk.OnSucceed

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_custom_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class CommonOrderFragment : BaseFragment<BaseObserverFactory>() {

    companion object {
        /**
         * Builds the fragment and stores the tab title; title is lateinit and is the key
         * getOrderData uses to look up the order status, so it must be set before the first load.
         */
        fun getInstance(title: String): CommonOrderFragment {
            val fragment =
                CommonOrderFragment()
            fragment.title = title
            return fragment
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_custom_order

    /**
     * Visibility gate for loading and event handling; set from setUserVisibleHint.
     */
    var isVisibe = false //当前fragment不可见
    /**
     * Second loading gate; becomes true in onActivityCreated, after which getOrderData may run.
     */
    var hasInit = false //当前fragment未初始化
    lateinit var title: String
    /**
     * Shared page counter for both the order list and the recommendation grid: refresh sets it to
     * 1, load-more increments it, and a failed request steps it back.
     */
    var pageNo = 1
    /**
     * Starts as an empty list handed to the adapter; later pages reach the adapter through
     * setNewData and addData, not through this field.
     */
    lateinit var orderDatas: List<Order>
    lateinit var orderAdapter: MyOrderAdapter
    lateinit var orderManager: LinearLayoutManager
    lateinit var recommendProducts: List<Product>
    lateinit var orderGetDTO: OrderGetDTO
    lateinit var recommendDTO: StoreLineProductRecommendDTO
    lateinit var recommendAdapter: RecommandAdapter
    lateinit var recommendManager: GridLayoutManager
    /**
     * Header for the recommendation grid, shown when the order list is empty.
     */
    lateinit var emptyView: View
    /**
     * Single Intent reused for every screen this fragment opens.
     */
    lateinit var intent: Intent
    /**
     * Inflated once and reused as the content of every share popup.
     */
    lateinit var sharePop: View
    private lateinit var sharePopWindow: CustomPopWindow
    private lateinit var orderShareDTO: CustomerShareDTO
    private lateinit var api: IWXAPI
    /**
     * Filled from a status-5 event just before the share sheet opens; read by getOrderShareMsg and
     * startShare.
     */
    private var productId = 0
    private var spellId = 0

    override fun initView(view: View) {
        // Inflated with no parent so it can be attached later as the recommendation adapter's
        // header.
        emptyView =
            LayoutInflater.from(activity!!.applicationContext).inflate(R.layout.noorder_head, null)
        sharePop = LayoutInflater.from(this.activity).inflate(R.layout.share_bottom_pop, null)
    }

    override fun initListener(view: View) {

    }

    override fun initData() {
        // Creates the WeChat API handle used by wechatPay; the app is registered with the same id
        // just before each payment request.
        api = WXAPIFactory.createWXAPI(activity!!.applicationContext, "YOUR_WECHAT_APP_ID")
        intent = Intent()
        orderGetDTO = OrderGetDTO()
        recommendDTO = StoreLineProductRecommendDTO()
        orderGetDTO.userId = AppDataUtil.getAppDataUtil().user.id
        orderGetDTO.pageSize = Constants.PAGESIZE
        recommendDTO.pageSize = Constants.PAGESIZE
        // Both adapters start with empty lists; data arrives later through the request callbacks.
        orderDatas = ArrayList()
        recommendProducts = ArrayList()
        orderAdapter = MyOrderAdapter(activity, R.layout.order_item, orderDatas)
        recommendAdapter =
            RecommandAdapter(activity, R.layout.topandbot_item, recommendProducts)
        orderManager = LinearLayoutManager(activity)
        // Recommendations are laid out two per row.
        recommendManager = GridLayoutManager(activity, 2)
        recommendManager.orientation = LinearLayoutManager.VERTICAL
        orderManager.orientation = LinearLayoutManager.VERTICAL
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from the first page; for a hidden or not yet
        // initialized tab getOrderData returns at once.
        pageNo = 1
        getOrderData()
    }

    override fun onDestroy() {
        // Checks registration first because setUserVisibleHint(false) may already have
        // unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    var FIRSTVISIBLE = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired only on the first call for this instance; later calls return right after
        // super.
        if (!FIRSTVISIBLE) {
            return
        }
        FIRSTVISIBLE = false
        emptyView.findViewById<TextView>(R.id.tv_similar_name).text = "精选推荐"
        orderRv.adapter = orderAdapter
        orderRv.layoutManager = orderManager
        // The "no orders" view sits above the recommendations, so an empty tab shows the message
        // and then suggested products.
        recommendAdapter.headerView = emptyView
        emptyRv.addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        emptyRv.layoutManager = recommendManager
        emptyRv.adapter = recommendAdapter
        SmartRefreshHelper.loadSmart(srl, activity)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The list that is showing decides what to page: a visible emptyRv means the first
                // order page was empty, so the next recommendation page is loaded instead of more
                // orders.
                pageNo++
                if (emptyRv.visibility == View.VISIBLE) {
                    getRecommendData()
                } else {
                    getOrderData()
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always starts from the orders, which may switch the tab back to
                // recommendations if the first page is empty.
                pageNo = 1
                getOrderData()
            }

        })
        emptyView.findViewById<RelativeLayout>(R.id.rl_all).setOnClickListener {
            EventBus.getDefault().post(OrderMessageEvent(0, null))
        }
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            initClass(orderAdapter.data[position].orderStatus)
            intent.putExtra("orderId", orderAdapter.data[position].orderId)
            startActivity(intent)
        }
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            intent.setClass(activity, GoodsDeailActivity::class.java)
            intent.putExtra("id", recommendAdapter.data[position].id)
            startActivity(intent)
        }

        //监听滑动列表的竖直偏移量
        orderRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button appears once the list has scrolled more than 1000 pixels;
                // the recommendation grid below uses the same rule.
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    ll_to_top.visibility = View.VISIBLE
                } else {
                    ll_to_top.visibility = View.GONE
                }
            }
        })

        emptyRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    ll_to_top.visibility = View.VISIBLE
                } else {
                    ll_to_top.visibility = View.GONE
                }
            }
        })
        ll_to_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Scrolls the order list to the top when its adapter holds any orders, and
                // otherwise the recommendation grid.
                if (null != orderAdapter.data && orderAdapter.data.size > 0) {
                    orderRv.smoothScrollToPosition(0)
                } else {
                    emptyRv.smoothScrollToPosition(0)
                }

            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibe = isVisibleToUser
        // A tab becoming visible subscribes to events and restarts at page 1; a hidden tab stops
        // receiving events, so only the visible tab reacts to order actions.
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            pageNo = 1
        } else {
            EventBus.getDefault().unregister(this)
        }
        // Called on every visibility change; getOrderData returns unless the tab is both visible
        // and initialized.
        getOrderData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Covers the order where the visibility hint comes first: setUserVisibleHint(true) then
        // finds hasInit false and skips the load, and this call performs it instead.
        hasInit = true
        getOrderData()
    }

    fun getOrderData() {
        // Both gates must be open: a visible tab before onActivityCreated, or an initialized but
        // hidden tab, sends no request.
        if (!isVisibe || !hasInit) return
        orderGetDTO.pageNum = pageNo
        // The order status filter comes from a map keyed by the tab title.
        orderGetDTO.orderStatus = AppDataUtil.getAppDataUtil().map[title]
        mReposity.observerRequest(mReposity.service().getOrders(orderGetDTO),
            object : CallBack<PageCommon<Order>> {
                override fun onSuccessData(data: PageCommon<Order>?) {
                    // On the first page an empty result hides the order list and loads
                    // recommendations, which also finish the refresh spinner; otherwise the orders
                    // replace the adapter data.
                    if (pageNo == 1) {
                        if (data!!.list.size == 0) {
                            getRecommendData()
                            // The views are null-checked because the response can arrive after the
                            // fragment's view is gone.
                            if (orderRv != null) {
                                orderRv.visibility = View.GONE
                            }
                            if (emptyRv != null) {
                                emptyRv.visibility = View.VISIBLE
                            }
                        } else {
                            orderAdapter.setNewData(data.list)
                            if (orderRv != null) {
                                orderRv.visibility = View.VISIBLE
                            }
                            if (emptyRv != null) {
                                emptyRv.visibility = View.GONE
                            }
                            // A short page is treated as the last one; for example, if PAGESIZE
                            // were 10, a first page of 7 orders ends paging and the refresh shows
                            // no more data.
                            if (data.list.size < Constants.PAGESIZE && srl != null) {
                                srl.finishRefreshWithNoMoreData()
                            } else {
                                if (srl != null) {
                                    srl.finishRefresh()
                                }
                            }
                        }
                    } else {
                        // Later pages are appended, and a short page ends load-more the same way.
                        orderAdapter.addData(data!!.list)
                        if (data.list.size < Constants.PAGESIZE && srl != null) {
                            srl.finishLoadMoreWithNoMoreData()
                        } else {
                            if (srl != null) {
                                srl.finishLoadMore()
                            }
                        }
                    }
                }

                override fun onSuccessMsg(msg: String?) {

                }

                override fun onFailer(msg: String?) {
                    // Steps back the page that failed so the next load-more asks for it again: a
                    // failure at page 3 leaves pageNo at 2, and the next load-more requests 3
                    // again.
                    if (pageNo > 1) pageNo--
                    if (srl != null) {
                        srl.finishRefresh()
                        srl.finishLoadMore()
                    }
                }
            })
    }

    fun getRecommendData() {
        // Uses the shared pageNo, which is 1 when called from getOrderData and higher when called
        // from load-more while the grid is showing.
        recommendDTO.pageNum = pageNo
        recommendDTO.userId = AppDataUtil.getAppDataUtil().user.id
        mReposity.observerRequest(mReposity.service().productRecomment(recommendDTO),
            object : CallBack<PageCommon<Product>> {
                override fun onSuccessData(data: PageCommon<Product>?) {
                    // Returns if the view is gone; otherwise the first page replaces the grid and
                    // later pages append, and a page shorter than PAGESIZE ends paging.
                    if (srl == null) return
                    if (pageNo == 1) {
                        recommendAdapter.setNewData(data!!.list)
                        if (data.list.size < Constants.PAGESIZE) {
                            srl.finishRefreshWithNoMoreData()
                        } else {
                            srl.finishRefresh()
                        }

                    } else {
                        recommendAdapter.addData(data!!.list)
                        if (data.list.size < Constants.PAGESIZE) {
                            srl.finishLoadMoreWithNoMoreData()
                        } else {
                            srl.finishLoadMore()
                        }
                    }
                }

                override fun onSuccessMsg(msg: String?) {
                    // A message-only response carries no products, so it just stops both spinners.
                    if (srl == null) return
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }

                override fun onFailer(msg: String?) {
                    // Same page rollback as for orders, applied before the view check so the
                    // counter stays right even when the view is gone.
                    if (pageNo > 1) pageNo--
                    if (srl == null) return
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(orderMessageEvent: OrderMessageEvent) {
        // The order is read before the visibility check. Events without an order are ignored
        // here.
        val orderId = orderMessageEvent.order?.orderId ?: return
        // Only the tab the user sees acts on the event, so one action is not handled twice.
        if (isVisibe == false) return
        // Status codes: 1 pays with WeChat, 2 asks before deleting, 3 asks before cancelling, 4
        // asks before confirming receipt and 5 opens the share sheet.
        when (orderMessageEvent.status) {
            1 -> paybyWx(orderId)
            2 -> shoTips(0, orderId)
            3 -> shoTips(1, orderId)
            4 -> shoConfirmGet(orderMessageEvent.order)
            5 -> {
                // Ids are kept in fields because the share request runs later, from a click in the
                // share sheet.
                productId = orderMessageEvent.order.productId
                spellId = orderMessageEvent.order.spellId
                showSharePop()
            }
        }
    }

    /**
     * Centered confirmation dialog over a dimmed background; confirm closes it and then sends the
     * receipt request.
     */
    fun shoConfirmGet(order: Order) {
        val contentView =
            LayoutInflater.from(this.activity).inflate(R.layout.confirm_get_pop, null)
        val tvCancled = contentView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(this.activity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0)
        tvCancled.setOnClickListener {
            popWindow.dissmiss()
        }
        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
            updateOrderForGet(order)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: WXEntryEntity) {
        // Only code 0 shows the share success toast; other codes are ignored.
        when (bean.code) {
            0 -> ToastUtils.showShortToast("分享成功")
        }
    }


    /**
     * The server reports the result through onSuccessMsg, which shows the message and triggers a
     * refresh that reloads from page 1.
     */
    fun deleteOrder(orderId: Int) {
        mReposity.observerRequest(
            mReposity.service()
                .deleteOrder(orderId, AppDataUtil.getAppDataUtil().user.id), object :
                CallBack<Any> {
                override fun onSuccessData(data: Any?) {

                }

                override fun onSuccessMsg(msg: String?) {
                    if (srl == null) return
                    ToastUtils.showLongToast(msg)
                    srl.autoRefresh()
                }

                override fun onFailer(msg: String?) {

                }
            }
        )
    }

    private fun showSharePop() {
        // Builds a new bottom popup around the reused sharePop view each time; -1 and -2 are
        // Android's match-parent width and wrap-content height.
        sharePopWindow = CustomPopWindow.PopupWindowBuilder(this.activity).setView(sharePop)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.3f)
            .size(-1, -2).create()
            .showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        // Listeners are set again on each showing; each platform icon passes its platform key to
        // getOrderShareMsg.
        sharePop.findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener {
                sharePopWindow.dissmiss()
            }
        sharePop.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            getOrderShareMsg("wxsession")
        }
        sharePop.findViewById<ImageView>(R.id.iv_friends)
            .setOnClickListener {
                getOrderShareMsg("wxtimeline")
            }
        sharePop.findViewById<ImageView>(R.id.iv_qq_friends)
            .setOnClickListener {
                getOrderShareMsg("qq")
            }
        sharePop.findViewById<ImageView>(R.id.iv_qq_space)
            .setOnClickListener {
                getOrderShareMsg("qzone")
            }
    }

    /**
     * Confirmation dialog whose confirm button opens the comment screen with the order passed as a
     * Serializable extra.
     */
    fun showTakeOvewPop(order: Order) {
        val contentView =
            LayoutInflater.from(this.activity).inflate(R.layout.cancle_order_pop, null)
        val tvCancled = contentView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(this.activity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0)
        tvCancled.setOnClickListener {
            popWindow.dissmiss()
        }

        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
            intent.setClass(this.activity!!, PublishCommentActivity::class.java)
            intent.putExtra("order", order as Serializable)
            startActivity(intent)
        }
    }

    /**
     * Shared dialog for deleting (from 0) or cancelling (any other value) an order.
     */
    fun shoTips(from: Int, orderId: Int) {
        val contentView =
            LayoutInflater.from(this.activity).inflate(R.layout.cancle_order_pop, null)
        // The ids are swapped on purpose: the layout's confirm button runs the action and its
        // cancel button only closes the dialog.
        val tvCancled = contentView.findViewById<TextView>(R.id.tv_confirm)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_cancel)

        if (from == 0) {
            // The delete case replaces the prompt text; the cancel case keeps the layout's own
            // text.
            val tv = contentView.findViewById<TextView>(R.id.tv_exit)
            tv.text = "删除后将不可恢复。确认删除?"
        }
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(this.activity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0)
        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
        }

        tvCancled.setOnClickListener {
            popWindow.dissmiss()
            if (from == 0) {
                deleteOrder(orderId)
            } else {
                updateOrderForCancel(orderId)

            }
        }
    }

    /**
     * On success the list is refreshed from page 1 and the server message is shown.
     */
    fun updateOrderForCancel(orderId: Int) {
        mReposity.observerRequest(
            mReposity.service()
                .updateOrderForCancel(orderId, AppDataUtil.getAppDataUtil().user.id),
            object : CallBack<Any> {
                override fun onSuccessData(data: Any) {

                }

                override fun onSuccessMsg(msg: String) {
                    if (srl == null) return
                    srl.autoRefresh()
                    ToastUtils.showShortToast(msg)
                }

                override fun onFailer(msg: String) {

                }
            }
        )
    }


    /**
     * On success the list is refreshed and the comment screen opens with the confirmed order.
     */
    fun updateOrderForGet(order: Order) {
        mReposity.observerRequest(
            mReposity.service()
                .updateOrderForGet(order.orderId, AppDataUtil.getAppDataUtil().user.id),
            object : CallBack<Any> {
                override fun onSuccessData(data: Any?) {

                }

                override fun onSuccessMsg(msg: String?) {
                    if (srl == null) return
                    srl.autoRefresh()
                    intent.putExtra("order", order as Serializable)
                    intent.setClass(this@CommonOrderFragment.activity!!, PublishCommentActivity::class.java)
                    startActivity(intent)
                    ToastUtils.showShortToast(msg)
                }

                override fun onFailer(msg: String?) {
                    ToastUtils.showShortToast(msg)
                }
            }
        )
    }


    /**
     * Maps order status 0 to 8 onto a detail screen; any other value opens the cancelled-order
     * screen, as status 8 does.
     */
    fun initClass(orderStatus: Int) {
        when (orderStatus) {
            0 -> intent.setClass(this.activity, WaitToPayActivity::class.java)
            1 -> intent.setClass(this.activity, WaitToPInActivity::class.java)
            2 -> intent.setClass(this.activity, WaitToSendActivity::class.java)
            3 -> intent.setClass(this.activity, WaitToSignActivity::class.java)
            4 -> intent.setClass(this.activity, SignedActivity::class.java)
            5 -> intent.setClass(this.activity, WaitToCommentActivity::class.java)
            6 -> intent.setClass(this.activity, HasFinishActivity::class.java)
            7 -> intent.setClass(this.activity, HasBackMoneyActivity::class.java)
            8 -> intent.setClass(this.activity, HasCancleActivity::class.java)
            else -> intent.setClass(this.activity, HasCancleActivity::class.java)
        }
    }

    /**
     * Shows a loading view, fetches the payment parameters for the order and dismisses the loading
     * view in every callback.
     */
    fun paybyWx(orderId: Int) {
        val userId = AppDataUtil.getAppDataUtil().user.id
        ViewLoading.show(this.activity)
        mReposity.observerRequest(
            mReposity.service()
                .getWxPay(orderId, Constants.ORDERSOURCE, userId),
            object : CallBack<WXPayBean> {
                override fun onSuccessData(data: WXPayBean) {
                    wechatPay(data)
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }

                override fun onSuccessMsg(msg: String?) {
                    ToastUtils.showShortToast(msg)
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }

                override fun onFailer(msg: String?) {
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }
            })
    }

    /** 发起微信支付 */
    private fun wechatPay(payInfo: WXPayBean) {
        // Without the WeChat app installed the user only sees a toast and no request is sent.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShortToast("请先安装微信")
            return
        }
        // Copies the server-signed payment fields into a PayReq and hands it to the WeChat API;
        // payment() below reacts to the WXPayEntryEntity event carrying payStatus.
        try {
            // 微信需要的参数
            val req = PayReq()
            req.appId = payInfo.appId
            req.nonceStr = payInfo.nonceStr
            req.sign = payInfo.sign
            req.packageValue = payInfo.packageValue
            req.timeStamp = payInfo.timeStamp
            req.signType = payInfo.signType
            req.partnerId = payInfo.partnerId
            req.prepayId = payInfo.prepayId
            req.nonceStr = payInfo.nonceStr
            // The app is registered right before sending so the request goes out under that app
            // id.
            api.registerApp("YOUR_WECHAT_APP_ID")
            api.sendReq(req)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtils.showLongToast("支付失败")
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payment(wxPayEntryEntity: WXPayEntryEntity) {
        // payStatus 0 shows the success message; any other value shows the failure message.
        if (wxPayEntryEntity.payStatus != 0) {
            ToastUtils.showShortToast("订单支付失败")
        } else {
            ToastUtils.showShortToast("支付成功")
        }
    }

    private fun getOrderShareMsg(platName: String) {
        ViewLoading.show(this.activity)
        val userId = AppDataUtil.getAppDataUtil().user.id
        // The share request is built from the ids stored by the status-5 event plus the current
        // user id.
        orderShareDTO = CustomerShareDTO(productId, spellId, userId)
        mReposity.observerRequest(
            mReposity.service()
                .orderShareMsg(orderShareDTO),
            object : CallBack<ShareMsg> {
                override fun onSuccessData(data: ShareMsg) {
                    // On success the share starts first, then the sheet and the loading view
                    // close.
                    startShare(platName, data)
                    if (null != sharePopWindow) {
                        sharePopWindow.dissmiss()
                    }
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }

                override fun onSuccessMsg(msg: String?) {
                    // A message-only response has no share content, so the message is shown and
                    // nothing is shared.
                    ToastUtils.showShortToast(msg)
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }

                override fun onFailer(msg: String?) {
                    ViewLoading.dismiss(this@CommonOrderFragment.activity)
                }
            })
    }


    /**
     * Passes the server's text, title, link and image to ShareUtil for the chosen platform, along
     * with the stored productId.
     */
    fun startShare(platName: String, data: ShareMsg) {
        val content = data!!.content
        val title = data!!.title
        val url = data!!.url
        val pic = data!!.waterPic
        ShareUtil.share(this.activity!!, platName, url, title, pic, content,
            object : OnSucceed<String> {
                override fun onSucceed(data: String?) {
                    ToastUtils.showLongToast("success")
                }
            }, productId)
    }
}
