/*
 * Account-security screen with a contract text and an rlWechat row. It sets the title, tints the
 * status bar from the root layout and closes when the title bar is tapped.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.utils.StatusBarUtil;

public class AccountSageWechatActivity extends ProBaseActivity<BaseReposity> {
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    TextView tvContract;
    LinearLayoutCompat parent;
    RelativeLayout rlWechat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_wechat_safe;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("账号安全");
    }

    @Override
    protected void initListener() {
        // The listener body is empty, so a tap on this row changes nothing.
        rlWechat.setOnClickListener(view -> {
        });
        rlTitle.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    public void setActivity() {
        // Asks for the light status bar mode with the white colour resource, while
        // AccountSageActivity leaves setActivity empty.
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }
}
