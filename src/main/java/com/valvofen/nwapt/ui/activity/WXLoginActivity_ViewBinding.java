/*
 * Connects WXLoginActivity's parent field and its four click handlers to views found under a
 * source view. Each clickable view is kept in a field so unbind can detach its listener. Clicks
 * pass through DebouncingOnClickListener, which suppresses rapid repeat clicks before calling the
 * activity method.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.constraint.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WXLoginActivity_ViewBinding<T extends WXLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View wxLoginCloseView;

  private View wxLoginView;

  private View wxIphoneLoginView;

  private View wxLoginAgreeView;

  public WXLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each lookup, and its value is copied into the matching field before
    // the listener is attached.
    View view;
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // The quoted method name appears in the exception thrown when the view id is missing from the
    // layout.
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.wx_login_close, "method 'wxclose'");
    wxLoginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxclose();
      }
    });
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.wx_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.wx_iphone_login, "method 'wxIphoneLogin'");
    wxIphoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxIphoneLogin();
      }
    });
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.wx_login_agree, "method 'wxLoginAgree'");
    wxLoginAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLoginAgree();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of running into the fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;

    // Removing each listener stops the views from calling back into the activity after unbind.
    wxLoginCloseView.setOnClickListener(null);
    wxLoginCloseView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    wxIphoneLoginView.setOnClickListener(null);
    wxIphoneLoginView = null;
    wxLoginAgreeView.setOnClickListener(null);
    wxLoginAgreeView = null;

    this.target = null;
  }
}
