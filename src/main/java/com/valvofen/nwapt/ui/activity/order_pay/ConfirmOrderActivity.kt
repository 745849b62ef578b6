/*
 * Shows an order confirmation screen for one product, lets the user set the quantity, pick a
 * delivery address and add a remark, then submits the order and passes the server's payment
 * parameters to the WeChat SDK. Data enters through the serialized ProductOrder read in
 * initIntent, which fixes the unit price, picture and spec labels. Address changes go through
 * resetAddress, which refreshes postage, and quantity changes go through initPostage, which writes
 * the count back into productOrder and redraws the total. creadteOrder builds a SpellOrderAddDTO
 * from this state, and the payment outcome later arrives as an EventBus event handled in payment,
 * which relies on wxPayBean having been set by a successful submission.
 */
package com.valvofen.nwapt.ui.activity.order_pay

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.valvofen.nwapt.R
import com.valvofen.nwapt.base.CallBack
import com.valvofen.nwapt.base.view.ProBaseActivity
import com.valvofen.nwapt.constant.Constants
import com.valvofen.nwapt.glide.GlideUtil
import com.valvofen.nwapt.model.DTO.StoreLineProductPostageDTO
import com.valvofen.nwapt.model.MessageEvent.KeyboardVisibleEvent
import com.valvofen.nwapt.model.ProductOrder
import com.valvofen.nwapt.model.ProductSkusBean
import com.valvofen.nwapt.model.SpecTypeDetail
import com.valvofen.nwapt.model.UserAddress
import com.valvofen.nwapt.model.WXPayBean
import com.valvofen.nwapt.model.WXPayEntryEntity
import com.valvofen.nwapt.ui.activity.MyAddressActivity
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity
import com.valvofen.nwapt.ui.repo.BaseObserverFactory
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.StatusBarUtil
import com.valvofen.nwapt.utils.ToastUtils
import com.valvofen.nwapt.utils.ViewUtil
import com.valvofen.nwapt.view.ViewLoading
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer

import kotlin.concurrent.timerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

open class ConfirmOrderActivity : ProBaseActivity<BaseObserverFactory>() {
    /**
     * Unit price behind every total: the single price when from == 1, otherwise the group price,
     * taken in initIntent from productDetail if present, else from productSkusBean.
     */
    private var singlePrice: Double = 0.toDouble()
    private lateinit var productName: String//商品名称
    private var productId: Int = 0//商品id
    private lateinit var productPic: String//商品icon
    /**
     * 1 selects single-purchase pricing and isSpell 0; any other value selects the group price and
     * isSpell 1.
     */
    private var from: Int = 0
    private var isSpell: Int = 0
    private lateinit var api: IWXAPI
    /**
     * Null means "no address" and blocks payment. initData first sets an empty UserAddress, so
     * until the default address arrives the pay button's realname check is what stops an order.
     */
    private var orderBeginAddres: UserAddress? = null
    private var skusBean: ProductSkusBean? = null
    private var activityApplyProductId: Int = 0
    /**
     * Always the group price, sent as spellPrice whatever from is.
     */
    private var spellPrice: Double = 0.toDouble()
    /**
     * Reused list that is cleared and refilled on each order submission.
     */
    private lateinit var specTypeDetails: MutableList<SpecTypeDetail>
    private lateinit var orderAddDTO: SpellOrderAddDTO
    private var specOne: String? = ""
    private var specTwo: String? = ""
    /**
     * Last postage returned by the server. It stays 0 when shipping is free or no postage reply
     * has arrived yet.
     */
    private var postFee: Double = 0.toDouble()

    lateinit var productOrder: ProductOrder

    /**
     * Shared by the pay, change-address and no-address clicks, so a tap on any of them within
     * TIMEINTER (1000 ms) of an accepted tap on another is ignored.
     */
    private var mLastOnClickTime: Long = 0

