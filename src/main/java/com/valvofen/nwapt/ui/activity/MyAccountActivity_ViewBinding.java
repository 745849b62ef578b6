/*
 * Binds and releases the views of MyAccountActivity for ButterKnife. The constructor looks up each
 * view under the given source by id and writes it into the matching field of the target; unbind
 * clears those fields. Construction must happen before the activity uses its fields, and unbind
 * may run only once per instance.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the bound fields; set to null once they are cleared.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type;
   * the quoted field name appears in that error, which helps trace a layout mismatch.
   */
  public MyAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    target.ivEnter1 = Utils.findRequiredViewAsType(source, R.id.iv_enter1, "field 'ivEnter1'", ImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.ivEnter2 = Utils.findRequiredViewAsType(source, R.id.iv_enter2, "field 'ivEnter2'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivEnter3 = Utils.findRequiredViewAsType(source, R.id.iv_enter3, "field 'ivEnter3'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.bindIphone = Utils.findRequiredViewAsType(source, R.id.bind_iphone, "field 'bindIphone'", TextView.class);
    target.ivEnter5 = Utils.findRequiredViewAsType(source, R.id.iv_enter5, "field 'ivEnter5'", ImageView.class);
    target.rlAccountContract = Utils.findRequiredViewAsType(source, R.id.rl_account_contract, "field 'rlAccountContract'", RelativeLayout.class);
    target.ivEnter6 = Utils.findRequiredViewAsType(source, R.id.iv_enter6, "field 'ivEnter6'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.ivEnter7 = Utils.findRequiredViewAsType(source, R.id.iv_enter7, "field 'ivEnter7'", ImageView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.rlBirth = Utils.findRequiredViewAsType(source, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.rl_AccountName, "field 'accountName'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so after unbind it no
    // longer holds the view tree through these fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.ivEnter1 = null;
    target.tvUserNickname = null;
    target.ivEnter2 = null;
    target.tvSex = null;
    target.ivEnter3 = null;
    target.tvAccount = null;
    target.bindIphone = null;
    target.ivEnter5 = null;
    target.rlAccountContract = null;
    target.ivEnter6 = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.ivEnter7 = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.accountName = null;
    target.parent = null;

    // Clearing target marks this binding as used up, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
