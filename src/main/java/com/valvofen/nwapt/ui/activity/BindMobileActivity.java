/*
 * Screen for binding a mobile number to the stored user. The user types a number and asks for a
 * verification code, which disables the send button and starts a 60-second countdown. The user
 * then enters the code and submits both. Send and bind taps validate the number with isPhone
 * first, and the bind button turns on only while both fields hold text. The countdown and a shared
 * request DTO are created during setup and reused for every request.
 */
package com.valvofen.nwapt.ui.activity;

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
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserMobileChangeDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindMobileActivity extends ProBaseActivity<BaseObserverFactory> {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    TextView tvMobile;
    EditText etMobile;
    TextView tvCode;
    TextView tvSendCode;
    EditText etCode;
    TextView tvBind;
    LinearLayout parent;

    /**
     * Created in initView and started on each accepted send tap; it is cancelled when sending
     * fails and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created once in initData; updateMobile overwrites its id, number and code before each
     * submit.
     */
    private UserMobileChangeDTO userMobileChangeDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("绑定手机号");
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long time) {
                // Integer division truncates, so 45300 ms left shows as 45 in the resend label.
                long second = time / 1000;
                tvSendCode.setText("重新发送(" + second + ")");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                // Only here, or when sending the code fails, is the send button enabled again, so
                // a new code can be requested at most once per countdown.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("发送验证码");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorRed));
            }
        };
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> {
            finish();
        });
        tvSendCode.setOnClickListener(view -> {
            // isPhone shows its own toast for a bad number, so this just returns without starting
            // the countdown.
            if (!isPhone(etMobile.getText().toString())) {
                return;
            }
            // The button is disabled and the countdown started before the request goes out, so
            // repeated taps cannot send a second request while this one is pending.
            tvSendCode.setEnabled(false);
            countDownTimer.start();
            getCodeById();
        });
        tvBind.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            String mobile = etMobile.getText().toString();
            // Only the number is checked here, and the code is sent as typed. The text watchers
            // below disable this button whenever either field becomes empty.
            if (!isPhone(mobile)) {
                return;
            }
            updateMobile(mobile, code);
        });

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is this field's new text and the other field is read directly, so
                // the button turns on only when both hold something.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etCode.getText().toString())) {
                    tvBind.setEnabled(true);
                    tvBind.setBackgroundResource(R.drawable.btn_bg_pin);
                } else {
                    tvBind.setEnabled(false);
                    tvBind.setBackgroundResource(R.drawable.update_nick_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the mobile watcher, with the roles of the two fields swapped.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etMobile.getText().toString())) {
                    tvBind.setEnabled(true);
                    tvBind.setBackgroundResource(R.drawable.btn_bg_pin);
                } else {
                    tvBind.setEnabled(false);
                    tvBind.setBackgroundResource(R.drawable.update_nick_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userMobileChangeDTO = new UserMobileChangeDTO();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish do not update views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * 获取新手机号验证码接口
     */
    public void getCodeById() {
        // The code goes to the number typed into etMobile, the one to be bound.
        mReposity.observerRequest(
                mReposity.service()
                        .getCode(
                                etMobile.getText().toString()
                        )
                , new CallBack<Object>() {
                    @Override
                    public void onSuccessData(Object data) {
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        Toast.makeText(BindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    // Failures show the message and stop the countdown, so a new code can be
                    // requested at once.
                    @Override
                    public void onFailer(String msg) {
                        Toast.makeText(BindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("发送验证码");
                        tvSendCode.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                });
    }


    /**
     * 修改用户手机号
     */
    public void updateMobile(String mobile, String code) {
        // Requires a stored user, since getUser() is used here without a null check.
        userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userMobileChangeDTO.setNewMobile(mobile);//新手机号
        userMobileChangeDTO.setNewMobileCode(code);//新手机号验证码
        mReposity.observerRequest(
                mReposity.service()
                        .changeUserMobile(
                                userMobileChangeDTO
                        )
                , new CallBack<Object>() {
                    @Override
                    public void onSuccessData(Object data) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // The screen closes only when the reply equals this exact string; any
                        // other success message is just shown and the user stays here.
                        if ("更新密码成功".equals(msg)) {
                            Toast.makeText(BindMobileActivity.this, "修改手机号成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailer(String msg) {
                        Toast.makeText(BindMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public boolean isPhone(String phone) {
        // The length test rejects early, with the same toast as a failed pattern match.
        if (phone.length() != 11) {
            Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Accepted prefixes are 130-139, 145/147/149, 150-153 and 155-159, 166,
            // 170/171/173/175-178, 180-189 and 198/199, followed by exactly eight digits. For
            // example, 13812345678 matches 13[0-9] plus eight digits and passes, while 16512345678
            // has length 11 but fails the pattern.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
            Matcher m = p.matcher(phone);
            boolean res = m.matches();
            if (!res) {
                Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
            return res;
        }
    }

}
