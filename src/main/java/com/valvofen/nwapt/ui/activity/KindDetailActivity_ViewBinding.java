/*
 * Binds KindDetailActivity's view fields to views looked up by id under the given root view, and
 * clears them again on unbind. The constructor assigns every field at once. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, so the layout must contain all seven ids.
 * unbind can be called only once, because it nulls the target and a second call throws.
 */
package com.valvofen.nwapt.ui.activity;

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

public class KindDetailActivity_ViewBinding<T extends KindDetailActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the same activity and clear its fields. It is null once bindings
     * are cleared.
     */
    protected T target;

    public KindDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The refresh layout's id is "stl", which differs from the field name. The string argument
        // is only used in the error message.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.goodsCollectionRv = Utils.findRequiredViewAsType(source, R.id.goodsCollectionRv, "field 'goodsCollectionRv'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smartRefreshLayout = null;
        target.goodsCollectionRv = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.parent = null;
        target.toTop = null;

        // Dropping the target releases the activity and makes any later unbind call throw.
        this.target = null;
    }
}
