/*
 * Lets the user verify their identity with the account password instead of an SMS code before
 * changing the mobile number. Confirm posts the typed password with the cached user id. Only one
 * fixed success message opens UpdateMobileNextActivity and closes this screen; any other message
 * or a failure is toasted. The text link goes back to code verification in UpdateMobileActivity
 * and finishes this screen.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserPasswordCheckDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

/**
 * @program: nwapt
 * @description: 密码验证手机号
 */
public class UpdateMobileByPassActivity extends ProBaseActivity<BaseObserverFactory> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_mobile_number)
    TextView tvMobileNumber;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tvConfim)
    TextView tvConfim;
    @BindView(R.id.tv_NoPhone)
    TextView tvNoPhone;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Made in initData and overwritten by each checkUserPass call.
     */
    private UserPasswordCheckDTO userPasswordCheckDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("用户验证");
        // There is no null check here, so a cached user is required when this screen opens.
        tvMobileNumber.setText(AppDataUtil.getAppDataUtil().getUser().getMobile());

    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());

        // Sends the field content as is; the watcher below keeps this button disabled while the
        // field is empty.
        tvConfim.setOnClickListener(view -> {
            checkUserPass(etPass.getText().toString());
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Background and enabled state change together, so the grey drawable marks
                // disabled and the pin drawable marks enabled.
                if (TextUtils.isEmpty(charSequence)) {
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);
                } else {
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_bg_pin);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvNoPhone.setOnClickListener(view -> {
            // This screen finishes itself, so going back from the new code screen skips it.
            startActivity(new Intent(UpdateMobileByPassActivity.this, UpdateMobileActivity.class));
            finish();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userPasswordCheckDTO = new UserPasswordCheckDTO();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pass_bypass;
    }


    /**
     * 检查密码
     */
    public void checkUserPass(String password) {
        // The cached user's id tells the server which account's password to check.
        userPasswordCheckDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userPasswordCheckDTO.setPassword(password);
        mReposity.observerRequest(mReposity.service().checkUserPass(userPasswordCheckDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                // Exact string equality with the server message decides success; any other success
                // message is toasted and the screen stays open.
                if ("信息校验成功".equals(s)) {
                    startActivity(new Intent(UpdateMobileByPassActivity.this, UpdateMobileNextActivity.class));
                    finish();
                } else {
                    ToastUtils.showShortToast(s);
                }
            }

            @Override
            public void onFailer(String s) {
                // Failures here are shown to the user as a toast.
                ToastUtils.showShortToast(s);
            }
        });
    }
}
