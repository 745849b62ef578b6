/*
 * Connects SeckillCommonFragment to its layout. The constructor looks up the list, the refresh
 * layout and the back-to-top view by id with type checks and assigns them to the fragment. unbind
 * nulls those fields and the target, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeckillCommonFragment_ViewBinding<T extends SeckillCommonFragment> implements Unbinder {
  protected T target;

  public SeckillCommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.resultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'resultRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'toTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultRv = null;
    target.smartRefreshLayout = null;
    target.toTop = null;

    this.target = null;
  }
}
