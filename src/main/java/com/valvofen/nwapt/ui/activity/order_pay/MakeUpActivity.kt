/*
 * Shows the result screen after a group-buy order is paid. It reads the ProductOrder passed in the
 * intent, fetches the order detail and a paged list of recommended products, and lays the
 * recommendations out in a two-column grid. The grid's header holds order status text, buttons and
 * a horizontal row of participants. When the detail reports spell status 0, a centered prompt
 * invites sharing. Sharing opens a bottom sheet, asks the server for share text for the chosen
 * platform and hands it to ShareUtil. A share counts as finished either through the ShareUtil
 * success callback or through a WXEntryEntity event on EventBus, and both lead to the same success
 * popup.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.CommonCallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.CustomOrderDetail
import com.valvofen.nwapt.model.DTO.CustomerShareDTO
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO
import com.valvofen.nwapt.model.MessageEvent.WXEntryEntity
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.model.ProductOrder
import com.valvofen.nwapt.model.ShareMsg
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.HomeActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPInActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSendActivity
import com.valvofen.nwapt.ui.adapter.MyAdapter
import com.valvofen.nwapt.ui.adapter.ShoperHeadAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.ShareUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import ezy.sdk3rd.social.ShareSDK
import ezy.sdk3rd.social.sdk.OnCallback
import ezy.sdk3rd.social.sdk.OnSucceed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initListener reads headView and recommendAdapter, so initView and initData must both have run
 * before it, or the lateinit access throws.
 */
class MakeUpActivity : ProBaseActivity<BaseObserverFactory>(){
    /**
     * One-based page number of the recommendation list. It is sent as pageNum, and when a response
     * arrives it also decides whether the results replace the grid or extend it.
     */
    private  var pageNo : Int =1
    /**
     * Stays null until orderDetail succeeds. The order-detail link does nothing before then, and
     * shareSuccess dereferences it with !!.
     */
    private   var customOrdeDetail: CustomOrderDetail? = null
    private  lateinit var recommendDto: StoreLineProductRecommendDTO
    private  lateinit var recommendData: MutableList<Product>
    private  lateinit var recommendAdapter: MyAdapter
    private  lateinit var headAdater: ShoperHeadAdapter
    private  lateinit var headData: MutableList<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean>
    private  lateinit var linearLayoutManager: LinearLayoutManager
    private  lateinit var manager: GridLayoutManager
    private  lateinit var headView: View
    private  var productId: Int = 0
    /**
     * Taken from the intent's ProductOrder, but replaced by the server's value when
     * productOrder.from is 2. getOrderShareMsg sends whichever value is current.
     */
    private  var spellId: Int = 0
    /**
     * Read from the "orderId" extra, and 0 when absent. It is used to fetch the detail and is
     * written back into the intent before WaitToPInActivity opens.
     */
    private   var orderId: Int = 0
    private  lateinit var orderShareDTO: CustomerShareDTO
    /**
     * Centered prompt built in sharePop. It is dismissed by its own buttons or after a share
     * message arrives.
     */
    private  lateinit var popWindow: CustomPopWindow
    /**
     * Bottom share sheet, rebuilt on every showSharePop call. It therefore always refers to the
     * most recent sheet, which the share-success paths dismiss.
     */
    private  lateinit var shareBottomPopWindow: CustomPopWindow
    private  lateinit var sharePop: View
    private  lateinit var productOrder: ProductOrder
    /**
     * Expects the "po" extra to be a ProductOrder with a non-null spellId, because productOrder
     * and spellId are read unconditionally after the type check.
     */
    override fun initIntent() {
        val serializableExtra = intent.getSerializableExtra("po")
        if (serializableExtra is ProductOrder)
        productOrder = serializableExtra
        productId = productOrder.productId
        spellId = productOrder.spellId!!
        orderId = intent.getIntExtra("orderId",0)
    }

