/*
 * Shows a shared group-buy page. It reads the product, group and category ids from a VIEW link,
 * then fills a header view above a two-column grid of recommended products. The header holds the
 * group's product, its member slots, a 24-hour countdown and a list of other open groups. initData
 * builds the adapters and sends three independent requests (recommendations, group details, open
 * groups), and pull-to-refresh sends the same three again. The group-details response and hasMe
 * set the header button's label, and that label decides whether the button shares the group or
 * joins it through checkSpell. Sharing runs showSharePop, then getOrderShareMsg, then startShare;
 * success is shown either by the ShareUtil callback or by a WXEntryEntity event from EventBus.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.CustomOrderDetail
import com.valvofen.nwapt.model.DTO.CustomerShareDTO
import com.valvofen.nwapt.model.DTO.SimilarProductDTO
import com.valvofen.nwapt.model.DTO.SpellPageDTO
import com.valvofen.nwapt.model.MessageEvent.WXEntryEntity
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.model.ShareMsg
import com.valvofen.nwapt.model.SpellModel
import com.valvofen.nwapt.model.SpellUserInfo
import com.valvofen.nwapt.model.User
import com.valvofen.nwapt.model.StoreLineProductShareVO
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.HomeActivity
import com.valvofen.nwapt.ui.activity.LoginActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity
import com.valvofen.nwapt.ui.activity.productDetail.SpellInterface
import com.valvofen.nwapt.ui.adapter.MyAdapter
import com.valvofen.nwapt.ui.adapter.ShoperHeadAdapter
import com.valvofen.nwapt.ui.adapter.SpellAdapter
import com.valvofen.nwapt.ui.adapter.SpellScrollAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.ShareUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.AutoScrollRecyclerview
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.example.zhouwei.library.CustomPopWindow
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import ezy.sdk3rd.social.sdk.OnSucceed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_pay_success_detail.*
import kotlinx.android.synthetic.main.share_needpeople_head.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareAiPinTuanActivity:ProBaseActivity<BaseObserverFactory>(),SpellInterface{
    /**
     * Page of recommendations to request next; it is reset to 1 on refresh and rolled back when a
     * load-more fails.
     */
    private var pageNo = 1
    private lateinit var similarProductDTO: SimilarProductDTO
    private lateinit var recommendData: MutableList<Product>
    private lateinit var recommendAdapter: MyAdapter
    private var productId:Int = 0
    private var categoryId:Int = 0 //分类ID
    private var spellId:Int=0
    /**
     * Group id used by the share request; showSharePop writes it, so shares from the header and
     * from an open-groups row both reach getOrderShareMsg with the right id.
     */
    private var shareSpellId:Int=0
    private lateinit var customOrdeDetail: CustomOrderDetail
    private lateinit var orderShareDTO: CustomerShareDTO
    private lateinit var popWindow:CustomPopWindow
    private lateinit var sharePop:View
    private lateinit var shareBottomPopWindow: CustomPopWindow
    private var user:User? = null
    /**
     * Header of the recommendation grid, inflated without a parent in initView; every
     * group-related view below is looked up through it.
     */
    private lateinit var headView:View
    internal lateinit var headAdater: ShoperHeadAdapter
    /**
     * The same list object as the last group-details member list, so it also holds the empty slots
     * appended there; it stays null until that response arrives, which onResume checks before
     * calling hasMe.
     */
    private var spellUsers: MutableList<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean>?=null
    /**
     * Target position for the next auto-scroll tick; it only grows and is not reset when scrolling
     * restarts.
     */
    private  var scrollValue:Int = 0
    /**
     * Handle of the running auto-scroll interval; it is null or disposed when nothing runs.
     */
    private var mAutoTask:Disposable? =null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var spellAdapter: SpellScrollAdapter
    private var mSmoothScroller:LinearSmoothScroller? =null
    private lateinit var headData: MutableList<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean>
    private lateinit var spellLessAdapter: SpellAdapter
    private lateinit var spellUserInfos: MutableList<SpellUserInfo>
    private lateinit var manager: GridLayoutManager
    /**
     * Group expiry countdown; each initDate call cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Ids are read only from an ACTION_VIEW link. A missing or non-numeric parameter, or any other
     * kind of launch, leaves the id at 0, and that 0 is sent as is in every request.
     */
    override fun initIntent() {
        if (Intent.ACTION_VIEW==intent.action){
            val data = intent.data
            spellId = data?.getQueryParameter("spellId")?.toIntOrNull() ?: 0
            productId = data?.getQueryParameter("productId")?.toIntOrNull() ?: 0
            categoryId = data?.getQueryParameter("categoryId")?.toIntOrNull() ?: 0
        }
        user  = AppDataUtil.getAppDataUtil().user
    }

    override fun setActivity() {
    }

    override fun initView() {
        // Must exist before initData, which wires its RecyclerViews and attaches it as the grid
        // header.
        headView = LayoutInflater.from(this).inflate(R.layout.share_needpeople_head, null)
        tv_title.text = "爱拼团"
        headView.tv_similar_name.text = "精选推荐"
    }

    /**
     * Uses recommendAdapter, a lateinit set in initData, so initData must already have run or this
     * throws.
     */
    override fun initListener() {
        // Id 0 makes the leave dialog route to the home screen.
        rl_title.setOnClickListener {
            shoExitPop(0)
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarts pagination and reloads all three header and grid sources.
                pageNo = 1
                getRecommendList()
                customerOrderShare()
                getSpellVOPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only the recommendations paginate; the group data is loaded whole.
                pageNo++
                getRecommendList()
            }

        })
        // A recommended product goes through the same dialog, and its non-zero id routes to
        // product detail.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            shoExitPop(recommendAdapter.data[position].id)
        }
    }

    override fun getLayoutId() = R.layout.activity_pay_success_detail

    override fun initData(bundle: Bundle?) {
        StatusBarUtil.changeStatusBar(this,llParent)
        spellUserInfos = mutableListOf()
        // One scroller serves every auto-scroll tick. It takes 3 divided by density milliseconds
        // per pixel, so at density 2 a pixel takes 1.5 ms, and a vertical preference of -1 (snap
        // to start) puts the target row at the top.
        mSmoothScroller = object : LinearSmoothScroller(this){
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return  3f / displayMetrics.density
            }

            override fun getVerticalSnapPreference(): Int {
                return -1
            }
        }
        headData = mutableListOf()
        // Both adapters start on the same spellUserInfos list; getSpellVOPage shows only one of
        // the two lists at a time.
        spellAdapter = SpellScrollAdapter(this,this,R.layout.pindan_item,spellUserInfos)
        spellLessAdapter = SpellAdapter(this,R.layout.pindan_item,spellUserInfos,this)
        var linearLayoutManager1 = LinearLayoutManager(this)
        linearLayoutManager1.orientation = LinearLayoutManager.VERTICAL
        var linearLayoutManager3 = LinearLayoutManager(this)
        linearLayoutManager3.orientation = LinearLayoutManager.VERTICAL
        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView.
        headView.spellRv.layoutManager = linearLayoutManager3
        headView.spellRv.adapter = spellAdapter
        headView.spellRvLess.layoutManager = linearLayoutManager1
        headView.spellRvLess.adapter = spellLessAdapter
        headAdater = ShoperHeadAdapter(this,R.layout.head_item,headData)
        // Horizontal manager for the member avatar row, attached in initUserHead.
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        similarProductDTO = SimilarProductDTO()
        similarProductDTO.pageSize = Constants.PAGESIZE
        recommendData = mutableListOf()
        recommendAdapter = MyAdapter(applicationContext, R.layout.topandbot_item,recommendData)
        manager = GridLayoutManager(this,2)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycler.layoutManager = manager
        recycler.addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        recycler.adapter = recommendAdapter
        // The header is attached before the requests, so its views exist whichever response
        // arrives first.
        recommendAdapter.setHeaderView(headView)
        // The three requests are independent and may complete in any order.
        initUserHead()
        getRecommendList()
        customerOrderShare()
        getSpellVOPage()

    }

    fun getRecommendList(){
        similarProductDTO.pageNum = pageNo
        similarProductDTO.categoryId = categoryId
        similarProductDTO.productId = productId
        mReposity.observerRequest(mReposity.service().storeLineSimilarProduct(similarProductDTO),object:CallBack<PageCommon<Product>>{
            override fun onSuccessData(data: PageCommon<Product>) {
                // Page 1 replaces the list, so a refresh drops earlier pages; later pages append.
                if (pageNo==1) {
                    recommendAdapter.setNewData(data.list)
                }else recommendAdapter.addData(data.list)
                srl.finishLoadMore()
                srl.finishRefresh()
            }

            // Both indicators are finished whichever gesture started the request.
            override fun onSuccessMsg(msg: String) {
                srl.finishLoadMore()
                srl.finishRefresh()
            }

            override fun onFailer(msg: String) {
                // A failed load-more moves pageNo back: if page 3 fails, pageNo returns to 2 and
                // the next swipe asks for 3 again. A message-only answer keeps the increment.
                if (pageNo > 1) pageNo--
                srl.finishLoadMore()
                srl.finishRefresh()
            }
        })
    }

    fun initUserHead(){
        headView.userRv.layoutManager = linearLayoutManager
        headView.userRv.adapter = headAdater
    }
    /**
     * Called from the open-groups rows with that row's group id; productid is ignored, and the
     * share uses this activity's productId.
     */
    override fun spellShare(spellId: Int, productid: Int) {
        showSharePop(spellId)
    }

    /**
     * The default is the group from the link, used by the header button. Each call builds a new
     * popup and replaces shareBottomPopWindow.
     */
    internal fun showSharePop(shareSpellId: Int = spellId){
        this.shareSpellId = shareSpellId
        sharePop =  LayoutInflater.from(this).inflate(R.layout.share_bottom_pop,null)
        var tv_cancel = sharePop.findViewById<TextView>(R.id.tv_cancel)
        var iv_wx = sharePop.findViewById<ImageView>(R.id.iv_wx)
        var iv_zone = sharePop.findViewById<ImageView>(R.id.iv_zone)
        var iv_qq = sharePop.findViewById<ImageView>(R.id.iv_qq)
        var iv_qzone = sharePop.findViewById<ImageView>(R.id.iv_qzone)
        shareBottomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(sharePop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(llParent, Gravity.BOTTOM, 0, 0)
        tv_cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                shareBottomPopWindow.dissmiss()
            }

        })
        // The four platform keys are passed unchanged through getOrderShareMsg to ShareUtil.share.
        iv_wx.setOnClickListener {
            getOrderShareMsg("wxsession")
        }
        iv_zone.setOnClickListener {
            getOrderShareMsg("wxtimeline")
        }
        iv_qq.setOnClickListener {
            getOrderShareMsg("qq")
        }
        iv_qzone.setOnClickListener {
            getOrderShareMsg("qzone")
        }
    }

    private fun getOrderShareMsg(platName:String){
        // Without a logged-in user the tap does nothing and shows no message.
        if (user==null) {
            return
        }
        // The share request is built from the product, the shared group and the user ids. The platform
        // name only affects the later ShareUtil call.
        orderShareDTO = CustomerShareDTO(productId,shareSpellId, user!!.id)
        mReposity.observerRequest(mReposity.service().orderShareMsg(orderShareDTO),object:CallBack<ShareMsg>{
            override fun onSuccessData(data: ShareMsg) {
                // The popup closes once the share has been handed to ShareUtil.
                startShare(platName,data)
                if (shareBottomPopWindow!=null) {
                    shareBottomPopWindow!!.dissmiss()
                }
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
            }

            override fun onFailer(msg: String?) {
                ToastUtils.showShortToast(msg)
            }
        })
    }

    fun startShare(platName:String,data: ShareMsg){
        var content = data.content
        var title = data.title
        var url = data.url
        var imgUrl = data.waterPic
        val onSucceed = OnSucceed<String>{
            ToastUtils.showShortToast("分享成功")
            shareBottomPopWindow!!.dissmiss()
        }
        // Success is reported through onSucceed, or for some platforms through the WXEntryEntity
        // event handled below.
        ShareUtil.share(this,platName,url,title,imgUrl,content,onSucceed,productId)
    }

    /**
     * Auto-scroll restarts each time the activity becomes visible and stops in onStop. The
     * isRegistered check stops repeated onStart calls from registering twice; unregistering
     * happens only in onDestroy, so events still arrive while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        startAuto()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown and the timers held by both adapters, so no tick touches views
        // after destruction.
        countDownTimer?.cancel()
        spellAdapter.cancelTimers()
        spellLessAdapter.cancelTimers()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: WXEntryEntity){
        // Only code 0 counts as success; a null or other code is ignored.
        if (bean.code!=null&&bean.code==0) {
            ToastUtils.showShortToast("分享成功")
            shareBottomPopWindow!!.dissmiss()
        }
    }

    /**
     * Id 0 opens the home screen; any other id opens product detail with that id and the share
     * flag. Both reuse the activity's own intent, so the launch action, data and extras travel
     * with it, and this activity finishes.
     */
    private fun shoExitPop(id:Int){
        var contentView = LayoutInflater.from(this).inflate(R.layout.share_exit_pop,null)
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(llParent, Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tvExit).setOnClickListener {
            if (id==0) {
                intent.setClass(this,HomeActivity::class.java)
                startActivity(intent)
                popWindow.dissmiss()
                finish()
            }else {
                intent.setClass(this, GoodsDeailActivity::class.java)
                intent.putExtra("id",id)
                intent.putExtra("share",true)
                startActivity(intent)
                popWindow.dissmiss()
                finish()
            }
        }
        // This button only closes the dialog and stays on the page.
        contentView.findViewById<TextView>(R.id.tv_share).setOnClickListener({
            popWindow.dissmiss()
        })
    }
    /**
     * Runs only with more than two open groups, the same threshold as the scrolling branch in
     * getSpellVOPage. Any previous interval is disposed first, so calls from onStart and from the
     * response do not stack. The first tick comes after 1 second and then one every 5 seconds on
     * the main thread; ticks target rows 0, 1, 2 and so on.
     */
    fun  startAuto(){
        if (spellAdapter.data.size>2) {
            if (mAutoTask != null) {
                if (!mAutoTask?.isDisposed!!) {
                    mAutoTask?.dispose()
                }
            }
            this.mAutoTask = Observable.interval(1,5,TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).subscribe({
                mSmoothScroller!!.targetPosition = scrollValue
                scrollValue++
                headView.spellRv.layoutManager!!.startSmoothScroll(mSmoothScroller)})
        }
    }
    /**
     * Disposes the interval and clears the handle, so startAuto later creates a fresh one.
     */
    fun stopAuto(){
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
            mAutoTask = null
        }
    }

    override fun onStop() {
        super.onStop()
        stopAuto()
    }

    private fun getSpellVOPage(){
        val dto = SpellPageDTO()
        // One page of 1000 entries is requested; the open-groups list is not paginated.
        dto.pageSize = 1000
        dto.pageNum = 1
        dto.productId = productId

        mReposity.observerRequest(mReposity.service().getSpellVOPage(dto),object :CallBack<PageCommon<SpellUserInfo>>{
            override fun onSuccessData(data: PageCommon<SpellUserInfo>?) {
                data?.let {
                    // With no groups, the section and its name label are hidden.
                    if (data.list.size == 0) {
                        headView.flSpell.visibility = View.GONE
                        headView.name.visibility = View.GONE
                    }else if (data.list.size == 1 || data.list.size == 2) {
                        headView.flSpell.visibility = View.VISIBLE
                        headView.spellRvLess.visibility = View.VISIBLE
                        headView.spellRv.visibility = View.GONE
                        // Timers from the previous contents are cancelled before the rows are
                        // replaced.
                        spellLessAdapter.cancelTimers()
                        spellLessAdapter.setNewData(data.list)
                    }else {
                        headView.flSpell.visibility = View.VISIBLE
                        headView.spellRvLess.visibility = View.GONE
                        headView.spellRv.visibility = View.VISIBLE
                        // Three or more groups use the scrolling list, and startAuto restarts the
                        // interval for the new data.
                        spellAdapter.setNewData(it.list)
                        startAuto()
                    }
                }

            }

            override fun onSuccessMsg(msg: String) {
            }

            override fun onFailer(msg: String) {
            }
        })
    }

    /**
     * Without a logged-in user, the current intent is redirected to login and no request is sent.
     * A data answer opens payment for the returned order. A message answer shows a toast, then
     * opens product detail with this group id. Both finish the page. The product id put in the
     * extras is the activity's productId, not productid.
     */
    override fun checkSpell(spellId:Int,productid:Int) {
        val user: User = AppDataUtil.getAppDataUtil().user ?: run {
            intent.setClass(this, LoginActivity::class.java)
            startActivity(intent)
            return
        }
        mReposity.observerRequest(mReposity.service().checkSpell(spellId,user.id),object :CallBack<SpellModel>{
            override fun onSuccessData(data: SpellModel) {
                intent.putExtra("orderId",data.orderId)
                intent.setClass(this@ShareAiPinTuanActivity,WaitToPayActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
                intent.setClass(this@ShareAiPinTuanActivity,GoodsDeailActivity :: class.java)
                intent.putExtra("id",productId)
                intent.putExtra("spellId",spellId)
                intent.putExtra("share",true)
                startActivity(intent)
                finish()
            }

            override fun onFailer(msg: String?) {
                ToastUtils.showShortToast(msg)
            }
        })
    }
    /**
     * Refreshes the user and walks the members in order, stopping at the first entry whose userId
     * is 0. A matching member changes the button label, and the btnSpell click reads that label to
     * choose sharing over joining. With a logged-in user and a null list this throws; onResume
     * guards against that.
     */
    fun hasMe(spellUsers:MutableList<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean>?){
        user = AppDataUtil.getAppDataUtil().user
        if (user!=null) {
            for (bean in spellUsers!!){
                if (bean.userId==0){
                    return
                }else{
                    if (user!!.id == bean.userId){
                        val btnSpell = headView.btnSpell

                        btnSpell.text = "邀请好友"
                    }
                }
            }
        }
    }

    private fun customerOrderShare(){

        // Sent with a null user id; the same response fills every product and group view in the
        // header.
        val dto = CustomerShareDTO(productId,spellId,null)
        mReposity.observerRequest(mReposity.service().customerOrderShare(dto),object : CallBack<StoreLineProductShareVO>{
            override fun onSuccessData(data: StoreLineProductShareVO) {
                // Keeps the member list so onResume can call hasMe again later.
                spellUsers = data.customerSpell.spellUserInfoVOList
                hasMe(data.customerSpell.spellUserInfoVOList)
                Glide.with(this@ShareAiPinTuanActivity).load(data.productPic).into(headView.iv_thing)
                headView.tv_share_title.text = data.productName
                headView.iv_share_price.text = data.groupPrice.toString()
                headView.iv_share_number.text = "已拼" + data.groupSales + "件"
                val cTime = data.customerSpell.cTime
                initDate(cTime)
                // Any freightType other than 0 hides tv_baoyou.
                if (data.freightType != 0) {
                    headView.tv_baoyou.visibility = View.GONE
                }
                headView.let {
                    val customerSpell = data.customerSpell
                    val spellUserInfoVOList = customerSpell.spellUserInfoVOList
                    // Appends needCount empty beans as open slots. For example, 2 members with
                    // needCount 3 give 5 slots, 3 of them empty. They go into the same list object
                    // that spellUsers holds.
                    if (customerSpell.needCount > 0) {
                        for (i in 1..customerSpell.needCount) {
                            spellUserInfoVOList.add(CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean())
                        }
                    }
                    headAdater.setNewData(spellUserInfoVOList)

                    // A non-zero needCount shows rlNeedSpell and wires the button; zero shows
                    // rlSpell instead.
                    if (customerSpell.getNeedCount() != 0) {
                        headView.rlNeedSpell.setVisibility(View.VISIBLE)
                        headView.tv_makeup_msg.setText("还差" + customerSpell.needCount + "人")
                        headView.btnSpell.setOnClickListener { v ->
                            if (headView.btnSpell.getText().equals("邀请好友")) {
                                showSharePop()
                            } else {
                                checkSpell(spellId, productId)
                            }
                        }
                    } else {
                        headView.rlSpell.setVisibility(View.VISIBLE)
                        headView.tv_makeup_msg.setText("拼单已满")
                    }
                }
            }

            override fun onSuccessMsg(msg: String?) {
            }

            override fun onFailer(msg: String?) {
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // Runs again on return, for example after login, so the button label matches the current
        // user.
        if (spellUsers!=null) {
            hasMe(spellUsers!!)
        }

    }
    /**
     * The deadline is cTime plus 86,400,000 ms (24 hours). The time is parsed in the device's
     * default time zone, and the countdown is shown in tv_share_expire.
     */
    fun initDate(orderTime:String) {
        val nowTime = Date().time
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var orderTimes: Long = 0
        try {
            val date = sdf.parse(orderTime)
            orderTimes = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // For a group created at 10:00:00 when it is now 22:30:15 the same day, this leaves
        // 41,385,000 ms.
        val day = orderTimes + 86400000 - nowTime
        countDownTimer?.cancel()
        if (day<0) {
            val tv = headView.findViewById<TextView>(R.id.tv_share_expire)
            tv.text = "拼单已过期"
            return
        }
        // Ticks once per second with the remaining milliseconds.
        countDownTimer = object : CountDownTimer(day, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 41,385,000 ms splits into 11 hours, then 1,785,000 ms gives 29 minutes, then
                // 45,000 ms gives 45 seconds, shown as 11:29:45.
                val hours = millisUntilFinished / (60 * 60 * 1000)
                var minutes: Long = (millisUntilFinished - hours * 60 * 60 * 1000) / (60 * 1000)
                var second = (millisUntilFinished - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000
                var hoursStr = hours.toString()
                var minutesStr = minutes.toString()
                var secondStr = second.toString()
                // Single-digit parts get a leading zero, so 5 becomes 05.
                if (hoursStr.length == 1) hoursStr = "0$hours"
                if (minutesStr.length == 1) minutesStr = "0$minutes"
                if (secondStr.length == 1) secondStr = "0$second"
                val tv = headView.findViewById<TextView>(R.id.tv_share_expire)
                tv.text = "$hoursStr:$minutesStr:$secondStr 后失效"
            }

            // Nothing happens on finish, so the last shown time stays on screen.
            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }
}
