/*
 * Binds LoginActivity's seven view fields to views found by id, and routes clicks on the agreement
 * view to iphone_login_agree. The constructor looks up each required view, which throws if a view
 * is missing or has the wrong type. It also keeps the agreement view so its listener can be
 * removed later. unbind nulls every field, detaches that listener and releases the target, and a
 * second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the agreement view so unbind can remove the click listener set on it.
     */
    private View view2131231005;

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The view bound to ivCode is the send-code view, which is a TextView despite the field
        // name.
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iphone_send_code, "field 'ivCode'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        view2131231005 = Utils.findRequiredView(source, R.id.iphone_login_agree, "method 'iphone_login_agree'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // has been handled, then calls doClick.
        view2131231005.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iphone_login_agree();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.etCode = null;
        target.ivCode = null;
        target.btnLogin = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.parent = null;

        // Removes the listener before dropping the view, so the view no longer holds a reference
        // to the activity through it.
        view2131231005.setOnClickListener(null);
        view2131231005 = null;

        this.target = null;
    }
}
