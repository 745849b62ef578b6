/*
 * Binds BindChangeFinishActivity's views from the inflated source into its fields and routes
 * debounced clicks: the send-code view to sendCode, the confirm button to sure and the title bar
 * to back. Each clickable view is kept in a field so unbind can detach its listener, and unbind
 * also clears every field it set.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.constraint.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindChangeFinishActivity_ViewBinding<T extends BindChangeFinishActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button (btn_login) so unbind can remove its listener.
   */
  private View view2131230831;

  /**
   * Holds the send-code view (iphone_send_code) for the same reason.
   */
  private View view2131231006;

  /**
   * Holds the title bar view (rl_title) that is wired to back.
   */
  private View view2131231411;

  public BindChangeFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // parent's id comes from the constraint-layout R class and rl_title's from the picture
    // library's R, while the rest use the app's R; each required lookup throws if the id is
    // missing in source.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves as both the field value and the click target; the description string is
    // used in the error when the view is absent.
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.iphone_send_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = Utils.castView(view, com.valvofen.nwapt.R.id.iphone_send_code, "field 'sendCode'", TextView.class);
    view2131231006 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps do
    // not call sendCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.iphone = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_phone, "field 'iphone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.et_code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.btn_login, "field 'sure' and method 'sure'");
    target.sure = Utils.castView(view, com.valvofen.nwapt.R.id.btn_login, "field 'sure'", TextView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, com.luck.picture.lib.R.id.rl_title, "method 'back'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.tvTitle = null;
    target.sendCode = null;
    target.iphone = null;
    target.code = null;
    target.sure = null;

    // Removing the listeners drops the anonymous classes that reference the activity through
    // target.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;

    this.target = null;
  }
}
