/*
 * Binds collected products into a draggable, swipeable list showing name, group price, group sales
 * and picture. Swiping shows a delete button, which calls the goodsInterface given at construction
 * with the collection id and then closes the menu. Tapping the row body posts a TraceEvent over
 * EventBus with the product id and the message "GoodsCollectionActivity". The callback is called
 * without a null check, so the constructor must receive a non-null goodsInterface.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CustomerProductCollectionVO;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsCollectionAdapter extends BaseItemDraggableAdapter<CustomerProductCollectionVO, BaseViewHolder> {

    private Context context;
    private goodsInterface goodsInterface;

    public GoodsCollectionAdapter(Context context, int layoutResId, @Nullable List<CustomerProductCollectionVO> data, GoodsCollectionAdapter.goodsInterface goodsInterface) {
        super(layoutResId, data);
        this.context = context;
        this.goodsInterface = goodsInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerProductCollectionVO collection) {
        ImageView image = helper.getView(R.id.iv_head);
        helper.setText(2131231881, collection.getProductName());
        helper.setText(2131231823, collection.getmGroupPrice());
        helper.setText(R.id.iv_spellNumber, collection.getmGroupSales());
        helper.setText(2131231881, collection.getProductName());
        // Loads the picture through the base adapter's mContext rather than the context field.
        Glide.with(mContext).load(collection.getPic()).into(image);

        EasySwipeMenuLayout esm = helper.getView(R.id.esm);
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            goodsInterface.cancleCollection(collection.getId());
            esm.resetStatus();

        });

        // One event is made per bind and filled in only at click time, so repeated taps post the
        // same object again.
        TraceEvent traceEvent = new TraceEvent();
        helper.getView(R.id.content).setOnClickListener(v -> {
            traceEvent.setId(collection.getProductId());
            traceEvent.setMsg("GoodsCollectionActivity");
            EventBus.getDefault().post(traceEvent);

        });


    }

    /**
     * Lets the owning screen carry out the removal when delete is tapped; the adapter itself does
     * not drop the row.
     */
    public interface goodsInterface {
        void cancleCollection(int id);
    }
}
