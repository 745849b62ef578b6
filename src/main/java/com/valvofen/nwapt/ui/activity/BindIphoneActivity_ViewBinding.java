/*
 * Binds BindIphoneActivity's view fields to layout ids and wires four clickable views to its
 * methods. The constructor finds and casts each view, and unbind clears the fields and listeners
 * in reverse.
 */
package com.valvofen.nwapt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class BindIphoneActivity_ViewBinding<T extends BindIphoneActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are set to null.
   */
  private View rightView;

  private View sendCodeView;

  private View sureView;

  private View relativeLayoutView;

  /**
   * Utils.findRequiredView throws if an id is missing from the layout, so every view listed here
   * must exist.
   */
  public BindIphoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // The same view both fills the field and gets the click listener; the description string names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_break, "field 'right' and method 'navigationRightBreak'");
    target.right = Utils.castView(view, R.id.tv_break, "field 'right'", TextView.class);
    rightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // navigationRightBreak once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigationRightBreak();
      }
    });
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // Clicks on the send-code text call sendCode, which starts the server check.
    view = Utils.findRequiredView(source, R.id.iphone_send_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = Utils.castView(view, R.id.iphone_send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.iphone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'iphone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
    // The btn_login view is stored as sure and submits the number and code.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'sure' and method 'sure'");
    target.sure = Utils.castView(view, R.id.btn_login, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // The whole title bar is clickable and calls back, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'relativeLayout' and method 'back'");
    target.relativeLayout = Utils.castView(view, R.id.rl_title, "field 'relativeLayout'", RelativeLayout.class);
    relativeLayoutView = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.right = null;
    target.bottom_line = null;
    target.sendCode = null;
    target.iphone = null;
    target.code = null;
    target.sure = null;
    target.relativeLayout = null;

    rightView.setOnClickListener(null);
    rightView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;

    // Dropping the target lets the activity be collected once its views are released.
    this.target = null;
  }
}
