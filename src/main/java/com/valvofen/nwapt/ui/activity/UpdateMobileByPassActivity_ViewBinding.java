/*
 * Connects UpdateMobileByPassActivity's annotated view fields to the views under the given source
 * and releases them on unbind. The constructor must find every field, and unbind may run only once
 * per instance.
 */
package com.valvofen.nwapt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class UpdateMobileByPassActivity_ViewBinding<T extends UpdateMobileByPassActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to detect a repeated call.
   */
  protected T target;

  public UpdateMobileByPassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, with the quoted field
    // name in the error, so binding fails on the first mismatch.
    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_pass, "field 'etPass'", EditText.class);
    target.tvConfim = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tvConfim, "field 'tvConfim'", TextView.class);
    target.tvNoPhone = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_NoPhone, "field 'tvNoPhone'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives its
    // layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvMobileNumber = null;
    target.etPass = null;
    target.tvConfim = null;
    target.tvNoPhone = null;
    target.parent = null;
  }
}
