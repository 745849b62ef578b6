/*
 * Looks up the refund list screen's views in a root view, assigns them to the ServiceActivity
 * fields, and nulls them again on unbind. A missing id or a view of the wrong type fails in the
 * constructor.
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

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
  protected T target;

  public ServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The refresh container comes from id stl and the list from goodsCollectionRv. The same ids
    // serve the store collection screen, since both screens inflate activity_goods_collection.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.goodsCollectionRv = Utils.findRequiredViewAsType(source, R.id.goodsCollectionRv, "field 'goodsCollectionRv'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.toTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'toTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.goodsCollectionRv = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.parent = null;
    target.toTop = null;

    this.target = null;
  }
}
