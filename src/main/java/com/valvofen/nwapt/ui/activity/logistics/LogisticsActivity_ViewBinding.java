/*
 * Binds LogisticsActivity's title bar, list, refresh layout, root layout and back-to-top views
 * from a source view into its package-visible fields, and clears them on unbind. The constructor
 * looks up each view by id with Utils.findRequiredViewAsType, which fails and names the field when
 * a view is missing or has another type. unbind nulls the same eight fields and then drops the
 * target, so a second call throws IllegalStateException.
 */
package com.valvofen.nwapt.ui.activity.logistics;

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

public class LogisticsActivity_ViewBinding<T extends LogisticsActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as cleared.
     */
    protected T target;

    public LogisticsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // These direct assignments need the activity's fields to be non-private and in the same
        // package.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartRefreshLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.myRecyclerView = null;
        target.stl = null;
        target.parent = null;
        target.toTop = null;

        this.target = null;
    }
}
