/*
 * Binds each after-sales return record into a row. The row shows the store logo and product
 * picture with radius-4 corners, the store name, product name and mode description, the order
 * amount, a refund-type icon and a combined type-and-status line. Two taps lead away: the header
 * row opens the store page by store id, and the detail button opens the return detail screen by
 * return id.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.CustomerSalesReturnVO;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<CustomerSalesReturnVO, BaseViewHolder> {
private Context context;

public ServiceAdapter(Context context, int layoutResId, List<CustomerSalesReturnVO> data) {
        super(layoutResId, data);
        this.context = context;
        }

@Override
protected void convert(BaseViewHolder helper, CustomerSalesReturnVO item) {
        ImageView store_logo = helper.getView(R.id.iv_shop_icon);
        ImageView iv_pic = helper.getView(2131231079);
        ImageView iv_tuikuan = helper.getView(R.id.iv_pic);
        GlideUtil.loadRadiusRound(store_logo,item.getStoreLogo(),4);
       GlideUtil.loadRadius(iv_pic,item.getProductPic(),4);
       // setText returns the same holder, so the header's click listener is attached in the same
       // chain. The intent carries the store id under "storeid".
       helper.setText(2131231855,item.getStoreName()).setOnClickListener(R.id.rl_top_order, v -> {
           Intent intent=new Intent(context, ShopDetailActivity.class);
           intent.putExtra("storeid",item.getStoreId());
           context.startActivity(intent);
       });
       helper.setText(R.id.tv_mingcheng,item.getProductName());
       helper.setText(R.id.tv_desc,item.getProductModeDesc());
       helper.setText(R.id.tv_amount,"¥"+item.getOrderAmount());
      int status= item.getStatus();
      int type= item.getType();

      // Type 0 uses the backmoney image; every other type value uses backthingandmoney.
      if (type==0){
          iv_tuikuan.setImageResource(R.mipmap.backmoney );
      }else {
          iv_tuikuan.setImageResource(R.mipmap.backthingandmoney );
      }
      // The status line joins two labels from AppDataUtil with a full-width comma: the one held
      // for the type and the one mapped for the status. Both are looked up by the raw integers
      // from the record.
      helper.setText(R.id.tv_state, AppDataUtil.getAppDataUtil().getReturnType().get(type)+"，"+AppDataUtil.getAppDataUtil().getReturnStatusMap().get(status));
       helper.getView(R.id.btn_detail).setOnClickListener(view -> {
           // The return id is read from the bound item at click time and sent as the "returnId"
           // extra.
           int returnId=item.getReturnId();
           Intent intent=new Intent(context, SeviceDetailActivity.class);
           intent.putExtra("returnId",returnId);
           context.startActivity(intent);
       });
}
}
