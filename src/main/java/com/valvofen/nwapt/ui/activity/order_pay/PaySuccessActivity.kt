/*
 * Shows the payment-success screen: a header with the user's avatar and navigation buttons sits
 * above a two-column grid of recommended products fetched page by page. The code needs initView
 * first (it creates headView), then initData (it builds the request DTO and the adapter, attaches
 * the header and loads page 1), then initListener (it uses both). Pull-to-refresh resets pageNo to
 * 1 and load-more raises it. getRecommendList replaces the list for page 1, appends for later
 * pages and steps pageNo back when a later page fails.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.View

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CommonCallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.HomeActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSendActivity
import com.valvofen.nwapt.ui.adapter.MyAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_pay_success_detail.*
import kotlinx.android.synthetic.main.pay_success_head.view.*

class PaySuccessActivity : ProBaseActivity<BaseObserverFactory>() {


    private lateinit var headView: View
    private lateinit var manager: GridLayoutManager
    private lateinit var recommenAdapter: MyAdapter
    private lateinit var recommendData: MutableList<Product>
    private lateinit var recommendDto: StoreLineProductRecommendDTO
    // One-based page index shared by the refresh listener and getRecommendList, copied into
    // recommendDto.pageNum just before each request.
    private var pageNo = 1

    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)
    }

    override fun initView() {
        // Inflated without a parent; initData later installs it as the adapter's header, so it
        // must exist before initData runs.
        headView = LayoutInflater.from(this).inflate(R.layout.pay_success_head, null)
        tv_title.text="支付详情"
        headView.tv_similar_name.text="精选推荐"
        Glide.with(this).load(AppDataUtil.getAppDataUtil().user.avatar).into(headView.iv_head)
        headView.tvShopMsg.text="商家正在努力发货，请耐心等待"
    }

    override fun initListener() {
        rl_title.setOnClickListener {
            finish()
        }
        headView.btn_home.setOnClickListener {
            startActivity(Intent(this@PaySuccessActivity, HomeActivity::class.java))
        }
        // Reuses the received intent so its extras reach the order detail screen
        headView.tvOrderDetail.setOnClickListener {
            intent.setClass(this@PaySuccessActivity, WaitToSendActivity::class.java)
            startActivity(intent)
        }

        this.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                getRecommendList()

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNo++
                getRecommendList()
            }


        })


        // Reuses the received intent again, so its existing extras travel along with the product
        // id, and this screen closes afterwards.
        recommenAdapter.setOnItemClickListener { adapter, view, position ->

            intent.setClass(this@PaySuccessActivity, GoodsDeailActivity::class.java)
            intent.putExtra("id",(recommenAdapter.data[position]as Product).id)
            startActivity(intent)
            finish()
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, llParent);
        recommendDto = StoreLineProductRecommendDTO()
        recommendDto.userId = AppDataUtil.getAppDataUtil().user.id
        recommendDto.pageSize = Constants.PAGESIZE
        recommendData = ArrayList()
        // Page results reach the grid through the adapter's setNewData and addData, not by editing
        // this list here.
        recommenAdapter = MyAdapter(applicationContext, R.layout.topandbot_item, recommendData)
        // Two columns with vertical scrolling, so products fill the grid row by row under the
        // header.
        manager = GridLayoutManager(this, 2)
        manager.orientation = OrientationHelper.VERTICAL
        recycler.layoutManager = manager
        recycler.addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        recycler.adapter = recommenAdapter
        recommenAdapter.setHeaderView(headView)
        getRecommendList()
    }


    fun getRecommendList() {
        recommendDto.pageNum = pageNo
        mReposity.observerRequest(mReposity.service().productRecomment(recommendDto), object : CommonCallBack<PageCommon<Product>>() {
            override fun onSuccessData(data: PageCommon<Product>?) {
                // Example: after two load-mores pageNo is 3, so page 3's list is appended; a
                // refresh sets pageNo back to 1 and the list is replaced.
                if (pageNo != 1) {
                    recommenAdapter.addData(data!!.list)
                } else {
                    recommenAdapter.setNewData(data!!.list)

                }

            }

            override fun onFailer(msg: String) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--
                }
            }

            override fun onSuccessMsg(msg: String) {
            }

            // One callback serves both refresh and load-more, so both indicators are stopped
            // whichever gesture started the request.
            override fun onLast() {
                srl.finishLoadMore()
                srl.finishRefresh()
            }
        })
    }


    override fun initIntent() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success_detail
    }
}
