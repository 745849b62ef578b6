/*
 * Base for fragments that inflates and initialises its layout only on the first onCreateView and
 * then reuses that view, creating its typed repository between initView and initData. Destroying
 * the fragment unbinds the views and clears and drops the repository.
 */
package com.valvofen.nwapt.base.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.utils.GenericUtil;

/**
 * T is the repository type that initInstance creates, through GenericUtil using index 0.
 */
public abstract class BaseFragment<T extends BaseReposity> extends Fragment implements NetInterface {
    private Unbinder unbinder;
    public T mReposity;

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created once and reused; detach it from any previous parent
        if (view == null) {
            view = inflater.inflate(getContentLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            // Repository creation comes after initView and before initData, so initData can use
            // mReposity.
            initInstance();
            initData();
            initListener(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public abstract int getContentLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener(View view);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than onDestroyView because the same view is kept
        // across view recreations.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mReposity != null) {
            mReposity.clearDisposable();
            mReposity = null;
            System.gc();
        }
    }

    @Override
    public void initInstance() {
        // The cast to T is unchecked, so it is not verified when the object is assigned.
        mReposity = (T) GenericUtil.getNewInstance(this, 0);
    }

    /** The support library's Fragment has no requireView(); CommonOrderAllFragment calls it. */
    public final View requireView() {
        return getView();
    }
}
