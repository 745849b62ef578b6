/*
 * Wires UpdateMobileActivity's view fields to the inflated layout and clears them again. The
 * constructor fills every field by id from the source view. unbind sets the held activity and each
 * field back to null, so the views are not kept after teardown.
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

public class UpdateMobileActivity_ViewBinding<T extends UpdateMobileActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public UpdateMobileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message, so a layout that drops a view fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_code, "field 'etCode'", EditText.class);
    target.tvConfim = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tvConfim, "field 'tvConfim'", TextView.class);
    target.noPhone = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_NoPhone, "field 'noPhone'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance no longer refers to the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvMobileNumber = null;
    target.tvSendCode = null;
    target.etCode = null;
    target.tvConfim = null;
    target.noPhone = null;
    target.parent = null;
  }
}
