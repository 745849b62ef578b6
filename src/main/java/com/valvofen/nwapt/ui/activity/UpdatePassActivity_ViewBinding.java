/*
 * Gives an UpdatePassActivity its views: the constructor looks up each required view in the
 * inflated layout and stores it in the matching activity field, and unbind sets all of them back
 * to null. Each lookup names its field, so a missing id or an unexpected view type fails when
 * binding instead of later. After unbind, the binding drops its reference to the activity, and a
 * second unbind throws IllegalStateException.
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

public class UpdatePassActivity_ViewBinding<T extends UpdatePassActivity> implements Unbinder {
  protected T target;

  /**
   * Each id is found in source and cast to the given class; ButterKnife throws when a required
   * view is absent.
   */
  public UpdatePassActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_right, "field 'tvRight'", TextView.class);
    // rl_title and parent resolve through library R classes rather than the app's R, so those ids
    // follow the library values.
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
    // target is null only after an earlier unbind, which makes the second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing the reference lets the activity be collected once its views are released.
    this.target = null;
  }
}
