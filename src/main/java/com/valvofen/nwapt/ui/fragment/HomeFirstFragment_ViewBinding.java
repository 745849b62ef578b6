/*
 * Binds the fragment's toTop and parent fields to views found in the source layout, using
 * Utils.findRequiredViewAsType, which requires each view to be present; unbind clears both fields.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.constraint.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFirstFragment_ViewBinding<T extends HomeFirstFragment> implements Unbinder {
    protected T target;

    public HomeFirstFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.toTop = Utils.findRequiredViewAsType(source, com.valvofen.nwapt.R.id.toTop, "field 'toTop'", LinearLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toTop = null;
        target.parent = null;
    }
}
