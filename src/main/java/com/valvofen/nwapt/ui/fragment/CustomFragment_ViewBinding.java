package com.valvofen.nwapt.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * Binds the back-to-top button of CustomFragment, as HomeFirstFragment_ViewBinding does for the same
 * layout (written by hand; the annotation processor is off).
 */
public class CustomFragment_ViewBinding<T extends CustomFragment> implements Unbinder {
    protected T target;

    public CustomFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The view is required, so a layout without toTop fails at bind time.
        target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toTop = null;

        this.target = null;
    }
}
