/*
 * Gives an UpdateMobileNextActivity its views: the constructor looks up each required view in the
 * inflated layout and stores it in the matching activity field, and unbind clears all of those
 * fields again. Each lookup names its field in a message, so a missing id or a wrong view type
 * fails straight away with that name. The constructor must run before the activity touches the
 * fields. After unbind, the binding holds no reference to the activity, and a second unbind
 * throws.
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

public class UpdateMobileNextActivity_ViewBinding<T extends UpdateMobileNextActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null only after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each lookup searches source for one id and casts the view to the stated class; ButterKnife
   * throws when the id is absent, so a layout change that drops a view breaks at bind time.
   */
  public UpdateMobileNextActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_right, "field 'tvRight'", TextView.class);
    // This id and the one for parent resolve through library R classes rather than the app's own
    // R, so they stay in step with those libraries' id values.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_code, "field 'etCode'", EditText.class);
    target.tvConfim = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tvConfim, "field 'tvConfim'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvMobile = null;
    target.etMobile = null;
    target.tvCode = null;
    target.tvSendCode = null;
    target.etCode = null;
    target.tvConfim = null;
    target.parent = null;

    // Dropping the reference lets the activity be collected and makes any later unbind throw.
    this.target = null;
  }
}
