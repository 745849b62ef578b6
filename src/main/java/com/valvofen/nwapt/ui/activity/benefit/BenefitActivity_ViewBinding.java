/*
 * Binds BenefitActivity's view fields to views looked up by id in the source view when
 * constructed, and nulls them all again in unbind. findRequiredViewAsType throws if a view is
 * missing or of the wrong type, so the layout must contain every id used here.
 */
package com.valvofen.nwapt.ui.activity.benefit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BenefitActivity_ViewBinding<T extends BenefitActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks the binding as cleared.
     */
    protected T target;


    public BenefitActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.resultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'resultRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        // Binds R.id.rule in the activity layout. This is a different view from the one with the
        // same id that initView finds inside the inflated header.
        target.tvRule=Utils.findRequiredViewAsType(source, R.id.rule, "field 'tvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.resultRv = null;
        target.smartRefreshLayout = null;
        target.toTop = null;
        target.tvTitle = null;
        target.frameLayout = null;
        target.rlTitle = null;
        target.ivlogo = null;
        target.tvRule = null;

        this.target = null;
    }
}
