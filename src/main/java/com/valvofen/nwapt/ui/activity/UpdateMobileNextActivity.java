/*
 * Final step of the mobile change: takes a new number and an SMS code sent to that number, then
 * asks the server to move the account to it. Send and confirm both first pass the number through
 * isPhone, which toasts and rejects anything that is not 11 digits with an accepted prefix. Send
 * disables itself for a 60-second countdown and requests a code for the typed number. Confirm
 * posts the user id, new number and code. On one fixed success message the cached user's mobile is
 * updated and the screen closes.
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

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserMobileChangeDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @program: nwapt
 * @description: 修改手机号
 */
public class UpdateMobileNextActivity extends ProBaseActivity<BaseObserverFactory> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvConfim)
    TextView tvConfim;
    /**
     * Created in initView, started by the send click and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Made in initData; updateMobile overwrites all three fields before each request, and the
     * success callback reads the new number back from it.
     */
    private UserMobileChangeDTO userMobileChangeDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("更换手机号");
        // The same 60000 ms countdown in 1000 ms steps as on the code screen; the send button
        // stays disabled until onFinish.
        countDownTimer=  new CountDownTimer(60000,1000){
            @Override
            public void onTick(long l) {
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
            // Validation happens before the button is disabled, so an invalid number only shows
            // the isPhone toast and leaves the button usable.
            if (!isPhone(etMobile.getText().toString())) {
                return;
            }
            // disabled until the countdown finishes
            tvSendCode.setEnabled(false);
            countDownTimer.start();
            getCodeById();
        });

        tvConfim.setOnClickListener(view -> {
         // The code gets no local check beyond the watchers' non-empty rule; only the number goes
         // through isPhone, which toasts on failure.
         String mobile  = etMobile.getText().toString();
         String code = etCode.getText().toString();
            if (isPhone(mobile)) {
                updateMobile(mobile, code);
            }
        });

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher sees only its own field's new text, so it reads the other field
                // directly; confirm is enabled only when both are non-empty, e.g. a number with an
                // empty code keeps it grey and disabled.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etCode.getText().toString())) {
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_bg_pin);
                } else {
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);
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
                // Mirrors the mobile watcher with the roles swapped; both must stay in step for
                // the button state to be right whichever field changes last.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etMobile.getText().toString())) {
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_bg_pin);
                } else {
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);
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


    /**
     * 发送新手机号验证码
     */
    public void getCodeById() {
        // The code goes to the new number typed into etMobile.
        mReposity.observerRequest(mReposity.service().getCode(etMobile.getText().toString()), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object o) {

            }

            // Both outcomes are toasted, so the user sees why a send failed while the countdown
            // still runs.
            @Override
            public void onSuccessMsg(String s) {
                ToastUtils.showShortToast(s);
            }

            @Override
            public void onFailer(String s) {
                ToastUtils.showShortToast(s);
            }
        });
    }

    /**
     * 更改手机号
     */
    public void updateMobile(String newMoble, String newMobiCode) {
        // The account id comes from the cached user; the server is asked to switch that account to
        // newMoble, verified by newMobiCode.
        userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userMobileChangeDTO.setNewMobile(newMoble);
        userMobileChangeDTO.setNewMobileCode(newMobiCode);
        mReposity.observerRequest(mReposity.service().changeUserMobile(userMobileChangeDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object o) {

            }

            @Override
            public void onSuccessMsg(String s) {
                // Success requires an exact match with one fixed message; other success messages
                // are toasted and the screen stays open.
                if ("更新密码成功".equals(s)) {
                    ToastUtils.showShortToast("修改手机号成功");
                    // Updating the cached user lets screens that read getUser().getMobile(), such
                    // as UpdateMobileActivity, show the new number without a reload.
                    AppDataUtil.getAppDataUtil().getUser().setMobile(userMobileChangeDTO.getNewMobile());
                    finish();
                } else {
                    ToastUtils.showShortToast(s);
                }
            }

            @Override
            public void onFailer(String s) {
                ToastUtils.showShortToast(s);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_mobile_next;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * judge phone rightful
     * @param phone the mobile number entered
     * @return true if it is a valid mobile number
     */
    public boolean isPhone(String phone) {
        // Length is checked first, so the pattern only runs on 11-character input; e.g. a 10-digit
        // entry fails here with the toast.
        if (phone.length() != 11) {
            Toast.makeText(UpdateMobileNextActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The first three digits must match one of the listed prefixes, followed by exactly
            // eight digits; e.g. 13812345678 matches via 13[0-9], while 14012345678 fails because
            // only 145, 147 and 149 are accepted after 14. The pattern is compiled on every call.
            Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            // Both failure branches show the same toast, so callers only need the boolean.
            if (!isMatch) {
                Toast.makeText(UpdateMobileNextActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
            return isMatch;
        }
    }
}
