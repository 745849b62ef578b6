/*
 * Butter Knife style binder for AccountSageWechatActivity. The constructor assigns each view field
 * by id, and unbind nulls them all and drops the target. The ids come from the picture library's,
 * the app's and the constraint library's R classes.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class AccountSageWechatActivity_ViewBinding<T extends AccountSageWechatActivity> implements Unbinder {


  public AccountSageWechatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);

    target.tvContract = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_contract, "field 'tvContract'", TextView.class);

    target.rlWechat = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);

    // The root is looked up under the constraint library's parent id and must be a
    // LinearLayoutCompat.
    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayoutCompat.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvContract = null;
    target.rlWechat = null;
    target.parent = null;
    
    // Clearing the reference lets the null check above catch a repeated unbind.
    this.target = null;
  }

  protected T target;
}
