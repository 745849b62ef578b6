/*
 * Looks up HomeActivity's parent layout in the given root view when constructed, and clears it on
 * unbind, after which the binding holds no target.
 */
package com.valvofen.nwapt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * Binds the @BindView field of HomeActivity (written by hand; the annotation processor is off).
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    public HomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is null after the first unbind, so a second call throws here and each binding can
        // be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.parent = null;

        this.target = null;
    }
}
