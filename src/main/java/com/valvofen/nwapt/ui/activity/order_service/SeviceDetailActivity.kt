/*
 * Shows one after-sales request and lets the user act on it, based on the returnId passed in and
 * the logged-in user's id. The detail is fetched from the remote service on every resume, on
 * pull-to-refresh and on the error layout's retry. Each response fills the product and store
 * header, then showViewByService shows one status panel chosen by the flow type, sets up its
 * buttons and may start a countdown. Revoking and submitting the return shipment go through popups
 * and reload the detail when they succeed, so the screen follows the new status. Reapplying,
 * consulting and proof open other activities. One countDownTimer is shared by all panels and is
 * cancelled before each rebuild and in onDestroy.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.CustomerSalesReturnDetailVO
import com.valvofen.nwapt.model.DTO.SalesReturnExpressDTO
import com.valvofen.nwapt.model.ExpressChannel
import com.valvofen.nwapt.model.SalesReturnDetailInfolist
import com.valvofen.nwapt.model.ServiceBean
import com.valvofen.nwapt.ui.adapter.ExpressAdapter
import com.valvofen.nwapt.ui.adapter.ServicePhotoAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.utils.ViewUtil
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.zhouwei.library.CustomPopWindow
import com.f1reking.library.statuslayout.StatusClickListener
import com.f1reking.library.statuslayout.StatusLayout
import kotlinx.android.synthetic.main.activity_service_detail.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Fields marked lateinit are set either in the setup callbacks or by the first successful load, so
 * code that reads them must run after those points.
 */
class SeviceDetailActivity : ProBaseActivity<BaseObserverFactory>() {
    private lateinit var serviceBean: ServiceBean
    private lateinit var expressManager: LinearLayoutManager
    /**
     * Set only by a successful detail load; call() checks isInitialized, and the panel listeners
     * that read it are attached only after it has been set.
     */
    private lateinit var customerSalesReturnDetailVO: CustomerSalesReturnDetailVO
    /**
     * Defaults to 0 when the launching intent has no "returnId" extra; every request for this
     * screen is keyed by it.
     */
    private var returnId: Int = 0
    /**
     * Built in initView; the request callbacks dereference it with !!, so no load may start before
     * initView has run.
     */
    private var statuView: StatusLayout? = null
    /**
     * expressView and backPop are inflated once and reused each time their popup opens, so their
     * child views keep text and listeners between openings unless those are reset.
     */
    private lateinit var expressView: View
    private lateinit var backPop: View
    /**
     * Starts empty and is handed to the adapter; getExpressChanel later swaps in server data
     * through setNewData.
     */
    private lateinit var expressDatas: MutableList<ExpressChannel>
    private lateinit var expressAdapter: ExpressAdapter
    /**
     * The carrier the user tapped in the express popup; returnConfirm sends its id as the channel.
     */
    private var expressChannel: ExpressChannel? = null
    private var userId: Int = 0
    /**
     * Only one countdown runs at a time: countTime and countTime1 overwrite this field, and
     * showViewByService cancels the previous timer before a new panel may start another.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_service_detail
    /**
     * Read before any request, since the detail, cancel and confirm calls all send returnId.
     */
    override fun initIntent() {
        returnId = intent.getIntExtra("returnId",0)
    }

