/*
 * Shows one row per sale time slot and highlights the row whose adapter position equals position
 * with a larger white date, the sec_top_ background and red bold text. While binding, it records
 * in currentIndex the last bound row whose timeStatus is 0, and setSecIng copies that into
 * position. Neither checkPositon nor setSecIng refreshes rows, so the caller must notify the
 * adapter before the highlight moves.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.KillTimeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 展示时间
 */
public class SecKillCommonDateAdapter extends BaseQuickAdapter<KillTimeBean, BaseViewHolder> {
    private Context context;
    /**
     * Index of the highlighted row; it is 0 by default, so the first slot is highlighted until
     * changed.
     */
    private int position = 0;
    /**
     * Depends on bind order: it stays 0 until the running slot's row has been bound, and with
     * several status-0 slots the one bound last wins.
     */
    private int currentIndex = 0;

    public SecKillCommonDateAdapter(Context context, int layoutResId, List<KillTimeBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void checkPositon(int positon) {
        position = positon;
    }

    public void setSecIng() {
        position = currentIndex;
    }


    @Override
    protected void convert(BaseViewHolder helper, KillTimeBean item) {
        TextView date = (TextView) helper.getView(R.id.tv_date);
        TextView content = (TextView) helper.getView(R.id.tv_content);
        helper.setText(R.id.tv_content, item.getTimeContent());
        helper.setText(R.id.tv_date, item.getKillTime());

        if (position == helper.getAdapterPosition()) {
            // Sizes are read as pixels and applied with COMPLEX_UNIT_PX, so the sp dimension is
            // not scaled a second time.
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getResources().getDimensionPixelSize(R.dimen.sp_20));
            date.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorWhite));
            content.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.sec_top_));
            content.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorRed));
            content.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            // Unselected rows reset the date size and the content's background, colour and weight,
            // because a reused holder may have been the highlighted one.
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getResources().getDimensionPixelSize(R.dimen.sp_16));
            content.setBackground(null);
            content.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorWhite));
            content.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }


        // remember the slot whose sale is currently running
        if (item.getTimeStatus() == 0) {
            currentIndex = helper.getAdapterPosition();
        }

    }
}
