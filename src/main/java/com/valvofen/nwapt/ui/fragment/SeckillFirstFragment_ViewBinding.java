/*
 * Binds the three views that SeckillFirstFragment uses, looking each one up by id in the given
 * root view and storing it in the fragment's field. Butter Knife's findRequiredViewAsType throws
 * if an id is missing or has another type. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeckillFirstFragment_ViewBinding<T extends SeckillFirstFragment> implements Unbinder {
    protected T target;

    public SeckillFirstFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.resultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'resultRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.toTop = Utils.findRequiredViewAsType(source, R.id.to_top, "field 'toTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so this check rejects every later
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.resultRv = null;
        target.smartRefreshLayout = null;
        target.toTop = null;

        this.target = null;
    }
}
