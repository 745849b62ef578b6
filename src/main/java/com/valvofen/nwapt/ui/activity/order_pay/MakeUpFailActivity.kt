/*
 * Shows a payment-failed screen for one order: a header with navigation buttons and a horizontal
 * strip of group-buy participants, above a two-column paged grid of recommended products. initView
 * inflates the header, initData builds the adapters and fires the recommendation and order-detail
 * requests, and initListener wires clicks and refresh. All three touch headView, and initListener
 * also reads recommenAdapter, so both lateinit fields must be assigned before listeners are set.
 * The page counter is shared between the refresh callbacks and the request callback, which rolls
 * it back on failure. Every navigation button reuses the launching intent, so its extras travel
 * with it.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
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
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.MyOrderActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity
import com.valvofen.nwapt.ui.adapter.MyAdapter
import com.valvofen.nwapt.ui.adapter.ShoperHeadAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

class MakeUpFailActivity : ProBaseActivity<BaseObserverFactory>() {

    private lateinit var headAdater: ShoperHeadAdapter
    private lateinit var recommenAdapter: MyAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list handed to ShoperHeadAdapter; the adapter later receives the participants
     * through setNewData.
     */
    private lateinit var headData: MutableList<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean>
    private lateinit var manager: GridLayoutManager
    private lateinit var recommendData: MutableList<Product>
    private lateinit var recommendDto: StoreLineProductRecommendDTO
    /**
     * Page of recommendations last requested; reset to 1 on refresh, raised on load-more, lowered
     * again when a later page fails.
     */
    private var pageNo = 1
    /**
     * Order to show, taken from the launching intent; stays 0 when the extra is absent, and that 0
     * is still sent to orderDetail.
     */
    private var orderId:Int = 0
    private lateinit var headView: View
    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)


    }

    override fun initIntent() {
        orderId = intent.getIntExtra("orderId",0)



    }

    override fun initView() {
        // Inflated with no parent because initData attaches it as the grid adapter's header, so it
        // scrolls with the products.
        headView = LayoutInflater.from(this).inflate(R.layout.makeup_fail_head, null)
        findViewById<TextView>(R.id.tv_title).text ="支付详情"
        headView.findViewById<TextView>(R.id.tv_similar_name).text ="精选推荐"
        headView.findViewById<TextView>(R.id.tvShopMsg).text ="支付失败"

    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MakeUpFailActivity.finish()
            }

        })
        headView.findViewById<Button>(R.id.btn_home).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is written into this activity's own intent, so it stays on it for any
                // later navigation from this screen.
                intent.putExtra(Constants.ORDER_FLAG,0)
                intent.setClass(this@MakeUpFailActivity,MyOrderActivity::class.java)
                startActivity(intent)
            }

        })
        headView.findViewById<TextView>(R.id.tvOrderDetail).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Because the launching intent is reused, its orderId extra reaches
                // WaitToPayActivity without being set again.
                intent.setClass(this@MakeUpFailActivity,WaitToPayActivity::class.java)
                startActivity(intent)
            }

        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo=1
                getRecommendList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The rollback in onFailer undoes this increment if the page cannot be loaded.
                pageNo++
                getRecommendList()
            }

        })

        // Opens the tapped product and closes this screen; the header is added through
        // setHeaderView, and the cast assumes every data entry is a Product.
        recommenAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                intent.setClass(this@MakeUpFailActivity,GoodsDeailActivity::class.java)
                intent.putExtra("id",(recommenAdapter.data[position] as Product).id)
                startActivity(intent)
                finish()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this,findViewById<LinearLayout>(R.id.llParent))

        // The participant adapter and its horizontal layout manager are only attached to the
        // header's list later, in initUserHead.
        headData = ArrayList()
        headAdater = ShoperHeadAdapter(this, R.layout.head_item, headData)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL

        recommendDto = StoreLineProductRecommendDTO()
        // Reads user.id without a null check, whereas orderDetail checks the user first.
        recommendDto!!.userId = AppDataUtil.getAppDataUtil().user.id
        recommendDto!!.pageSize = Constants.PAGESIZE
        recommendData = ArrayList()
        recommenAdapter = MyAdapter(applicationContext!!,R.layout.topandbot_item,recommendData)
        manager = GridLayoutManager(this, 2)
        manager!!.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        findViewById<RecyclerView>(R.id.recycler).adapter = recommenAdapter
        // The header is attached before any request, so the buttons and participant list appear
        // even while the grid is empty.
        recommenAdapter.setHeaderView(headView)
        initUserHead()
        getRecommendList()
        orderDetail()
    }

    fun getRecommendList() {
        // The page number is copied into the shared DTO on each call; userId and pageSize stay as
        // set in initData.
        recommendDto.pageNum = pageNo
        mReposity.observerRequest(mReposity.service().productRecomment(recommendDto), object : CommonCallBack<PageCommon<Product>>() {
            override fun onSuccessData(pageCommon: PageCommon<Product>?) {
                // Page 1 replaces the grid contents (refresh or first load); any later page
                // appends to them.
                if (pageNo != 1) {
                    recommenAdapter.addData(pageCommon!!.list)
                } else {
                    recommenAdapter.setNewData(pageCommon!!.list)
                }
            }

            override fun onSuccessMsg(msg: String) {

            }

            override fun onFailer(msg: String) {
                // Example: load-more moves pageNo from 2 to 3; if that call fails it returns to 2,
                // so the next load-more asks for page 3 again. A failed page 1 is left at 1.
                if (pageNo > 1) {
                    pageNo--
                }
            }

            // Stops both spinners whichever gesture started the request.
            override fun onLast() {
                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            }
        })
    }


    fun initUserHead() {
        headView.findViewById<RecyclerView>(R.id.userRv).layoutManager = linearLayoutManager
        headView.findViewById<RecyclerView>(R.id.userRv).adapter = headAdater

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success_detail
    }

    fun orderDetail(){
        var user = AppDataUtil.getAppDataUtil().user
        // Without a logged-in user no detail request is sent and the header keeps its initial
        // state.
        if (user != null) {
            mReposity.observerRequest(mReposity.service().orderDetail(orderId, user.id), object :
                CallBack<CustomOrderDetail> {
                override fun onSuccessData(customOrderDetail: CustomOrderDetail) {
                    resetSpellMsg(customOrderDetail)
                }

                override fun onSuccessMsg(msg: String) {

                }

                override fun onFailer(msg: String) {

                }
            })
        }

    }

    fun resetSpellMsg(customOrderDetail: CustomOrderDetail) {
        // Orders with no group-buy data leave the header untouched.
        val customerSpell = customOrderDetail.customerSpell?:return
        // Example: needCount 3, meetCount 3 shows only the user's own avatar; meetCount 2 hides it
        // and lists the participants so far.
        if (customerSpell.meetCount == customerSpell.needCount){
            headView.findViewById<ImageView>(R.id.myhead).visibility = View.VISIBLE
            Glide.with(this).load(AppDataUtil.getAppDataUtil().user.avatar).into(headView.findViewById<ImageView>(R.id.myhead))
        }else{
            headView.findViewById<ImageView>(R.id.myhead).visibility = View.GONE
            headAdater.setNewData(customerSpell.spellUserInfoVOList)
        }
    }

}
