/*
 * Butter Knife binding for MyAddressActivity: the constructor looks up eight views by id in source
 * and assigns them to the activity's fields, and unbind sets the same fields back to null.
 * findRequiredViewAsType throws with the quoted field name when a view is missing or has the wrong
 * type.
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

public class MyAddressActivity_ViewBinding<T extends MyAddressActivity> implements Unbinder {
  protected T target;

  public MyAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsCollectionRv = Utils.findRequiredViewAsType(source, R.id.goodsCollectionRv, "field 'goodsCollectionRv'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // This is the title-bar tv_title from the activity layout; the form's tv_title is found
    // separately in initView and stored in addressTitle.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.addAddressRl = Utils.findRequiredViewAsType(source, R.id.rlAddAddress, "field 'addAddressRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsCollectionRv = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.parent = null;
    target.smartRefreshLayout = null;
    target.addAddressRl = null;

    this.target = null;
  }
}
