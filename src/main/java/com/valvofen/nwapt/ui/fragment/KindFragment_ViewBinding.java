/*
 * Binds KindFragment's two lists, search bar, hint text, refresh layout and root view by id, and
 * clears them on unbind.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KindFragment_ViewBinding<T extends KindFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and type-checked, so a layout missing one of these ids, or using a
   * different view class, fails at bind time with the field named in the error.
   */
  public KindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLefrRv = Utils.findRequiredViewAsType(source, R.id.lefrRv, "field 'mLefrRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.rightRv, "field 'mRightRv'", RecyclerView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Only the first unbind succeeds; once target is nulled, a second call throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLefrRv = null;
    target.mRightRv = null;
    target.rlSearch = null;
    target.tvKey = null;
    target.refreshLayout = null;
    target.parent = null;

    this.target = null;
  }
}
