/*
 * Verifies the user by an SMS code before a password can be set or changed. initView fills in the
 * cached user's mobile number, picks an add or change title from the password status, and builds a
 * 60-second resend countdown. Tapping send disables the button, starts the countdown and asks the
 * server for a code by user id. Confirm posts the typed code to the check service, and only the
 * exact success message opens UpdatePassNextActivity. A link leads to verification by the old
 * password instead.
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

public class UpdatePassActivity extends ProBaseActivity<BaseObserverFactory> {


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
    /**
     * Created once in initView and started by each send tap; onDestroy cancels it so no tick
     * touches views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Made in initData and reused for every confirm tap, with its id and code overwritten each
     * time.
     */
    private UserMobileCodeCheckDTO userMobileCodeCheckDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pass;
    }

    @Override
    protected void initView() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        if (user != null) {
            tvMobileNumber.setText(user.getMobile());
        }

        // A password status of 0 selects the add-password title; any other value selects the
        // change-password title. The value is read only here, when the view is built.
        if (AppDataUtil.getAppDataUtil().getUser().getPasswordStatus()==0){
            tvTitle.setText("添加密码");
        }else {
            tvTitle.setText("修改密码");
        }

        //启动倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the remainder; for example, l = 59850 shows 59, so the
                // label never shows 60.
                long currentTime = (l / 1000);
                tvSendCode.setText("重新发送(" + currentTime + ")");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorTextGray));

            }

            @Override
            public void onFinish() {
                // This is the only place that re-enables the send button after the tap listener
                // disables it.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("发送验证码");
                tvSendCode.setTextColor(getResources().getColor(R.color.colorRed));

            }
        };

    }


    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userMobileCodeCheckDTO = new UserMobileCodeCheckDTO();
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> {
            finish();
        });

        tvSendCode.setOnClickListener(view -> {
            // Disabling first stops repeat taps from starting the timer again or sending more code
            // requests while the countdown runs; this relies on initView having already created
            // countDownTimer.
            tvSendCode.setEnabled(false);
            countDownTimer.start();
            getCodeById();

        });

        tvConfim.setOnClickListener(view -> {
            String code = etCode.getText().toString();
            checkCode(code);
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm can be tapped only while the code field has text; clearing it disables
                // the button and swaps back to the other background.
                if (TextUtils.isEmpty(s)) {
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);

                } else {
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_bg_pin);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        noPhone.setOnClickListener(view -> {
            startActivity(new Intent(this, UpdatePassByPassActivity.class));
        });
    }

    //发送验证码
    public void getCodeById() {
        // The code is requested by the cached user's id rather than by the displayed mobile
        // number.
        mReposity.observerRequest(mReposity.service().getCodeByUserId(AppDataUtil.getAppDataUtil().getUser().getId()),
                new CallBack<Object>() {
                    @Override
                    public void onSuccessData(Object data) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShortToast(msg);
                        // Sets the cached user's password status to 1 after a successful request;
                        // the title set in initView does not change until the screen is built
                        // again.
                        AppDataUtil.getAppDataUtil().getUser().setPasswordStatus(1);
                    }

                    @Override
                    public void onFailer(String msg) {

                    }
                });

    }

    //校验验证码
    public void checkCode(String mobileCode) {
        //设置id
        userMobileCodeCheckDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        // Pairs the typed code with the cached user's id; the DTO is shared, so only the latest
        // tap's values are sent.
        userMobileCodeCheckDTO.setMobileCode(mobileCode);
        mReposity.observerRequest(mReposity.service().checkMobileCode(userMobileCodeCheckDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {
            }

            @Override
            public void onSuccessMsg(String msg) {
                // A success callback alone is not enough: only this exact message moves on, and it
                // finishes this screen so back does not return to it; any other message is shown
                // as a toast.
                if ("信息校验成功".equals(msg)) {
                    Intent intent=new Intent(UpdatePassActivity.this, UpdatePassNextActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.showShortToast(msg);
                }
            }

            @Override
            public void onFailer(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
