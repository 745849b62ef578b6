/*
 * First step of changing the bound phone number: it shows the current number from the cached user,
 * sends a code by user id, and checks the entered code with checkMobileCode. A successful check
 * finishes this page and opens BindChangeFinishActivity, where the new number is entered.
 * closeEvent finishes this page when a CloseEvent is delivered on the main thread. The timer built
 * in initIntent counts 60 seconds after a code is sent, then re-enables the send view.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.model.UserMobileCodeCheckDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindChangeIphoneActivity extends ProBaseActivity<BaseObserverFactory> {
    LinearLayout parent;
    TextView tvTitle;
    TextView sendCode;
    TextView iphone;
    EditText code;
    TextView sure;
    /**
     * Built in initIntent, started by sendCode's data callback and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_change;
    }

    /**
     * Receives the CloseEvent that BindChangeFinishActivity posts after the new number is saved;
     * EventBus invokes it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void initIntent() {
        // Same 60 s countdown as in BindChangeFinishActivity: 30500 ms left shows "重新发送(30)".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                sendCode.setText("重新发送" + "(" + l + ")");
                sendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                // Restores the enabled state and red color that sendCode changed before its
                // request.
                sendCode.setEnabled(true);
                sendCode.setText("发送验证码");
                sendCode.setTextColor(getResources().getColor(R.color.color_FF3434));

            }
        };
    }

    @Override
    protected void initView() {
        tvTitle.setText("更换绑定手机号");
        String mobile = AppDataUtil.getAppDataUtil().getUser().getMobile();
        // Shows the stored number as it is, which after a change is the masked form; null is shown
        // as an empty string.
        iphone.setText(mobile==null?"":mobile);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setActivity() {
    }

    @Override
    protected void initData(Bundle bundle) {
        StatusBarUtil.changeStatusBar(this, parent);
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void sure() {
        // Requires only a non-empty code; no other format check is made here.
        if (code.getText() != null && code.getText().toString().length() >= 1) {
            UserMobileCodeCheckDTO userMobileChangeDTO=new UserMobileCodeCheckDTO();
            userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUserId());
            userMobileChangeDTO.setMobileCode(code.getText().toString());
            // Raw CallBack, so the payload arrives as Object and is not used.
            mReposity.observerRequest(mReposity.service().checkMobileCode(userMobileChangeDTO), new CallBack() {


                @Override
                public void onSuccessMsg(String successResponse) {
                    ToastUtils.showLongToast(successResponse);
                    // This page is finished before the next one opens, so going back from
                    // BindChangeFinishActivity does not return here.
                    finish();
                    startActivity(BindChangeFinishActivity.class);
                }

                @Override
                public void onFailer(String failerResponse) {
                    ToastUtils.showLongToast(failerResponse);
                }

                @Override
                public void onSuccessData(Object response) {

                }
            });
        } else {
            ToastUtils.showLongToast("请输入正确的验证码");
        }
    }

    public void sendCode() {
        // Grayed and disabled before the request; onFailer reverts both, and after a data response
        // they stay until the timer ends.
        sendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
        sendCode.setEnabled(false);
        mReposity.observerRequest(mReposity.service().getCodeByUserId(AppDataUtil.getAppDataUtil().getUserId()), new CallBack() {
            @Override
            public void onSuccessData(Object response) {
                // The payload is cast to String for the toast.
                timer.start();
                ToastUtils.showLongToast((String) response);
            }

            @Override
            public void onSuccessMsg(String successResponse) {
                ToastUtils.showLongToast(successResponse);
            }

            @Override
            public void onFailer(String failerResponse) {
                sendCode.setTextColor(getResources().getColor(R.color.color_FF3434));
                sendCode.setEnabled(true);
            }
        });
    }
}
