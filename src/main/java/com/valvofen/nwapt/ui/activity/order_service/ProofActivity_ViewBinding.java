/*
 * Binds ProofActivity's view fields to views from the inflated layout in the ButterKnife style.
 * The constructor finds eight views by id in source and assigns them to the target's
 * package-private fields. findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind sets the same fields to null and then drops the stored target.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class ProofActivity_ViewBinding<T extends ProofActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProofActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.picRv, "field 'picRv'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivBack = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etReason = null;
    target.picRv = null;
    target.tvSubmit = null;
    target.parent = null;

    this.target = null;
  }
}
