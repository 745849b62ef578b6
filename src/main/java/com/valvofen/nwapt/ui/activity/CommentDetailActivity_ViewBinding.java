/*
 * Butter Knife binding for CommentDetailActivity: the constructor resolves the refresh layout,
 * list, title bar, title text and root layout from source into the activity's fields. unbind nulls
 * them and clears target, after which a second unbind throws.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  public CommentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The layout id commentRv is bound to the field commentRecycler; the quoted name is what
    // appears if the lookup fails.
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRecycler'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.commentRecycler = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.parent = null;

    this.target = null;
  }
}
