/*
 * Second step of changing the account's bound phone number: the user enters a new number, requests
 * a code, then submits the number and code. sendCode first asks the server through checkBindIphone
 * whether the number may be bound. Depending on the returned status, it shows a confirmation
 * popup, shows a notice popup, or goes straight to sendCodeRequest. sure validates the input and
 * calls updateMobile. On success, updateMobile caches the masked number, posts a CloseEvent and
 * finishes. The 60-second timer re-enables the send view that sendCodeRequest disabled.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserMobileChangeDTO;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.StringUtils;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.example.zhouwei.library.CustomPopWindow;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindChangeFinishActivity extends ProBaseActivity<BaseObserverFactory> {
    /**
     * These views are assigned by BindChangeFinishActivity_ViewBinding and are set back to null by
     * its unbind.
     */
    LinearLayout parent;
    TextView tvTitle;
    TextView sendCode;
    EditText iphone;
    EditText code;
    TextView sure;
    /**
     * Created in initView and started only when a code request returns data; it drives the
     * countdown shown on sendCode.
     */
    private CountDownTimer timer;

    @Override
    protected void initIntent() {

    }

    @Override
    public void setActivity() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_finish;
    }

    @Override
    protected void initView() {
        tvTitle.setText("更换绑定手机号");
        // Counts down 60 s in 1 s ticks, and the label shows whole seconds by integer division:
        // 59400 ms left gives "重新发送(59)".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                sendCode.setText("重新发送" + "(" + l + ")");
                sendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                // Runs when the countdown ends and restores the enabled state, label and red color
                // that the request and ticks changed.
                sendCode.setEnabled(true);
                sendCode.setText("发送验证码");
                sendCode.setTextColor(getResources().getColor(R.color.color_FF3434));
            }
        };
    }

    @Override
    protected void initData(Bundle bundle) {
        // Adjusts the status bar using the bound root layout parent.
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating sendCode once the activity is being
        // destroyed; timer is null if initView never ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void back() {
        finish();
    }

    public void sure() {
        // Proceeds only when the new number is non-empty and passes ViewUtil.isPhone; otherwise
        // nothing is shown, unlike an empty code, which gets a toast.
        if (iphone.getText() != null && iphone.getText().toString().length() > 0 && ViewUtil.Companion.isPhone(iphone.getText().toString())) {
            if (code.getText() != null && code.getText().toString().length() >= 1) {
                updateMobile(iphone.getText().toString(), code.getText().toString());
            } else {
                ToastUtils.showLongToast("请输入正确验证码");
            }
        }
    }

    /**
     * 更换手机号
     */
    public void updateMobile(String mobile, String code) {
        // The request body holds the current user's id, the new number and the code the user
        // typed.
        UserMobileChangeDTO userMobileChangeDTO = new UserMobileChangeDTO();
        userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userMobileChangeDTO.setNewMobile(mobile);
        userMobileChangeDTO.setNewMobileCode(code);
        mReposity.observerRequest(mReposity.service().changeUserMobile(userMobileChangeDTO), new CallBack<Object>() {

            @Override
            public void onSuccessMsg(String successResponse) {
                // Only the masked form from StringUtils.mobileHide is stored on the cached user,
                // which BindChangeIphoneActivity later displays; putUser is then called with the
                // updated user.
                AppDataUtil.getAppDataUtil().getUser().setMobile(StringUtils.mobileHide(userMobileChangeDTO.getNewMobile()));
                AppDataUtil.getAppDataUtil().putUser();
                // Notifies subscribers such as BindChangeIphoneActivity.closeEvent, which finishes
                // on receipt, before this page finishes itself.
                EventBus.getDefault().post(new CloseEvent());
                finish();
            }

            @Override
            public void onFailer(String failerResponse) {
                ToastUtils.showShortToast(failerResponse);
            }

            // The payload is ignored; the success handling lives in onSuccessMsg.
            @Override
            public void onSuccessData(Object response) {

            }
        });
    }

    public void sendCode() {
        // The same local phone check as in sure, done before any server call.
        if (iphone.getText() != null && iphone.getText().toString().length() > 0 && ViewUtil.Companion.isPhone(iphone.getText().toString())) {
            UserMobileChangeDTO dto = new UserMobileChangeDTO();
            dto.setId(AppDataUtil.getAppDataUtil().getUserId());
            dto.setNewMobile(iphone.getText().toString());


            // Uses the raw Retrofit call with enqueue instead of observerRequest, so the body's
            // code, status and msg are read directly here.
            mReposity.service().checkBindIphone(dto).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit returns no body for non-2xx responses, so those end here silently.
                    if (response.body() == null) {
                        return;
                    }
                    // The status is acted on only when code is 200, and values other than 0, 1 and
                    // 2 do nothing.
                    int s = response.body().getStatus();

                    if (response.body().getCode() == 200) {
//                        status=0 弹出授权提示
                        if (s == 0) {
                            showAuthAlert();
                        }
//                     status=1 弹出提示
                        else if (s == 1) {
                            showAlert();
                        }
//                    status=2 直接发送验证码
                        else if (s == 2) {
                            sendCodeRequest();
                        }
                    } else {
                        // Non-200 codes show the server message when there is one.
                        if (response.body().getMsg() != null) {
                            ToastUtils.showLongToast(response.body().getMsg());
                        }

                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Network or conversion failures show the throwable's message if it is not
                    // null.
                    if (t.getMessage() != null) {
                        ToastUtils.showLongToast(t.getMessage());
                    }

                }
            });
        } else {
            ToastUtils.showToastCenter("请输入正确手机号");
        }
    }

    public void sendCodeRequest() {
        // Disabled before the request so repeated taps cannot send twice; onFailer re-enables it,
        // and after a data response the timer's onFinish does.
        sendCode.setEnabled(false);
        String mobile = iphone.getText().toString();
        mReposity.observerRequest(mReposity.service().getCode(mobile), new CallBack<String>() {
            @Override
            public void onSuccessData(String response) {
               if(response!=null){
                   ToastUtils.showLongToast(response);
               }
                // The countdown starts only on a data response; a message-only success just shows
                // its toast.
                timer.start();
            }


            @Override
            public void onSuccessMsg(String successResponse) {
                if(successResponse!=null){
                    ToastUtils.showLongToast(successResponse);
                }

            }

            @Override
            public void onFailer(String failerResponse) {
                sendCode.setEnabled(true);
            }
        });
    }

    public void showAuthAlert() {
        // Popup for status 0: cancel dismisses it and leaves the page, while confirm dismisses it
        // and requests the code.
        View popView = LayoutInflater.from(this).inflate(R.layout.alert_bind_event_hud, null);
        //处理popWindow 显示内容
        TextView cancel = popView.findViewById(R.id.cancel);
        TextView isSure = popView.findViewById(R.id.sure);
        // The builder chain shows the window at once, centered over parent, and returns the
        // instance that the click handlers dismiss.
        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.2f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new TimeEvent(v -> {
            customPopWindow.dissmiss();
            finish();
        }));
        isSure.setOnClickListener(new TimeEvent(v -> {
            customPopWindow.dissmiss();
            sendCodeRequest();
        }));
    }

    public void showAlert() {
        // Popup for status 1 only informs the user: its button just dismisses it, it sends no
        // code, and unlike showAuthAlert it is built focusable.
        View popView = LayoutInflater.from(this).inflate(R.layout.alert_bind_hud, null);
        //处理popWindow 显示内容
        TextView isSure = popView.findViewById(R.id.sure);
        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.2f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        isSure.setOnClickListener(new TimeEvent(v -> {
            customPopWindow.dissmiss();
        }));
    }
}
