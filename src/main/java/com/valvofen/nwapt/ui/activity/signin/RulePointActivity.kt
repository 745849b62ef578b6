/*
 * Shows the points rule page on the ProBaseActivity lifecycle hooks: it sets a fixed title, styles
 * the status bar against the root layout, and closes when the title bar is tapped.
 */
package com.valvofen.nwapt.ui.activity.signin

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.utils.StatusBarUtil

class RulePointActivity : ProBaseActivity<BaseReposity>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_point_rule
    }

    /**
     * No extras are read and no activity setup is needed, so these hooks stay empty.
     */
    override fun initIntent() {
    }

    override fun setActivity() {
    }

    override fun initData(bundle: Bundle?) {
        val view = findViewById<LinearLayout>(R.id.llparent) //用于改变状态栏颜色背景view
        // Passes the root LinearLayout so StatusBarUtil can change the status bar against this
        // view.
        StatusBarUtil.changeStatusBar(this, view)

    }

    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "爱豆说明"
    }

    override fun initListener() {
        // A tap anywhere on the title bar row finishes this activity.
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener {
            finish()
        }
    }
}
