/*
 * Sets the eight annotated view fields of HelpSettingActivity from the source view by id, each
 * lookup required and type-checked, so a missing or mismatched view fails construction. unbind
 * nulls all of them and then target itself, so a second unbind throws.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class HelpSettingActivity_ViewBinding<T extends HelpSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'about'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check relies on the last step of unbind, so clearing more than once is reported
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivEnter = null;
    target.rlContact = null;
    target.btnLogout = null;
    target.about = null;
    target.parent = null;

    this.target = null;
  }
}