    /**
     * Creates the two reusable popup views and wraps llparent in a StatusLayout that can switch
     * between content and error views.
     */
    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "售后详情页"
        expressView = LayoutInflater.from(this@SeviceDetailActivity).inflate(R.layout.express_pop,null)
        backPop = LayoutInflater.from(this@SeviceDetailActivity).inflate(R.layout.back_thing_pop,null)
        statuView = StatusLayout.Builder(llparent).setOnStatusClickListener(object : StatusClickListener{
            // Tapping the error view retries the same detail request that failed.
            override fun onErrorClick(view: View) {
                getSaleReturnDetail()

            }

            // Left empty: nothing in this screen shows the empty layout.
            override fun onEmptyClick(view: View) {

            }
        }).build()

    }

    /**
     * Title bar closes the screen; the phone row and consult row open service contact and
     * consultation.
     */
    override fun initListener() {
        rl_title.setOnClickListener {
            finish()
        }

        rlcall.setOnClickListener {
            call()
        }

        rlConsult.setOnClickListener {
            // Retargets the activity's own launching intent rather than a new one, so any extras
            // it already carried go along to ConsultActivity with returnId.
            intent.setClass(this@SeviceDetailActivity,ConsultActivity::class.java)
            intent.putExtra("returnId",returnId)
            startActivity(intent)
        }

        // Pull-to-refresh reloads the detail; each callback of getSaleReturnDetail ends the
        // refresh animation.
        refresh.setOnRefreshListener {
            getSaleReturnDetail()
        }

    }

    /**
     * Sets up the carrier list inside expressView so showExpressPop only has to load data and
     * display it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this@SeviceDetailActivity,llparent)
        // Cached for the detail and cancel requests; returnConfirm reads the user id from
        // AppDataUtil again instead of using this field.
        userId = AppDataUtil.getAppDataUtil().user.id
        expressDatas = mutableListOf<ExpressChannel>()
        expressAdapter = ExpressAdapter(R.layout.tv_reason_item,expressDatas)
        expressManager = LinearLayoutManager(this@SeviceDetailActivity)
        expressManager.orientation = LinearLayoutManager.VERTICAL
        // The RecyclerView is looked up inside the popup view, not the activity layout, because it
        // lives in express_pop.
        expressView.findViewById<RecyclerView>(R.id.expressRv).layoutManager = expressManager
        expressView.findViewById<RecyclerView>(R.id.expressRv).adapter = expressAdapter


    }

    override fun setActivity() {

    }

    /**
     * Loads the after-sales detail for returnId and userId; all three outcomes end the
     * pull-to-refresh, and only onFailer switches to the error layout.
     */
    private fun getSaleReturnDetail(){
        mReposity.observerRequest(mReposity.service().getSaleReturnDetail(returnId ,userId),object : CallBack<CustomerSalesReturnDetailVO>{
            // Stores the result before drawing, because showViewByService and the reapply and call
            // handlers read customerSalesReturnDetailVO.
            override fun onSuccessData(data: CustomerSalesReturnDetailVO) {
                customerSalesReturnDetailVO = data
                statuView!!.showContentLayout()
                initViewDetail(data)
                refresh.finishRefresh()

            }

            // A success that carries only a message shows the content layout but leaves the old
            // views and data unchanged.
            override fun onSuccessMsg(msg: String) {
                statuView!!.showContentLayout()
                refresh.finishRefresh()

            }

            override fun onFailer(msg: String) {
                statuView!!.showErrorLayout()
                refresh.finishRefresh()
            }
        })
    }

    /**
     * Fills the header from the response, then hands the current flow entry to showViewByService.
     */
    fun initViewDetail(data:CustomerSalesReturnDetailVO){
        tv_goods_name.text = data.productName
        tv_shopName.text = data.storeName
        val options = RequestOptions()
        options.placeholder(R.mipmap.shop_default)
        // The store logo shows the shop_default placeholder while loading; the product picture has
        // no placeholder.
        Glide.with(this).applyDefaultRequestOptions(options).load(data.storeLogo).into(iv_shop)
        Glide.with(this).load(data.productPic).into(iv_goods)
        val price = data.orderAmount
        tv_price.text = "退款金额："+"¥"+price
        tv_goods_type.text = data.productModeDesc
        // A null returnReason becomes an empty string, so the label never shows the text "null".
        applyReason.text = "申请原因:  "+if(data.reason.returnReason==null) "" else data.reason.returnReason
        // goodsStatus 1 selects the not-received text; any other value, 0 included, selects the
        // received text.
        productState.text = "货物状态:  "+if(data.goodsStatus==1) "未收到货" else "已收到货"
        backNo.text = "退款编号: "+data.afterSalesNo
        applyTime.text = "申请时间: "+data.reason.cTime
        serviceBean = data.salesReturnFlow
        // Guards the read of newSalesFlowInfo; when salesReturnFlow is null the status panels stay
        // as they were.
        if(null!=serviceBean){
            showViewByService(serviceBean.newSalesFlowInfo)
        }



    }

    /**
     * Shows one status panel for serviceBean.type. The parameter shadows the serviceBean field, so
     * every serviceBean inside is the flow entry, not the field. Types 19, 21 and any value above
     * 23 match no branch and leave every panel hidden.
     */
    private fun showViewByService(serviceBean: SalesReturnDetailInfolist){
        // Every panel is hidden first, so a reload that changes the type never leaves the previous
        // panel showing next to the new one.
        rlWaitToDeal.visibility = View.GONE
        rlCloseUser.visibility = View.GONE
        rl_type_hasBackProduct.visibility = View.GONE
        rl_type_waitBackProduct.visibility = View.GONE
        rl_type_refuse.visibility = View.GONE
        rlPlatNoSign.visibility = View.GONE
        rlPlatSign.visibility = View.GONE
        rlHasBackMoney.visibility = View.GONE
        rlProofBuy.visibility = View.GONE
        rlProofSell.visibility = View.GONE
        rlCloseSys.visibility = View.GONE
        rlWaitToDealPlat.visibility = View.GONE
        view_waitbackproduct.visibility = View.GONE
        // Stops the old panel's countdown before a branch may start a new one on the shared field.
        countDownTimer?.cancel()
        // Request type 0 uses the refund-only wording; any other type uses the return-and-refund
        // wording, and that word is built into most panel texts below.
        var apply = "退款"
        if(customerSalesReturnDetailVO.type==0){

        }else{
            apply = "退货退款"
        }
        // A null endTime becomes "", which countTime cannot parse; startTime then stays 0, the
        // difference is negative and the label shows the ended text.
        val endTime = if(serviceBean.endTime!=null) serviceBean.endTime else ""
        // May be null; the picture branches check it before calling handle.
        val picUrlList = serviceBean.picUrlList
        when(serviceBean.type){
            // Types 0 and 1 share the waiting panel. The first sentence depends on isApplyAgin,
            // the countdown runs to endTime, and cancel opens the revoke popup.
            0 -> {
                rlWaitToDeal.visibility = View.VISIBLE
                // Any nonzero isApplyAgin selects the first wording; only 0 selects the reapplied
                // wording.
                if(customerSalesReturnDetailVO.isApplyAgin!=0){
                    tv_reason.text = "您已申请"+apply+"，请耐心等待商家处理"
                }else{
                    tv_reason.text = "您已重新申请"+apply +",请耐心等待商家处理"
                }
                tv_reason2.text = "未处理，系统将自动同意"+apply
                countTime(tvLeftTime,endTime)
                serviceTime.text = "["+serviceBean.cTime+"]"
                tv_cancle.setOnClickListener {
                    showRevokePop()
                }
            }
            1 -> {
                rlWaitToDeal.visibility = View.VISIBLE
                if(customerSalesReturnDetailVO.isApplyAgin!=0){
                    tv_reason.text = "您已申请"+apply +"，请耐心等待卖家处理"
                }else{
                    tv_reason.text = "您已重新申请"+apply +"，请耐心等待商家处理"
                }
                tv_reason2.text = "未处理，系统将自动同意"+apply
                countTime(tvLeftTime,endTime)
                serviceTime.text = "["+serviceBean.cTime+"]"
                tv_cancle.setOnClickListener {
                    showRevokePop()
                }

            }
            // Type 2 only shows the revoked notice with its time; it has no buttons or countdown.
            2 -> {
                rlCloseUser.visibility = View.VISIBLE
                tvCloseUserTime.text = "["+serviceBean.cTime+"]"
                tvCloseUser.text = "您已撤销"+apply+"申请"
            }
            // Type 3 shows the carrier and tracking number stored on the flow entry and counts
            // down to endTime.
            3 -> {
                rl_type_hasBackProduct.visibility = View.VISIBLE
                tv_hasBackProduct_time.text = "["+serviceBean.cTime+"]"
                tv_hasBackProduct_company_.text = serviceBean.expressChannel
                tv_hasBackProduct_order_.text = serviceBean.expressNo
                countTime(tvhasBackLeftTime,endTime)
            }
            // Types 4, 9 and 13 to 18 all use the refund-status panel and differ only in the
            // headline and in how the remark line is shown.
            4 ->{
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+ serviceBean.cTime+"]"
                hasBackMoney.text = "商家已同意退款，退款中"

                // An empty or null remark hides the explanation line instead of showing the label
                // with nothing after it.
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Types 5 and 10 show the address the goods must be sent back to. Confirm opens the
            // shipment popup, cancel opens the revoke popup, and countTime1 shows the red
            // auto-close countdown.
            5 ->{
                rl_type_waitBackProduct.visibility = View.VISIBLE
                view_waitbackproduct.visibility = View.VISIBLE
                tv_waitbackProduct_time.text = "["+ serviceBean.cTime +"]"
                tv_waitbackProduct.text = "商家已同意"+apply
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tvWaitBackExplain.visibility = View.VISIBLE
                    tvWaitBackExplain.text = "说明："+serviceBean.remark
                }else{
                    tvWaitBackExplain.visibility = View.GONE
                }
                // The address is the province, city, area and street joined with no separator
                // between them.
                tv_waitBackProduct_address_.text = serviceBean.provinceName+serviceBean.cityName+serviceBean.areaName+serviceBean.street
                tv_waitbackProduct_user_.text = serviceBean.realname
                tv_waitbackproduct_tel_.text = serviceBean.telephone
                tv_backproduct_confirm.setOnClickListener {
                    showBackPop()
                }
                // countTime1 is used instead of countTime so the remaining time is red and
                // followed by the auto-close sentence built with apply.
                countTime1(tvWaitBackLeftTime,endTime,apply)
                tv_waitbackproduct_cancle.setOnClickListener {
                    showRevokePop()
                }
            }

            // Types 6 and 7 run the same code: the rejected panel with reason, explanation,
            // countdown, optional pictures, and the buttons wired by initrefuse.
            6 -> {//拒绝
                rl_type_refuse.visibility = View.VISIBLE
                tv_refuse.text = "商家已拒绝"+apply+"申请"
                tv_refuse_time.text = "["+serviceBean.cTime+"]"
                tv_refuse_reason.text = "原因："+serviceBean.rejectReason
                tv_refuse_explain.text = "说明："+serviceBean.rejectExplain
                countTime(tvRefuseLeftTime,endTime)
                // Both the null check and the size check must pass before handle is called; an
                // empty list hides the grid.
                if(serviceBean.picUrlList!=null&&serviceBean.picUrlList.size>0) {
                    refuseRv.visibility = View.VISIBLE
                    handle(refuseRv, picUrlList)
                }else{
                    refuseRv.visibility = View.GONE
                }
                // Attaches the reapply, cancel and proof handlers, which read
                // customerSalesReturnDetailVO.
                initrefuse()

            }
            7 -> {//拒绝
                rl_type_refuse.visibility = View.VISIBLE
                tv_refuse.text = "商家已拒绝"+apply+"申请"
                tv_refuse_time.text = "["+serviceBean.cTime+"]"
                tv_refuse_reason.text = "原因："+serviceBean.rejectReason
                tv_refuse_explain.text = "说明："+serviceBean.rejectExplain
                countTime(tvRefuseLeftTime,endTime)
                if(serviceBean.picUrlList!=null&&serviceBean.picUrlList.size>0) {
                    refuseRv.visibility = View.VISIBLE
                    handle(refuseRv, picUrlList)
                }else{
                    refuseRv.visibility = View.GONE
                }
                initrefuse()
            }
            // Type 8 shows the customer-service panel with a revoke button and no countdown.
            8 -> {
                rlWaitToDealPlat.visibility = View.VISIBLE
                serviceTimePlat.text = "["+serviceBean.cTime+"]"
                tv_reasonPlat.text = "已申请客服介入，客服处理中"
                tv_canclePlat.setOnClickListener {
                    showRevokePop()
                }
            }
            // Types 9 and 13 choose between the system and platform headline by
            // customerSalesReturnDetailVO.operationType, while types 10, 11, 12 and 14 read
            // operationType from the flow entry.
            9 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                // operationType 3 selects the system wording; any other value, including 0,
                // selects the platform wording.
                hasBackMoney.text = when(customerSalesReturnDetailVO.operationType){
                    3 -> "系统已同意退款，退款中"
                    else -> {
                        "平台已同意退款，退款中"
                    }
                }
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Same layout as type 5, but the headline says the system or platform agreed, chosen
            // by the flow entry's operationType.
            10 -> {
                rl_type_waitBackProduct.visibility = View.VISIBLE
                view_waitbackproduct.visibility = View.VISIBLE
                tv_waitbackProduct_time.text = "["+ serviceBean.cTime +"]"
                when(serviceBean.operationType){
                    3 ->{
                        tv_waitbackProduct.text = "系统已同意"+apply
                    }
                    else ->{
                        tv_waitbackProduct.text = "平台已同意"+apply
                    }
                }
                if(TextUtils.isEmpty(serviceBean.remark)){
                    tvWaitBackExplain.visibility = View.GONE
                }else{
                    tvWaitBackExplain.visibility = View.VISIBLE
                    tvWaitBackExplain.text = "说明："+serviceBean.remark
                }
                tv_waitBackProduct_address_.text = serviceBean.provinceName+serviceBean.cityName+serviceBean.areaName+serviceBean.street
                tv_waitbackProduct_user_.text = serviceBean.realname
                tv_waitbackproduct_tel_.text = serviceBean.telephone
                tv_backproduct_confirm.setOnClickListener {
                    showBackPop()
                }
                countTime1(tvWaitBackLeftTime,endTime,apply)
                tv_waitbackproduct_cancle.setOnClickListener {
                    showRevokePop()
                }
            }
            // Types 11 and 12 run the same code: the platform or system rejection panel with
            // explanation, optional pictures and a countdown.
            11 -> {
                rlPlatNoSign.visibility = View.VISIBLE
                tvPlatNoSignTime.text = "["+serviceBean.cTime+"]"
                tvPlatNoSign2.text = "说明："+serviceBean.rejectExplain
                when(serviceBean.operationType){
                    3 ->{
                        tvPlatNoSign1.text = "系统已拒绝"+apply
                    }
                    else -> {
                        tvPlatNoSign1.text = "平台已拒绝"+apply
                    }
                }
                countTime(tvPlatNoSignLeftTime,endTime)
                // Only orderStatus 0 shows the countdown row, tip and reapply button; any other
                // value hides all five views, though the timer still runs on the hidden label.
                if(serviceBean.orderStatus==0){
                    tvleft1.visibility = View.VISIBLE
                    tvPlatNoSignLeftTime.visibility = View.VISIBLE
                    tvPlatNoSignTip.visibility = View.VISIBLE
                    view_nosign.visibility = View.VISIBLE
                    tvPlatNoSignApply.visibility = View.VISIBLE
                }else{
                    tvleft1.visibility = View.GONE
                    tvPlatNoSignLeftTime.visibility = View.GONE
                    tvPlatNoSignTip.visibility = View.GONE
                    view_nosign.visibility = View.GONE
                    tvPlatNoSignApply.visibility = View.GONE
                }
                if(picUrlList!=null&&picUrlList.size>0) {
                    platNoSignRv.visibility = View.VISIBLE
                    handle(platNoSignRv, picUrlList)
                }else{
                    platNoSignRv.visibility = View.GONE
                }
                // Reapply stores the receiver phone in AppDataUtil, opens OrderServiceActivity for
                // the same orderId and closes this screen; unlike initrefuse it does not store
                // returnId.
                tvPlatNoSignApply.setOnClickListener {
                    val intent = Intent(this@SeviceDetailActivity,OrderServiceActivity::class.java)
                    AppDataUtil.getAppDataUtil().orderTel = customerSalesReturnDetailVO.reason.recivePhone
                    intent.putExtra("orderId",customerSalesReturnDetailVO.orderId)
                    startActivity(intent)  //重新申请
                    finish()
                }
            }
            12 -> {
                rlPlatNoSign.visibility = View.VISIBLE
                tvPlatNoSignTime.text = "["+serviceBean.cTime+"]"
                tvPlatNoSign2.text = "说明："+serviceBean.rejectExplain
                when(serviceBean.operationType){
                    3 ->{
                        tvPlatNoSign1.text = "系统已拒绝"+apply
                    }
                    else -> {
                        tvPlatNoSign1.text = "平台已拒绝"+apply
                    }
                }
                countTime(tvPlatNoSignLeftTime,endTime)
                if(serviceBean.orderStatus==0){
                    tvleft1.visibility = View.VISIBLE
                    tvPlatNoSignLeftTime.visibility = View.VISIBLE
                    tvPlatNoSignTip.visibility = View.VISIBLE
                    view_nosign.visibility = View.VISIBLE
                    tvPlatNoSignApply.visibility = View.VISIBLE
                }else{
                    tvleft1.visibility = View.GONE
                    tvPlatNoSignLeftTime.visibility = View.GONE
                    tvPlatNoSignTip.visibility = View.GONE
                    view_nosign.visibility = View.GONE
                    tvPlatNoSignApply.visibility = View.GONE
                }
                if(picUrlList!=null&&picUrlList.size>0) {
                    platNoSignRv.visibility = View.VISIBLE
                    handle(platNoSignRv, picUrlList)
                }else{
                    platNoSignRv.visibility = View.GONE
                }
                tvPlatNoSignApply.setOnClickListener {
                    //重新申请
                    val intent = Intent(this@SeviceDetailActivity,OrderServiceActivity::class.java)
                    AppDataUtil.getAppDataUtil().orderTel = customerSalesReturnDetailVO.reason.recivePhone
                    intent.putExtra("orderId",customerSalesReturnDetailVO.orderId)
                    startActivity(intent)
                    finish()
                }
            }
            // Same code as type 9: refund in progress, with the system or platform wording.
            13 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = when(customerSalesReturnDetailVO.operationType){
                    3 -> "系统已同意退款，退款中"
                    else -> {
                        "平台已同意退款，退款中"
                    }
                }
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Refund finished; the wording is chosen by the flow entry's operationType.
            14 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = when(serviceBean.operationType){
                    3 -> "系统已同意退款，退款完成"
                    else -> {
                        "平台已同意退款，退款完成"
                    }
                }
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Types 15 and 16 use fixed merchant wording, in progress and finished.
            15 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = "商家已同意退款，退款中"
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            16 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = "商家已同意退款，退款完成"
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = "说明："+serviceBean.remark
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Types 17 and 18 are failed refunds; when a remark exists it is followed by a
            // sentence asking the user to contact customer service, with no "说明：" prefix.
            17 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = "商家已同意退款，退款失败"
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = serviceBean.remark+"，请联系示例商城客服处理"
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            18 -> {
                rlHasBackMoney.visibility = View.VISIBLE
                tv_hasBackMoney_time.text = "["+serviceBean.cTime+"]"
                hasBackMoney.text = "平台已同意退款，退款失败"
                if(!TextUtils.isEmpty(serviceBean.remark)){
                    tv_hasBackMoney_explain_.visibility = View.VISIBLE
                    tv_hasBackMoney_explain_.text = serviceBean.remark+"，请联系示例商城客服处理"
                }else{
                    tv_hasBackMoney_explain_.visibility = View.GONE
                }
            }
            // Types 20 and 22 show a proof panel with its time and a countdown to endTime.
            20 -> {
                rlProofBuy.visibility = View.VISIBLE
                tvProofBuyTime.text = "["+serviceBean.cTime+"]"
                countTime(tvProofBuyLeftTime,endTime)
            }
            22 ->{
                rlProofSell.visibility = View.VISIBLE
                tvProofSellTime.text = "["+serviceBean.cTime+"]"
                countTime(tvProofSellLeftTime,endTime)
            }
            // Type 23 shows the system-closed notice with no actions.
            23 -> {
                rlCloseSys.visibility = View.VISIBLE
                tvCloseSysTime.text = "["+serviceBean.cTime+"]"
                tvCloseSys.text = "系统关闭"+apply+"申请"
            }
        }



    }




    /**
     * Opens the shipment dialog. Because backPop is reused, the carrier label, tracking number and
     * confirm state are reset at the start of each opening.
     */
    private fun showBackPop(){
        // This placeholder text doubles as the "no carrier chosen" marker that the confirm handler
        // compares against.
        backPop.findViewById<TextView>(R.id.tv_address).text = "请选择快递公司"
        backPop.findViewById<EditText>(R.id.et_order).setText("")
        backPop.findViewById<TextView>(R.id.tv_confim).setTextColor(resources.getColor(R.color.colorPink))
        backPop.findViewById<TextView>(R.id.tv_confim).isEnabled = false
        // Confirm turns red and becomes enabled only while the tracking-number field is non-empty;
        // clearing the field disables it again.
        backPop.findViewById<EditText>(R.id.et_order).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(TextUtils.isEmpty(s)){
                    backPop.findViewById<TextView>(R.id.tv_confim).setTextColor(resources.getColor(R.color.colorPink))
                    backPop.findViewById<TextView>(R.id.tv_confim).isEnabled = false
                }else{
                    backPop.findViewById<TextView>(R.id.tv_confim).setTextColor(resources.getColor(R.color.colorRed))
                    backPop.findViewById<TextView>(R.id.tv_confim).isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Outside touches do not close this dialog, so it closes only through cancel or a valid
        // confirm.
        val popWindow = CustomPopWindow.PopupWindowBuilder(this@SeviceDetailActivity)
                .setView(backPop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(llparent,Gravity.CENTER,0,0)
        // Tapping the carrier row fetches the carrier list each time and then opens the bottom
        // picker.
        backPop.findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener {
            getExpressChanel()
        }
        backPop.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            popWindow.dissmiss()
        }

        // Both checks run before the dialog closes, so invalid input keeps the dialog open with a
        // toast.
        backPop.findViewById<TextView>(R.id.tv_confim).setOnClickListener {
            if("请选择快递公司"==backPop.findViewById<TextView>(R.id.tv_address).text.toString()){
                ToastUtils.showLongToast("请选择快递公司")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(backPop.findViewById<EditText>(R.id.et_order).text)){
                ToastUtils.showLongToast("请输入快递单号")
                return@setOnClickListener
            }
            popWindow.dissmiss()
            // expressChannel is non-null here because the label can only leave the placeholder
            // through the picker's item click, which sets it in the same step.
            returnConfirm(expressChannel!!.id,backPop.findViewById<EditText>(R.id.et_order).text.toString())

        }
    }
    /**
     * Loads the carrier list; only onSuccessData opens the picker, while the other two outcomes
     * just show the message.
     */
    private fun getExpressChanel(){
        mReposity.observerRequest(mReposity.service().getExpressChanel(),object : CallBack<List<ExpressChannel>>{
            override fun onSuccessData(data: List<ExpressChannel>) {
                // Replaces the adapter's data in place, so the RecyclerView set up in initData
                // shows the fresh list.
                expressAdapter.setNewData(data)
                showExpressPop()

            }

            override fun onSuccessMsg(msg: String) {
                ToastUtils.showLongToast(msg)
            }

            override fun onFailer(msg: String) {
                ToastUtils.showLongToast(msg)
            }
        })
    }
    /**
     * Shows the carrier picker at the bottom, full width and only as tall as its content.
     */
    private fun showExpressPop(){
        val popWindow = CustomPopWindow.PopupWindowBuilder(this@SeviceDetailActivity)
                .setView(expressView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(llparent,Gravity.BOTTOM,0,0)
        // The click listener is set again on each show so it dismisses this call's popWindow. It
        // writes the chosen name into backPop's label and stores the channel for confirm.
        expressAdapter.setOnItemClickListener { _, _, position ->
            backPop.findViewById<TextView>(R.id.tv_address).text = (expressAdapter.data[position]as ExpressChannel).name
            expressChannel = expressAdapter.data[position] as ExpressChannel
            popWindow.dissmiss()
        }

    }

    /**
     * Sends the chosen carrier id and tracking number for this return, then reloads the detail so
     * the panel moves to the next status.
     */
    private fun returnConfirm(expressChannel:Int,expressNo:String){
        val dto = SalesReturnExpressDTO()
        dto.userId = AppDataUtil.getAppDataUtil().user.id
        dto.returnId = returnId
        dto.expressChannel = expressChannel
        dto.expressNo = expressNo
        // Both success callbacks reload the detail, and the message variant also toasts; a failure
        // only toasts and leaves the screen unchanged.
        mReposity.observerRequest(mReposity.service().returnConfirm(dto),object : CallBack<Any>{
            override fun onSuccessData(data: Any) {
                getSaleReturnDetail()
            }

            override fun onSuccessMsg(msg: String) {
                ToastUtils.showLongToast(msg)
                getSaleReturnDetail()
            }

            override fun onFailer(msg: String) {
                ToastUtils.showLongToast(msg)
            }
        })
    }

    /**
     * Confirmation dialog for revoking the request. Its view is inflated anew on each call, unlike
     * the shipment dialog.
     */
    private fun showRevokePop(){
        val view = LayoutInflater.from(this@SeviceDetailActivity).inflate(R.layout.revoke_pop,null)
        val popwindow = CustomPopWindow.PopupWindowBuilder(this@SeviceDetailActivity)
                .setView(view)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(llparent,Gravity.CENTER,0,0)
        val cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        cancle.setOnClickListener {
            popwindow.dissmiss()
        }
        // Dismisses first, then sends the cancel request; its success reloads the detail, which
        // then shows the revoked panel.
        confirm.setOnClickListener {
            popwindow.dissmiss()
            cancelSalesReturn()
        }
    }

    /**
     * Cancels the request for returnId and userId; the returned detail is ignored because
     * getSaleReturnDetail fetches it again.
     */
    private fun cancelSalesReturn(){
        mReposity.observerRequest(mReposity.service().cancelSalesReturn(returnId,userId),object:CallBack<CustomerSalesReturnDetailVO>{
            override fun onSuccessData(data: CustomerSalesReturnDetailVO) {
                getSaleReturnDetail()
            }

            override fun onSuccessMsg(msg: String) {
                ToastUtils.showShortToast(msg)
                getSaleReturnDetail()
            }

            override fun onFailer(msg: String) {
                ToastUtils.showShortToast(msg)
            }
        })
    }
    /**
     * Shows the customer-service phone popup with the number from the loaded detail.
     */
    private fun call(){
        // 详情未加载完成时不弹出客服电话
        if(::customerSalesReturnDetailVO.isInitialized){
            ViewUtil.showServicePop(this@SeviceDetailActivity,llparent,customerSalesReturnDetailVO.customerServiceMobile)
        }
    }
    /**
     * Sets up the rejected panel's buttons; they read customerSalesReturnDetailVO, which is set
     * before showViewByService runs.
     */
    private fun initrefuse(){
        //重新申请
        tv_apply_again.setOnClickListener {
            // AppDataUtil carries the receiver phone and, below, the returnId to
            // OrderServiceActivity; only orderId goes in the intent.
            AppDataUtil.getAppDataUtil().orderTel = customerSalesReturnDetailVO.reason.recivePhone

            val intent = Intent(this@SeviceDetailActivity,OrderServiceActivity::class.java)
            intent.putExtra("orderId",customerSalesReturnDetailVO.orderId)
            AppDataUtil.getAppDataUtil().returnId = customerSalesReturnDetailVO.returnId

            startActivity(intent)
            finish()
        }
        tv_apply_cancle.setOnClickListener {
            showRevokePop()
        }
        // Like the consult row, this reuses the activity's own intent, so the returnId it was
        // opened with is replaced by the detail's returnId.
        tv_service.setOnClickListener {
            intent.setClass(this@SeviceDetailActivity,ProofActivity::class.java)
            intent.putExtra("returnId",customerSalesReturnDetailVO.returnId)
            startActivity(intent)
        }
    }

    /**
     * Loads on every resume, including the first, so the status also refreshes when the user
     * returns from the activities opened here. This relies on initIntent and initData having set
     * returnId and userId beforehand.
     */
    override fun onResume() {
        super.onResume()
        getSaleReturnDetail()
    }

    /**
     * Counts down on view until the time in orderTime. A null argument leaves the label as it was;
     * a past time or a string that cannot be parsed shows the ended text at once.
     */
    private fun countTime(view:TextView,orderTime:String?){
        if(null==orderTime) return
        val endTime = Date().getTime()
        var startTime = 0L
        // Parses local time in "yyyy-MM-dd HH:mm:ss" form; any other shape throws ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            startTime = sdf.parse(orderTime).time//获取long型的时间戳
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Despite the names, startTime is the deadline and endTime is now, so a positive value
        // means time remains.
        var time = startTime - endTime
        if(time<0){
            view.text = "已结束"
            return
        }
        // Ticks every second and assigns the shared field, so showViewByService and onDestroy can
        // cancel it.
        countDownTimer = object : CountDownTimer(time,1000){
            override fun onTick(millisUntilFinished: Long) {
                // Example: 90061000 ms left gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute
                // and 90061 % 60 = 1 second, shown as 1天1小时1分1秒.
                val day = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hour = millisUntilFinished / (1000 * 60 * 60) % 24
                val minute = millisUntilFinished / (1000 * 60) % 60
                val second = millisUntilFinished / 1000 % 60
                view.text = day.toString()+"天"+hour+"小时"+minute+"分"+second+"秒"
            }

            override fun onFinish() {
                view.text = "已结束"
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Same countdown as countTime, but each tick builds a sentence where only the remaining-time
     * part is coloured; backtype is the apply word from showViewByService.
     */
    private fun countTime1(view:TextView,orderTime:String?,backtype:String){
        // The span is created before the null check and reused on every tick.
        val ref = ForegroundColorSpan(resources.getColor(R.color.colorRed))
        if(null==orderTime) return
        val endTime = Date().getTime()
        var startTime = 0L
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            startTime = sdf.parse(orderTime).time//获取long型的时间戳
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var time = startTime - endTime
        if(time<0){
            view.text = "已结束"
            return
        }
        // Replaces any timer stored in the field, so only the most recent countdown can be
        // cancelled.
        countDownTimer = object : CountDownTimer(time,1000){
            override fun onTick(millisUntilFinished: Long) {
                val day = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hour = millisUntilFinished / (1000 * 60 * 60) % 24
                val minute = millisUntilFinished / (1000 * 60) % 60
                val second = millisUntilFinished / 1000 % 60
                val left = day.toString()+"天"+hour+"小时"+minute+"分"+second+"秒"
                // The span covers 0 until left.length, so only the time text turns red and the
                // auto-close sentence keeps the default colour.
                val builder = SpannableStringBuilder(left+"后将自动关闭"+backtype+"申请")
                //剩余时间标红
                builder.setSpan(ref,0,left.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.text = builder
            }

            override fun onFinish() {
                view.text = "已结束"
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Shows the picture URLs in a 4-column grid. A null list hides the grid; an empty list is
     * caught by the callers before this point.
     */
    private fun handle(recycler:RecyclerView,datas:MutableList<String>?){
        if(datas==null){
            recycler.visibility = View.GONE
            return
        }
        recycler.visibility = View.VISIBLE
        // Layout manager, divider and adapter are added only the first time a given RecyclerView
        // is used. Later calls just swap the data, so reloads do not stack dividers or create new
        // adapters.
        if(recycler.layoutManager==null){
            val manager = GridLayoutManager(this@SeviceDetailActivity,4)
            manager.orientation = GridLayoutManager.VERTICAL
            val adapter1 = ServicePhotoAdapter(this@SeviceDetailActivity,R.layout.pic_service_item1,datas)
            recycler.addItemDecoration(RecyclerViewGridDividerHeader(9))
            recycler.layoutManager = manager
            recycler.adapter = adapter1
        }
        (recycler.adapter as ServicePhotoAdapter).setNewData(datas)

    }

    /**
     * Stops the countdown so it no longer updates views after the screen is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()

    }
}
