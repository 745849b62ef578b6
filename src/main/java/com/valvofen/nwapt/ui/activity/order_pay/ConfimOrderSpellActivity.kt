package com.valvofen.nwapt.ui.activity.order_pay

import android.content.Intent
import android.os.Bundle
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
import com.valvofen.nwapt.glide.GlideUtil
import com.valvofen.nwapt.model.DTO.StoreLineProductPostageDTO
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

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Checkout of a group buy (拼团), the group twin of ConfirmOrderActivity: started from the product
 * page with "po" (a ProductOrder of type 2; spellId 0 starts a new group, otherwise it joins that
 * group). The order is sent with isSpell = 1 and paid through WeChat; the pay result opens
 * MakeUpActivity (paid) or MakeUpFailActivity (failed). The quantity field is watched by
 * CountTextWatcher, which reads productOrder and calls initPostage.
 */
class ConfimOrderSpellActivity : ProBaseActivity<BaseObserverFactory>() {
    private var singlePrice: Double = 0.toDouble()
    private lateinit var productName: String//商品名称
    private var productId: Int = 0//商品id
    private lateinit var productPic: String//商品icon
    private lateinit var api: IWXAPI
    private var orderBeginAddres: UserAddress? = null
    private var skusBean: ProductSkusBean? = null
    private lateinit var specTypeDetails: MutableList<SpecTypeDetail>
    private lateinit var orderAddDTO: SpellOrderAddDTO
    private var specOne: String? = ""
    private var specTwo: String? = ""
    private var postFee: Double = 0.toDouble()

    lateinit var productOrder: ProductOrder

    private var mLastOnClickTime: Long = 0

    private val TIMEINTER: Long = 1000
    private var wxPayBean: WXPayBean? = null

