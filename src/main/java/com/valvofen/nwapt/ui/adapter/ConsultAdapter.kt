/*
 * Renders the after-sales record timeline of one return or refund case in a RecyclerView. Each
 * SalesReturnDetailInfolist record's type picks a row layout, registered in init, and a branch in
 * convert that fills that layout's time stamp, title and detail views. Case-level data comes from
 * the ConsultDetailVO passed to setConSultDetail: the return-type label and the fallback phone
 * number. That call must come before any row that reads it is bound. Picture URLs attached to a
 * record go through handle, which shows them in a nested four-column grid.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.ConsultDetailVO
import com.valvofen.nwapt.model.SalesReturnDetailInfolist
import com.valvofen.nwapt.utils.AppDataUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows come from the list given to the library base adapter, which reads each record's own item
 * type to choose the layout and the convert branch. The context is kept to build the nested photo
 * grids in handle.
 */
class ConsultAdapter(   val context: Context,
                        data: MutableList<SalesReturnDetailInfolist>) :
        BaseMultiItemQuickAdapter<SalesReturnDetailInfolist, BaseViewHolder>(data) {
    private var BUY_BACK = 0
    private val SELL_BACK = 1
    private val SELL_REFUSE = 2
    private val SYS_BACK = 3
    /**
     * Registers every record type with its layout: 0 and 1 use the buyer-request row; 2, 23 and
     * 100 use the one-line system row; 3, 4, 5, 10 and 15 use the seller-response row; all other
     * types use the refuse-style row. Each convert branch only touches view ids from its own
     * layout. If a type moves to another layout here, its branch must be changed to match.
     */
    init {
        addItemType(0, R.layout.buy_back_item)
        addItemType(1, R.layout.buy_back_item)
        addItemType(2, R.layout.sys_back_item)
        addItemType(3, R.layout.sell_back_item)
        addItemType(4, R.layout.sell_back_item)
        addItemType(5, R.layout.sell_back_item)
        addItemType(6, R.layout.sell_refuse_item)
        addItemType(7, R.layout.sell_refuse_item)
        addItemType(8, R.layout.sell_refuse_item)
        addItemType(9, R.layout.sell_refuse_item)
        addItemType(10, R.layout.sell_back_item)
        addItemType(11, R.layout.sell_refuse_item)
        addItemType(12, R.layout.sell_refuse_item)
        addItemType(13, R.layout.sell_refuse_item)
        addItemType(14, R.layout.sell_refuse_item)
        addItemType(15, R.layout.sell_back_item)
        addItemType(16, R.layout.sell_refuse_item)
        addItemType(17, R.layout.sell_refuse_item)
        addItemType(18, R.layout.sell_refuse_item)
        addItemType(19, R.layout.sell_refuse_item)
        addItemType(20, R.layout.sell_refuse_item)
        addItemType(21, R.layout.sell_refuse_item)
        addItemType(22, R.layout.sell_refuse_item)

        addItemType(23, R.layout.sys_back_item)

        // 客服介入
        addItemType(100, R.layout.sys_back_item)

    }

    /**
     * Holds the case-level details. Being lateinit, any read before setConSultDetail has run
     * throws UninitializedPropertyAccessException. Branches 0, 1, 5, 6, 7, 9, 10, 11, 12 and 13
     * read it.
     */
    private lateinit var  consultDetailVO: ConsultDetailVO

    /**
     * Only the most recent bean is kept. Rows already on screen are not rebound by this call, so
     * it should happen before the data is shown or be followed by a refresh.
     */
    fun setConSultDetail(bean: ConsultDetailVO) {
        consultDetailVO=bean
    }


    /**
     * Fills one row from its record. Every branch wraps cTime in square brackets, so a cTime of
     * "10:00" shows as "[10:00]". Row views are recycled between records of the same type. That is
     * why several branches set a view's visibility on both paths instead of relying on the layout
     * default.
     */
    override fun convert(helper: BaseViewHolder, item: SalesReturnDetailInfolist) {
        when (helper.itemViewType) {
            // Type 100 marks the buyer's request for customer-service intervention and shows only
            // the time and a fixed line.
            100 -> {
                helper.setText(R.id.tvSysBackTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSysBack, "买家申请客服介入")
            }

            0 -> {
                helper.setText(R.id.tvTime, "[" + item.cTime + "]")

                // Only an isApplyAgin of exactly 0 gives the "re-applied" wording. Null, 1 or any
                // other value gives the first-application wording. Both versions append the label
                // that the AppDataUtil returnType lookup holds for the case's salesReturn.type.
                if (item.isApplyAgin == null || item.isApplyAgin != 0)
                    helper.setText(R.id.tvBuy, "买家申请" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))
                else
                    helper.setText(R.id.tvBuy, "买家重新申请" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))

                helper.setText(R.id.tvBackMoney, "退还金额：¥" + item.refund)
                // TextUtils.isEmpty treats null and "" alike. So a record with no telephone of its
                // own shows the case-level phone from consultDetailVO instead.
                val tel =
                        if (TextUtils.isEmpty(item.telephone)) consultDetailVO.phone else item.telephone
                helper.setText(R.id.tvBackTel, "联系电话：" + tel)
                helper.setText(R.id.tvBackReason, "退款原因：" + (if (item.returnReason == null) "" else item.returnReason))
                helper.setText(R.id.tvBackDes, "问题描述：" + (if (item.applyExplain == null) "" else item.applyExplain))
                // The buyer's supporting pictures go into the tvBackRV grid. An empty or absent
                // list hides that grid.
                handle(helper.getView(R.id.tvBackRV), item.picUrlList)
            }

            // Type 1 fills the same buyer-request layout as type 0 and shares its re-application
            // wording and phone fallback.
            1 -> {
                helper.setText(R.id.tvTime, "[" + item.cTime + "]")

                if (item.isApplyAgin == null || item.isApplyAgin != 0)
                    helper.setText(R.id.tvBuy, "买家申请" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))
                else
                    helper.setText(R.id.tvBuy, "买家重新申请" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))

                helper.setText(R.id.tvBackMoney, "退还金额：¥" + item.refund)
                val tel =
                        if (TextUtils.isEmpty(item.telephone)) consultDetailVO.phone else item.telephone
                helper.setText(R.id.tvBackTel, "联系电话：" + tel)
                // As in type 0, a null returnReason is shown as empty.
                helper.setText(R.id.tvBackReason, "退款原因：" + (if (item.returnReason == null) "" else item.returnReason))
                helper.setText(R.id.tvBackDes, "问题描述：" + item.applyExplain)
                handle(helper.getView(R.id.tvBackRV), item.picUrlList)
            }

            // Type 2 is the buyer closing the request: one time line and fixed text on the system
            // row.
            2 -> {
                helper.setText(R.id.tvSysBackTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSysBack, "买家关闭申请")
            }

            // Type 3 reuses the seller-response layout for the buyer's shipment. tvSellBack holds
            // the courier company and tvSellBackMoney holds the tracking number, despite the view
            // ids.
            3 -> {
                helper.setText(R.id.tvSellBackTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellTitle, "买家已确认退货")
                helper.getView<TextView>(R.id.tvRemark).visibility = View.GONE

                helper.setText(R.id.tvSellBack, "快递公司：" + item.expressChannel)
                helper.setText(R.id.tvSellBackMoney, "快递单号：" + item.expressNo)
            }
            // Types 4 and 15 render the same way: the merchant agreed to a refund and the refund
            // is in progress.
            4, 15 -> {
                helper.setText(R.id.tvSellBackTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellTitle, "商家同意退款")
                helper.setText(R.id.tvSellBack, "退款中")
                helper.getView<TextView>(R.id.tvRemark).visibility = View.GONE
                // On this path the optional remark goes into tvSellBackMoney, not tvRemark. That
                // view is hidden when the remark is null or empty.
                if (!TextUtils.isEmpty(item.remark)) {
                    helper.getView<TextView>(R.id.tvSellBackMoney).visibility = View.VISIBLE
                    helper.setText(R.id.tvSellBackMoney, "说明：" + item.remark)
                } else {
                    helper.getView<TextView>(R.id.tvSellBackMoney).visibility = View.GONE
                }
                // The phone line is hidden here because types 5 and 10 share this layout and make
                // it visible. A recycled holder could otherwise still show their number.
                helper.getView<TextView>(R.id.tvSellBackTel).visibility = View.GONE
            }

            // Type 5 is the merchant agreeing to return-and-refund and shows where the goods go
            // back to.
            5 -> {
                helper.setText(R.id.tvSellBackTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellTitle, "商家同意退货退款")
                if (TextUtils.isEmpty(item.remark)) {
                    helper.getView<TextView>(R.id.tvRemark).visibility = View.GONE
                } else {
                    helper.getView<TextView>(R.id.tvRemark).visibility = View.VISIBLE
                    helper.setText(R.id.tvRemark, "说明：" + item.remark)
                }

                // The address parts are concatenated with no separators, in province, city, area,
                // street order.
                helper.setText(
                        R.id.tvSellBack,
                        "退货地址：" + item.provinceName + item.cityName + item.areaName + item.street
                )
                helper.setText(R.id.tvSellBackMoney , "收件人：" + item.realname)
                // Uses the same fallback as the buyer rows: the case phone is shown when the
                // record's telephone is null or empty.
                val phone =
                        if (TextUtils.isEmpty(item.telephone)) consultDetailVO.phone else item.telephone
                helper.setText(R.id.tvSellBackTel, "联系电话：" + phone)
                helper.getView<TextView>(R.id.tvSellBackTel).visibility = View.VISIBLE
            }
            // Type 6 is the merchant refusing the request. The reason line and the explanation
            // line are each shown only when their text is non-empty.
            6 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "商家已拒绝" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type)
                )
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(item.rejectReason)) {
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.VISIBLE
                    helper.setText(R.id.tvSellRefuseReason, "原因：" + item.rejectReason)
                } else
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                if (!TextUtils.isEmpty(item.rejectExplain)) {
                    helper.getView<TextView>(R.id.tvSellRefuseExplain).visibility = View.VISIBLE
                    helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.rejectExplain)
                } else
                    helper.getView<TextView>(R.id.tvSellRefuseExplain).visibility = View.GONE
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Type 7 shows the same refusal header as type 6 but always fills both the reason and
            // the explanation lines.
            7 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "商家已拒绝" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type)
                )
                helper.setText(R.id.tvSellRefuseReason, "原因：" + item.rejectReason)
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.VISIBLE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.rejectExplain)
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Type 8 records the case being handed to the platform's customer service. The reason
            // line is hidden and the explanation line holds fixed text.
            8 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellRefuse, "客服介入")
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "申请流转到平台")
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // For types 13 and 9, operationType 3 gives the "system agreed" wording. Any other
            // value, including null, gives the "platform agreed" wording. Both set the status to
            // refund in progress.
            13, 9 -> {
                if (item.operationType == 3) {
                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "系统同意" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款中")
                } else {
                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "平台同意" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款中")


                }
            }
            // Type 10 is the return-and-refund approval made by the system or the platform, chosen
            // by operationType as in types 9 and 13. Its address, recipient and phone rows are
            // filled exactly as in type 5.
            10 -> {
                helper.setText(R.id.tvSellBackTime, "[" + item.cTime + "]")
                if (item.operationType == 3)
                    helper.setText(R.id.tvSellTitle, "系统同意退货退款")
                else
                    helper.setText(R.id.tvSellTitle, "平台同意退货退款")
                if (TextUtils.isEmpty(item.remark))
                    helper.getView<TextView>(R.id.tvRemark).visibility = View.GONE
                else {
                    helper.getView<TextView>(R.id.tvRemark).visibility = View.VISIBLE
                    helper.setText(R.id.tvRemark, "说明：" + item.remark)
                }

                helper.setText(
                        R.id.tvSellBack,
                        "退货地址：" + item.provinceName + item.cityName + item.areaName + item.street
                )
                helper.setText(R.id.tvSellBackMoney , "收件人：" + item.realname)
                val phone =
                        if (TextUtils.isEmpty(item.telephone)) consultDetailVO.phone else item.telephone
                helper.setText(R.id.tvSellBackTel, "联系电话：" + phone)
                helper.getView<TextView>(R.id.tvSellBackTel).visibility = View.VISIBLE
            }
            // Types 11 and 12 are the platform refusing the request. The explanation falls back to
            // remark only when rejectExplain is null. For example, rejectExplain null with remark
            // "x" shows "说明：x", while an empty rejectExplain shows an empty explanation.
            12, 11 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellRefuse, "平台已拒绝" + AppDataUtil.getAppDataUtil().returnType.get(consultDetailVO.salesReturn.type))
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + (if (item.rejectExplain != null) item.rejectExplain else item.remark))
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Type 14 is a completed refund, attributed to the system when operationType is 3 and
            // to the platform otherwise.
            14 -> {
                if (item.operationType == 3) {
                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "系统同意退款")
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款完成")
                } else {
                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "平台同意退款")
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款完成")
                }
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Type 16 is a completed refund agreed by the merchant and fills the header, hidden
            // reason line and explanation only.
            16 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellRefuse, "商家同意退款")
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "退款完成")
            }
            // Type 17 is a refund the merchant agreed to but that failed. The record's remark is
            // inserted between the failure prefix and the fixed closing text that asks the user to
            // contact customer service.
            17 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSellRefuse, "商家同意退款")
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(
                        R.id.tvSellRefuseExplain,
                        "退款失败," + item.remark + "，请联系示例商城客服处理"
                )
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Type 18 is the same refund-failure message as type 17, headed as a system approval
            // when operationType is 3 and as a platform approval otherwise.
            18 -> {
                if (item.operationType == 3) {
                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "系统同意退款")
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款失败," + item.remark + "，请联系示例商城客服处理")
                } else {

                    helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                    helper.setText(R.id.tvSellRefuse, "平台同意退款")
                    helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                    helper.setText(R.id.tvSellRefuseExplain, "退款失败," + item.remark + "，请联系示例商城客服处理")

                }
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            // Types 19 to 22 share one shape: a fixed header naming who left a message or uploaded
            // evidence, the hidden reason line, the remark as the explanation, and the attached
            // pictures.
            19 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "买家留言"
                )
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.remark)
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            20->{
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "买家已上传凭证"
                )
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.remark)
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }
            21 -> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "卖家留言"
                )
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.remark)
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }

            22-> {
                helper.setText(R.id.tvSellRefuseTime, "[" + item.cTime + "]")
                helper.setText(
                        R.id.tvSellRefuse,
                        "商家已上传凭证"
                )
                helper.getView<TextView>(R.id.tvSellRefuseReason).visibility = View.GONE
                helper.setText(R.id.tvSellRefuseExplain, "说明：" + item.remark)
                handle(helper.getView(R.id.tvSellRV), item.picUrlList)
            }

            // Type 23 is the system closing the request, shown on the same one-line layout as
            // types 2 and 100.
            23-> {
                helper.setText(R.id.tvSysBackTime, "[" + item.cTime + "]")
                helper.setText(R.id.tvSysBack, "系统关闭申请")
            }

        }
    }

    /**
     * Shows a record's picture URLs in the nested RecyclerView of the current row. A null or empty
     * list hides the view and returns early. Because the view may be recycled, both outcomes set
     * visibility.
     */
    private fun handle(recycler: RecyclerView, datas: List<String>) {
        if (datas == null || datas.size == 0) {
            recycler.visibility = View.GONE
            return
        }
        recycler.visibility = View.VISIBLE
        recycler.isFocusableInTouchMode = false
        recycler.requestFocus()
        // The grid layout manager and ConsultPhotoAdapter are created only the first time a given
        // RecyclerView is bound. Later binds of a recycled view keep that adapter and only replace
        // its data through setNewData. Any adapter set on the view elsewhere must therefore be a
        // ConsultPhotoAdapter, or the cast below fails.
        if (recycler.layoutManager == null) {
            val manager = GridLayoutManager(context, 4)
            manager.orientation = LinearLayoutManager.VERTICAL
            val adapter1 = ConsultPhotoAdapter(context, R.layout.consult_grid_item, datas)
            recycler.layoutManager = manager
            recycler.adapter = adapter1
        }
        (recycler.adapter as ConsultPhotoAdapter).setNewData(datas)
    }
}
