/*
 * Binds a ShopDetailActivity's shopRv, refreshLayout and parent to views looked up by id in a
 * source view; the lookup fails if a view is missing or has the wrong type. unbind sets the three
 * fields back to null.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  public ShopDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shopRv, "field 'shopRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopRv = null;
    target.refreshLayout = null;
    target.parent = null;

    this.target = null;
  }
}
