/*
 * A flash-sale screen that requests the session times for the activity id taken from the intent,
 * shows one fragment per session in the ViewPager vp, and lists every session after the first in a
 * horizontal date list. The pager and the date list are kept in step both ways: tapping a date
 * moves the pager, and turning a page re-highlights the date list. The header views tvSecTime and
 * tvContent are restyled on each page change: large and bold on page 0, smaller on later pages.
 * getData reads activtyId, so initIntent has to set it first.
 */
package com.valvofen.nwapt.ui.activity.seckill

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.KillTimeBean
import com.valvofen.nwapt.ui.adapter.SecKillCommonDateAdapter
import com.valvofen.nwapt.ui.adapter.viewpage.HomeViewPagerAdapter
import com.valvofen.nwapt.ui.fragment.SeckillCommonFragment
import com.valvofen.nwapt.ui.fragment.SeckillFirstFragment
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_seckill.*

class SecKillActivity:ProBaseActivity<BaseObserverFactory>(){
    private lateinit var manager: LinearLayoutManager
    private lateinit var secKillCommonDateAdapter: SecKillCommonDateAdapter
    private lateinit var mAdapter: HomeViewPagerAdapter<KillTimeBean>
    private lateinit var fragments:MutableList<Fragment>
    private lateinit var datas:List<KillTimeBean>
    // Defaults to 0 when the intent has no "activityId" extra. It is sent as the request parameter
    // in getData and passed to every session fragment.
    private  var activtyId = 0
    override fun getLayoutId(): Int = R.layout.activity_seckill


    override fun setActivity() {
        setStatus(true)
    }

    override fun initIntent() {
        activtyId = intent.getIntExtra("activityId",0)
    }

    // This uses secKillCommonDateAdapter, which is lateinit and assigned only in initData.
    // initData must therefore run first, or this access throws
    // UninitializedPropertyAccessException.
    override fun initListener() {
        // Page 0 is the running session; date list item i maps to page i + 1
        secKillCommonDateAdapter.setOnItemClickListener { adapter, view, i ->
            secKillCommonDateAdapter.checkPositon(i)
            secKillCommonDateAdapter.notifyDataSetChanged()
            vp.setCurrentItem(i+1)
            titleRv.smoothScrollToPosition(i)
        }
         vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Any page above 0 highlights date item p0 - 1 and scrolls the list to it. For
            // example, page 3 checks and scrolls to item 2, then the header switches to the
            // smaller, unbolded style.
            override fun onPageSelected(p0: Int) {
                if (p0 > 0) {
                    secKillCommonDateAdapter.checkPositon(p0 -1)
                    secKillCommonDateAdapter.notifyDataSetChanged()
                    titleRv.smoothScrollToPosition(p0-1)
                    var size = resources.getDimensionPixelSize(R.dimen.sp_16)
                    tvSecTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
                    tvContent.background = null
                    tvContent.setTextColor(applicationContext.resources.getColor(R.color.colorWhite))
                    tvContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                } else {
                    // On page 0, p0 - 1 is -1, the same value llSec and initTime use to clear the
                    // date highlight. The header is enlarged, given a background, and turned red
                    // and bold for the running session.
                    secKillCommonDateAdapter.checkPositon(p0 -1)
                    secKillCommonDateAdapter.notifyDataSetChanged()
                    titleRv.smoothScrollToPosition(p0)
                    var size = resources.getDimensionPixelSize(R.dimen.sp_20)
                    tvSecTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
                    tvSecTime.setTextColor(applicationContext.resources.getColor(R.color.colorWhite))
                    tvContent.background = applicationContext.resources.getDrawable(R.drawable.sec_top_)
                    tvContent.setTextColor(applicationContext.resources.getColor(R.color.colorRed))
                    tvContent.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                }

            }
        })
        rlBack.setOnClickListener {
            finish()
        }
        // Tapping llSec returns to the running session: it clears the date highlight and jumps the
        // pager to page 0.
        llSec.setOnClickListener {
            secKillCommonDateAdapter.checkPositon(-1)
            secKillCommonDateAdapter.notifyDataSetChanged()
            vp.setCurrentItem(0)
            titleRv.smoothScrollToPosition(0)
        }
    }
    override fun initData(bundle: Bundle?) {
        StatusBarUtil.transparencyBar(this)
        // The list starts empty so the adapter can be built before the request returns. initTime
        // later puts the real sessions in through setNewData.
        datas = ArrayList<KillTimeBean>()
        fragments = ArrayList<Fragment>()
        secKillCommonDateAdapter = SecKillCommonDateAdapter(this@SecKillActivity,R.layout.tv_date_item,datas)
        manager = LinearLayoutManager(this@SecKillActivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        titleRv.adapter = secKillCommonDateAdapter
        titleRv.layoutManager = manager
        getData()
    }
    override fun initView() {
    }

    // The result arrives through CallBack. Success hands the list to initTime, while messages and
    // failures are ignored, so vp is then left without an adapter.
    fun getData(){
        mReposity.observerRequest(mReposity.service().getSecTime(activtyId),object :CallBack<List<KillTimeBean>>{
            override fun onSuccessData(data: List<KillTimeBean>) {
                initTime(data)
            }
            override fun onSuccessMsg(msg: String?) {
            }
            override fun onFailer(msg: String?) {
            }
        })
    }
    // The header texts come from the entry whose timeStatus is 0. If several match, the last one
    // wins; if none match, the header is not set. Fragments are added in data order, so each page
    // index equals its list index.
    fun initTime(data:List<KillTimeBean>){
        for (i in 0 until data.size){
            if (data[i].timeStatus == 0){
                tvSecTime.text = data[i].killTime
                tvContent.text = data[i].timeContent
                fragments.add(SeckillFirstFragment.getInstance(data[i],activtyId))
            }else{
                fragments.add(SeckillCommonFragment.getInstance(data[i],activtyId))
            }
        }
        mAdapter = HomeViewPagerAdapter(supportFragmentManager,fragments,data)
        vp.adapter = mAdapter
        // The date list shows every session after the first one
        secKillCommonDateAdapter.setNewData(if (data.isNotEmpty()) data.subList(1,data.size) else data)
        // This listener is registered only after data has arrived. It re-marks the date list
        // through setSecIng without moving the pager.
        rlCurrentSec.setOnClickListener {
            secKillCommonDateAdapter.setSecIng()
            secKillCommonDateAdapter.notifyDataSetChanged()
        }
        // The date list starts with nothing highlighted, which matches page 0, the page the pager
        // shows first.
        secKillCommonDateAdapter.checkPositon(-1)
        secKillCommonDateAdapter.notifyDataSetChanged()
    }
    }
