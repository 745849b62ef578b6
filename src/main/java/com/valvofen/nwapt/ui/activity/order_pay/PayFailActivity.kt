/*
 * Shows the payment-failed screen: a header with the user's avatar and links to the order list or
 * the unpaid order, placed above a two-column grid of recommended products loaded page by page.
 * initView builds the header, initData sets up the request DTO, adapter and grid and fetches page
 * one, and initListener wires back, navigation, refresh and paging. headView and recommenAdapter
 * are lateinit, so initListener works only after initView and initData have run. pageNo is shared
 * between the refresh listener and getRecommendList's callback, which uses it to decide whether a
 * response replaces or extends the list.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CommonCallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.model.DTO.StoreLineProductRecommendDTO
import com.valvofen.nwapt.model.PageCommon
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.activity.MyOrderActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity
import com.valvofen.nwapt.ui.adapter.MyAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.view.RecyclerViewGridDividerHeader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_pay_success_detail.*

class PayFailActivity : ProBaseActivity<BaseObserverFactory>() {

    // Inflated without a parent, then attached as the adapter's header, so its buttons scroll with
    // the list rather than sitting in the activity layout.
    private lateinit var headView: View
    private lateinit var recommendData: MutableList<Product>
    private lateinit var recommenAdapter: MyAdapter
    private lateinit var manager: GridLayoutManager
    // One-based page index sent as pageNum; set to 1 on refresh, advanced on load-more and stepped
    // back when a later page fails.
    private var pageNo: Int = 1
    private lateinit var recommendDto: StoreLineProductRecommendDTO

    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)
    }

    override fun initIntent() {
    }
    override fun initView() {
        headView = LayoutInflater.from(this).inflate(R.layout.pay_fail_head, null)
        tv_title.text = "支付详情"
        headView.findViewById<TextView>(R.id.tv_similar_name).text="精选推荐"
        Glide.with(this).load(AppDataUtil.getAppDataUtil().user.avatar).into(headView.findViewById<RoundedImageView>(R.id.iv_head))
        headView.findViewById<TextView>(R.id.tvShopMsg).text="支付失败了"
        // The message text is assigned but the view is hidden straight after, so it never appears
        // here.
        headView.findViewById<TextView>(R.id.tvShopMsg).visibility=View.GONE

    }

    override fun initListener() {
        rl_title.setOnClickListener {
            this.finish()
        }
        headView.findViewById<Button>(R.id.btn_home).setOnClickListener{
            // Reuses the intent that started this screen, so its extras travel to the next
            // activity along with the order flag.
            intent.putExtra(Constants.ORDER_FLAG, 0)
            intent.setClass(this, MyOrderActivity::class.java)
            startActivity(intent)
        }
        headView.findViewById<TextView>(R.id.tvOrderDetail).setOnClickListener {
            intent.setClass(this, WaitToPayActivity::class.java)
            startActivity(intent)
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                getRecommendList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNo++
                getRecommendList()
            }

        })
        // Needs recommenAdapter, which is created in initData.
        recommenAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                intent.setClass(this@PayFailActivity, GoodsDeailActivity::class.java)
                intent.putExtra("id", (recommenAdapter.data[position] as Product).id)
                startActivity(intent)
                // This screen closes once product detail opens, so going back does not return
                // here.
                finish()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

        StatusBarUtil.changeStatusBar(this, llParent)
        recommendDto = StoreLineProductRecommendDTO().apply {
            userId = AppDataUtil.getAppDataUtil().user.id
            this.pageSize = Constants.PAGESIZE
        }
        recommendData = mutableListOf()
        // Starts from the empty recommendData list; pages arrive later through getRecommendList.
        recommenAdapter = MyAdapter(applicationContext,R.layout.topandbot_item,recommendData)
        manager = GridLayoutManager(this, 2)
        manager.orientation = GridLayoutManager.VERTICAL

        recycler.layoutManager = manager
        recycler.addItemDecoration(RecyclerViewGridDividerHeader(3, true))
        recycler.adapter = recommenAdapter
        recommenAdapter.setHeaderView(headView)
        getRecommendList()
    }

    fun getRecommendList() {
        // The same DTO is sent every time; only pageNum changes, while userId and pageSize stay as
        // set in initData.
        recommendDto.pageNum = pageNo
        mReposity.observerRequest(
            mReposity.service().productRecomment(recommendDto)
            , object : CommonCallBack<PageCommon<Product>>() {
                // Runs after success or failure; both indicators are stopped because the callback
                // does not know whether a refresh or a load-more started it.
                override fun onLast() {
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }

                override fun onFailer(msg: String?) {
                    // Example: load-more from page 2 raises pageNo to 3; if that fails it drops
                    // back to 2, so the next pull asks for page 3 again. Page 1 is never lowered.
                    if (pageNo > 1) pageNo--
                    if (!msg.isNullOrEmpty()) Toast.makeText(this@PayFailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccessData(data: PageCommon<Product>?) {
                    // Page 1, from the first load or a refresh, replaces the list; any later page
                    // is appended to it.
                    if (pageNo != 1) {

                        recommenAdapter.addData(data!!.list)
                    } else {
                        recommenAdapter.setNewData(data!!.list)
                    }


                }

                override fun onSuccessMsg(msg: String?) {

                }

            }
        )
    }

    // tv_title, rl_title, srl, recycler and llParent used above come from this layout through the
    // synthetic import.
    override fun getLayoutId() = R.layout.activity_pay_success_detail
}
