/*
 * Lets the user edit or delete one saved address that arrives through the intent. initData copies
 * the address into the form and into the activity's region state, which holds province, city, area
 * and street codes and names. The area picker dialog, the wheel picker in showArea and the street
 * popup each overwrite that state. The commit handler writes it back into addressObj before the
 * edit request is sent. After a successful edit, a switched-on default toggle chains a second
 * request that marks the address as default before the screen closes. Region data comes from
 * AppDataUtil for the wheel and street lookups, and from an asset JSON file parsed on a background
 * thread for the area picker dialog.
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
import android.view.WindowManager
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
import com.example.zhouwei.library.CustomPopWindow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class EditAddressActivity : ProBaseActivity<BaseObserverFactory>() {
   /**
    * Edited in place: the commit handler writes form and region values into this object and sends
    * the same object as the edit request body.
    */
   private lateinit var addressObj: UserAddress
   /**
    * Filled by the background parse in showAddress and null until it finishes. The area picker
    * callback indexes into it with the selected index path.
    */
   var addressBeans: List<PorvinceBean>? = null
   /**
    * Assigned only inside the main-thread post queued by showAddress, which is why
    * showListDialogvillage checks isInitialized first.
    */
   lateinit var areaPickerView:AreaPickerView
   override fun getLayoutId(): Int {
      return R.layout.activity_addaddress
   }

   override fun setActivity() {

   }

   override fun initIntent() {
      // The cast throws if the "obj" extra is missing or is not a UserAddress, so the caller must
      // always pass the address to edit.
      addressObj = intent.getSerializableExtra("obj") as UserAddress

   }

   override fun initView() {
      // Tapping the title bar closes the screen without saving anything.
      findViewById<View>(R.id.rl_title).setOnClickListener { finish() }
      var tvTitle = findViewById<TextView>(R.id.tv_title)
      tvTitle.text = "编辑地址"
      var tvRight = findViewById<TextView>(R.id.tv_right)
      tvRight.visibility = View.VISIBLE
      // This is the same view as tvRight, relabelled as the delete action. Its click opens the
      // confirmation popup from initListener.
      var tvdelete = findViewById<TextView>(R.id.tv_right)
      tvdelete.text = "删除"
      // An address that is already default hides its default row, so isCheck stays false and
      // editUserAddress never chains the default request for it.
      if (addressObj.defaultSign == 1) {
         var rl = findViewById<RelativeLayout>(R.id.rlDefault)
         rl.visibility = View.GONE
      }
      //街道
      streetView = LayoutInflater.from(this)
         .inflate(R.layout.express_pop, null)
      streetAdapter =
         StreetAdapter(R.layout.tv_reason_item, streetList)
      streetManager = LinearLayoutManager(this)
      streetManager.setOrientation(LinearLayoutManager.VERTICAL)
      streetView.findViewById<RecyclerView>(R.id.expressRv).layoutManager = streetManager
      streetView.findViewById<RecyclerView>(R.id.expressRv).adapter = streetAdapter
      // Starts the asset parse. Until it completes, taps on the region row do nothing.
      showAddress()
   }

   override fun initListener() {
      // Each watcher re-checks the commit button on every edit, so the button tracks the empty
      // state of the fields as the user types.
      findViewById<EditText>(R.id.etName).addTextChangedListener(
         object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               updateSubmitButton()
            }

            override fun beforeTextChanged(
               p0: CharSequence?,
               p1: Int,
               p2: Int,
               p3: Int
            ) {
            }

            override fun afterTextChanged(p0: Editable?) {}

         })
      findViewById<EditText>(R.id.etPhone).addTextChangedListener(
         object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               updateSubmitButton()
            }

            override fun beforeTextChanged(
               p0: CharSequence?,
               p1: Int,
               p2: Int,
               p3: Int
            ) {
            }

            override fun afterTextChanged(p0: Editable?) {}

         })
      findViewById<EditText>(R.id.etStreet).addTextChangedListener(
         object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               updateSubmitButton()
            }

            override fun beforeTextChanged(
               p0: CharSequence?,
               p1: Int,
               p2: Int,
               p3: Int
            ) {
            }

            override fun afterTextChanged(p0: Editable?) {}

         })
      // All three debounced handlers share mLastOnClickTime. A tap within TIMEINTER (1000 ms) of
      // an accepted tap on any of them is dropped: a commit at t=5000 followed by a region tap at
      // t=5600 ignores the region tap.
      findViewById<View>(R.id.rlAddress).setOnClickListener {
         var currentTime = System.currentTimeMillis()
         if (currentTime - mLastOnClickTime > TIMEINTER) {
            mLastOnClickTime = currentTime
            showListDialogvillage()
         }
      }
      findViewById<TextView>(R.id.tvCommit).setOnClickListener {
         var currentTime = System.currentTimeMillis()
         if (currentTime - mLastOnClickTime > TIMEINTER) {
            mLastOnClickTime = currentTime
            val stret = findViewById<EditText>(R.id.etStreet).text.toString()
            val realname = findViewById<EditText>(R.id.etName).text.toString()
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            addressObj.realname = realname
            addressObj.telephone = phone
            addressObj.street = stret
            // The !! throws if AppDataUtil holds no user at this point.
            addressObj.userId = AppDataUtil.getAppDataUtil().user!!.id
            // When ViewUtil.isPhone rejects the number, the handler stops here and no request is
            // sent.
            if(!ViewUtil.isPhone(findViewById<EditText>(R.id.etPhone).text.toString())){
               return@setOnClickListener
            }
            if (!TextUtils.isEmpty(stret) && !TextUtils.isEmpty(realname) && !TextUtils.isEmpty(stret)) {
               // "选择地区" is the region placeholder text. Seeing it means no region has been chosen.
               if(findViewById<TextView>(R.id.tvAddress).text.toString()!="选择地区"){
                  // Region fields are copied only when a province name is set. Otherwise
                  // addressObj keeps the region it arrived with.
                  if (!TextUtils.isEmpty(provinceName)) {
                     addressObj.province = province
                     addressObj.provinceName = provinceName
                     addressObj.city = city
                     addressObj.cityName = cityName
                     addressObj.area = area
                     addressObj.areaName = areaName
                     // street and streetName are null after a three-level picker choice or any
                     // wheel choice, so the saved address then carries no street.
                     addressObj.streetCode = street
                     addressObj.streetName = streetName
                  }
                  editUserAddress(addressObj)
               }else{
                  Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show()
               }
            } else {
               Toast.makeText(this, "数据不能为空", Toast.LENGTH_SHORT).show()
            }
         }
      }
      findViewById<TextView>(R.id.tv_right).setOnClickListener {
         shoTips()
      }
      // isCheck is read only in editUserAddress, after the edit itself has succeeded.
      findViewById<Switch>(R.id.switchView).setOnCheckedChangeListener { buttonView, isChecked ->
         isCheck = isChecked
      }
      // The street list depends on the current province, city and area codes, so a region must be
      // known before a street can be picked.
      findViewById<View>(R.id.rlStreet).setOnClickListener {
         var currentTime = System.currentTimeMillis()
         if (currentTime - mLastOnClickTime > TIMEINTER) {
            mLastOnClickTime = currentTime
            showStreePop()
         }
      }
   }

   override fun initData(bundle: Bundle?) {
      StatusBarUtil.changeStatusBar(this, findViewById(R.id.llParent))
      // initJsonData fills the option lists that showStreePop searches and showArea displays.
      initJsonData()
      // Region names are joined with single spaces, and the street is appended only when present.
      // Province P, city C and area A give "P C A", or "P C A S" when street S is set.
      if(addressObj.streetName.isNullOrEmpty()){
         findViewById<TextView>(R.id.tvAddress).text=addressObj.provinceName+" "+addressObj.cityName+" "+addressObj.areaName
      }else{
         findViewById<TextView>(R.id.tvAddress).text=addressObj.provinceName+" "+addressObj.cityName+" "+addressObj.areaName+" "+addressObj.streetName
      }
      findViewById<EditText>(R.id.etName).setText(addressObj.realname)
      findViewById<EditText>(R.id.etPhone).setText(addressObj.telephone)
      findViewById<EditText>(R.id.etStreet).setText(addressObj.street)
      if(addressObj.streetName.isNullOrEmpty()){
         findViewById<TextView>(R.id.tvStreet).text=noStreet
      }else{
         findViewById<TextView>(R.id.tvStreet).text=addressObj.streetName
      }
      // Copying the saved region into the activity state lets a commit without reopening any
      // picker resend the same region.
      street = addressObj.streetCode
      streetName = addressObj.streetName
      provinceName = addressObj.provinceName
      province = addressObj.province
      cityName = addressObj.cityName
      city = addressObj.city
      areaName = addressObj.areaName
      area = addressObj.area
      // The fields are prefilled, so commit starts enabled. updateSubmitButton disables it again as soon as a
      // required field becomes empty.
      findViewById<TextView>(R.id.tvCommit).isEnabled = true
      findViewById<TextView>(R.id.tvCommit)
         .setBackgroundResource(R.drawable.btn_4radius)
      // The DTO is created empty here and filled just before the request in updateDefaultAddress.
      setDefaultSignDTO = SetDefaultSignDTO()
   }

   /**
    * Holds the last index path from the area picker. Four indexes reach a street and three stop at
    * an area.
    */
   var ii = intArrayOf()

   private var streetList: List<AreaBean> = ArrayList()
   private var mLastOnClickTime: Long = 0
   /**
    * Debounce window in milliseconds, shared by the region, commit and street taps.
    */
   private val TIMEINTER = 1000L
   /**
    * Shown after a wheel choice clears the street, prompting the user to pick it again.
    */
   private val defaultStreet="请选择街道"
   /**
    * Shown and toasted when the chosen area has no street children.
    */
   private val noStreet="该地区没有街道信息"
   private fun showArea() {
      // Runs initJsonData again before the wheel is built, so the wheel reads the option lists as
      // they stand after this call.
      initJsonData()
      var wheel = OptionsPickerBuilder(this@EditAddressActivity, object : OnOptionsSelectListener {
         override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
            //返回的分别是三个级别的选中位置
            var tx: String
            // This local province is the first-level label and shadows the field. The field is
            // written through this@EditAddressActivity below. An empty list gives "" instead of
            // indexing.
            val province = if (options1Items.isEmpty()) "" else options1Items[options1].pickerViewText
            val provincecode = if (options1Items.isEmpty()) "" else options1Items[options1].getValue()
            // tx takes the second-level label. The local city below takes the third-level label,
            // and city3Code takes its code.
            if (options2Items.size > 0 && options2Items[options1].size > 0) {
               tx = options2Items[options1][option2].pickerViewText
            } else {
               tx = ""
            }
            val city = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].pickerViewText else ""
            val cityCode = if (options1Items.size > 0) options1Items[options1].getValue() else ""
            val city2Code = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2].getValue() else ""
            val city3Code = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3].getValue() else ""
            // The wheel writes labels with no separators, unlike the spaced text written by the
            // area picker and initData. Labels P, C and A give "PCA".
            val fullAddress = province + tx + city
            val address = "$cityCode $city2Code$city2Code"
            // The picker values must be numeric strings, because toInt throws
            // NumberFormatException otherwise.
            this@EditAddressActivity.province=cityCode.toInt()
            this@EditAddressActivity.provinceName=province
            this@EditAddressActivity.city = city2Code.toInt()
            this@EditAddressActivity.cityName=tx
            this@EditAddressActivity.area = city3Code.toInt()
            this@EditAddressActivity.areaName=city
            // A new area makes the old street meaningless, so the street is cleared and tvStreet
            // goes back to the prompt.
            this@EditAddressActivity.street = null
            this@EditAddressActivity.streetName = null
            findViewById<TextView>(R.id.tvAddress).text = fullAddress
            findViewById<TextView>(R.id.tvStreet).text = defaultStreet
            updateSubmitButton()
         }
      })
         .build<Any>()
      // The three lists are parallel: options2Items[options1] and options3Items[options1][option2]
      // line up with the wheel's selected positions.
      wheel.setPicker(options1Items, options2Items, options3Items)
      wheel.show()
   }


   /**
    * Enables the commit button and sets its active background only when name, phone, region text
    * and street detail are all non-empty as judged by ViewUtil.isTextEmpty. Otherwise it disables
    * the button and sets the inactive background.
    */
   fun updateSubmitButton() {
      val name = findViewById<EditText>(R.id.etName).text
      val phone = findViewById<EditText>(R.id.etPhone).text
      val address = findViewById<TextView>(R.id.tvAddress).text
      val street= findViewById<EditText>(R.id.etStreet).text
      if (ViewUtil.isTextEmpty(name) || ViewUtil.isTextEmpty(phone) || ViewUtil.isTextEmpty(address)||ViewUtil.isTextEmpty(street)) {
         findViewById<TextView>(R.id.tvCommit).isEnabled = false
         findViewById<TextView>(R.id.tvCommit)
            .setBackgroundResource(R.drawable.update_nick_bg)
      } else {
         findViewById<TextView>(R.id.tvCommit).isEnabled = true
         findViewById<TextView>(R.id.tvCommit)
            .setBackgroundResource(R.drawable.btn_4radius)
      }
   }

   private var isCheck: Boolean = false
   //编辑地址
   private fun editUserAddress(userAddress: UserAddress) {
      // Sends the whole addressObj. Only onSuccessMsg acts on success, and the list passed to
      // onSuccessData is ignored.
      mReposity.observerRequest(mReposity.service().editUserAddress(userAddress),
         object : CallBack<List<UserAddress>> {
            override fun onSuccessData(data: List<UserAddress>) {
            }

            override fun onSuccessMsg(msg: String) {
               // When the address was not already default and the switch is on, the default
               // request runs next. That request finishes the screen on its own success.
               if (addressObj.defaultSign != 1 && isCheck) {
                  updateDefaultAddress()
                  // Returning here skips both the toast and finish, so the screen stays open until
                  // the default request completes.
                  return
               }
               ToastUtils.showLongToast(msg)
               finish()
            }

            override fun onFailer(msg: String) {
               ToastUtils.showShortToast(msg)
            }
         })
   }

   //删除地址
   private fun deleteUserAddress() {
      // Deletes by the id of the address passed in. Unsaved form edits play no part in it.
      mReposity.observerRequest(mReposity.service().deleteUserAddress(addressObj.id),
         object : CallBack<List<UserAddress>> {
            override fun onSuccessData(data: List<UserAddress>) {
            }

            override fun onSuccessMsg(msg: String) {
               ToastUtils.showShortToast(msg)
               finish()
            }

            override fun onFailer(msg: String) {
               ToastUtils.showShortToast(msg)
            }
         })
   }

   private lateinit var setDefaultSignDTO: SetDefaultSignDTO
   /**
    * Province level of the wheel data. options2Items[i] holds the cities of province i, and
    * options3Items[i][c] holds the areas of city c in that province.
    */
   private var options1Items: List<PorvinceBean> = ArrayList()

   private val options2Items = ArrayList<ArrayList<CityBean>>()
   private val options3Items = ArrayList<ArrayList<ArrayList<AreaBean>>>()

   /**
    * Builds a confirmation popup with cancel and confirm buttons, reusing the cancel-order layout
    * with delete texts.
    */
   fun shoTips() {
      val contentView = LayoutInflater.from(this)
         .inflate(R.layout.cancle_order_pop, null)
      val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
      val tv_confim = contentView.findViewById<TextView>(R.id.tv_confim)
      val tv_exit = contentView.findViewById<TextView>(R.id.tv_exit)
      tv_exit.text = "确定删除该地址？"
      tv_confim.text = "删除"
      // The popup dims the background to alpha 0.3 and closes on an outside touch. The returned
      // window is kept so both buttons can dismiss it.
      var mCustomPopWindow =
         CustomPopWindow.PopupWindowBuilder(this)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setOutsideTouchable(true)
            .setBgDarkAlpha(0.3f)
            .create()
         .showAtLocation(findViewById(R.id.llParent), Gravity.CENTER, 0, 0)
      tv_cancle.setOnClickListener {
         mCustomPopWindow.dissmiss()
      }
      // The popup is dismissed before the request. The screen closes only when the delete
      // succeeds, and a failure just shows the message.
      tv_confim.setOnClickListener {
         mCustomPopWindow.dissmiss()
         deleteUserAddress()
      }
   }

   /**
    * 设置默认地址接口调用
    */
   fun updateDefaultAddress() {
      // Both ids are set just before sending: the current user's id and the edited address's id.
      setDefaultSignDTO.userId = AppDataUtil.getAppDataUtil().user!!.id
      setDefaultSignDTO.id = addressObj.id
      mReposity.observerRequest(mReposity.service().setDefaultAddress(setDefaultSignDTO),
         object : CallBack<List<UserAddress>> {
            override fun onSuccessData(data: List<UserAddress>) {

            }

            override fun onSuccessMsg(msg: String) {
               // Closes without a toast, because the edit's own success message was skipped in
               // editUserAddress.
               finish()
            }

            // A failed default call shows the message and leaves the screen open, although the
            // edit itself has already been saved.
            override fun onFailer(msg: String) {
               ToastUtils.showShortToast(msg)
            }
         })
   }

   //地址编辑part
   private fun showStreePop() {
      // With no province chosen this opens the wheel picker. The search below still runs at once
      // with the current codes, before any wheel selection is made.
      if (TextUtils.isEmpty(provinceName)) {
         showArea()
      }
      // Walks province, then city, then area, comparing the stored Int codes as strings against
      // each value. A province of 110000 matches a value of "110000". The street list opens only
      // when all three levels match.
      for (p in options1Items) {
         if (p.value.equals(province.toString())) {
            for (c in p.children) {
               if ((c as CityBean).value.equals(city.toString())) {
                  for (a in c.children) {
                     if ((a as AreaBean).value.equals(area.toString())) {
                        // An area without street children clears any previous street and shows the
                        // no-street text and toast instead of a popup.
                        if (a.children == null) {
                           findViewById<TextView>(R.id.tvStreet).setText(noStreet);
                           street = null
                           streetName=null
                           updateSubmitButton()
                           ToastUtils.showLongToast(noStreet)
                           return
                        }
                        // Reuses the single inflated streetView and adapter, replacing only the
                        // data with this area's streets.
                        streetList = a.children
                        streetAdapter.setNewData(streetList)
                        streetView.findViewById<TextView>(R.id.tvTitle).text = "请选择街道"
                        // Opens full width at the bottom of the screen over a background dimmed to
                        // alpha 0.3.
                        var popWindow = CustomPopWindow.PopupWindowBuilder(this)
                             .setView(streetView)
                             .enableBackgroundDark(true)
                             .setBgDarkAlpha(0.3f)
                             .size(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                             )
                             .create()
                             .showAtLocation(findViewById(R.id.llParent), Gravity.BOTTOM, 0, 0)
                        // The listener is set again on each opening so that a tap dismisses the
                        // window created in this call and not an earlier one.
                        streetAdapter.setOnItemClickListener { adapter, view, position ->
                           street = (streetAdapter.data[position] as AreaBean).value!!.toInt()
                           streetName = (streetAdapter.data[position] as AreaBean).label
                           findViewById<TextView>(R.id.tvStreet)
                                .text = (streetAdapter.data[position] as AreaBean).label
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
    * 地址选择器
    */
   private fun showAddress(){
      // Gson parses the asset text into the full province tree that the area picker dialog uses.
      val gson = Gson()
      //在线程里面解析从assets文件夹中的json文件，然后解析转换成Gson
      Thread {
         val type = object : TypeToken<List<PorvinceBean>>() {

         }.type
         addressBeans = gson.fromJson(
            getJsonFromAssets(this@EditAddressActivity), type
         )
         // The dialog is a view, so it is built on the main looper once the parse has finished.
         Handler(mainLooper).post {
            areaPickerView = AreaPickerView(
               this@EditAddressActivity,
               R.style.Dialog, addressBeans
            )
            areaPickerView.setAreaPickerViewCallback(object :AreaPickerView.AreaPickerViewCallback{
               // The dialog reports the selected path as indexes into addressBeans. Path lengths
               // other than 3 or 4 change nothing.
               override fun callback(vararg index: Int) {
                  ii = index
                  if(ii.size==4){
                     // Four indexes mean a street was chosen: villageId takes the street's code
                     // string, and all four codes are parsed to Int.
                     villageId=(addressBeans!![ii[0]].children[ii[1]] as CityBean).children[ii[2]].children[ii[3]].value
                     province=addressBeans!![ii[0]].value.toInt()
                     provinceName=(addressBeans!![ii[0]].label)
                     city=(addressBeans!![ii[0]].children[ii[1]] as CityBean).value.toInt()
                     cityName=((addressBeans!![ii[0]].children[ii[1]] as CityBean).label)
                     area =(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].value.toInt()
                     areaName=(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].label
                     street=(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].children[ii[3]].value.toInt()
                     streetName=(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].children[ii[3]].label
                     findViewById<TextView>(R.id.tvAddress).text = provinceName+" "+cityName+" "+areaName+" "+streetName
                     updateSubmitButton()
                  }
                  else if(ii.size==3){
                     // Three indexes stop at the area: villageId takes the area code and the
                     // street is cleared, so tvAddress shows three names.
                     villageId=(addressBeans!![ii[0]].children[ii[1]] as CityBean).children[ii[2]].value
                     province=addressBeans!![ii[0]].value.toInt()
                     provinceName=(addressBeans!![ii[0]].label)
                     city=(addressBeans!![ii[0]].children[ii[1]] as CityBean).value.toInt()
                     cityName=((addressBeans!![ii[0]].children[ii[1]] as CityBean).label)
                     area =(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].value.toInt()
                     areaName=(addressBeans!![ii[0]].children[ii[1]]  as CityBean).children[ii[2]].label
                     street=null
                     streetName=null
                     findViewById<TextView>(R.id.tvAddress).text = provinceName+" "+cityName+" "+areaName
                     updateSubmitButton()
                  }
               }

            })
         }

      }.start()
   }
   /**
    * 显示地址dialog
    */
   private fun showListDialogvillage() {
      // areaPickerView is only assigned inside the main-thread post queued by showAddress, so
      // the dialog does not open before the asset JSON has been parsed.
      if (!::areaPickerView.isInitialized) {
         return
      }
      areaPickerView.setSelect(null)
      areaPickerView.show()
   }

   /**
    * Region codes start at 0 until initData copies them from the address. A null street means no
    * street is selected.
    */
   private var province: Int=0
   private var city:Int=0
   private var area:Int=0
   private var street: Int?= null
   /**
    * Holds the code string of the deepest level chosen in the area picker dialog.
    */
   private var villageId: String?= null
   private var provinceName: String?= null
   private var cityName: String?= null
   private var areaName: String?= null
   private var streetName: String?= null

   private lateinit var streetView: View

   private lateinit var streetManager: LinearLayoutManager
   private lateinit var streetAdapter: StreetAdapter


   /**
    * 获取地区数据
    */
   fun getJsonFromAssets(context: Context): String {
      // Lines are appended without separators, which is harmless for JSON. On IOException the
      // trace is printed and whatever was read before the failure is returned.
      val buf = StringBuilder()
      try {
         val assetManager = context.assets
         val br = BufferedReader(InputStreamReader(assetManager.open("area3.json")))
         // use closes the reader even when readLine throws.
         br.use {
         var str: String? = br.readLine()
         while (str != null) {
            buf.append(str)
            str = br.readLine()// 读取下一行内容
         }
         }
      } catch (e: IOException) {
         e.printStackTrace()
      }

      return buf.toString()
   }
   private fun initJsonData() {
       // The !! throws if AppDataUtil has no area data loaded yet.
       options1Items=AppDataUtil.getAppDataUtil().areaData!!
      val len = options1Items.size
      // Builds the parallel lists that setPicker needs: one city list and one list of area lists
      // for each province, in province order.
      for (i in 0 until len) {//遍历省份
         val provinceList = ArrayList<CityBean>() //该省的城市列表（第二级）
         val provinceAreaList = ArrayList<ArrayList<AreaBean>>()//该省的所有地区列表（第三级）

         for (c in 0 until options1Items[i].children.size) {//遍历该省份的所有城市
            provinceList.add(options1Items[i].children[c] as CityBean)

            //该城市的所有地区列表
            val cityAreaList  = ArrayList<AreaBean>()
            // Copies the city's areas into a new list, so options3Items does not share the bean's
            // own children list.
            cityAreaList.addAll((options1Items[i].children[c] as CityBean).children)
            provinceAreaList.add(cityAreaList)//添加该省城下的所有区县
         }
         options2Items.add(provinceList)
         /**
          * 添加所有地区到该省下区县列表中
          */
         options3Items.add(provinceAreaList)
      }
   }
}
