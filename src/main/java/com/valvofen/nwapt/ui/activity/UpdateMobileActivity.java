/*
 * Lets a signed-in user prove they control the current mobile number before changing it. initView
 * shows the cached number and builds a 60-second countdown. Tapping send disables the button,
 * starts the countdown and asks the server to text a code to the user's id. Confirm posts the
 * typed code with that id; only one fixed success message opens UpdateMobileNextActivity and
 * closes this screen, and any other message is toasted. The text link opens
 * UpdateMobileByPassActivity, which checks the password instead.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.model.UserMobileCodeCheckDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

/**
 * @program: nwapt
 * @description: 修改手机号
 */
public class UpdateMobileActivity extends ProBaseActivity<BaseObserverFactory> {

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
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvConfim)
    TextView tvConfim;
    @BindView(R.id.tv_NoPhone)
    TextView noPhone;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Built once in initView, started by the send click and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Made in initData and reused by every checkCode call, which overwrites its id and code before
     * each request.
     */
    private UserMobileCodeCheckDTO userMobileCodeCheckDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("修改手机号");
        User user = AppDataUtil.getAppDataUtil().getUser();
        // With no cached user the number view is simply not filled in.
        if (user != null) {
            tvMobileNumber.setText(user.getMobile());
        }

         // Runs 60000 ms in 1000 ms steps; onTick only updates the label, so the button stays
         // disabled until onFinish re-enables it.
         countDownTimer=  new CountDownTimer(60000,1000){
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining milliseconds, e.g. 45800 ms left gives
                // 45 in the retry label.
                long second  = l /1000;
                tvSendCode.setText("重新发送("+second+")");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText("发送验证码");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorRed));
            }
        };
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());

        tvSendCode.setOnClickListener(view -> {
            // disabled until the countdown finishes
            tvSendCode.setEnabled(false);
            // The countdown starts before the request and whatever its outcome; onFailer in
            // getCodeById is empty, so a failed send shows nothing and the button stays locked for
            // the full 60 seconds.
            countDownTimer.start();
            getCodeById();
        });
        tvConfim.setOnClickListener(view -> {
            // Sends whatever the field holds; the watcher below keeps this button disabled while
            // the field is empty.
            checkCode(etCode.getText().toString());

        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enabled state and background are switched together, so the grey drawable marks a
                // disabled button and the pin drawable an enabled one.
                if(TextUtils.isEmpty(charSequence)){
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);
                }else{
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_bg_pin);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This activity is not finished here, so it stays on the back stack under the password
        // screen.
        noPhone.setOnClickListener(view -> startActivity(new Intent(UpdateMobileActivity.this,UpdateMobileByPassActivity.class)));


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userMobileCodeCheckDTO = new UserMobileCodeCheckDTO();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 根据用户ID发送手机验证码
     */
    public void getCodeById() {
        // Requires a cached user, since getUser() is dereferenced directly; on success only the
        // server message is used, shown as a toast.
        mReposity.observerRequest(mReposity.service().getCodeByUserId(AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                ToastUtils.showShortToast(s);
            }

            @Override
            public void onFailer(String s) {

            }
        });
    }


    /**
     * 检查验证码
     */
    public void checkCode(String code) {
        // The id from the cached user tells the server which account the code belongs to.
        userMobileCodeCheckDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userMobileCodeCheckDTO.setMobileCode(code);
        mReposity.observerRequest(mReposity.service().checkMobileCode(userMobileCodeCheckDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                // Success is decided by exact equality with one server message text, not by the
                // callback alone; any other success message is toasted and the user stays here.
                if ("信息校验成功".equals(s)) {
                    startActivity(new Intent(UpdateMobileActivity.this, UpdateMobileNextActivity.class));
                    finish();
                } else {
                    ToastUtils.showShortToast(s);
                }
            }

            @Override
            public void onFailer(String s) {

            }
        });
    }
}
