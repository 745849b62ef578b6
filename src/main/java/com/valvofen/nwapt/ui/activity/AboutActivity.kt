/*
 * Shows a fixed title and the app's version name on the About screen, opens APTWebView from the
 * rule row, and closes when the title bar is tapped. The base activity drives the lifecycle hooks,
 * and initData only adjusts the status bar against the root layout.
 */
package com.valvofen.nwapt.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.ui.APTWebView
import com.valvofen.nwapt.utils.PackageUtils
import com.valvofen.nwapt.utils.StatusBarUtil

class AboutActivity : ProBaseActivity<BaseReposity>() {

    override fun setActivity() {
        super.setActivity()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "关于示例商城"
        findViewById<TextView>(R.id.tv_version).text = "当前版本 " + PackageUtils.getVersionName(this)
    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_rule).setOnClickListener {
            // Reuses this activity's own launching intent, so any extras it arrived with go to the
            // web view along with from=2.
            intent.putExtra("from", 2)
            intent.setClass(this@AboutActivity, APTWebView::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById<LinearLayout>(R.id.llparent))
    }

    override fun initIntent() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }
}
