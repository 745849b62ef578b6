/*
 * Adds to BaseActivity a typed repository that is created in the initOther step of onCreate, so it
 * exists before initData, and is cleared of its subscriptions and dropped in onDestroy.
 */
package com.valvofen.nwapt.base.view;

import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.utils.GenericUtil;

public abstract class ProBaseActivity<T extends BaseReposity> extends BaseActivity implements NetInterface {
    protected T mReposity;

    @Override
    protected void initOther() {
        initInstance();
    }

    @Override
    public void initInstance() {
        mReposity = (T) GenericUtil.getNewInstance(this, 0);
    }

    @Override
    public void setActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReposity != null) {
            mReposity.clearDisposable();
            mReposity =null;
            System.gc();
        }

    }
}
