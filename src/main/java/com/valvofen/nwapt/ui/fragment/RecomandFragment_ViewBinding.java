/*
 * Connects RecomandFragment to its layout. The constructor finds each required view in the source
 * view by id, checks its type and assigns it to the fragment's matching field. unbind clears those
 * fields and the stored target; a second call throws IllegalStateException.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.constraint.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecomandFragment_ViewBinding<T extends RecomandFragment> implements Unbinder {
  protected T target;

  public RecomandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Unlike the other lookups, this id is taken from the imported android.support.constraint.R
    // class rather than the app's own R class.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recomandRV = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.recomandRV, "field 'recomandRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toTop = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.to_top, "field 'toTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.recomandRV = null;
    target.refreshLayout = null;
    target.toTop = null;

    this.target = null;
  }
}
