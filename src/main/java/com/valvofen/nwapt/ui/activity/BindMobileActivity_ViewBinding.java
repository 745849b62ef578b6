/*
 * Butter Knife style binder for BindMobileActivity. The constructor looks up each view by id and
 * assigns the matching field; unbind nulls every field and then the target. The activity's
 * listeners and text watchers read these fields, so the binding must complete before they are set
 * up. The ids come from the picture library's, the app's and the constraint library's R classes.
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

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {


  public BindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);

    target.tvMobile = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_mobile, "field 'tvMobile'", TextView.class);

    // etMobile and etCode must be EditText views, since the activity reads and watches their text.
    target.etMobile = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_mobile, "field 'etMobile'", EditText.class);

    target.tvCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_code, "field 'tvCode'", TextView.class);

    target.tvSendCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_send_code, "field 'tvSendCode'", TextView.class);

    target.etCode = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_code, "field 'etCode'", EditText.class);

    // The bind button's id is tvBind, in camel case, unlike the snake-case ids around it.
    target.tvBind = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tvBind, "field 'tvBind'", TextView.class);

    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Guards against a second unbind, which would find target already null.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvMobile = null;
    target.etMobile = null;
    target.tvCode = null;
    target.tvSendCode = null;
    target.etCode = null;
    target.tvBind = null;
    target.parent = null;
    
    this.target = null;
  }

  protected T target;
}
