/*
 * Sets a new password after the user has been verified on one of the previous screens. Two
 * watchers keep submit enabled only while both the password and the confirmation fields have text.
 * A submit tap hides the keyboard and runs local checks in a fixed order: the two entries match,
 * the length is 6 to 18, and the password is not digits only. Only then does updatePass send the
 * user id and new password. The screen closes only when the server returns its exact success
 * message.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserPasswordChangeDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;

public class UpdatePassNextActivity extends ProBaseActivity<BaseObserverFactory> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_confirm_pass)
    TextView tvConfirmPass;
    @BindView(R.id.et_confirm_pass)
    EditText etConfirmPass;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Created in initData and reused for each submit, with the id and new password replaced every
     * time.
     */
    private UserPasswordChangeDTO userPasswordChangeDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pass_next;
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");
    }


    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userPasswordChangeDTO = new UserPasswordChangeDTO();
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> {
            finish();
        });

        tvSubmit.setOnClickListener(view -> {
            ViewUtil.Companion.hideKeyboard(this);
            String pass = etPass.getText().toString();
            String confim = etConfirmPass.getText().toString();
            // The match check runs first, so mismatched entries are reported even if they are also
            // too short.
            if (!pass.equals(confim)){
                Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show();
            }else {
                // The length is checked on pass alone, which is enough because the two entries
                // already match; lengths 6 and 18 pass, so "abc12" (5) and a 19-character entry
                // are rejected.
                if (pass.length()<6||pass.length()>18){
                    Toast.makeText(this,"密码长度在6-18位之间",Toast.LENGTH_SHORT).show();
                }else {
                    // matches tests the whole string, so "123456" is rejected as digits only while
                    // "abc123" goes on to updatePass.
                    if (pass.matches("[0-9]+")){
                        Toast.makeText(this,"密码不能为纯数字",Toast.LENGTH_SHORT).show();
                    }else {

                        updatePass(pass);
                    }


                }
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher also reads the other field, so typing in either one re-evaluates
                // both; for example, with confirm empty, typing a password still leaves submit
                // disabled.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etConfirmPass.getText().toString())) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.update_nick_bg);
                } else {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_pin);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher; without this check, filling the confirmation last
                // would never enable submit.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etPass.getText().toString())) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.update_nick_bg);
                } else {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_pin);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    //修改密码
    public void updatePass(String pass) {
        // Uses the cached user's id, so this screen depends on the same user having been verified
        // before it.
        userPasswordChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userPasswordChangeDTO.setNewPassword(pass);
        mReposity.observerRequest(mReposity.service().changeUserPass(userPasswordChangeDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {
            }

            @Override
            public void onSuccessMsg(String msg) {
                // Only this exact server message closes the screen, after a fixed success toast;
                // any other success message is shown and the screen stays open.
                if ("更新密码成功".equals(msg)){
                    ToastUtils.showLongToast("修改密码成功");
                    finish();
                }else {
                    ToastUtils.showLongToast(msg);
                }

            }

            @Override
            public void onFailer(String msg) {
                // Failures show the message as a short toast and leave both fields filled for
                // another try.
                ToastUtils.showShortToast(msg);
            }
        });

    }
}
