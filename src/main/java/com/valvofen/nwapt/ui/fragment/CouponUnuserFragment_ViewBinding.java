/*
 * Looks up couponRv and stl by id in the fragment's layout and stores them in its fields. unbind
 * sets both fields back to null and drops the target.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponUnuserFragment_ViewBinding<T extends CouponUnuserFragment> implements Unbinder {
  protected T target;

  public CouponUnuserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or the view is not of the requested class, and the
    // quoted string names the field in that message.
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.couponRv, "field 'couponRv'", RecyclerView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponRv = null;
    target.stl = null;

    this.target = null;
  }
}
