/*
 * Binds the views of a password-change screen into fields of the given activity and releases them
 * again. The constructor looks up each view by id inside the source view and stores it in the
 * matching field of target. unbind nulls those same fields and drops target, so it must follow
 * construction and can succeed only once.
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

public class UpdatePassByPassActivity_ViewBinding<T extends UpdatePassByPassActivity> implements Unbinder {
  protected T target;

  public UpdatePassByPassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, and the quoted text names the field in that message.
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
    // A second unbind call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvMobileNumber = null;
    target.etPass = null;
    target.tvConfim = null;
    target.tvNoPhone = null;
    target.parent = null;

    // Dropping this reference stops the binding from keeping the activity reachable.
    this.target = null;
  }
}
