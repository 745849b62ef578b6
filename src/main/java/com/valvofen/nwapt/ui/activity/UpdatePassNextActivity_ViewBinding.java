/*
 * Binds the views of an update-password screen to fields of an UpdatePassNextActivity, then
 * releases them again. The constructor looks up each view by id in the source view, checks its
 * type and stores it on the target. unbind nulls the same fields and drops the target. The two
 * calls pair up, and unbind works only once per binding.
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

public class UpdatePassNextActivity_ViewBinding<T extends UpdatePassNextActivity> implements Unbinder {
  /**
   * Set to null by unbind, and the guard there relies on that to reject a second call.
   */
  protected T target;

  public UpdatePassNextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_pass, "field 'etPass'", EditText.class);
    target.tvConfirmPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_confirm_pass, "field 'tvConfirmPass'", TextView.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_confirm_pass, "field 'etConfirmPass'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy, so the null check and the clearing all work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvPass = null;
    target.etPass = null;
    target.tvConfirmPass = null;
    target.etConfirmPass = null;
    target.tvSubmit = null;
    target.parent = null;

    this.target = null;
  }
}
