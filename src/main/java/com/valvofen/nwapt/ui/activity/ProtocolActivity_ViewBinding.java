/*
 * Wires ProtocolActivity's two view fields and three click hooks to views found in a source view.
 * The title row calls back(), and the two protocol views call privacyProtocol() and
 * registerProtocol(). unbind() nulls the fields and removes the listeners.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.constraint.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProtocolActivity_ViewBinding<T extends com.valvofen.nwapt.ui.activity.ProtocolActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind() can remove their listeners.
   */
  private View view2131231411;

  private View view2131231297;

  private View view2131231326;

  public ProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each find throws if the id is absent from source or the view has the wrong type.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.luck.picture.lib.R.id.rl_title, "method 'back'");
    view2131231411 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.privacy_protocol, "method 'privacyProtocol'");
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyProtocol();
      }
    });
    view = Utils.findRequiredView(source, com.valvofen.nwapt.R.id.register_protocol, "method 'registerProtocol'");
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.tvTitle = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;

    // With target null, a repeated unbind() throws at the check above.
    this.target = null;
  }
}
