/*
 * Lets the user enter a new address (name, phone, region, street and detail text) and sends it
 * through the repository service. On start, area3.json is parsed from assets on a background
 * thread. Back on the main thread, a region picker dialog is built; its callback writes the chosen
 * province, city, area and optional street codes and names into shared public fields. A second
 * path, showArea followed by showStreePop, fills the same fields from the area data held by
 * AppDataUtil and lists streets in a bottom popup. Every text edit or pick calls
 * updateSubmitButton, and the submit click copies the shared fields into a UserAddressDTO for
 * addUserAddress.
 */
package com.valvofen.nwapt.ui.activity.address

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.model.AreaBean
import com.valvofen.nwapt.model.CityBean
import com.valvofen.nwapt.model.DTO.UserAddressDTO
import com.valvofen.nwapt.model.PorvinceBean
import com.valvofen.nwapt.model.SetDefaultSignDTO
import com.valvofen.nwapt.model.UserAddress
import com.valvofen.nwapt.ui.adapter.StreetAdapter
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.utils.ViewUtil
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.zhouwei.library.CustomPopWindow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AddAddressActivity : ProBaseActivity<BaseObserverFactory>() {
    private lateinit var areaPickerView: AreaPickerView
    /**
     * Province level for showArea's picker, filled by initJsonData. options2Items and
     * options3Items are built in step with it, so options2Items[i] holds the cities of
     * options1Items[i] and options3Items[i][j] holds the areas of that city.
     */
    private var options1Items: MutableList<PorvinceBean> = ArrayList()
    private val options2Items = ArrayList<ArrayList<CityBean>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<AreaBean>>>()
    /**
     * Debounce window in milliseconds. mLastOnClickTime is shared by the region, street and submit
     * clicks, so a tap on any of them within 1000 ms of an accepted tap on another is also
     * dropped.
     */
    private val TIMEINTER: Long = 1000
    private val defaultStreet = "请选择街道"
    private var mLastOnClickTime: Long = 0
    /**
     * Mirrors the default-address switch and is sent as defaultSign 1 when on, 0 when off.
     */
    private var isCheck: Boolean = false
    private var setDefaultSignDTO: SetDefaultSignDTO? = null
    /**
     * Tree parsed from area3.json by showAddress. The AreaPickerView callback indexes into this
     * same list with the indices it reports and dereferences it with !!.
     */
    private var addressBeans: List<PorvinceBean>? = null
    /**
     * Last indices reported by the picker, handed back through setSelect so the dialog reopens on
     * the previous choice; it is null before the first pick.
     */
    private var selectedIndices: IntArray? = null
    private lateinit var streetManager: LinearLayoutManager
    private lateinit var streetAdapter: StreetAdapter
    /**
     * Backing list for streetAdapter, replaced by showStreePop with the chosen area's children.
     */
    private var streetList: MutableList<AreaBean> = ArrayList()
    /**
     * Popup content inflated once here and reused for every street popup, together with its
     * adapter and layout manager.
     */
    private lateinit var streetView: View

    override fun initView() {
        // Submit stays disabled until updateSubmitButton finds every required field filled.
        findViewById<TextView>(R.id.tvCommit).isEnabled = false
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "新增地址"
        // A non-empty placeholder, so the tvStreet check in updateSubmitButton passes before any street is
        // picked.
        findViewById<TextView>(R.id.tvStreet).text = defaultStreet
        streetView = LayoutInflater.from(this).inflate(R.layout.express_pop, null)
        streetAdapter = StreetAdapter(R.layout.tv_reason_item, streetList)
        streetManager = LinearLayoutManager(this)
        streetManager.orientation = LinearLayoutManager.VERTICAL
        streetView.findViewById<RecyclerView>(R.id.expressRv).layoutManager = streetManager
        streetView.findViewById<RecyclerView>(R.id.expressRv).adapter = streetAdapter
        // Starts the background parse; the region picker cannot be opened until that parse has
        // finished.
        showAddress()
    }

    override fun initListener() {
        // Each of the three text inputs re-evaluates the submit button on every change, so the
        // button tracks the form without a separate validation pass.
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        findViewById<EditText>(R.id.etStreet).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        findViewById<RelativeLayout>(R.id.rlAddress).setOnClickListener {
            val cutime = System.currentTimeMillis()
            if (cutime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = cutime
                showListDialogvillage()
            }
        }
        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            val cutime = System.currentTimeMillis()
            if (cutime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = cutime
                val etPhone = findViewById<EditText>(R.id.etPhone)
                // An invalid phone number aborts without a message. mLastOnClickTime has already
                // been updated, so another tap is ignored for the next second.
                if (!ViewUtil.isPhone(etPhone.text.toString())) {
                    return@setOnClickListener
                }
                val userAddress = UserAddressDTO()
                val accountRemarks = findViewById<EditText>(R.id.etStreet).text.toString()
                val name = findViewById<EditText>(R.id.etName).text.toString()
                val tel = findViewById<EditText>(R.id.etPhone).text.toString()
                val address = findViewById<TextView>(R.id.tvStreet).text.toString()
                userAddress.realname= name
                userAddress.telephone = tel
                userAddress.street = accountRemarks
                val user = AppDataUtil.getAppDataUtil().user
                userAddress.userId = user.id
                // Only the detail text and the name are checked for emptiness here; the phone has
                // already passed isPhone above.
                if (TextUtils.isEmpty(accountRemarks) || TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "数据不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    val textAdress = findViewById<TextView>(R.id.tvAddress).text.toString()
                    // Compares against that exact placeholder text. Any other text in tvAddress,
                    // including one set by either picker, counts as a chosen region.
                    if (textAdress != "选择地区") {
                        userAddress.province = province
                        userAddress.provinceName = provinceName
                        userAddress.city = city
                        userAddress.cityName = cityName
                        userAddress.area = area
                        userAddress.areaName = areaName
                        // street and streetName are null when the region had no street level,
                        // either from a three-index pick or from an area without streets in
                        // showStreePop.
                        userAddress.streetCode = street
                        userAddress.streetName = streetName
                        if (isCheck){
                            userAddress.defaultSign = 1
                        }else{
                            userAddress.defaultSign = 0
                        }
                        addUserAddress(userAddress)
                    } else{
                        Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Only stores the switch state; it is read when the address is submitted.
        findViewById<Switch>(R.id.switchView).setOnCheckedChangeListener { compoundButton, b ->
            isCheck = b
        }
        findViewById<RelativeLayout>(R.id.rlStreet).setOnClickListener {
            val cutime = System.currentTimeMillis()
            if (cutime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = cutime
                showStreePop()
            }
        }
    }

    override fun initIntent() {
    }

    override fun setActivity() {
    }
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById(R.id.llParent))
        setDefaultSignDTO = SetDefaultSignDTO()
    }

    /**
     * Enables the button only when all five texts are non-empty according to ViewUtil.isTextEmpty.
     * Because tvStreet starts as the defaultStreet placeholder, or holds the no-street message, it
     * normally passes this check even before a street is chosen.
     */
    fun updateSubmitButton() {
        val name = findViewById<EditText>(R.id.etName).text
        val phone = findViewById<EditText>(R.id.etPhone).text
        val address = findViewById<TextView>(R.id.tvAddress).text
        val street = findViewById<EditText>(R.id.etStreet).text
        val streetCode = findViewById<TextView>(R.id.tvStreet).text
        if (!ViewUtil.isTextEmpty(name) && !ViewUtil.isTextEmpty(phone) && !ViewUtil.isTextEmpty(address) && !ViewUtil.isTextEmpty(street) && !ViewUtil.isTextEmpty(streetCode)) {
            findViewById<TextView>(R.id.tvCommit).isEnabled = true
            findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.btn_4radius)
        } else {
            findViewById<TextView>(R.id.tvCommit).isEnabled = false
            findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.update_nick_bg)
        }
    }

    /**
     * Selected region, written by both the showArea picker and the AreaPickerView callback and
     * read on submit. Codes are the picked nodes' value strings parsed to Int; they stay 0 or null
     * until something is picked.
     */
    var province = 0
    var provinceName: String? = null
    var city = 0
    var cityName: String? = null
    var area = 0
    var areaName: String? = null
    var street: Int? = 0
    var streetName: String? = ""
    var villageId: String? = null
    /**
     * 选择区域
     */
    private fun showArea() {
        initJsonData()
        // options1, options2 and options3 are positions in the three parallel lists. Each level
        // falls back to an empty name and id when its list is empty.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val provinceName = if (options1Items.isNotEmpty()) options1Items[options1].pickerViewText else ""
            if (options1Items.isNotEmpty()) options1Items[options1].value
            val cityName = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2].pickerViewText else ""
            val areaName = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3].pickerViewText else ""
            val provinceId = if (options1Items.isNotEmpty()) options1Items[options1].value else ""
            val cityId = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2].value else ""
            val areaId = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3].value else ""
            // Names are joined without separators, e.g. "A" + "B" + "C" gives "ABC", unlike the
            // space-joined text written by the showAddress callback.
            val name = provinceName + cityName + areaName
            val id = provinceId + " " + cityId + cityId
            province = Integer.parseInt(provinceId)
            this.provinceName = provinceName
            city = Integer.parseInt(cityId)
            this.cityName = cityName
            area = Integer.parseInt(areaId)
            this.areaName = areaName
            findViewById<TextView>(R.id.tvAddress).text = name
            // A new area makes any earlier street choice stale, so the street label returns to its
            // placeholder.
            findViewById<TextView>(R.id.tvStreet).text = defaultStreet
            updateSubmitButton()
        }).build<Any?>()
        // The picker reads the three levels by position, which is why initJsonData keeps the lists
        // aligned with options1Items.
        pvOptions.setPicker(options1Items as List<PorvinceBean>, options2Items, options3Items)
        pvOptions.show()
    }


    private fun initJsonData() {//解析数据
        // Reads the province list from AppDataUtil and appends one city list and one list of area
        // lists per province. Example: a province with 2 cities whose first city has 3 areas gives
        // options2Items[i].size == 2 and options3Items[i][0].size == 3.
        options1Items = AppDataUtil.getAppDataUtil().getAreaData()

        for (i in 0 until options1Items.size) {//遍历省份
            val cityList = ArrayList<CityBean>()//该省的城市列表（第二级）
            val provinceAreaList = ArrayList<ArrayList<AreaBean>>()//该省的所有地区列表（第三级）
            for (j in 0 until options1Items[i].children.size) {//遍历该省份的所有城市
                val cityName: CityBean = options1Items[i].children[j] as CityBean
                cityList.add(cityName)//添加城市
                val cityAreaList = ArrayList<AreaBean>()//该城市的所有地区列表
                cityAreaList.addAll((options1Items[i].children[j] as CityBean).children)
                provinceAreaList.add(cityAreaList)//添加该省所有地区数据
            }
            /**
             * 添加城市数据和地区数据
             */
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * The success message is shown and the screen closes. A failure message is shown and the
     * screen stays open. The data callback does nothing here.
     */
    private fun addUserAddress(userAddress: UserAddressDTO) {
        mReposity.observerRequest(mReposity.service().addUserAddress(userAddress),
            object : CallBack<List<UserAddress>> {
                override fun onSuccessData(data: List<UserAddress>) {
                }

                override fun onSuccessMsg(msg: String) {
                    ToastUtils.showLongToast(msg)
                    finish()
                }

                override fun onFailer(msg: String) {
                    ToastUtils.showShortToast(msg)
                }

            })
    }
    /**
     *  街道选择
     */
    private fun showStreePop() {
        // showArea only opens the picker and returns at once. The lookup below runs with whatever
        // codes are stored at this moment, and options1Items is filled only by initJsonData, which
        // showArea calls.
        if (TextUtils.isEmpty(provinceName)) {
            showArea()
        }
        // Walks province, then city, then area, matching each node's value string against the
        // stored Int code converted to a string. If any level finds no match, nothing is shown.
        for (i in 0 until options1Items.size) {//遍历省份
            if (options1Items[i].value == province.toString()) {
                for (j in 0 until options1Items[i].children.size) {//遍历该省份的所有城市
                    val city = options1Items[i].children[j] as CityBean
                    if (city.value == this.city.toString()) {
                        for (k in 0 until (options1Items[i].children[j] as CityBean).children.size) {
                            val area = (options1Items[i].children[j] as CityBean).children[k] as AreaBean
                            if (area.value == this.area.toString()) {
                                // An area with no street list leaves a message in tvStreet, clears
                                // both street fields and returns without opening the popup.
                                if ((options1Items[i].children[j] as CityBean).children[k].children == null) {
                                    findViewById<TextView>(R.id.tvStreet).text = "该地区没有街道信息"
                                    ToastUtils.showLongToast("该地区没有街道信息")
                                    street = null
                                    streetName = null
                                    return
                                }
                                // The adapter is given the area's own children list, so the popup
                                // shows that area's streets.
                                streetList = (options1Items[i].children[j] as CityBean).children[k].children
                                streetAdapter.setNewData(streetList)
                                streetView.findViewById<TextView>(R.id.tvTitle).text = "请选择街道"
                                // Bottom popup over llParent with the background dimmed to 0.3
                                // alpha; the returned window is kept so the item click can dismiss
                                // it.
                                val popWindow = CustomPopWindow.PopupWindowBuilder(this).setView(streetView)
                                    .enableBackgroundDark(true)
                                    .setBgDarkAlpha(0.3f)
                                    .setAnimationStyle(R.style.BottomAnimation)
                                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .create()
                                    .showAtLocation(findViewById(R.id.llParent), Gravity.BOTTOM, 0, 0)
                                // The listener is replaced on every opening, so it always
                                // dismisses the popup created on this call. It parses the street's
                                // value to Int and stores its label.
                                streetAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                                    street = Integer.parseInt(streetAdapter.data[position].value)
                                    streetName = streetAdapter.data[position].label
                                    findViewById<TextView>(R.id.tvStreet).text = streetAdapter.data[position].label
                                    updateSubmitButton()
                                    popWindow.dissmiss()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads area3.json from assets and appends its lines without separators.
     */
    internal fun getJsonFromAssets(context: Context): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader(InputStreamReader(
                assetManager.open("area3.json")
            ))

            // use closes the reader once reading ends, whether it finishes normally or throws.
            bf.use {
                var line: String? = bf.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
            }


        } catch (e: IOException) {
            // On a read failure the stack trace is printed and the text read so far is returned.
            e.printStackTrace()
        }

        return stringBuilder.toString()
    }

    private fun showAddress() {
        val gson = Gson()
        var activity = this
        // Parsing runs off the main thread. areaPickerView is only assigned once the posted block
        // below runs; until then showListDialogvillage ignores the tap.
        Thread { // 写子线程中的操作,解析耗时
            //GSon解析
            addressBeans = gson.fromJson(getJsonFromAssets(activity), object : TypeToken<List<PorvinceBean>>() {}.type)
            // The picker dialog is created on the main looper because it is a view object; from
            // then on showListDialogvillage can open it.
            Handler(mainLooper).post {
                areaPickerView = AreaPickerView(activity, R.style.Dialog, addressBeans)
                areaPickerView.setAreaPickerViewCallback(object : AreaPickerView.AreaPickerViewCallback {
                    override fun callback(vararg indexs: Int) {
                        selectedIndices = indexs
                        // Four indices mean province, city, area and street, each indexing one
                        // level deeper into addressBeans' children. For example, [2, 0, 5, 1]
                        // selects addressBeans[2].children[0].children[5].children[1].
                        if (indexs.size == 4) {
                            //省市区街道
                            addressBeans!!.let {
                                // villageId takes the value of the deepest picked node: the street
                                // here, the area in the three-index case.
                                villageId = it[indexs[0]].children[indexs[1]].children[indexs[2]].children[indexs[3]].value

                                province = it[indexs[0]].value.toInt()
                                provinceName = it[indexs[0]].label
                                city = it[indexs[0]].children[indexs[1]].value.toInt()
                                cityName = it[indexs[0]].children[indexs[1]].label
                                area = it[indexs[0]].children[indexs[1]].children[indexs[2]].value.toInt()
                                areaName = it[indexs[0]].children[indexs[1]].children[indexs[2]].label
                                street = it[indexs[0]].children[indexs[1]].children[indexs[2]].children[indexs[3]].value.toInt()
                                streetName = it[indexs[0]].children[indexs[1]].children[indexs[2]].children[indexs[3]].label
                                findViewById<TextView>(R.id.tvAddress).text = "$provinceName $cityName $areaName $streetName"
                                updateSubmitButton()
                            }
                        } else if (indexs.size == 3) {
                            // Three indices mean the region stops at area level, so the street
                            // fields are cleared and tvAddress shows only three names.
                            addressBeans!!.let {
                                villageId = it[indexs[0]].children[indexs[1]].children[indexs[2]].value
                                province = it[indexs[0]].value.toInt()
                                provinceName = it[indexs[0]].label
                                city = it[indexs[0]].children[indexs[1]].value.toInt()
                                cityName = it[indexs[0]].children[indexs[1]].label
                                area = it[indexs[0]].children[indexs[1]].children[indexs[2]].value.toInt()
                                areaName = it[indexs[0]].children[indexs[1]].children[indexs[2]].label
                                street = null
                                streetName = null
                                findViewById<TextView>(R.id.tvAddress).text = "$provinceName $cityName $areaName"
                                updateSubmitButton()
                            }
                        }
                    }


                })
            }
        }.start()
    }

    private fun showListDialogvillage() {
        // Taps that arrive before the background parse has built the picker are ignored.
        if (!::areaPickerView.isInitialized) return
        // Restores the last picked indices, or passes null before the first pick.
        areaPickerView.setSelect(selectedIndices)
        areaPickerView.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_addaddress
    }


}
