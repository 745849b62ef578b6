/*
 * Shows paged product search results for a keyword passed in the intent, in a two-column grid with
 * four sort tabs: composite, latest, sales count and price. Each tab click rewrites the shared
 * sort fields, resets pageNo to 1 and calls searchProductByKey, while load-more raises pageNo and
 * calls the same method. searchSeq stamps every request so only the newest response changes the
 * list. searchProductAdapter is created in initData, so initData must run before initListener
 * touches it. Leaving through close or searchRl posts a SearchEvent, and SearchKeyEvent is
 * received from onStart until onDestroy.
 */
package com.valvofen.nwapt.ui.activity.search

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CommonCallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.MessageEvent.SearchEvent
import com.valvofen.nwapt.model.MessageEvent.SearchKeyEvent
import com.valvofen.nwapt.model.Product
import com.valvofen.nwapt.model.SearchEngineForProductPageVO
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity
import com.valvofen.nwapt.ui.adapter.SearchProductAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.SmartRefreshHelper
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.view.RecyclerViewGridDivider
import com.valvofen.nwapt.view.ViewLoading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.activity_search_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDetialActivity : ProBaseActivity<BaseObserverFactory>() {
    /**
     * Records the active tab: 0 composite, 1 latest, 2 sales count, 3 price.
     */
    private var type = 0
    private lateinit var key: String
    private var pageNo = 1
    /**
     * Raised once per request; each callback compares its captured copy against it to detect a
     * newer request.
     */
    private var searchSeq = 0
    /**
     * The sort flags are sent as strings: "0" means off; count and price use "1" and "2" for the
     * two directions, and newProduct and together use "1" to switch their mode on.
     */
    private var countOrderBy = "0"
    private var priceOrderBy = "0"
    private var newProduct = "0"
    private var together = "0"
    /**
     * Set when a tab is first tapped so later taps toggle direction; only the composite and latest
     * tabs clear both flags.
     */
    private var selectCount = false
    private var selectPrice = false

    private lateinit var productList: MutableList<Product>
    private lateinit var searchProductAdapter: SearchProductAdapter
    private lateinit var searchManager: GridLayoutManager
    private lateinit var itemDecoration: RecyclerViewGridDivider
    private lateinit var emptyView: View

    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)
    }

    override fun initIntent() {
        key = intent.getStringExtra("key")
    }

    override fun initView() {
        // searchProductByKey reads its keyword back from this view, so key reaches each request
        // through tvKey.
        tvKey.text = key
        mutiple.setTextColor(resources.getColor(R.color.colorRed))
        // Inflated without a parent and handed to the adapter in initData, which shows it when the
        // list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        SmartRefreshHelper.loadSmart(refresh, this)
    }

    override fun initListener() {
        refresh.setOnLoadMoreListener {
            // pageNo advances before the request; onFailer steps it back if this request fails.
            pageNo += 1
            searchProductByKey()
        }

        mutiple.setOnClickListener {
            type = 0
            selectCount = false
            selectPrice = false
            ivSellPrice.setImageResource(R.mipmap.order_default)
            ivSellCount.setImageResource(R.mipmap.order_default)
            mutiple.setTextColor(resources.getColor(R.color.colorRed))
            latest.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellCount.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellPrice.setTextColor(resources.getColor(R.color.colorBlack))
            countOrderBy = "0"
            priceOrderBy = "0"
            newProduct = "0"
            // The first load from initData sends together as "0" even though this tab starts
            // highlighted; only a tap sends "1".
            together = "1"
            pageNo = 1
            searchProductByKey()
        }

        latest.setOnClickListener {
            type = 1
            selectCount = false
            selectPrice = false
            countOrderBy = "0"
            priceOrderBy = "0"
            newProduct = "1"
            together = "0"
            mutiple.setTextColor(resources.getColor(R.color.colorBlack))
            latest.setTextColor(resources.getColor(R.color.colorRed))
            tvSellCount.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellPrice.setTextColor(resources.getColor(R.color.colorBlack))
            ivSellPrice.setImageResource(R.mipmap.order_default)
            ivSellCount.setImageResource(R.mipmap.order_default)
            pageNo = 1
            searchProductByKey()
        }

        sellCount.setOnClickListener {
            newProduct = "0"
            together = "0"
            priceOrderBy = "0"
            type = 2
            mutiple.setTextColor(resources.getColor(R.color.colorBlack))
            latest.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellCount.setTextColor(resources.getColor(R.color.colorRed))
            tvSellPrice.setTextColor(resources.getColor(R.color.colorBlack))
            ivSellPrice.setImageResource(R.mipmap.order_default)

            // The first tap sorts by "1" with the up icon, and later taps alternate between "2"
            // and "1". For example, tapping three times sends "1", then "2", then "1".
            if (!selectCount) {
                selectCount = true
                countOrderBy = "1"
                ivSellCount.setImageResource(R.mipmap.order_up)
                pageNo = 1
                searchProductByKey()
            } else {
                if (countOrderBy == "1") {
                    countOrderBy = "2"
                    ivSellCount.setImageResource(R.mipmap.order_down)
                } else {
                    countOrderBy = "1"
                    ivSellCount.setImageResource(R.mipmap.order_up)
                }
                pageNo = 1
                searchProductByKey()
            }
        }

        sellPrice.setOnClickListener {
            // Clears countOrderBy but leaves selectCount set. So after count, then price, then
            // count again, the else branch sees "0" rather than "1" and sends "1", the same as a
            // first tap.
            countOrderBy = "0"
            newProduct = "0"
            together = "0"
            type = 3
            mutiple.setTextColor(resources.getColor(R.color.colorBlack))
            latest.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellCount.setTextColor(resources.getColor(R.color.colorBlack))
            tvSellPrice.setTextColor(resources.getColor(R.color.colorRed))
            ivSellCount.setImageResource(R.mipmap.order_default)

            if (!selectPrice) {
                selectPrice = true
                priceOrderBy = "1"
                ivSellPrice.setImageResource(R.mipmap.order_up)
                pageNo = 1
                searchProductByKey()
            } else {
                if (priceOrderBy == "1") {
                    priceOrderBy = "2"
                    ivSellPrice.setImageResource(R.mipmap.order_down)

                } else {
                    priceOrderBy = "1"
                    ivSellPrice.setImageResource(R.mipmap.order_up)
                }
                pageNo = 1
                searchProductByKey()
            }
        }

        close.setOnClickListener {
            // Sends a fixed marker string instead of key, unlike searchRl, which sends key.
            EventBus.getDefault().post(SearchEvent("#abc#"))
            finish()
        }

        tvKey.setOnClickListener {
            finish()
        }

        tvClose.setOnClickListener {
            finish()
        }

        searchRl.setOnClickListener {
            EventBus.getDefault().post(SearchEvent(key))
            finish()
        }

        searchProductAdapter.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            intent.putExtra("id", searchProductAdapter.data[position].id)
            intent.setClass(this, GoodsDeailActivity::class.java)
            startActivity(intent)
        }

        searchRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button appears once the list has scrolled more than 1000 pixels
                // down and hides again above that.
                if (recyclerView.computeVerticalScrollOffset() > 1000) {
                    toTop.visibility = View.VISIBLE
                } else {
                    toTop.visibility = View.GONE
                }
            }
        })

        toTop.setOnClickListener {
            // The cast holds because the grid manager set in initData is a GridLayoutManager,
            // which extends LinearLayoutManager.
            val manager = searchRv.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(0, 0)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, llparent)
        productList = java.util.ArrayList()
        searchProductAdapter = SearchProductAdapter(this, R.layout.topandbot_item, productList)
        // Two columns, and RecyclerViewGridDivider adds spacing between the cells.
        searchManager = GridLayoutManager(this, 2)
        searchManager.orientation = GridLayoutManager.VERTICAL
        itemDecoration = RecyclerViewGridDivider(3, true)
        searchRv.addItemDecoration(itemDecoration)
        searchRv.layoutManager = searchManager
        searchRv.adapter = searchProductAdapter
        searchProductAdapter.setEmptyView(emptyView)
        // The initial request uses pageNo 1 with every sort flag at "0".
        searchProductByKey()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_detail
    }

    fun searchProductByKey() {
        val keyword = tvKey.text.toString()
        // Captured in the callback closure so the response can be matched to this particular call.
        val requestSeq = ++searchSeq
        // Null when no user is stored, and it is passed to the request as null.
        val userId: Int? = AppDataUtil.getAppDataUtil().user?.id
        ViewLoading.show(this)
        // Requests 30 products per page, using the sort flags in the order the service call
        // expects.
        mReposity.observerRequest(mReposity.service().productByKey(newProduct, priceOrderBy, countOrderBy, together, pageNo, 30, keyword, userId), object : CommonCallBack<SearchEngineForProductPageVO>() {
            override fun onSuccessData(data: SearchEngineForProductPageVO?) {
                // Drops stale responses. For example, if latest is tapped (seq 2) and then price
                // (seq 3), a late reply to seq 2 is ignored and only seq 3 fills the list.
                if (requestSeq != searchSeq) return
                // Page 1 replaces the list, as after a tab change, while later pages are appended.
                if (pageNo == 1) {
                    searchProductAdapter.setNewData(data!!.productList)
                } else {
                    searchProductAdapter.addData(data!!.productList)
                }
                ViewLoading.dismiss(this@SearchDetialActivity)
            }

            override fun onLast() {
                // Stops both the load-more and refresh animations, so the refresh layout can
                // accept another pull.
                refresh.finishLoadMore()
                refresh.finishRefresh()
                ViewLoading.dismiss(this@SearchDetialActivity)
            }

            override fun onSuccessMsg(msg: String?) {
                ViewLoading.dismiss(this@SearchDetialActivity)
            }

            override fun onFailer(msg: String?) {
                // If a page-3 load fails, pageNo goes back to 2, so the next load-more retries
                // page 3; a failure from an outdated request leaves pageNo untouched.
                if (requestSeq == searchSeq && pageNo > 1) pageNo--
                ViewLoading.dismiss(this@SearchDetialActivity)
            }
        })
    }

    /**
     * Delivered on the main thread, so the toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchKeyEvent) {
        ToastUtils.showShortToast(event.key)
    }

    override fun onStart() {
        super.onStart()
        // Registration stays active until onDestroy, so this guard avoids registering twice when
        // onStart runs again after the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
