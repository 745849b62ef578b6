/*
 * Connects MessageActivity's view fields to the views in a root view by resource id, and clears
 * them again on unbind. Each lookup passes a field description so a lookup error can name the
 * field it concerns. unbind can run only once for a given binding.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

/**
 * 地址: com.valvofen.nwapt.ui.activity.order_service//MessageActivity_ViewBinding
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder{
    protected T target;
    /**
     * The constructor fills every field listed here, so the activity can use them in initView and
     * later.
     */
    public MessageActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
        target.picRv = Utils.findRequiredViewAsType(source, R.id.picRv, "field 'picRv'", RecyclerView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.rlTitle = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.etReason = null;
        target.picRv = null;
        target.tvSubmit=null;
        target.parent=null;
        // Dropping the activity reference marks this binding as cleared and stops it from keeping
        // the activity alive.
        this.target = null;
    }
}
