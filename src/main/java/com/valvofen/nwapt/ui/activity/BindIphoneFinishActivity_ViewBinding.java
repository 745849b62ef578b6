/*
 * Binds BindIphoneFinishActivity's parent, title and phone text views by id and wires two click
 * targets to back and changeBind. unbind sets the three fields to null and removes both listeners,
 * and a second call throws.
 */
package com.valvofen.nwapt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class BindIphoneFinishActivity_ViewBinding<T extends BindIphoneFinishActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views have no field on the target, so they are kept here only to clear their
   * listeners later.
   */
  private View backView;

  private View changeBindView;

  public BindIphoneFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", TextView.class);
    View view;
    // The title bar is looked up just for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Tapping change_bind calls changeBind, which opens the change-number screen.
    view = Utils.findRequiredView(source, R.id.change_bind, "method 'changeBind'");
    changeBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBind();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.tvTitle = null;
    target.iphone = null;

    backView.setOnClickListener(null);
    backView = null;
    changeBindView.setOnClickListener(null);
    changeBindView = null;

    this.target = null;
  }
}