    private val TIMEINTER: Long = 1000
    /**
     * Assigned only when addOrder succeeds. payment reads its orderId, so it depends on a
     * submission having succeeded first.
     */
    private lateinit var wxPayBean: WXPayBean
    /**
     * One-shot timer that restores the count to 1. It is replaced on each new empty edit and
     * cancelled in onDestroy.
     */
    private var resetTimer: Timer? = null

    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_confirm
    }

    override fun initIntent() {
        // The caller must put a ProductOrder under "po". Otherwise productOrder is never assigned,
        // and reading productOrder.from throws UninitializedPropertyAccessException.
        val intent = intent.getSerializableExtra("po")
        if (intent is ProductOrder) {
            productOrder = intent
        }
        from = productOrder.from
        productId = productOrder.productId
        activityApplyProductId = productOrder.activityApplyProductId
        // Example: from = 1 with productDetail null gives productSkusBean.singlePrice, so at least
        // one of the two sources must be non-null.
        if (productOrder.productDetail == null) {
            singlePrice = if (from == 1) {
                productOrder.productSkusBean!!.singlePrice
            } else {
                productOrder.productSkusBean!!.groupPrice
            }
        } else {
            singlePrice = if (from == 1) {
                productOrder.productDetail!!.singlePrice
            } else {
                productOrder.productDetail!!.groupPrice
            }
        }
        from = productOrder.from
        // When a SKU was chosen, the picture, the group price and the spec labels come from it.
        // Each label is shown as "name:  value" only if its spec name is non-empty. Without a SKU,
        // the first carousel picture of productDetail is used.
        if (productOrder.productSkusBean != null) {
            val specTypeOne = productOrder.productSkusBean!!.specTypeOne
            val specTypeTwo = productOrder.productSkusBean!!.specTypeTwo
            skusBean = productOrder.productSkusBean!!
            specOne = productOrder.specOne
            specTwo = productOrder.specTwo

            if (!TextUtils.isEmpty(specOne)) {
                val str1 = "$specOne:  $specTypeOne"
                findViewById<TextView>(R.id.tv_product_spec_one).text = str1
            }
            if (!TextUtils.isEmpty(specTwo)) {
                val str2 = "$specTwo:  $specTypeTwo"
                findViewById<TextView>(R.id.tv_product_spec_two).text = str2
            }
            productPic = productOrder.productSkusBean!!.pic
            spellPrice = productOrder.productSkusBean!!.groupPrice

            Glide.with(this).load(productOrder.productSkusBean!!.pic).into(findViewById<ImageView>(R.id.iv_product))

        } else {
            productPic = productOrder.productDetail!!.carouselPics[0]
            spellPrice = productOrder.productDetail!!.groupPrice
            Glide.with(this).load(productOrder.productDetail!!.carouselPics[0]).into(findViewById<ImageView>(R.id.iv_product))

        }

        productName = productOrder.productName
        // from 1 gives isSpell 0 and any other value gives 1, for example from 2 gives 1.
        isSpell = when (from) {
            1 -> 0
            else -> 1
        }

        // A limit under 10 shows the purchase cap, for example limit 3 gives "(限购3件)". A limit of
        // 10 or more clears the text.
        if (productOrder.limit < 10)
            findViewById<TextView>(R.id.tvLimit).text = "(限购" + productOrder.limit + "件)"
        else
            findViewById<TextView>(R.id.tvLimit).text = ""
    }

    override fun initView() {
        val tvCountE = findViewById<EditText>(R.id.tvCount)
        // The cursor stays hidden until the field gains focus (see the focus listener in
        // initListener).
        tvCountE.isCursorVisible = false
        findViewById<TextView>(R.id.tv_title).text = "确认订单"
        tvCountE.setText("" + productOrder.count)

        // The first total leaves out postage and uses plain Double-to-string formatting.
        // initPostage later replaces it with a DecimalFormat value.
        findViewById<TextView>(R.id.tv_pay_price).text = "¥" + productOrder.count * singlePrice

        //店铺
        GlideUtil.loadRadiusRound(findViewById(R.id.iv_shop_logo), productOrder.storeLogo, 2)
        findViewById<TextView>(R.id.tv_shop_name).text = productOrder.storeName
        //商品
        findViewById<TextView>(R.id.tv_product_name).text = productName
        val price = ViewUtil.deleteZeroAndPoint(singlePrice.toString())
        findViewById<TextView>(R.id.tv_product_price).text = "¥$price/件"
        // A starting count of 1 uses the jian_2 image, the same image rlReduce sets when stepping
        // down to 1.
        if (productOrder.count == 1) {
            findViewById<ImageView>(R.id.ivReduce).setImageResource(R.mipmap.jian_2)
        }
    }

    override fun initListener() {
        // The clear icon starts hidden and is shown only while the remark text is non-empty.
        findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        //输入提示文字框监听
        findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                }
            }

        })
        //输入提示文字框删除事件
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
            // Clearing the text fires the watcher above, which hides this icon again.
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.et_remark).setText("")
            }

        })
        //返回按钮事件监听
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        //付款事件监听
        findViewById<Button>(R.id.btn_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mNowTime = System.currentTimeMillis()
                // Taps closer together than TIMEINTER to the previous accepted tap are dropped, so
                // one press cannot submit two orders.
                if (mNowTime - mLastOnClickTime > TIMEINTER) {

                    mLastOnClickTime = mNowTime
                    // A null address only prompts the user. An address with empty realname, such
                    // as the placeholder from initData, re-requests the default address instead of
                    // creating an order.
                    if (orderBeginAddres == null) {
                        ToastUtils.showLongToast("请选择收货地址")
                    } else {
                        if (TextUtils.isEmpty(orderBeginAddres!!.realname)) {
                            ToastUtils.showLongToast("没有网络")
                            initAddress()
                        } else
                            creadteOrder()
                    }
                }
            }

        })
        //修改地址事件监听
        findViewById<RelativeLayout>(R.id.updateAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mNowTime = System.currentTimeMillis()
                if (mNowTime - mLastOnClickTime > TIMEINTER) {
                    mLastOnClickTime = mNowTime
                    updateAddress()
                }
            }

        })
        findViewById<RelativeLayout>(R.id.rlReduce).setOnClickListener {
            val tvCount = findViewById<EditText>(R.id.tvCount)
            // Empty or non-numeric text makes the click do nothing.
            var count = tvCount.text.toString().toIntOrNull() ?: return@setOnClickListener

            // The image is swapped while the count is still 2, because the step below takes it to
            // 1. The count never goes below 1.
            if (count == 2)
                findViewById<ImageView>(R.id.ivReduce).setImageResource(R.mipmap.jian_2)
            if (count > 1) {
                // setText also fires the tvCount TextWatcher, which calls initPostage itself.
                count--
                findViewById<EditText>(R.id.tvCount).setText("" + count)
                initPostage()
            }
        }
        findViewById<RelativeLayout>(R.id.rlAdd).setOnClickListener {
            // The ceiling is the smaller of limit and stock. For example, limit 5 and stock 3 give
            // 3, so at count 3 further taps change nothing.
            val minLimit = if (productOrder.limit < productOrder.stock)
                productOrder.limit
            else
                productOrder.stock
            val isMax = minLimit
            val tvCount = findViewById<EditText>(R.id.tvCount)
            var count = tvCount.text.toString().toIntOrNull() ?: return@setOnClickListener

            // Leaving a count of 1 restores the jian image that was swapped for jian_2 at the
            // lower bound.
            if (count == 1) {
                findViewById<ImageView>(R.id.ivReduce).setImageResource(R.mipmap.jian)
            }
            if (count < isMax) {
                count++
                findViewById<EditText>(R.id.tvCount).setText("" + count)
                initPostage()
            }
        }
        findViewById<EditText>(R.id.tvCount).addTextChangedListener(object : TextWatcher {

            // The count is clamped to stock first and then to limit. Each setText re-enters this
            // watcher with the clamped text. Example: stock 8, limit 5 and input 9 become 8 and
            // then 5.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    var num = Integer.parseInt(findViewById<EditText>(R.id.tvCount).text.toString().trim())
                    if (num > productOrder.stock) {
                        findViewById<EditText>(R.id.tvCount).setText(productOrder.stock.toString())
                        num = productOrder.stock
                    }
                    if (num > productOrder.limit) {
                        findViewById<EditText>(R.id.tvCount).setText(productOrder.limit.toString())
                        num = productOrder.limit
                    }
                    initPostage()
                } else {
                    // 数量被清空时，延时后恢复为1
                    resetTimer?.cancel()
                    // Only the latest clearing counts, because the previous timer is cancelled.
                    // Timer runs its task off the main thread, so the view work is posted to
                    // mainLooper. Example: 1500 ms after the field is emptied, it is set to "1" if
                    // it is still empty and the activity is still alive.
                    resetTimer = Timer()
                    resetTimer?.schedule(timerTask {
                        Handler(mainLooper).post {
                            if (isFinishing || isDestroyed) return@post
                            val count = findViewById<EditText>(R.id.tvCount)
                            if (TextUtils.isEmpty(count.text.toString())) {
                                findViewById<EditText>(R.id.tvCount).setText("1")
                                initPostage()
                            }
                        }
                    }, 1500)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The click gives the field focus. The focus listener then shows the cursor and moves it
        // to the end of the text.
        findViewById<EditText>(R.id.tvCount).setOnClickListener {
            findViewById<EditText>(R.id.tvCount).requestFocus()
        }
        findViewById<EditText>(R.id.tvCount).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<EditText>(R.id.tvCount).isCursorVisible = true
                findViewById<EditText>(R.id.tvCount).setSelection(findViewById<EditText>(R.id.tvCount).text.toString().length)
            } else {
                findViewById<EditText>(R.id.tvCount).isCursorVisible = false
            }
        }
        // Same debounced route to the address picker as the change-address row, shown when there
        // is no address.
        findViewById<RelativeLayout>(R.id.rlNoAddress).setOnClickListener {
            val mNowTime = System.currentTimeMillis()
            if (mNowTime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = mNowTime
                updateAddress()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById<LinearLayout>(R.id.llparent))
        // Placeholders are set up before any request runs. creadteOrder later replaces orderAddDTO
        // with a fresh instance.
        orderAddDTO = SpellOrderAddDTO()

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        specTypeDetails = ArrayList()

        // The empty address lets initPostage send a postage request right away. initAddress then
        // replaces it through resetAddress or clears it.
        orderBeginAddres = UserAddress()
        //获取当前用户的默认地址
        initAddress()
        //请求运费
        initPostage()
    }

    //获取当前用户的默认地址
    private fun initAddress() {
        // A successful reply goes to resetAddress, where null data shows the no-address panel. A
        // message-only reply is treated as "no default address". A failure leaves the placeholder
        // address in place.
        mReposity.observerRequest(mReposity.service().getBeginAdress(AppDataUtil.getAppDataUtil().user.id), object : CallBack<UserAddress?> {
            override fun onSuccessData(data: UserAddress?) {
                resetAddress(data)
            }

            override fun onFailer(msg: String?) {
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
                orderBeginAddres = null
                findViewById<RelativeLayout>(R.id.rlNoAddress).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.updateAddress).visibility = View.GONE
            }
        })
    }

    //显示收货地址
    fun setAddress(data: UserAddress) {
        // Switches the panels so the address row replaces the "no address" prompt.
        findViewById<RelativeLayout>(R.id.rlNoAddress).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.updateAddress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_name).text = data.realname
        findViewById<TextView>(R.id.tv_phone).text = data.telephone
        // The parts are joined with no separators. streetName is included only when non-null, for
        // example province + city + area + street.
        val address = if (data.streetName != null) data.provinceName + data.cityName + data.areaName + data.streetName + data.street else data.provinceName + data.cityName + data.areaName + data.street
        findViewById<TextView>(R.id.tv_address).text = address
    }


    //请求运费
    fun initPostage() {
        // DecimalFormat() uses the default locale's pattern, so totals can carry grouping
        // separators. For example, 1234.5 shows as 1,234.5 in an English locale. Up to 9 fraction
        // digits are kept.
        val format = DecimalFormat()
        format.maximumFractionDigits = 9
        val dto = StoreLineProductPostageDTO()
        // Callers run this only when tvCount holds digits. Empty text would throw
        // NumberFormatException here.
        dto.count = Integer.parseInt(findViewById<EditText>(R.id.tvCount).text.toString())
        // The parsed count is written back into productOrder, so both the postage reply and the
        // no-address branch compute the total from it.
        productOrder.count = dto.count

        //设置地址

        if (orderBeginAddres != null) {
            // Postage is requested by province and product id only when an address exists.
            // Otherwise the total below is count × unit price with no postage.
            dto.provinceName = orderBeginAddres!!.provinceName

            dto.storeLineProductId = productId
            val orderAddObservable = mReposity.service().getProductPostage(dto)
            mReposity.observerRequest(orderAddObservable, object : CallBack<String?> {
                // The reply is a numeric string. Zero sets the free-shipping labels that
                // creadteOrder later checks and resets postFee. Any other value is added to the
                // total. Example: count 3, price 12.5 and fee 6 give "¥43.5" and "运费:6元".
                override fun onSuccessData(data: String?) {
                    //返回运费为0时的运费显示
                    if (java.lang.Double.parseDouble(data) == 0.0) {
                        findViewById<TextView>(R.id.tv_fee).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_fee).text = "免运费"
                        findViewById<TextView>(R.id.tvParcel).text = "包邮"
                        postFee = 0.0
                        val price1 = format.format(productOrder.count * singlePrice)
                        findViewById<TextView>(R.id.tv_pay_price).text = "¥$price1"
                    } else {
                        val price1 = format.format(productOrder.count * singlePrice + java.lang.Double.parseDouble(data))
                        postFee = java.lang.Double.parseDouble(data)
                        findViewById<TextView>(R.id.tv_fee).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_pay_price).text = "¥$price1"
                        findViewById<TextView>(R.id.tvParcel).text = "运费:${format.format(java.lang.Double.parseDouble(data))}元"
                    }

                }

                override fun onFailer(msg: String?) {
                }

                override fun onSuccessMsg(msg: String?) {
                }
            })
        } else {
            val price = format.format(productOrder.count * singlePrice)
            findViewById<TextView>(R.id.tv_pay_price).text = "¥$price"
        }
    }


    fun updateAddress() {
        // The "from" extra of 1 opens the picker in a mode whose result comes back to
        // onActivityResult under request code 100.
        val intent = Intent(this, MyAddressActivity::class.java)
        intent.putExtra("from", 1)
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取地址选择页返回数据
        if (requestCode == 100 && resultCode == 200 && data != null) {
            // Only request 100 with result code 200 and data is handled. A returned address with
            // empty realname counts as cleared and goes to resetAddress(null).
            val temp = data.getSerializableExtra("userAddress") as UserAddress
            if (!TextUtils.isEmpty(temp.realname)) {
                resetAddress(temp)
            } else resetAddress(null)
        }
    }

    //生成订单数据并提交到后台，显示dialog
    fun creadteOrder() {
        // An empty field gives 0, and any value below 1 is raised to 1, so an order never goes out
        // with a count under 1.
        var count = if (!TextUtils.isEmpty(findViewById<EditText>(R.id.tvCount).text.toString())) {
            Integer.parseInt(findViewById<EditText>(R.id.tvCount).text.toString())
        } else {
            0
        }
        if (count < 1) {
            count = 1
        }
        // A new DTO is built on each attempt, so nothing from an earlier submission carries over.
        // A non-zero spellId is copied in.
        val spellId = productOrder.spellId
        if (spellId != 0) {
            orderAddDTO = SpellOrderAddDTO()
            orderAddDTO.spellId = productOrder.spellId!!
        } else {
            orderAddDTO = SpellOrderAddDTO()
        }

        if (1 == from) {
            orderAddDTO.isSpell = 0
        } else {
            orderAddDTO.isSpell = 1
        }
        // Non-null here because the pay button checks the address before calling this.
        orderAddDTO.addressId = orderBeginAddres!!.id
        orderAddDTO.count = count
        // Free shipping is detected from the label text that only the zero-fee postage branch
        // sets. Otherwise the last postFee is sent.
        if (findViewById<TextView>(R.id.tvParcel).text.toString() == "包邮") {
            orderAddDTO.logisticsFee = 0.0
        } else
            orderAddDTO.logisticsFee = postFee
        orderAddDTO.orderSource = Constants.ORDERSOURCE
        orderAddDTO.payChannel = 0
        // The amount includes postage. For example, count 2, price 10 and fee 5 give 25.0.
        orderAddDTO.productAmount = count.toDouble() * singlePrice + orderAddDTO.logisticsFee!!
        orderAddDTO.productId = productId
        orderAddDTO.productName = productName
        orderAddDTO.productPic = productPic
        orderAddDTO.productPrice = singlePrice
        orderAddDTO.productSku = productOrder.productSku
        orderAddDTO.isSpell = isSpell
        //价格
        orderAddDTO.spellPrice = spellPrice
        //store
        orderAddDTO.storeId = productOrder.storeId
        orderAddDTO.storeLogo = productOrder.storeLogo
        orderAddDTO.storeName = productOrder.storeName
        //user
        orderAddDTO.userId = AppDataUtil.getAppDataUtil().user.id
        //订单备注
        val remak = findViewById<EditText>(R.id.et_remark).text.toString()
        if (TextUtils.isEmpty(remak)) {
            orderAddDTO.remark = ""
        } else {
            orderAddDTO.remark = remak
        }
        //sku
        if (skusBean != null) {
            // With a SKU, the first spec is always sent and the second only when specTwo is
            // non-empty. skusBean does not change after initIntent, so the no-SKU branch always
            // sends the empty list.
            specTypeDetails.clear()
            var specTypeDetail = SpecTypeDetail()
            specTypeDetail.specName = specOne
            specTypeDetail.specValue = skusBean!!.specTypeOne
            specTypeDetails.add(specTypeDetail)
            if (!TextUtils.isEmpty(specTwo)) {
                specTypeDetail = SpecTypeDetail()
                specTypeDetail.specName = specTwo
                specTypeDetail.specValue = skusBean!!.specTypeTwo
                specTypeDetails.add(specTypeDetail)
            }
            orderAddDTO.skuId = skusBean!!.id
            orderAddDTO.specTypeDetailList = specTypeDetails
        } else {
            orderAddDTO.skuId = null
            orderAddDTO.specTypeDetailList = specTypeDetails
        }
        //活动申请的商品Id
        if (activityApplyProductId == 0) {
            // 0 means no activity product and is sent as null.
            orderAddDTO.activityApplyProductId = null
        } else {
            orderAddDTO.activityApplyProductId = activityApplyProductId
        }

        // Every callback dismisses the loading view. On success, the bean is stored for payment
        // before payToOrder starts the payment.
        ViewLoading.show(this)
        mReposity.observerRequest(mReposity.service().addOrder(orderAddDTO), object : CallBack<WXPayBean?> {
            override fun onSuccessData(data: WXPayBean?) {
                wxPayBean = data!!
                payToOrder(data)
                ViewLoading.dismiss(this@ConfirmOrderActivity)
            }

            override fun onFailer(msg: String?) {
                ViewLoading.dismiss(this@ConfirmOrderActivity)
            }

            override fun onSuccessMsg(msg: String?) {
                Toast.makeText(this@ConfirmOrderActivity, msg, Toast.LENGTH_SHORT).show()
                ViewLoading.dismiss(this@ConfirmOrderActivity)
            }

        })

    }

    /**
     * Open hook so a subclass can route payment differently. By default it goes straight to the
     * WeChat request.
     */
    open fun payToOrder(wxPayBean: WXPayBean) {
        wechatPay(wxPayBean)
    }

    //微信支付客户端请求
    private fun wechatPay(payInfo: WXPayBean) {
        // Without the WeChat app installed, nothing is sent and no order screen opens. The outcome
        // of a sent request comes back through the WXPayEntryEntity event handled in payment.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShortToast("请先安装微信")
            return
        }
        try {
            val req = PayReq()
            req.appId = payInfo.appId
            req.nonceStr = payInfo.nonceStr
            req.sign = payInfo.sign
            req.packageValue = payInfo.packageValue
            req.timeStamp = payInfo.timeStamp
            req.signType = payInfo.signType
            req.partnerId = payInfo.partnerId
            req.prepayId = payInfo.prepayId
            req.nonceStr = payInfo.nonceStr
            Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show()
            // The app id is registered with the SDK right before sendReq.
            api.registerApp("YOUR_WECHAT_APP_ID")
            api.sendReq(req)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtils.showLongToast("异常：" + e.message)
            // Reuses this activity's own intent to open PayFailActivity with the order id, then
            // closes this screen.
            intent.setClass(this, PayFailActivity::class.java)
            intent.putExtra("orderId", payInfo.orderId)
            startActivity(intent)
            finish()
        }

    }


    //更新支付状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun payment(wxPayEntryEntity: WXPayEntryEntity) {

        // The intent starts out aimed at PaySuccessActivity with the order id. Failure cases only
        // retarget it with setClass, so the orderId extra is kept.
        val intent = Intent(this, PaySuccessActivity::class.java)
        intent.putExtra("orderId", wxPayBean.orderId)
        // 0 opens the success screen. -2 opens WaitToPayActivity with from = true and is the only
        // case that finishes this screen. -1, -3, -4 and -5 open PayFailActivity. Any other status
        // only shows a toast.
        when (wxPayEntryEntity.payStatus) {
            0 -> {
                ToastUtils.showShortToast("支付成功")
                startActivity(intent)
            }
            -1 -> {
                ToastUtils.showShortToast("订单支付失败")
                ToastUtils.showShortToast("微信发送失败")
                ToastUtils.showShortToast("微信不支持")
                ToastUtils.showShortToast("用户点击取消并返回")
                intent.setClass(this, PayFailActivity::class.java)
                startActivity(intent)
            }
            -2 -> {
                intent.setClass(this, WaitToPayActivity::class.java)
                intent.putExtra("from", true)
                startActivity(intent)
                finish()
            }
            -3 -> {
                ToastUtils.showShortToast("微信发送失败")
                ToastUtils.showShortToast("微信不支持")
                ToastUtils.showShortToast("用户点击取消并返回")
                intent.setClass(this, PayFailActivity::class.java)
                startActivity(intent)
            }
            -4 -> {
                ToastUtils.showShortToast("微信授权失败")
                ToastUtils.showShortToast("订单支付失败")
                ToastUtils.showShortToast("微信发送失败")
                ToastUtils.showShortToast("微信不支持")
                ToastUtils.showShortToast("用户点击取消并返回")
                intent.setClass(this, PayFailActivity::class.java)
                startActivity(intent)
            }
            -5 -> {
                ToastUtils.showShortToast("该版本微信不支持支付")
                intent.setClass(this, PayFailActivity::class.java)
                startActivity(intent)
            }
            else -> {
                ToastUtils.showShortToast("订单支付失败")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on each return to the foreground, and EventBus throws if the same
        // subscriber is registered twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops a pending count reset from running. Unregistering pairs with
        // the registration in onStart.
        resetTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 键盘隐藏时数量输入框失去焦点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KeyboardVisibleEvent) {

        // Losing focus also hides the cursor through the focus listener set in initListener.
        if (!event.isVisible) {
            findViewById<EditText>(R.id.tvCount).clearFocus()
        }
    }

    /**
     * Single place that sets the address state. A non-null address also refreshes postage, while
     * null leaves the last postFee and total as they were.
     */
    fun resetAddress(data: UserAddress?) {
        if (data == null) {
            orderBeginAddres = null
            findViewById<RelativeLayout>(R.id.rlNoAddress).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.updateAddress).visibility = View.GONE
        } else {
            orderBeginAddres = data
            findViewById<RelativeLayout>(R.id.rlNoAddress).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.updateAddress).visibility = View.VISIBLE
            setAddress(data)
            initPostage()
        }
    }

}
