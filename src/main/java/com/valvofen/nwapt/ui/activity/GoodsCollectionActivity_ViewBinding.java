/*
 * Sets GoodsCollectionActivity's annotated view fields from views found by id in the source view,
 * and nulls them again on unbind. Every lookup is required and type-checked, so a missing id or a
 * view of the wrong class fails construction instead of leaving a null field.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.annotation.UiThread;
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

public class GoodsCollectionActivity_ViewBinding<T extends GoodsCollectionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsCollectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.goodsCollectionRv = Utils.findRequiredViewAsType(source, R.id.goodsCollectionRv, "field 'goodsCollectionRv'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", LinearLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once, and a second call throws because target was nulled
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smartRefreshLayout = null;
        target.goodsCollectionRv = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.toTop = null;
        target.parent = null;

        // Dropping the reference is what marks these bindings as cleared for the check above.
        this.target = null;
    }
}
