/*
 * Shows one consultation's details, identified by the returnId intent extra, for the logged-in
 * user. initIntent reads the ids. initData attaches an empty ConsultAdapter to a vertical
 * RecyclerView and loads the data. Resuming the activity or pulling to refresh loads it again.
 * getData calls getConsultDetail through mReposity, and on success buildView sets the remark row's
 * visibility and passes the detail and its line items to the adapter. Messages and failures only
 * show a toast.
 */
package com.valvofen.nwapt.ui.activity.order_service

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.ConsultDetailVO
import com.valvofen.nwapt.model.SalesReturnDetailInfolist
import com.valvofen.nwapt.ui.adapter.ConsultAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ConsultActivity : ProBaseActivity<BaseObserverFactory>() {

    /**
     * Empty list given to ConsultAdapter in initData; each load replaces the adapter's rows
     * through setNewData instead of adding to this list.
     */
    private lateinit var consultDatas: MutableList<SalesReturnDetailInfolist>
    private  lateinit var consultAdapter : ConsultAdapter
    private lateinit var  manager :LinearLayoutManager
    /**
     * Stays 0 when the intent has no returnId extra, and userId stays 0 when AppDataUtil has no
     * user; both are sent to getConsultDetail as they are.
     */
    private var returnId =0
    private var userId =0
    override fun initIntent() {
        returnId = intent.getIntExtra("returnId", 0)
        if (AppDataUtil.getAppDataUtil().user != null) {
            userId = AppDataUtil.getAppDataUtil().user.id
        }

    }

    override fun initView() {
        val tvtitle =findViewById<TextView>(R.id.tv_title)
        tvtitle.text ="协商详情"

    }

    override fun initListener() {

        //返回退出
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener {
            finish()
        }
        //刷新加载
        findViewById<SmartRefreshLayout>(R.id.consultRefresh).setOnRefreshListener {
            getData()
        }
        // 查看留言
        findViewById<RelativeLayout>(R.id.rlRemark).setOnClickListener {
            // Reuses this activity's own intent, adding returnId and pointing it at
            // MessageActivity before starting it.
            intent.putExtra("returnId",returnId)
            intent.setClass(this,MessageActivity::class.java)
            startActivity(intent)
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this,findViewById<LinearLayout>(R.id.conslutParent))
        consultDatas = arrayListOf()
        consultAdapter = ConsultAdapter(this,consultDatas)
        manager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.divide_line))
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.consultRv).apply {
            layoutManager = manager
            adapter = consultAdapter
        }
        getData()
    }
    fun getData(){
        if (returnId==0||userId==0){
            returnId
        }
        // On success the view is rebuilt and the pull-to-refresh indicator stops; onSuccessMsg and
        // onFailer only toast the message they receive.
        mReposity.observerRequest(mReposity.service().getConsultDetail(returnId,userId),object :CallBack<ConsultDetailVO>{
            override fun onSuccessData(data: ConsultDetailVO) {
                buildView(data)
                findViewById<SmartRefreshLayout>(R.id.consultRefresh).finishRefresh()
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
            }

            override fun onFailer(msg: String?) {
                ToastUtils.showShortToast(msg)
            }
        })
    }

    fun buildView(data: ConsultDetailVO) {
        // An isFinish of "0" shows the remark row; any other value, including null, hides it.
        when (data.isFinish){
            "0" ->{
                findViewById<RelativeLayout>(R.id.rlRemark).visibility =View.VISIBLE
            }
            else ->{
                findViewById<RelativeLayout>(R.id.rlRemark).visibility =View.GONE
            }
        }
        // The adapter gets the whole detail object first, then that detail's line-item list as its
        // new rows.
        consultAdapter.setConSultDetail(data)
        consultAdapter.setNewData(data.salesReturnDetailInfolist)
    }

    override fun onResume() {
        super.onResume()
        // Fetches again each time the activity resumes, for example after coming back from
        // MessageActivity.
        getData()
    }
    override fun setActivity() {
    }

    override fun getLayoutId() = R.layout.activity_consult

}
