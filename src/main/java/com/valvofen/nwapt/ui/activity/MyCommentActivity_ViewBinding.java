/*
 * Binds MyCommentActivity's view fields to the views with matching ids inside the given root view,
 * and clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails in the constructor, with the field name in the message. unbind works only
 * once: a second call throws IllegalStateException, because target has already been set to null.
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

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> implements Unbinder {
  protected T target;

  public MyCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The field commentRecycler is bound to the id commentRv, so the field name and the layout id
    // differ here.
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRecycler'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.commentRecycler = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.parent = null;

    this.target = null;
  }
}
