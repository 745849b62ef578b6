/*
 * Binds the seven view fields of an UpdateAccountNameActivity to views found by id under a source
 * view, and clears them on unbind. Construction fails at once if any id is missing or has the
 * wrong widget type. Unbind nulls every field and then the target, so the binding can be cleared
 * only once.
 */
package com.valvofen.nwapt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class UpdateAccountNameActivity_ViewBinding<T extends UpdateAccountNameActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    public UpdateAccountNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message if the id is absent or the
        // view is not of the given class.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvConfim = Utils.findRequiredViewAsType(source, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.ivBack = null;
        t.tvTitle = null;
        t.tvRight = null;
        t.rlTitle = null;
        t.etName = null;
        t.tvConfim = null;
        t.parent = null;

        this.target = null;
    }
}
