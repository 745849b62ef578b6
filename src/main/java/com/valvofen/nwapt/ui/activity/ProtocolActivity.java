/*
 * Shows the registration agreement and privacy policy screen, which has a back action and two
 * links. Both links open APTWebView and pass an int extra "from" that tells the two documents
 * apart. The fields and the click hooks are wired by ProtocolActivity_ViewBinding.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.ui.APTWebView;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.StatusBarUtil;

public class ProtocolActivity extends ProBaseActivity<BaseObserverFactory> {

    LinearLayout parent;
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_protocol;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // tvTitle must already be bound when this runs, or this call throws a
        // NullPointerException.
        tvTitle.setText("注册协议与隐私政策");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Colours the status bar against the bound parent layout.
        StatusBarUtil.changeStatusBar(ProtocolActivity.this,parent);
    }

    public void  back() {
                finish();
    }
    public void  privacyProtocol() {
        // This reuses the activity's own launch intent, so any extras it arrived with go along
        // too, and each tap overwrites "from": 2 here, 3 in registerProtocol().
        getIntent().putExtra("from",2);
        getIntent().setClass(ProtocolActivity.this, APTWebView.class);
        startActivity(getIntent());
    }
    public void  registerProtocol() {
        getIntent().putExtra("from",3);
        getIntent().setClass(ProtocolActivity.this,APTWebView.class);
        startActivity(getIntent());
    }

    @Override
    public void setActivity() {

    }

}
