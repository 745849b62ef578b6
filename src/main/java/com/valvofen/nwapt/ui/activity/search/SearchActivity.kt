/*
 * Runs a search screen with a text field that shows live suggestions, a block of recent searches
 * and a block of popular searches. Choosing any of them opens SearchDetialActivity with a "key"
 * extra. The key suggestion list is built in initView, the history and popular adapters are built
 * in initData, and initListener attaches click handlers to those adapters, so all three must run
 * before initListener does. Every onResume reloads both blocks from the server and sets the input
 * hint to the first popular entry. Other screens can fill or clear the input by posting a
 * SearchEvent on EventBus while this activity is registered.
 */
package com.valvofen.nwapt.ui.activity.search

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.MessageEvent.SearchEvent
import com.valvofen.nwapt.model.SearchListBean
import com.valvofen.nwapt.model.SearchPageInfoDTO
import com.valvofen.nwapt.model.User
import com.valvofen.nwapt.model.UserSearchInfoVO
import com.valvofen.nwapt.ui.adapter.KeyAdapter
import com.valvofen.nwapt.ui.adapter.SearchAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.widget.CustomProgressDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : ProBaseActivity<BaseObserverFactory>() {


    /**
     * Backing lists handed to hisAdapter and disAdapter; setNewData later replaces the adapters'
     * data with the lists from the server.
     */
    private lateinit var hisDatas: MutableList<SearchListBean>
    private lateinit var disData: MutableList<SearchListBean>
    /**
     * Starts empty; suggestions arrive through keyAdapter.setNewData in getDataByKey.
     */
    private lateinit var keyData: MutableList<UserSearchInfoVO>
    private lateinit var keyLinearLayout: LinearLayoutManager
    private lateinit var keyAdapter: KeyAdapter
    private lateinit var hisAdapter: SearchAdapter
    private lateinit var disAdapter: SearchAdapter
    override fun setActivity() {

    }

    override fun initIntent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        keyData = mutableListOf<UserSearchInfoVO>()
        keyLinearLayout = LinearLayoutManager(this)
        keyLinearLayout.orientation = LinearLayoutManager.VERTICAL
        keyAdapter = KeyAdapter(
                this,
                R.layout.key_item,
                keyData
        )
        searchRv.layoutManager = keyLinearLayout
        searchRv.adapter = keyAdapter
    }


    override fun initListener() {


        // On the keyboard search action, this opens the detail screen with the typed text, or with
        // the hint when the field is empty. Nothing opens if both are empty. Returning true
        // consumes only the search action; other actions fall through to default handling.
        etInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(etInput)
                    val key = etInput.text.toString()
                    if (!TextUtils.isEmpty(key)) {
                        // Reuses the activity's own launch Intent, redirected to the detail
                        // screen, so any extras it already holds go along, and "key" is
                        // overwritten on each search.
                        intent.setClass(this@SearchActivity, SearchDetialActivity::class.java)
                        intent.putExtra("key", key)
                        this@SearchActivity.startActivity(intent)
                        searchRv.visibility = View.GONE
                        // Clearing the text also fires afterTextChanged, which hides the clear
                        // icon and the suggestion list again.
                        etInput.setText("")
                    } else {
                        if (!TextUtils.isEmpty(etInput.hint)) {
                            intent.setClass(this@SearchActivity, SearchDetialActivity::class.java)
                            // The hint is normally the first popular search, set by
                            // searchPageInfo.
                            intent.putExtra("key", etInput.hint)
                            this@SearchActivity.startActivity(intent)
                            searchRv.visibility = View.GONE
                        }

                    }
                    return true;
                }
                return false;
            }

        });

        // Each non-empty change asks the server for suggestions. An empty field hides the clear
        // button and the suggestion list instead of querying.
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(v: Editable?) {
                if (TextUtils.isEmpty(v)) {
                    findViewById<ImageView>(R.id.clearText).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.searchRv).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clearText).visibility = View.VISIBLE
                    //获取联想词
                    getDataByKey(v.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        }
        )
        tvCancle.setOnClickListener {
            this.finish()
        }
        hisAdapter.setOnItemClickListener(object :
                com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?, v: View?, position: Int
            ) {
                intent.setClass(this@SearchActivity, SearchDetialActivity::class.java)
                // comment holds the search phrase of each history or popular entry.
                intent.putExtra("key", hisAdapter.getData()[position].comment)
                this@SearchActivity.startActivity(intent)
            }


        }


        )
        disAdapter.setOnItemClickListener(object :
                com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?, v: View?, position: Int
            ) {
                intent.setClass(this@SearchActivity, SearchDetialActivity::class.java)
                intent.putExtra("key", disAdapter.getData()[position].comment)
                this@SearchActivity.startActivity(intent)
            }
        }


        )
        keyAdapter.setOnItemClickListener(object :
                com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?, v: View?, position: Int
            ) {
                // Cleared before launching so that the text watcher hides the suggestions. The
                // full suggested phrase from queryStrAll, not the typed prefix, becomes the key.
                etInput.setText("")
                intent.setClass(this@SearchActivity, SearchDetialActivity::class.java)
                intent.putExtra("key", keyAdapter.getData()[position].queryStrAll)
                startActivity(intent)
                searchRv.visibility = View.GONE
            }

        }

        )

        // Deletes the whole search history for the current user on the server.
        findViewById<ImageView>(R.id.ivClear).setOnClickListener { v ->
            deleteByUserId()
        }
        findViewById<ImageView>(R.id.clearText).setOnClickListener { v ->
            etInput.setText("")
        }


    }


    /**
     * hisAdapter and disAdapter are lateinit and initListener attaches to them, so this must run
     * first; touching them earlier throws UninitializedPropertyAccessException.
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById<LinearLayout>(R.id.llparent))
        hisDatas = mutableListOf<SearchListBean>()
        disData = mutableListOf<SearchListBean>()

        hisAdapter = SearchAdapter(R.layout.tv_search_flow_item, hisDatas)
        disAdapter = SearchAdapter(R.layout.tv_search_flow_item, disData)

        // Flexbox rows that start at the left wrap the short search tags across several lines.
        hisflex = FlexboxLayoutManager(this)
        hisflex.justifyContent = JustifyContent.FLEX_START
        hisflex.flexDirection = FlexDirection.ROW
        disflex = FlexboxLayoutManager(this)
        disflex.justifyContent = JustifyContent.FLEX_START
        disflex.flexDirection = FlexDirection.ROW
        hisRv.adapter = hisAdapter
        hisRv.layoutManager = hisflex
        disRv.adapter = disAdapter
        disRv.layoutManager = disflex
    }

    /**
     * 隐藏输入法
     */
    fun hideKeyboard(v: EditText) {
        // 先获取输入法
        val imm = v.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Sends an empty user id when nobody is logged in.
     */
    fun getDataByKey(key: String) {
        var user: User? = AppDataUtil.getAppDataUtil().user
        var userId = ""
        user?.let { userId = it.id.toString() }
        mReposity.observerRequest(mReposity.service().searchByKey(key, userId), object :
                CallBack<List<UserSearchInfoVO>> {
            override fun onSuccessData(data: List<UserSearchInfoVO>?) {
                // Replies can come back out of order, so a reply is shown only if the field still
                // holds the key it was requested for. For example, typing "a" then "ab" sends two
                // requests, and a late reply for "a" is dropped because the field reads "ab".
                if (data != null && etInput.text.toString() == key) {
                    searchRv.visibility = View.VISIBLE
                    keyAdapter.setNewData(data)
                }
            }

            override fun onFailer(msg: String) {
            }

            override fun onSuccessMsg(msg: String) {
            }

        }
        )
    }

    /**
     * Loads the popular list and the history list in one request. A null list leaves its block as
     * it was, an empty list hides the block, and a non-empty list shows it and replaces the
     * adapter data.
     */
    fun searchPageInfo() {

        val userId = AppDataUtil.getAppDataUtil().userId
        mReposity.observerRequest(mReposity.service().searchPageInfo("", userId), object :
                CallBack<SearchPageInfoDTO> {
            override fun onSuccessData(data: SearchPageInfoDTO?) {
                if (data == null) {
                    throw NullPointerException()
                }
                val highSearch = data.highSearchList
                if (highSearch != null) {
                    // Only the first popular entry becomes the hint, which the search action uses
                    // when the field is empty.
                    if (highSearch.size != 0) {
                        etInput.hint = highSearch[0].comment
                    }
                    if (highSearch.size == 0) {
                        findViewById<RelativeLayout>(R.id.disRl).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.disRl).visibility = View.VISIBLE
                        disAdapter.setNewData(highSearch)
                    }
                }

                val history = data.historyList
                if (history != null) {
                    if (history.size == 0) {
                        findViewById<RelativeLayout>(R.id.hisRl).visibility = View.GONE
                        // view_di is hidden and shown together with the history block.
                        findViewById<View>(R.id.view_di).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.hisRl).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_di).visibility = View.VISIBLE
                        hisAdapter.setNewData(history)
                    }
                }

            }

            override fun onFailer(msg: String) {
                ToastUtils.showShortToast(msg)
            }

            override fun onSuccessMsg(msg: String) {

            }

        }
        )
    }

    fun deleteByUserId() {
        // Falls back to an empty id when no user is stored.
        val userId: String = if (AppDataUtil.getAppDataUtil().user != null) {
            AppDataUtil.getAppDataUtil().user!!.id.toString()
        } else {
            ""
        }
        var dialog = CustomProgressDialog(this)
        mReposity.paramObserverRequest(mReposity.service().deleteByUserId(userId), object :
                CallBack<Any> {
            override fun onSuccessData(data: Any?) {
            }

            override fun onFailer(msg: String) {
            }

            // This request reports success through a message rather than data, so the history
            // block is hidden here. The next reload in onResume decides whether it shows again.
            override fun onSuccessMsg(msg: String) {
                ToastUtils.showShortToast(msg)
                findViewById<RelativeLayout>(R.id.hisRl).visibility = View.GONE
                findViewById<View>(R.id.view_di).visibility = View.GONE
            }

        },
                dialog
        )
    }


    private lateinit var disflex: FlexboxLayoutManager
    private lateinit var hisflex: FlexboxLayoutManager
    /**
     * Reloads the page each time the screen is resumed, so both blocks follow the server's current
     * lists. Registration is checked first because onResume can run many times during one activity
     * lifetime.
     */
    override fun onResume() {
        super.onResume()
        searchPageInfo()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistration happens only here, so events still arrive while the activity is paused or
     * stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Delivered on the main thread, so the EditText can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchEvent) {
        // This exact literal clears the input. Any other key becomes the text with the cursor
        // after its last character, and the text watcher then fetches suggestions for it.
        if (event.key.equals("#abc#")) {
            etInput.setText("")
        } else {
            val key = event.key
            etInput.setText(key)
            etInput.setSelection(key.length)
        }

    }
}
