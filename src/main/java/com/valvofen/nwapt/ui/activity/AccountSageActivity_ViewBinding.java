/*
 * Butter Knife style binder that fills AccountSageActivity's view fields from an inflated view
 * tree and clears them again on unbind. Ids come from three R classes: the picture library's, the
 * app's own and the constraint-layout library's. The constructor must run before the activity
 * touches any field, and unbind may run only once.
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

public class AccountSageActivity_ViewBinding<T extends AccountSageActivity> implements Unbinder {


  public AccountSageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so a
    // layout that drops one fails here rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);

    target.rlPhone = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);

    target.rlPass = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.rl_pass, "field 'rlPass'", RelativeLayout.class);

    target.tvDo = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_do, "field 'tvDo'", TextView.class);

    target.parent = Utils.findRequiredViewAsType(source, android.support.constraint.R.id.parent, "field 'parent'", LinearLayoutCompat.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.rlPass = null;
    target.tvDo = null;
    target.parent = null;
    
    this.target = null;
  }

  protected T target;
}
