/*
 * Shows the splash screen and, one second after start, either forwards to HomeActivity or, until
 * consent has been stored, shows a privacy-consent popup. The consent text carries two clickable
 * keywords that open APTWebView with a "from" extra of 2 or 3. Disagreeing swaps in a second popup
 * whose close button brings the first one back, so only the agree button, which stores FIRSTOPEN,
 * leads onward. All buttons and the second keyword share one timestamp, so a tap on any of them
 * blocks the others for a second. The timer subscription is kept so onDestroy can cancel it.
 */
package com.valvofen.nwapt.ui.activity.splash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.model.BaseReposity
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.ui.APTWebView
import com.valvofen.nwapt.ui.activity.HomeActivity
import com.valvofen.nwapt.utils.Rom
import com.valvofen.nwapt.utils.SPUtils
import com.valvofen.nwapt.view.MyClickSpan
import com.example.zhouwei.library.CustomPopWindow

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : ProBaseActivity<BaseReposity>() {


    override fun setActivity() {
        setStatus(true)
    }

    override fun initIntent() {

    }

     /**
      * Shared debounce timestamp: with a tap accepted at 5000 ms, a tap at 5800 gives 800, not
      * above 1000, and is ignored, while one at 6100 passes and becomes the new stamp.
      */
     private var mLastOnClickTime : Long = 0;
    private val TIMEINTER = 1000L

    /**
     * Assigned only in initPop, which runs before any listener that dismisses it.
     */
    private lateinit var popWindow :CustomPopWindow;
    private lateinit var popWindow2 :CustomPopWindow;
    private lateinit var popView :View;
    private lateinit var popView2 :View;
    private var timerDisposable: Disposable? = null

    override fun initView() {
        setTheme(R.style.AppTheme_Launcher)
        // Both popup views are inflated up front with no parent; initListener reads popView, so it
        // needs this to have run first.
        popView = LayoutInflater.from(this).inflate(R.layout.privace_pop, null);
        popView2 = LayoutInflater.from(this).inflate(R.layout.privace2_pop, null);
        if(Rom.isMiui()){
            val intent = intent
            // On MIUI a launch that only brought an existing task to the front closes this
            // activity at once.
            if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT!= 0) {
                finish()
            }
        }
    }

    override fun initListener() {
        val tvTips = popView.findViewById<TextView>(R.id.tvTips)
        // The first keyword gets the first listener (from = 2); the second keyword gets the
        // debounced listener (from = 3).
        setTextHighLightWithClick(tvTips,"欢迎您使用爱拼团APP，爱拼团APP使用完全免费，但购物功能等功能需要您注册成为爱拼团用户后方可使用（关于注册，您可参考《用户注册协议》，在使用过程中产生的流量费，流量费标准请咨询当地运营商。\n" +
                " 为了更好地向您提供服务并保障您的权益，根据法律法规要求，特向您说明如下： \n" +
                " 1、为了向您提供交易相关的基本功能，我们会收集、使用必要的信息； \n" +
                " 2、基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权； \n" +
                " 3、我们会采取业界现金贷安全措施保护您的安全； \n" +
                " 4、未经您的同意，我们不会从第三方处获取、共享或向其他提供您的信息；\n" +
                "  5、您可以查询、更正您的个人信息。 \n" +
                " 详细隐私政策，您可以参考《隐私政策》","《隐私政策》","《用户注册协议》", View.OnClickListener {
            startActivity(Intent(this@SplashActivity, APTWebView::class.java).apply {
                putExtra("from",2)
            })
        }, View.OnClickListener {
            // Only this span is debounced, using the same timestamp as the popup buttons.
            var nowTime = System.currentTimeMillis();

            if(nowTime- mLastOnClickTime > TIMEINTER){
                mLastOnClickTime = nowTime;
                startActivity(Intent(this@SplashActivity, APTWebView::class.java).apply {
                    putExtra("from",3)
                })
            }

        }

        )
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The timer emits a single value after one second, delivered on the main thread where the
        // popups and navigation need to run.
        Observable.timer(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<Long>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can cancel a pending emission and stop navigation after
                    // the activity is gone.
                    timerDisposable = d
                }

                override fun onNext(t: Long) {
                    // Only the agree button stores FIRSTOPEN as true; until then each launch shows
                    // the consent popup.
                    if (!SPUtils.getInstance().getBoolean("FIRSTOPEN"))
                        initPop()
                    else{
                        pushHome()
                    }

                }

                override fun onError(e: Throwable) {

                }
            })
    }



    private fun pushHome() {
        // The incoming intent is retargeted rather than a new one built, so its extras and flags
        // reach HomeActivity; finish removes the splash from the back stack.
        intent.setClass(this@SplashActivity, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun initPop(){
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(popView)
            .setOutsideTouchable(true)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.3f)
            .enableOutsideTouchableDissmiss(false)
            .create()
            .showAtLocation(findViewById<RelativeLayout>(R.id.rlparent), Gravity.CENTER,0,0);
        // Runs on every initPop call, and setOnClickListener replaces the previous listener, so
        // handlers do not pile up.
        popView.findViewById<TextView>(R.id.tvDisagree).setOnClickListener {
            var nowTime = System.currentTimeMillis();

            if(nowTime- mLastOnClickTime > TIMEINTER){
                mLastOnClickTime = nowTime;

                // Dismisses before building the second popup so only one is on screen.
                popWindow.dissmiss()
                initPop2()
            }

        }
    popView.findViewById<TextView>(R.id.tvAgree).setOnClickListener {
        var nowTime = System.currentTimeMillis();

        if(nowTime- mLastOnClickTime > TIMEINTER){
            mLastOnClickTime = nowTime;

            SPUtils.getInstance().put("FIRSTOPEN",true)
            pushHome()
        }
    }

    }
    /**
     * Builds a new popup window on each call, over the same inflated view.
     */
    private fun initPop2(){
        popWindow2 = CustomPopWindow.PopupWindowBuilder(this)
            .setView(popView2)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.3f)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(false)
            .create()
            .showAtLocation(findViewById<RelativeLayout>(R.id.rlparent), Gravity.CENTER,0,0);

        popView2.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            var nowTime = System.currentTimeMillis();

            if(nowTime- mLastOnClickTime > TIMEINTER){
                mLastOnClickTime = nowTime;

                popWindow2.dissmiss()
                // Closing returns to the first popup, so the flow loops until the user agrees.
                initPop()
            }

        }
    }

    /**
     * 关键字高亮显示
     * @param tv 显示文字的控件
     * @param text 要显示的字符串
     * @param keyWord 需要高亮的关键字
     * @param keyWord2 需要高亮的第二个关键字
     */
    fun setTextHighLightWithClick(tv: TextView,
                                           text: String,
                                           keyWord: String,
                                           keyWord2: String,
                                           listener: View.OnClickListener,
                                           listener2: View.OnClickListener,) {
        tv.isClickable = true
        // A transparent highlight avoids a colored block over a keyword while it is pressed.
        tv.highlightColor = Color.TRANSPARENT
        // The movement method lets the TextView pass taps on to the spans set below.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableString(text)

        //正则匹配规则
        val pattern = Pattern.compile(keyWord)
        // Keywords are compiled as regular expressions, and each match found below gets its own
        // span with that keyword's listener.
        val pattern2 = Pattern.compile(keyWord2)
        val matcher = pattern.matcher(spannableString)
        val matcher2 = pattern2.matcher(spannableString)

        //查找指定字符串
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannableString.setSpan(MyClickSpan(listener, R.color.privacy), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        while (matcher2.find()) {
            val start = matcher2.start()
            val end = matcher2.end()
            spannableString.setSpan(MyClickSpan(listener2, R.color.privacy), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = spannableString;
    }


    /**
     * Event bus handler on the main thread; it ignores all messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(content: String) {

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_splash;
    }

    override fun onDestroy() {
        // Cancels the one-second timer if the activity is destroyed before it fires.
        timerDisposable?.dispose()
        super.onDestroy()
    }

}
