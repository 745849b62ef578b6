/*
 * Lists the stores the user has collected, each in a swipe-menu row with logo, name and group-buy
 * count. Tapping the enter text starts the store page directly. Delete hands the store id to the
 * shopInterface callback supplied by the host. Tapping the row body posts a TraceEvent on the
 * default EventBus. The adapter does not remove the row itself; removal is left to whoever
 * implements the callback.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CustomerStoreCollection;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏店铺
 */
public class ShopCollectionAdapter extends BaseQuickAdapter<CustomerStoreCollection, BaseViewHolder> {
    private Context context;
    private shopInterface shopInterface;

    public ShopCollectionAdapter(Context context, int layoutResId, List<CustomerStoreCollection> data,shopInterface shopInterface) {
        super(layoutResId, data);
        this.context = context;
        this.shopInterface=shopInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerStoreCollection item) {
        ImageView lv_shopLogo = helper.getView(R.id.iv_shopLogo);
        RequestOptions options = new RequestOptions();
        // The shop_default image covers both the loading state and a failed logo load.
        options.placeholder(R.mipmap.shop_default);
        options.error(R.mipmap.shop_default);
        Glide.with(context).applyDefaultRequestOptions(options).load(item.getLogo()).into(lv_shopLogo);
        helper.setText(2131231855, item.getName());
        // The count text is "已拼团：" followed by two spaces and the sale product count, for example
        // "已拼团：  12".
        helper.setText(R.id.tv_spellCount, "已拼团："+ "  " + item.getSaleProductCount());
        TextView tv_comein=helper.getView(R.id.tv_comein);
        /**
         * 点击去逛逛
         */
        tv_comein.setOnClickListener(v -> {
            Intent intent=new Intent(context, ShopDetailActivity.class);
            intent.putExtra("storeid",item.getStoreId());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not
            // an Activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        /**
         * 删除
         */
        EasySwipeMenuLayout esm=helper.getView(R.id.esm);
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            shopInterface.cancleCollection(item.getStoreId());
            // resetStatus closes the swipe menu after the callback, so the row does not stay open
            // if it remains in the list.
            esm.resetStatus();
        });

        /**
         * 点击内容
         */
        TraceEvent traceEvent=new TraceEvent();
        helper.getView(R.id.content).setOnClickListener(v -> {
            traceEvent.setId(item.getStoreId());
            traceEvent.setMsg("ShopCollectionActivity");
            EventBus.getDefault().post(traceEvent);
        });
    }
    /**
     * The host implements this to cancel a store collection. It receives the store id of the row
     * whose delete was tapped.
     */
    public interface shopInterface{

        void cancleCollection(int storeid);
    }

}
