/*
 * Shows spec values as selectable chips: checkItem stores the chosen row position, setNoStock
 * stores the values without stock, and convert styles each row from both. Neither setter redraws,
 * so callers must notify the adapter afterwards or visible rows keep their old style.
 */
package com.valvofen.nwapt.ui.adapter

import android.content.Context
import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.SpecValuesBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SkuTwoAdapter :  BaseQuickAdapter<SpecValuesBean,BaseViewHolder>{
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private var position=-1
    val context:Context
    private val noStockList:MutableList<String> =ArrayList()
    constructor(context: Context,layoutRes: Int, dataList: MutableList<SpecValuesBean>) : super(layoutRes, dataList){
        this.context=context
    }
    fun checkItem(positio:Int){
        this.position=positio
    }
    fun getCheck():Int{
        return position
    }
    fun setNoStock(data:List<String>){
        noStockList.clear()
        noStockList.addAll(data)
    }

    override fun convert(helper: BaseViewHolder, item: SpecValuesBean?) {
        when(item){
            null -> throw NullPointerException()
        }
        helper.setText(R.id.tv_content,item!!.value)


        if(helper?.layoutPosition==position){
            helper.setTextColor(R.id.tv_content,context.resources.getColor(R.color.colorWhite))
            helper.setBackgroundRes(R.id.tv_content,R.drawable.choosebg)
        }else{
            helper.setTextColor(R.id.tv_content,context.resources.getColor(R.color.colorBlack))
            helper.setBackgroundRes(R.id.tv_content,R.drawable.choosebg_normal)
        }

        // The no-stock check runs after the selection styling, so an out-of-stock value that is
        // selected still ends with the no-stock background and color. Clickability is set both
        // ways because holders are reused.
        var flag=false

        for(str in noStockList){
            if(str==item.value){
                helper.itemView.isClickable=false
                helper.setBackgroundRes(R.id.tv_content,R.drawable.choose_nostock_bg)
                helper.setTextColor(R.id.tv_content,context.resources.getColor(R.color.newText))
                flag=true
                break
            }
        }
        if(!flag){
            helper.itemView.isClickable=true
        }

}
}
