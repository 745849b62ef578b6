/*
 * Connects MyTraceActivity's view fields to the views inside a given source view and releases them
 * later. The constructor finds each field's view by resource id and assigns it to the activity.
 * unbind() sets the same fields back to null and can run once per binding.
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

public class MyTraceActivity_ViewBinding<T extends com.valvofen.nwapt.ui.activity.MyTraceActivity> implements Unbinder {
  /**
   * Set until unbind(), then null; the null value is what marks these bindings as already cleared.
   */
  protected T target;

  public MyTraceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.goodsCollectionRv = Utils.findRequiredViewAsType(source, R.id.goodsCollectionRv, "field 'goodsCollectionRv'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);
    target.toTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'toTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsCollectionRv = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.refreshLayout = null;
    target.parent = null;
    target.toTop = null;

    // Clearing target makes any later unbind() fail at the check above.
    this.target = null;
  }
}
