/*
 * Lists every order of the signed-in user in a paged, pull-to-refresh list. When the first page
 * comes back empty, it swaps in a paged grid of recommended products under an empty-state header.
 * Loading is gated by two flags: hasInit, set once the activity is created, and isVisibe, set by
 * setUserVisibleHint, so getOrderData does nothing until the page is both ready and shown. One
 * pageNo counter drives both lists: refresh resets it to 1, load-more increments it, and a failed
 * request steps it back. Order actions arrive as EventBus OrderMessageEvents and lead to
 * confirmation popups, server calls, WeChat payment or sharing, with one shared Intent reused to
 * open other screens.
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
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.CommonCallBack
import com.valvofen.nwapt.base.view.BaseFragment
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.CustomOrderDetail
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
import com.valvofen.nwapt.ui.activity.HomeActivity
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
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity
import com.valvofen.nwapt.ui.adapter.MyOrderAdapter
import com.valvofen.nwapt.ui.adapter.RecommandAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.ShareUtil
import com.valvofen.nwapt.utils.SmartRefreshHelper
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.valvofen.nwapt.view.RecyclerViewLinearDivider
import com.valvofen.nwapt.view.ViewLoading
import com.example.zhouwei.library.CustomPopWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import ezy.sdk3rd.social.sdk.OnSucceed

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class CommonOrderAllFragment : BaseFragment<BaseObserverFactory>() {
    private lateinit var orderAdapter: MyOrderAdapter
    /**
     * Starts as an empty list handed to orderAdapter. Later pages go through the adapter's
     * setNewData and addData, and the row click handler reads orderAdapter.data rather than this
     * field.
     */
    private lateinit var orderDatas: List<Order>
    private lateinit var orderManager: LinearLayoutManager
    private var orderDivider: RecyclerViewLinearDivider? = null
    private lateinit var orderGetDTO: OrderGetDTO
    private lateinit var orderShareDTO: CustomerShareDTO
    /**
     * Set by a status-5 OrderMessageEvent just before the share popup opens and read by
     * getOrderShareMsg and startShare. Together with spellId, it keeps the last shared order's
     * values until the next such event.
     */
    private var productId: Int = 0
    private var spellId: Int = 0
    private lateinit var recommendDTO: StoreLineProductRecommendDTO
    private lateinit var recommendAdapter: RecommandAdapter
    private lateinit var recommendProducts: List<Product>
    private lateinit var recommendManager: GridLayoutManager
    /**
     * One page counter shared by the order list and the recommendation grid; which list a
     * load-more feeds depends on whether emptyRv is visible. Example: a refresh sets 1, two
     * load-mores make it 3, and a failure on page 3 steps it back to 2, so the next load-more asks
     * for 3 again.
     */
    private var pageNo = 1
    private lateinit var title: String
    /**
     * One Intent object reused for every screen opened from a row, an action or a product tap.
     * Each launch sets its class and adds extras, and extras put by earlier launches stay on the
     * object.
     */
    private lateinit var intent: Intent

    /**
     * Mirrors the last setUserVisibleHint value. getOrderData and the order event handler return
     * early while it is false, so a hidden page neither loads nor acts on order events.
     */
    private var isVisibe: Boolean = false
    /**
     * Turns true in onActivityCreated and is never reset. Together with isVisibe, it keeps
     * getOrderData from running before the views exist.
     */
    private var hasInit: Boolean = false

    private lateinit var emptyView: View

    /**
     * Inflated once in initView and reused by every share popup, so showSharePop sets its click
     * listeners again on each call.
     */
    private lateinit var sharePop:View
    private lateinit var sharePopWindow: CustomPopWindow
    /**
     * WeChat API handle created in initData. wechatPay checks it for an installed client and sends
     * the pay request through it.
     */
    private lateinit var api: IWXAPI


    companion object {
        /**
         * Stores the tab title on a new instance. title is lateinit, so a fragment built without
         * this factory has no title set.
         */
        fun getInstance(title: String): CommonOrderAllFragment {
            val fragment = CommonOrderAllFragment()
            fragment.title = title
            return fragment
        }
    }

    override fun initView(view: View) {
        // The empty-state header is inflated without a parent; onViewCreated hands it to
        // recommendAdapter as the grid's header view.
        emptyView = LayoutInflater.from(activity!!.applicationContext).inflate(R.layout.noorder_head, null)
        sharePop= LayoutInflater.from(activity).inflate(R.layout.share_bottom_pop,null)
    }

    override fun initData() {
        api = WXAPIFactory.createWXAPI(activity!!.applicationContext, "YOUR_WECHAT_APP_ID")
        intent = Intent()
        orderGetDTO = OrderGetDTO()
        recommendDTO = StoreLineProductRecommendDTO()
        // The order query keeps this user id from here on, while the other requests below read the
        // user id afresh on each call.
        val user = AppDataUtil.getAppDataUtil().user
        orderGetDTO.userId = user.id
        // Page size for both the order and the recommendation requests. The callbacks treat a
        // shorter page as the last one.
        orderGetDTO.pageSize = Constants.PAGESIZE
        recommendDTO.pageSize = Constants.PAGESIZE
        orderDatas = ArrayList()
        recommendProducts = ArrayList()
        orderAdapter = MyOrderAdapter(activity, R.layout.order_item, orderDatas)
        recommendAdapter = RecommandAdapter(activity, R.layout.topandbot_item, recommendProducts)
        orderManager = LinearLayoutManager(activity)
        // Two columns for the recommendation grid.
        recommendManager = GridLayoutManager(activity, 2)
        recommendManager.orientation = GridLayoutManager.VERTICAL
        orderDivider = RecyclerViewLinearDivider(18)
        orderManager.orientation = LinearLayoutManager.VERTICAL

    }

    /**
     * Minimum gap in milliseconds between two accepted taps on an order row, compared against
     * mLastOnClickTime.
     */
    private val TIMEINTER = 1000L
    /**
     * Guards the one-time wiring in onViewCreated for this instance.
     */
    private var FIRSTVISIBLE: Boolean = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A second onViewCreated on the same instance returns at once, so adapters, decorations
        // and listeners are not attached twice.
        if(!FIRSTVISIBLE){
            return
        }
        FIRSTVISIBLE = false
        super.onViewCreated(view, savedInstanceState)
        // The lists, header and listeners below read emptyView and both adapters, so initView and
        // initData must have run first; those fields are lateinit and would throw otherwise.
        emptyView.findViewById<TextView>(R.id.tv_similar_name).text = "精选推荐"
        SmartRefreshHelper.loadSmart(requireView().findViewById(R.id.srl), activity)
        requireView().findViewById<RecyclerView>(R.id.orderRv).adapter = orderAdapter
        requireView().findViewById<RecyclerView>(R.id.orderRv).layoutManager = orderManager
        recommendAdapter.setHeaderView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.emptyRv)
.addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        requireView().findViewById<RecyclerView>(R.id.emptyRv).layoutManager = recommendManager
        requireView().findViewById<RecyclerView>(R.id.emptyRv).adapter = recommendAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageNo is bumped before the request. The list that gets fed is the one on
                // screen, so while the empty-state grid shows, load-more pages through
                // recommendations instead of orders.
                pageNo++
                if (requireView().findViewById<RecyclerView>(R.id.emptyRv).visibility == View.VISIBLE) {
                    getRecommendData()
                } else {
                    getOrderData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh asks for the order list even when the grid is showing; an empty first
                // page then switches back to recommendations.
                pageNo = 1
                getOrderData()
            }


        })


        emptyView.findViewById<RelativeLayout>(R.id.rl_all).setOnClickListener {
            // Posts status 0 with no order. This fragment's own handler drops such events at its
            // first line, so any reaction lies with other subscribers.
            EventBus.getDefault().post(OrderMessageEvent(0,null))
        }
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // Taps closer than TIMEINTER to the last accepted one are dropped. Example: with a tap
            // accepted at 5000 ms, one at 5600 is ignored (600 ≤ 1000), while one at 6001 passes
            // and becomes the new mark.
            if (currentTimeMillis - mLastOnClickTime > TIMEINTER) {
                this.mLastOnClickTime = currentTimeMillis
                // initClass points the shared intent at the detail screen for this status before
                // the orderId extra is added. orderStatus must be non-null, or !! throws.
                initClass(orderAdapter.data[position].orderStatus!!)
                intent.putExtra("orderId", orderAdapter.data[position].orderId)
                startActivity(intent)
            }
        }
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            intent.setClass(activity!!, GoodsDeailActivity::class.java)
            // The same shared intent is now aimed at the product page with the product id; an
            // orderId extra from an earlier order tap is still on it.
            intent.putExtra("id", recommendAdapter.data[position].id)
            startActivity(intent)
        }
        emptyView.findViewById<TextView>(R.id.lookMore).text = "去首页逛逛"
        emptyView.findViewById<TextView>(R.id.lookMore).setOnClickListener {
            startActivity(Intent(activity,HomeActivity::class.java))
        }
        requireView().findViewById<RecyclerView>(R.id.orderRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // computeVerticalScrollOffset is the scrolled distance in pixels, and the
                // back-to-top button shows once it passes 1000. Example: 1200 shows it, 800 hides
                // it.
                val offset = recyclerView.computeVerticalScrollOffset()
                if (offset > 1000) {
                    requireView().findViewById<LinearLayout>(R.id.ll_to_top).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_to_top).visibility = View.GONE
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_to_top).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.orderRv).smoothScrollToPosition(0)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_custom_order
    }

    override fun initListener(view: View) {

    }

    override fun onResume() {
        super.onResume()
        // Each return to the fragment asks for page 1 again; getOrderData ignores the call unless
        // the page is visible and hasInit is set.
        pageNo = 1
        getOrderData()
    }

    override fun onDestroy() {
        // Registration is checked first because setUserVisibleHint may already have unregistered
        // this page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibe = isVisibleToUser
        if(isVisibleToUser){
            // Order, share and payment events reach this page only while it is registered, which
            // happens when it becomes visible.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this)
            }
            // Becoming visible restarts at page 1 and the call below loads it. The same call made
            // on hide returns early, because isVisibe is already false.
            pageNo = 1
        }else{
            EventBus.getDefault().unregister(this)
        }
        getOrderData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //视图创建完成后才允许加载数据
        hasInit = true
        // The first load happens here if the page is already visible; otherwise the later
        // setUserVisibleHint(true) triggers it.
        getOrderData()
    }

    fun getOrderData() {
        if (!isVisibe || !hasInit) {
            return
        }
        // pageNum is copied at call time, but the callback compares against whatever pageNo holds
        // when the reply arrives.
        orderGetDTO.pageNum = pageNo
        orderGetDTO.orderStatus = null //为全部的时候可以不传
        mReposity.observerRequest(mReposity.service().getOrders(orderGetDTO), object : CallBack<PageCommon<Order>> {
            override fun onSuccessData(data: PageCommon<Order>?) {
                // Drops the reply when the refresh layout cannot be found in the current view.
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                if (pageNo == 1) {
                    // An empty first page hides the order list and shows the recommendation grid,
                    // which then receives load-more pages until a refresh finds orders again. The
                    // refresh spinner is finished by getRecommendData's callback rather than here.
                    if (data!!.list.size == 0) {
                        getRecommendData()
                        if (requireView().findViewById<RecyclerView>(R.id.orderRv) != null) {
                            requireView().findViewById<RecyclerView>(R.id.orderRv).visibility = View.GONE
                        }
                        if (requireView().findViewById<RecyclerView>(R.id.emptyRv) != null) {
                            requireView().findViewById<RecyclerView>(R.id.emptyRv).visibility = View.VISIBLE
                        }


                    } else {
                        // A non-empty first page replaces the list and swaps the order list back
                        // into view.
                        orderAdapter.setNewData(data.list)
                        if (requireView().findViewById<RecyclerView>(R.id.orderRv) != null) {
                            requireView().findViewById<RecyclerView>(R.id.orderRv).visibility = View.VISIBLE

                        }
                        if (requireView().findViewById<RecyclerView>(R.id.emptyRv) != null) {
                            requireView().findViewById<RecyclerView>(R.id.emptyRv).visibility = View.GONE
                        }
                        if (data.list.size < Constants.PAGESIZE) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        }
                    }
                } else {
                    // Later pages are appended to the current list; data must be non-null, or !!
                    // throws.
                    orderAdapter.addData(data!!.list)
                    if (data.list.size < Constants.PAGESIZE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                }
            }

            override fun onSuccessMsg(msg: String?) {

            }

            override fun onFailer(msg: String?) {
                // Steps the counter back so the failed page is requested again on the next
                // load-more; page 1 is never lowered. Both finish calls run because this callback
                // does not know whether a refresh or a load-more started the request.
                if (pageNo > 1) pageNo--
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
            }

        })
    }

    fun getRecommendData() {
        // Uses the same pageNo as the order list. After an empty first order page it starts at 1,
        // and load-more continues with 2, 3 and so on.
        recommendDTO.pageNum = pageNo
        mReposity.observerRequest(mReposity.service().productRecomment(recommendDTO), object : CallBack<PageCommon<Product>> {
            override fun onSuccessData(data: PageCommon<Product>?) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                if (pageNo == 1) {
                    recommendAdapter.setNewData(data!!.list)

                    if (data.list.size < Constants.PAGESIZE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    }
                } else {
                    recommendAdapter.addData(data!!.list)
                    if (data.list.size < Constants.PAGESIZE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()

                    }
                }
            }

            override fun onSuccessMsg(msg: String?) {

            }

            override fun onFailer(msg: String?) {
                // Same step-back rule as the order request, so a failed recommendation page is
                // asked for again on the next load-more.
                if (pageNo > 1) pageNo--
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
            }

        })
    }

    /**
     * Time of the last accepted order-row tap; it stays 0 until the first tap.
     */
    private var mLastOnClickTime = 0L
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(orderMessageEvent: OrderMessageEvent) {
        // An event without an order is ignored here. The orderId is read with !! before the
        // visibility check, so every event with an order must carry one, even while this page is hidden.
        val order = orderMessageEvent.order ?: return
        val orderId: Int = order.orderId!!
        if (!this.isVisibe) {
            return
        }
        // Status codes: 1 pays by WeChat, 2 asks to delete, 3 asks to cancel, 4 asks to confirm
        // receipt, 5 opens the share popup for the order's product and spell ids, and 6 opens the
        // after-sale detail. Any other value does nothing.
        when (orderMessageEvent.status) {
            1 -> paybyWx(orderId)
            2 -> shoTips(0, orderId)
            3 -> shoTips(1, orderId)
            4 -> shoConfirmGet(orderMessageEvent.order!!)
            5 -> {
                productId = orderMessageEvent.order!!.productId
                // spellId must be set on the order, or !! throws. Both ids are kept for
                // getOrderShareMsg.
                spellId = orderMessageEvent.order!!.spellId!!
                showSharePop()
            }
            6 -> {
                getReturnId(orderId)
            }
        }

    }

    /**
     * Loads the full order detail to find its after-sale returnId, then opens the service detail
     * with it on the shared intent. A loading view covers the request, and onLast dismisses it.
     */
    fun getReturnId(orderId: Int) {
        ViewLoading.show(activity)
        mReposity.observerRequest(mReposity.service().orderDetail(orderId, AppDataUtil.getAppDataUtil().user.id), object : CommonCallBack<CustomOrderDetail>() {

            override fun onLast() {
                ViewLoading.dismiss(activity)
            }

            override fun onSuccessData(data: CustomOrderDetail) {
                // saleReturn is read without a null check, so the order must carry an after-sale
                // record.
                intent.putExtra("returnId", data.saleReturn.returnId)
                intent.setClass(context, SeviceDetailActivity::class.java)
                startActivity(intent)
                ViewLoading.dismiss(activity)

            }

            override fun onFailer(msg: String) {
            }

            override fun onSuccessMsg(msg: String) {
                ToastUtils.showShortToast(msg)
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: WXEntryEntity) {
        // Only code 0 shows a toast; any other code is silent.
        if (bean.code == 0) {
            ToastUtils.showShortToast("分享成功")
        }
    }


    /**
     * Deletes the order on the server. On success the list reloads from page 1 and the server
     * message is shown.
     */
    fun deleteOrder(orderId: Int) {
        mReposity.observerRequest(mReposity.service().deleteOrder(orderId, AppDataUtil.getAppDataUtil().user.id), object : CallBack<Any> {
            override fun onSuccessData(data: Any?) {

            }

            override fun onSuccessMsg(msg: String?) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                pageNo = 1
                getOrderData()
                ToastUtils.showShortToast(msg)
            }

            override fun onFailer(msg: String?) {

            }

        })
    }

    private fun showSharePop() {
        // A new popup is built on each call and kept in sharePopWindow, so getOrderShareMsg can
        // dismiss it after a successful fetch.
        sharePopWindow = CustomPopWindow.PopupWindowBuilder(activity)
                .setView(sharePop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(requireView().findViewById(R.id.parent), Gravity.BOTTOM, 0, 0)
        sharePop.findViewById<TextView>(R.id.tv_cancle).setOnClickListener{

        }
        sharePop.findViewById<ImageView>(R.id.iv_wechat).setOnClickListener{
            // Each button passes a platform key to getOrderShareMsg, which fetches the share
            // content and then hands the key on to ShareUtil.
            getOrderShareMsg("wxsession")
        }
        sharePop.findViewById<ImageView>(R.id.iv_friends).setOnClickListener{
            getOrderShareMsg("wxtimeline")

        }
        sharePop.findViewById<ImageView>(R.id.iv_qq_friends).setOnClickListener{
            getOrderShareMsg("qq")

        }
        sharePop.findViewById<ImageView>(R.id.iv_qq_space).setOnClickListener{
            getOrderShareMsg("qzone")

        }
    }

    /**
     * Confirmation popup: confirming closes it and opens the comment screen with the order on the
     * shared intent, while cancel only closes it.
     */
    fun showTakeOvewPop(order: Order) {
        val _contentView = LayoutInflater.from(activity).inflate(R.layout.cancle_order_pop, null)
        val cancle = _contentView.findViewById<TextView>(R.id.tv_cancle)
        val signed = _contentView.findViewById<TextView>(R.id.tv_comment)
        val popWindow = CustomPopWindow.PopupWindowBuilder(activity)
                .setView(_contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(requireView().findViewById(R.id.parent), Gravity.CENTER, 0, 0)
        cancle.setOnClickListener {
            popWindow.dissmiss()
        }
        signed.setOnClickListener {
            popWindow.dissmiss()
            intent.setClass(activity!!, PublishCommentActivity::class.java)
            intent.putExtra("order", order)
            startActivity(intent)
        }
    }

    /**
     * One confirm popup serves two actions: from 0 deletes the order, and any other value cancels
     * it. Only the delete case replaces the prompt text; otherwise the layout's own text shows.
     */
    fun shoTips(from: Int, orderId: Int) {
        val _contentView = LayoutInflater.from(activity).inflate(R.layout.cancle_order_pop, null)
        val tips = _contentView.findViewById<TextView>(R.id.tv_exit)
        val cancle = _contentView.findViewById<TextView>(R.id.tv_cancle)
        val signed = _contentView.findViewById<TextView>(R.id.tv_comment)
        if (from == 0) {
            tips.text = "删除后将不可恢复。确认删除?"
        }
        val popWindow = CustomPopWindow.PopupWindowBuilder(activity)
                .setView(_contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(requireView().findViewById(R.id.parent), Gravity.CENTER, 0, 0)
        cancle.setOnClickListener {
            popWindow.dissmiss()
        }
        signed.setOnClickListener {
            popWindow.dissmiss()
            if (from == 0) {
                deleteOrder(orderId)
            } else {
                updateOrderForCancel(orderId)
            }
        }
    }

    /**
     * Asks the user to confirm receipt; confirming closes the popup and calls updateOrderForGet
     * with the order.
     */
    fun shoConfirmGet(order: Order) {
        val _contentView = LayoutInflater.from(activity).inflate(R.layout.confirm_get_pop, null)
        val cancle = _contentView.findViewById<TextView>(R.id.tv_cancle)
        val signed = _contentView.findViewById<TextView>(R.id.tv_comment)
        val popWindow = CustomPopWindow.PopupWindowBuilder(activity)
                .setView(_contentView)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(requireView().findViewById(R.id.parent), Gravity.CENTER, 0, 0)
        cancle.setOnClickListener {
            popWindow.dissmiss()
        }
        signed.setOnClickListener {
            popWindow.dissmiss()
            updateOrderForGet(order)
        }
    }



            /**
             * Cancels the order on the server. On success, autoRefresh fires the layout's
             * onRefresh, which resets pageNo to 1 and reloads the orders, and the server message
             * is shown.
             */
            private fun updateOrderForCancel(orderId: Int) {
                mReposity.observerRequest(mReposity.service().updateOrderForCancel(orderId,AppDataUtil.getAppDataUtil().user.id),object :CallBack<Any>{
                    override fun onSuccessData(data: Any) {
                    }
                    override fun onSuccessMsg(msg: String) {
                        if(requireView().findViewById<SmartRefreshLayout>(R.id.srl)==null){
                            return
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
                        ToastUtils.showShortToast(msg)
                    }
                    override fun onFailer(msg: String) {
                    }
                })
            }

    /**
     * Marks the order as received. On success the list refreshes and the comment screen opens with
     * the order on the shared intent; a failure shows the server message.
     */
    fun updateOrderForGet(order: Order) {
        mReposity.observerRequest(mReposity.service().updateOrderForGet(order.orderId, AppDataUtil.getAppDataUtil().user.id), object : CallBack<Any> {
            override fun onSuccessData(data: Any?) {
            }

            override fun onFailer(msg: String?) {
                ToastUtils.showShortToast(msg)
            }

            override fun onSuccessMsg(msg: String?) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.srl) == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
                intent.putExtra("order", order)
                intent.setClass(activity!!, PublishCommentActivity::class.java)
                startActivity(intent)
                ToastUtils.showShortToast(msg)
            }

        })
    }


    /**
     * Maps order status 0 to 8 onto one screen each, and any other value opens HasCancleActivity,
     * as 8 does. It only sets the class on the shared intent; the caller adds extras and starts
     * it.
     */
    private fun initClass(orderStatus: Int) {
        when (orderStatus) {
            0 -> {
                intent.setClass(activity!!, WaitToPayActivity::class.java)
            }
            1 -> {
                intent.setClass(activity!!, WaitToPInActivity::class.java)
            }
            2 -> {
                intent.setClass(activity!!, WaitToSendActivity::class.java)
            }
            3 -> {
                intent.setClass(activity!!, WaitToSignActivity::class.java)
            }
            4 -> {
                intent.setClass(activity!!, SignedActivity::class.java)
            }
            5 -> {
                intent.setClass(activity!!, WaitToCommentActivity::class.java)
            }
            6 -> {
                intent.setClass(activity!!, HasFinishActivity::class.java)
            }
            7 -> {
                intent.setClass(activity!!, HasBackMoneyActivity::class.java)
            }
            8 -> {
                intent.setClass(activity!!, HasCancleActivity::class.java)
            }
            else -> {
                intent.setClass(activity!!, HasCancleActivity::class.java)
            }

        }

    }


    /**
     * Fetches WeChat pay parameters for the order, using Constants.ORDERSOURCE and the user id,
     * and passes them to wechatPay. The loading view is dismissed on every outcome.
     */
    fun paybyWx(orderId: Int) {
        val id = AppDataUtil.getAppDataUtil().user.id
        ViewLoading.show(activity)
        mReposity.observerRequest(mReposity.service().getWxPay(orderId, Constants.ORDERSOURCE, id), object : CallBack<WXPayBean> {
            override fun onSuccessData(data: WXPayBean) {
                wechatPay(data)
                ViewLoading.dismiss(activity)

            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
                ViewLoading.dismiss(activity)
            }

            override fun onFailer(msg: String?) {
                ViewLoading.dismiss(activity)
            }
        })

    }

    /**
     * Copies the server's pay fields into a PayReq and sends it through api; nothing is sent when
     * WeChat is not installed. No result comes back here, and payment() below reacts to
     * WXPayEntryEntity events instead.
     */
    private fun wechatPay(payInfo: WXPayBean) {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShortToast("请先安装微信")
            return
        }
        try {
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
            // registerApp runs before sendReq on every payment attempt.
            api.registerApp("YOUR_WECHAT_APP_ID")
            api.sendReq(req)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtils.showLongToast("支付失败")
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payment(wxPayEntryEntity: WXPayEntryEntity ){
        // payStatus 0 counts as success; any other value, negative or positive, shows the failure
        // toast.
        if(wxPayEntryEntity.payStatus!=0){
            //支付失败
            ToastUtils.showShortToast("订单支付失败")

        }else{
            ToastUtils.showShortToast("支付成功")
        }
    }





    /**
     * Builds the share request from the productId and spellId captured by the last status-5 event,
     * plus the user id. On success it starts the share and closes the popup, and the loading view
     * closes on every outcome.
     */
    private fun getOrderShareMsg(platName: String) {
        ViewLoading.show(activity)
        orderShareDTO = CustomerShareDTO(productId, spellId, AppDataUtil.getAppDataUtil().user.id)
        mReposity.observerRequest(mReposity.service().orderShareMsg(orderShareDTO), object : CallBack<ShareMsg> {
            override fun onSuccessData(data: ShareMsg) {
                startShare(platName, data)

                if (sharePopWindow != null) {
                    sharePopWindow!!.dissmiss()
                }
                ViewLoading.dismiss(activity)
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
                ViewLoading.dismiss(activity)
            }

            override fun onFailer(msg: String?) {
                ViewLoading.dismiss(activity)
            }

        })
    }

    /**
     * Forwards the server's title, text, url and image, plus productId, to ShareUtil for the
     * chosen platform key; a reported success shows a long toast.
     */
    fun startShare(platName: String, data: ShareMsg) {
        val content = data.content
        val title = data.title
        val url = data.url
        val waterPic = data.waterPic
        ShareUtil.share(activity!!, platName, url, title, waterPic, content, object : OnSucceed<String> {
            override fun onSucceed(t: String?) {
                ToastUtils.showLongToast("success")
            }
        },productId)

    }

}
