/*
 * Draws a vertical tracking timeline from a list of trace entries, with each row showing the
 * station text and time of its trace. The row's position in getData() decides its style. The first
 * entry is green with the sign icon and a connector below it. Middle entries are gray with lines
 * above and below. The last entry is gray with a line above only. A list of exactly one entry
 * takes its own branch, which shows the llbottlomVerView container instead of bottomVerView.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.TracesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<TracesBean, BaseViewHolder>{
    private Context context;
    private List<TracesBean> datas;
    public LogisticsAdapter(Context context,int layoutResId, List<TracesBean> data) {
        super(layoutResId, data);
        this.context=context;
        this.datas=data;
    }
    @Override
    protected void convert(BaseViewHolder helper, TracesBean item) {
        TextView tv_log = helper.getView(R.id.tv_Log);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_log = helper.getView(R.id.iv_log);
        ImageView iv_log2 = helper.getView(R.id.iv_log2);
        View topView=helper.getView(R.id.topView);
        View bottomView=helper.getView(R.id.bottomHorView);
        View bottomView2=helper.getView(R.id.bottomVerView);
        LinearLayout ll_bottomView=helper.getView(R.id.llbottlomVerView);
        // trim() strips surrounding whitespace from the station text; a null getAcceptStation
        // would throw here.
        tv_log.setText(item.getAcceptStation().trim());
        tv_time.setText(item.getAcceptTime());
        int position=helper.getAdapterPosition();
        // This check comes before the position branches because a single entry is both first and
        // last. For example, with three entries, position 0 takes the green branch, position 1 the
        // middle branch and position 2 the last-entry branch.
        if(getData().size()==1){
            topView.setVisibility(View.INVISIBLE);
            tv_log.setTextColor(context.getResources().getColor(R.color.colorTextGreen));
            tv_time.setTextColor(context.getResources().getColor(R.color.colorTextGreen));
            iv_log2.setImageResource(R.mipmap.l_sign);
            iv_log2.setVisibility(View.VISIBLE);
            ll_bottomView.setVisibility(View.VISIBLE);
            bottomView2.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }else{
            // The branches reset visibilities explicitly because a recycled holder keeps whatever
            // state the previous row left on its views.
            if(position==0){
                topView.setVisibility(View.INVISIBLE);
                tv_log.setTextColor(context.getResources().getColor(R.color.colorTextGreen));
                tv_time.setTextColor(context.getResources().getColor(R.color.colorTextGreen));
                iv_log2.setImageResource(R.mipmap.l_sign);
                iv_log2.setVisibility(View.VISIBLE);
                iv_log.setVisibility(View.GONE);
                bottomView2.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                ll_bottomView.setVisibility(View.GONE);
            }else if(position==getData().size()-1){
                topView.setVisibility(View.VISIBLE);
                bottomView2.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                tv_log.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                tv_time.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                iv_log2.setVisibility(View.GONE);
                iv_log.setVisibility(View.VISIBLE);
                bottomView2.setVisibility(View.GONE);
                ll_bottomView.setVisibility(View.GONE);
            }else{
                topView.setVisibility(View.VISIBLE);
                iv_log2.setVisibility(View.GONE);
                iv_log.setVisibility(View.VISIBLE);
                tv_log.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                tv_time.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                bottomView2.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                ll_bottomView.setVisibility(View.GONE);
            }
        }

    }


}