    override fun initView() {
        // Inflated without a parent because initData attaches it to the grid adapter as a header
        // view. All later lookups of header widgets go through headView rather than the activity's
        // findViewById.
        headView = LayoutInflater.from(this).inflate(R.layout.makeup_success_head, null)
        findViewById<TextView>(R.id.tv_title).setText("支付详情")
        headView.findViewById<TextView>(R.id.tv_similar_name).setText("精选推荐")
        headView.findViewById<TextView>(R.id.tvShopMsg).setText("商家正在努力发货，请耐心等待")
    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        headView.findViewById<Button>(R.id.btn_home).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@MakeUpActivity, HomeActivity::class.java))
            }
        })
        headView.findViewById<TextView>(R.id.tvOrderDetail).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Does nothing until orderDetail has stored a result. The activity's own intent is
                // retargeted and reused, so its "po" and "orderId" extras go along. Spell status 0
                // opens WaitToPInActivity, and any other status opens WaitToSendActivity.
                customOrdeDetail ?: return
                val customerSpell = customOrdeDetail!!.customerSpell
                if (customerSpell.spellStatus == 0) {
                    intent.setClass(this@MakeUpActivity, WaitToPInActivity::class.java)
                } else {
                    intent.setClass(this@MakeUpActivity, WaitToSendActivity::class.java)
                }
                startActivity(intent)
            }
        })
        // Refresh resets to page 1 so the response replaces the grid, while load-more moves to the
        // next page. If a load fails, getRecommendList steps pageNo back. For example, a failed
        // request for page 3 leaves pageNo at 2, so the next pull asks for page 3 again.
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo =1
                getRecommendList()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNo++
                getRecommendList()
            }
        })
        // Reads the product id from the adapter's current data at the clicked position. It again
        // reuses this activity's intent, adding "id", then closes this screen.
        recommendAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                intent.setClass(this@MakeUpActivity, GoodsDeailActivity::class.java)
                intent.putExtra("id", recommendAdapter.data[position].id)
                startActivity(intent)
                finish()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success_detail
    }

    override fun setActivity() {

    }

    /**
     * Builds both adapters before any request so that responses have somewhere to land, and
     * setHeaderView needs headView from initView. The recommendation and order-detail requests are
     * both started at the end, and neither waits for the other.
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this,findViewById<LinearLayout>(R.id.llParent))
        headData = ArrayList()
        headAdater = ShoperHeadAdapter(this, R.layout.head_item, headData)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recommendDto = StoreLineProductRecommendDTO()
        // Reads user.id without a null check, unlike orderDetail, so a user is expected to be
        // present in AppDataUtil here.
        recommendDto.userId = AppDataUtil.getAppDataUtil().user.id
        recommendDto.pageSize = Constants.PAGESIZE
        recommendData = ArrayList()
        recommendAdapter = MyAdapter(applicationContext, R.layout.topandbot_item, recommendData)
        manager = GridLayoutManager(this@MakeUpActivity, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        findViewById<RecyclerView>(R.id.recycler).adapter = recommendAdapter
        recommendAdapter.setHeaderView(headView)
        initUserHead()
        getRecommendList()
        orderDetail()
    }

    /**
     * The page sent is pageNo at call time, but onSuccessData checks pageNo when the response
     * arrives. Page 1 replaces the adapter data, and any later page is appended.
     */
    fun getRecommendList() {
        recommendDto.pageNum = pageNo
        mReposity.observerRequest(mReposity.service().productRecomment(recommendDto),object : CommonCallBack<PageCommon<Product>>(){
            // Stops both the refresh and the load-more indicators, since either gesture may have
            // started this request.
            override fun onLast() {
                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            }
            override fun onSuccessData(data: PageCommon<Product>?) {
                if(pageNo!=1){
                    recommendAdapter.addData(data!!.list)
                }else{
                    recommendAdapter.setNewData(data!!.list)
                }
            }

            // Undoes the increment from onLoadMore so that the failed page is requested again.
            // Page 1 is never decremented, so pageNo stays at least 1.
            override fun onFailer(msg: String?) {
                if (pageNo > 1) pageNo--
            }

            override fun onSuccessMsg(msg: String?) {

            }
        })
    }

    /**
     * Attaches the horizontal manager and the participant adapter to the header's RecyclerView.
     * The row stays empty until resetSpellMsg supplies users.
     */
    fun initUserHead() {
        headView.findViewById<RecyclerView>(R.id.userRv).setLayoutManager(linearLayoutManager)
        headView.findViewById<RecyclerView>(R.id.userRv).adapter = headAdater
    }

    /**
     * Shows the share prompt with meetCount, which is the needCount from the order detail. The
     * order link writes orderId into the intent, opens WaitToPInActivity and closes this screen.
     * The share button swaps the prompt for the bottom share sheet.
     */
    fun sharePop(meetCount: Int) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.confim_order_pop, null)
        contentView.findViewById<TextView>(R.id.tv_user_number).setText(meetCount.toString())
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(findViewById<LinearLayout>(R.id.llParent), Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tvOrderDetail).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                intent.putExtra("orderId",orderId)
                intent.setClass(this@MakeUpActivity, WaitToPInActivity::class.java)
                startActivity(intent)
                popWindow.dissmiss()
                finish()
            }
        })
        contentView.findViewById<Button>(R.id.btn_share).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popWindow.dissmiss()
                showSharePop()
            }
        })
    }

    /**
     * Registers DefaultCallback as ShareSDK's default before the sheet appears, then inflates a
     * new sheet on each call. Each icon passes its own platform name, which getOrderShareMsg
     * forwards unchanged to ShareUtil.share.
     */
    private fun showSharePop() {
        ShareSDK.setDefaultCallback(DefaultCallback("share"))
        sharePop = LayoutInflater.from(this).inflate(R.layout.share_bottom_pop, null)
        val btn_cancle = sharePop.findViewById<TextView>(R.id.btn_cancle_share)
        val iv_wechat = sharePop.findViewById<ImageView>(R.id.iv_wechat)
        val iv_circle_friend = sharePop.findViewById<ImageView>(R.id.iv_circle_friend)
        val iv_qq = sharePop.findViewById<ImageView>(R.id.iv_qq)
        val iv_qq_zone = sharePop.findViewById<ImageView>(R.id.iv_qq_zone)
        shareBottomPopWindow = CustomPopWindow.PopupWindowBuilder(this@MakeUpActivity)
                .setView(sharePop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(findViewById<LinearLayout>(R.id.llParent), Gravity.BOTTOM, 0, 0)
        btn_cancle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                shareBottomPopWindow.dissmiss()
            }
        })
        iv_wechat.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getOrderShareMsg("wxsession")
            }
        })
        iv_circle_friend.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getOrderShareMsg("wxtimeline")
            }
        })
        iv_qq.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getOrderShareMsg("qq")
            }
        })
        iv_qq_zone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getOrderShareMsg("qzone")
            }
        })
    }

    /**
     * Shown after a share succeeds. It needs customOrdeDetail to be loaded, because the product
     * picture comes from it. Sharing again reopens the bottom sheet, while the home link retargets
     * this activity's intent to HomeActivity and finishes.
     */
    fun shareSuccess() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.share_success_pop, null)
        Glide.with(this@MakeUpActivity).load(customOrdeDetail!!.productPic)
                .into(contentView.findViewById<ImageView>(R.id.ivLogo) as ImageView)
        val window = CustomPopWindow.PopupWindowBuilder(this@MakeUpActivity)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(findViewById<LinearLayout>(R.id.llParent), Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tvShare).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showSharePop()
                window.dissmiss()
            }
        })
        contentView.findViewById<TextView>(R.id.tvHome).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                intent.setClass(this@MakeUpActivity, HomeActivity::class.java)
                startActivity(intent)
                window.dissmiss()
                finish()
            }

        })
    }

    /**
     * Sends the request only when AppDataUtil has a user. Failures and plain messages are ignored,
     * which leaves customOrdeDetail null.
     */
    fun orderDetail() {
        var user = AppDataUtil.getAppDataUtil().user
        if (user != null)
            mReposity.observerRequest(mReposity.service().orderDetail(orderId, user!!.id),object : CallBack<CustomOrderDetail> {
                override fun onSuccessData(data: CustomOrderDetail) {
                    customOrdeDetail = data
                    // For a ProductOrder whose from is 2, the spell id comes from the server
                    // detail rather than the intent. Later share requests use that value.
                    if(productOrder.from ==2) spellId = customOrdeDetail!!.spellId
                    resetSpellMsg(data)
                }

                override fun onFailer(msg: String?) {

                }

                override fun onSuccessMsg(msg: String?) {

                }

            })
    }

    /**
     * Only statuses 0 and 1 update the screen. Both fill the participant row, and status 0 also
     * opens the share prompt with needCount. Any other status leaves the participant row empty and
     * shows no prompt.
     */
    fun resetSpellMsg(customOrderDetail: CustomOrderDetail) {
        val customerSpell = customOrderDetail.customerSpell
        when (customerSpell.spellStatus) {
            0 -> {
                val userList = customerSpell.spellUserInfoVOList
                sharePop(customerSpell.needCount)
                headAdater.setNewData(userList)

            }
            1 -> {
                val userList = customerSpell.spellUserInfoVOList
                headAdater.setNewData(userList)
            }
        }
    }


    /**
     * Builds a new CustomerShareDTO on each tap from productId, the current spellId and the user
     * id. On success, the server's ShareMsg goes to startShare and the centered prompt is
     * dismissed. A failed request is silent and leaves the sheet open.
     */
    private fun getOrderShareMsg(platName: String) {
        val user = AppDataUtil.getAppDataUtil().user
        orderShareDTO = CustomerShareDTO(productId, spellId, user.id)
        mReposity.observerRequest(mReposity.service().orderShareMsg(orderShareDTO),object :CallBack<ShareMsg>{
            override fun onSuccessData(data: ShareMsg) {
                startShare(platName, data)
                if (popWindow != null)
                    popWindow.dissmiss()
            }

            override fun onFailer(msg: String?) {

            }

            override fun onSuccessMsg(msg: String?) {

            }

        })
    }

    /**
     * Maps ShareMsg onto ShareUtil.share: url, title, waterPic as the image and content as the
     * text, plus productId. Its success callback closes the sheet and shows the success popup, the
     * same steps onMessageEvent takes.
     */
    fun startShare(platName: String, data: ShareMsg) {
        val content = data.content
        val title = data.title
        val url = data.url
        val pic = data.waterPic
        ShareUtil.share(this@MakeUpActivity,platName,url, title, pic, content, object :OnSucceed<String>{
            override fun onSucceed(result: String?) {
                ToastUtils.showShortToast("分享成功")
                shareBottomPopWindow.dissmiss()
                shareSuccess()
            }

        },productId)
    }

    /**
     * onStart runs each time the screen returns to the foreground, so the isRegistered check keeps
     * EventBus from registering this activity twice. Because unregistering happens only in
     * onDestroy, events keep arriving while the screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        if(!EventBus.getDefault().isRegistered(this@MakeUpActivity))
        EventBus.getDefault().register(this@MakeUpActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this@MakeUpActivity))
        EventBus.getDefault().unregister(this@MakeUpActivity)
    }

    /**
     * Delivered on the main thread because the handler touches popups. A code of 0 is treated as a
     * successful share, while a null code or any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent( bean: WXEntryEntity) {
        val code = bean.code
        if (code != null)
            if (code == 0) {
                ToastUtils.showShortToast("分享成功")
                shareBottomPopWindow.dissmiss()
                shareSuccess()
            }

    }

    /**
     * Forwards every activity result to ShareSDK, so share flows that return through an activity
     * result reach ShareSDK's callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareSDK.onHandleResult(this, requestCode, resultCode, data)
    }



    /**
     * Set as ShareSDK's default callback in showSharePop. It shows a long toast on success or on
     * failure, while onStarted and onCompleted do nothing.
     */
    class DefaultCallback(internal val name: String) : OnCallback<Any> {

        override fun onStarted(activity: Activity) {
        }

        override fun onSucceed(activity: Activity, result: Any) {
            ToastUtils.showLongToast("分享成功")
        }

        override fun onFailed(activity: Activity, code: Int, message: String) {
            ToastUtils.showLongToast("分享失败")
        }

        override fun onCompleted(activity: Activity) {

        }
    }
}