    override fun setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_confirm
    }

    override fun initIntent() {
        val intent = intent.getSerializableExtra("po")
        if (intent is ProductOrder) {
            productOrder = intent
        }
        productId = productOrder.productId
        // A group order is paid at the group price.
        if (productOrder.productSkusBean != null) {
            skusBean = productOrder.productSkusBean!!
            singlePrice = skusBean!!.groupPrice
            specOne = productOrder.specOne
            specTwo = productOrder.specTwo
            if (!TextUtils.isEmpty(specOne)) {
                findViewById<TextView>(R.id.tv_product_spec_one).text = "$specOne:  ${skusBean!!.specTypeOne}"
            }
            if (!TextUtils.isEmpty(specTwo)) {
                findViewById<TextView>(R.id.tv_product_spec_two).text = "$specTwo:  ${skusBean!!.specTypeTwo}"
            }
            productPic = skusBean!!.pic
        } else {
            singlePrice = productOrder.productDetail!!.groupPrice
            productPic = productOrder.productDetail!!.carouselPics[0]
        }
        Glide.with(this).load(productPic).into(findViewById<ImageView>(R.id.iv_product))
        productName = productOrder.productName

        if (productOrder.limit < 10)
            findViewById<TextView>(R.id.tvLimit).text = "(限购" + productOrder.limit + "件)"
        else
            findViewById<TextView>(R.id.tvLimit).text = ""
    }

    override fun initView() {
        val tvCountE = findViewById<EditText>(R.id.tvCount)
        tvCountE.isCursorVisible = false
        findViewById<TextView>(R.id.tv_title).text = "确认订单"
        tvCountE.setText("" + productOrder.count)

        findViewById<TextView>(R.id.tv_pay_price).text = "¥" + productOrder.count * singlePrice

        //店铺
        GlideUtil.loadRadiusRound(findViewById(R.id.iv_shop_logo), productOrder.storeLogo, 2)
        findViewById<TextView>(R.id.tv_shop_name).text = productOrder.storeName
        //商品
        findViewById<TextView>(R.id.tv_product_name).text = productName
        val price = ViewUtil.deleteZeroAndPoint(singlePrice.toString())
        findViewById<TextView>(R.id.tv_product_price).text = "¥$price/件"
        if (productOrder.count == 1) {
            findViewById<ImageView>(R.id.ivReduce).setImageResource(R.mipmap.jian_2)
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        //输入提示文字框监听
        findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_delete).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }
        })
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener { findViewById<EditText>(R.id.et_remark).setText("") }
        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener { finish() }
        //付款事件监听
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            val mNowTime = System.currentTimeMillis()
            if (mNowTime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = mNowTime
                if (orderBeginAddres == null) {
                    ToastUtils.showLongToast("请选择收货地址")
                } else if (TextUtils.isEmpty(orderBeginAddres!!.realname)) {
                    ToastUtils.showLongToast("没有网络")
                    initAddress()
                } else {
                    creadteOrder()
                }
            }
        }
        //修改地址事件监听
        val addressClick = View.OnClickListener {
            val mNowTime = System.currentTimeMillis()
            if (mNowTime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = mNowTime
                updateAddress()
            }
        }
        findViewById<RelativeLayout>(R.id.updateAddress).setOnClickListener(addressClick)
        findViewById<RelativeLayout>(R.id.rlNoAddress).setOnClickListener(addressClick)
        findViewById<RelativeLayout>(R.id.rlReduce).setOnClickListener {
            val tvCount = findViewById<EditText>(R.id.tvCount)
            var count = Integer.parseInt(tvCount.text.toString())
            if (count == 2)
                findViewById<ImageView>(R.id.ivReduce).setBackgroundResource(R.mipmap.jian_2)
            if (count > 1) {
                count--
                tvCount.setText("" + count)
            }
        }
        findViewById<RelativeLayout>(R.id.rlAdd).setOnClickListener {
            val isMax = if (productOrder.limit < productOrder.stock) productOrder.limit else productOrder.stock
            val tvCount = findViewById<EditText>(R.id.tvCount)
            var count = Integer.parseInt(tvCount.text.toString())
            if (count == 1) {
                findViewById<ImageView>(R.id.ivReduce).setBackgroundResource(R.mipmap.jian)
            }
            if (count < isMax) {
                count++
                tvCount.setText("" + count)
            }
        }
        // Clamps the count to stock and limit and recomputes the postage on every change.
        findViewById<EditText>(R.id.tvCount).addTextChangedListener(CountTextWatcher(this))
        findViewById<EditText>(R.id.tvCount).setOnClickListener {
            findViewById<EditText>(R.id.tvCount).requestFocus()
        }
        findViewById<EditText>(R.id.tvCount).setOnFocusChangeListener { v, hasFocus ->
            val tvCount = v as EditText
            tvCount.isCursorVisible = hasFocus
            if (hasFocus) tvCount.setSelection(tvCount.text.toString().length)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.changeStatusBar(this, findViewById<LinearLayout>(R.id.llparent))
        orderAddDTO = SpellOrderAddDTO()

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        specTypeDetails = ArrayList()

        orderBeginAddres = UserAddress()
        //获取当前用户的默认地址
        initAddress()
        //请求运费
        initPostage()
    }

    //获取当前用户的默认地址
    private fun initAddress() {
        mReposity.observerRequest(mReposity.service().getBeginAdress(AppDataUtil.getAppDataUtil().user.id), object : CallBack<UserAddress?> {
            override fun onSuccessData(data: UserAddress?) {
                resetAddress(data)
            }

            override fun onFailer(msg: String?) {
            }

            override fun onSuccessMsg(msg: String?) {
                ToastUtils.showShortToast(msg)
                resetAddress(null)
            }
        })
    }

    //显示收货地址
    private fun setAddress(data: UserAddress) {
        findViewById<TextView>(R.id.tv_name).text = data.realname
        findViewById<TextView>(R.id.tv_phone).text = data.telephone
        val address = if (data.streetName != null) data.provinceName + data.cityName + data.areaName + data.streetName + data.street else data.provinceName + data.cityName + data.areaName + data.street
        findViewById<TextView>(R.id.tv_address).text = address
    }

    //请求运费
    fun initPostage() {
        val format = DecimalFormat()
        format.maximumFractionDigits = 9
        val dto = StoreLineProductPostageDTO()
        dto.count = Integer.parseInt(findViewById<EditText>(R.id.tvCount).text.toString())
        productOrder.count = dto.count

        if (orderBeginAddres != null) {
            dto.provinceName = orderBeginAddres!!.provinceName
            dto.storeLineProductId = productId
            mReposity.observerRequest(mReposity.service().getProductPostage(dto), object : CallBack<String?> {
                override fun onSuccessData(data: String?) {
                    postFee = java.lang.Double.parseDouble(data)
                    findViewById<TextView>(R.id.tv_pay_price).text = "¥" + format.format(productOrder.count * singlePrice + postFee)
                    //返回运费为0时的运费显示
                    if (postFee == 0.0) {
                        findViewById<TextView>(R.id.tv_fee).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_fee).text = "免运费"
                        findViewById<TextView>(R.id.tvParcel).text = "包邮"
                    } else {
                        findViewById<TextView>(R.id.tv_fee).visibility = View.GONE
                        findViewById<TextView>(R.id.tvParcel).text = "运费:${format.format(postFee)}元"
                    }
                }

                override fun onFailer(msg: String?) {
                }

                override fun onSuccessMsg(msg: String?) {
                }
            })
        } else {
            findViewById<TextView>(R.id.tv_pay_price).text = "¥" + format.format(productOrder.count * singlePrice)
        }
    }

    private fun updateAddress() {
        val intent = Intent(this, MyAddressActivity::class.java)
        intent.putExtra("from", 1)
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取地址选择页返回数据
        if (requestCode == 100 && resultCode == 200 && data != null) {
            val temp = data.getSerializableExtra("userAddress") as UserAddress
            resetAddress(if (!TextUtils.isEmpty(temp.realname)) temp else null)
        }
    }

    //生成拼团订单数据并提交到后台，显示dialog
    private fun creadteOrder() {
        val text = findViewById<EditText>(R.id.tvCount).text.toString()
        val count = if (TextUtils.isEmpty(text)) 1 else Math.max(Integer.parseInt(text), 1)
        orderAddDTO = SpellOrderAddDTO()
        // 0 starts a new group; any other id joins that group.
        orderAddDTO.spellId = productOrder.spellId
        orderAddDTO.isSpell = 1
        orderAddDTO.addressId = orderBeginAddres!!.id
        orderAddDTO.count = count
        orderAddDTO.logisticsFee = if (findViewById<TextView>(R.id.tvParcel).text.toString() == "包邮") 0.0 else postFee
        orderAddDTO.orderSource = 3
        orderAddDTO.payChannel = 0
        orderAddDTO.productAmount = count.toDouble() * singlePrice + orderAddDTO.logisticsFee!!
        orderAddDTO.productId = productId
        orderAddDTO.productName = productName
        orderAddDTO.productPic = productPic
        orderAddDTO.productPrice = singlePrice
        orderAddDTO.productSku = productOrder.productSku
        orderAddDTO.spellPrice = singlePrice
        //store
        orderAddDTO.storeId = productOrder.storeId
        orderAddDTO.storeLogo = productOrder.storeLogo
        orderAddDTO.storeName = productOrder.storeName
        //user
        orderAddDTO.userId = AppDataUtil.getAppDataUtil().user.id
        //订单备注
        orderAddDTO.remark = findViewById<EditText>(R.id.et_remark).text.toString()
        //sku
        specTypeDetails.clear()
        if (skusBean != null) {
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
        } else {
            orderAddDTO.skuId = null
        }
        orderAddDTO.specTypeDetailList = specTypeDetails
        // Set for a product of a benefit activity (专享福利), which has its own group price.
        orderAddDTO.activityApplyProductId = if (productOrder.activityApplyProductId == 0) null else productOrder.activityApplyProductId

        ViewLoading.show(this)
        mReposity.observerRequest(mReposity.service().addOrder(orderAddDTO), object : CallBack<WXPayBean?> {
            override fun onSuccessData(data: WXPayBean?) {
                ViewLoading.dismiss(this@ConfimOrderSpellActivity)
                wxPayBean = data
                wechatPay(data!!)
            }

            override fun onFailer(msg: String?) {
                ViewLoading.dismiss(this@ConfimOrderSpellActivity)
            }

            override fun onSuccessMsg(msg: String?) {
                Toast.makeText(this@ConfimOrderSpellActivity, msg, Toast.LENGTH_SHORT).show()
                ViewLoading.dismiss(this@ConfimOrderSpellActivity)
            }
        })
    }

    //微信支付客户端请求
    private fun wechatPay(payInfo: WXPayBean) {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShortToast("请先安装微信")
            return
        }
        val req = PayReq()
        req.appId = payInfo.appId
        req.partnerId = payInfo.partnerId
        req.prepayId = payInfo.prepayId
        req.packageValue = payInfo.packageValue
        req.nonceStr = payInfo.nonceStr
        req.timeStamp = payInfo.timeStamp
        req.sign = payInfo.sign
        api.registerApp("YOUR_WECHAT_APP_ID")
        api.sendReq(req)
    }

    //更新支付状态：支付成功进入拼团详情，失败进入拼团失败页，取消进入待付款订单
    // BaseActivity registers this screen with EventBus while it is started.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payment(wxPayEntryEntity: WXPayEntryEntity) {
        val payBean = wxPayBean ?: return
        val intent = Intent(this, MakeUpActivity::class.java)
        intent.putExtra("orderId", payBean.orderId)
        when (wxPayEntryEntity.payStatus) {
            0 -> {
                ToastUtils.showShortToast("支付成功")
                intent.putExtra("po", productOrder)
            }
            -2 -> {
                intent.setClass(this, WaitToPayActivity::class.java)
                intent.putExtra("from", true)
            }
            else -> {
                ToastUtils.showShortToast("订单支付失败")
                intent.setClass(this, MakeUpFailActivity::class.java)
            }
        }
        startActivity(intent)
        finish()
    }

    private fun resetAddress(data: UserAddress?) {
        orderBeginAddres = data
        findViewById<RelativeLayout>(R.id.rlNoAddress).visibility = if (data == null) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.updateAddress).visibility = if (data == null) View.GONE else View.VISIBLE
        if (data != null) {
            setAddress(data)
            initPostage()
        }
    }
}
