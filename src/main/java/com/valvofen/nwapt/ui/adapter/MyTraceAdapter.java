/*
 * Binds a sectioned history list. Header rows show their header text, and item rows show the
 * wrapped product's name, group price, sales and picture. Taps on an item post a TraceEvent with
 * the product id and a tag string to the default EventBus.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CustomerProductCollectionVO;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.valvofen.nwapt.model.TraceBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTraceAdapter
        extends BaseSectionQuickAdapter<TraceBean, BaseViewHolder> {

    private Context context;

    public MyTraceAdapter(Context context, int layoutResId, int sectionHeadResId,
                          List<TraceBean> data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TraceBean item) {
        helper.setText(com.valvofen.nwapt.R.id.tv_content, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TraceBean item) {
        // Item rows must wrap a product in t; a null t fails on the first getter.
        CustomerProductCollectionVO bean = item.t;
        ImageView imageView = helper.getView(com.valvofen.nwapt.R.id.iv_icon);
        helper.setText(com.valvofen.nwapt.R.id.tv_name, bean.getProductName());
        helper.setText(com.valvofen.nwapt.R.id.tv_price, bean.getmGroupPrice());
        helper.setText(com.valvofen.nwapt.R.id.iv_spellNumber, bean.getmGroupSales());
        helper.setText(com.valvofen.nwapt.R.id.tv_name, bean.getProductName());
        // The picture is loaded with the base adapter's mContext, not the context field set in the
        // constructor.
        Glide.with(mContext).load(bean.getPic()).into(imageView);

        // One event object per bind, shared by both taps. Each tap overwrites id and msg before
        // posting, so the posted object carries the tag of the latest tap.
        final TraceEvent evernt = new TraceEvent();
        EasySwipeMenuLayout easySwipeMenuLayout =
                helper.getView(R.id.esm);
        // Left swipe opens the delete menu; its tap posts the "MyTraceActivity" tag, which
        // MyTraceActivity turns into a delete of this product from the history.
        easySwipeMenuLayout.setCanLeftSwipe(true);
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            evernt.setId(item.t.getProductId());
            evernt.setMsg("MyTraceActivity");
            EventBus.getDefault().post(evernt);
            // Closes the swipe menu once the delete tag has been posted.
            easySwipeMenuLayout.resetStatus();
        });

        // A tap on the row body posts the "MyTraceActivityjump" tag instead.
        helper.getView(R.id.content).setOnClickListener(v -> {
            evernt.setId(item.t.getProductId());
            evernt.setMsg("MyTraceActivityjump");
            EventBus.getDefault().post(evernt);
        });

    }

}
