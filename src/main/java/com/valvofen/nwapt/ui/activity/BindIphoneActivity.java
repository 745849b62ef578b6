/*
 * Lets the user enter a new mobile number, get an SMS code for it and submit both to change the
 * account's mobile. sendCode checks the number locally, then asks the server through
 * checkBindIphone, and the returned status picks the next step: 0 shows a confirm popup whose
 * confirm button requests the code, 1 shows a popup that only closes, and 2 requests the code at
 * once. sendCodeRequest disables the send button and, when data comes back, starts the 60-second
 * countdown built in initView, whose finish enables the button again. sure checks both fields and
 * calls updateMobile, which on success stores the masked number in the cached user and closes the
 * screen. The view fields are assigned by BindIphoneActivity_ViewBinding.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.UserMobileChangeDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.StringUtils;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.example.zhouwei.library.CustomPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindIphoneActivity extends ProBaseActivity<BaseObserverFactory> {
    LinearLayout parent;
    TextView right, sure;
    View bottom_line;
    TextView sendCode;
    EditText iphone, code;
    RelativeLayout relativeLayout;
    /**
     * Created once in initView and shared by sendCodeRequest, which starts it, and onDestroy,
     * which cancels it.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_iphone;
    }

    /**
     * Reads right and relativeLayout, so it needs the views to be bound already.
     */
    @Override
    protected void initIntent() {
        Bundle extras = getIntent().getExtras();
        // A missing "type" extra gives null, and the block below is skipped, so both views keep
        // their layout visibility.
        Integer type = (Integer)extras.get("type");
        if(type != null) {
            // Type 1 hides the title bar and shows right, type 2 hides right, and any other value
            // shows right.
            if ( type == 1) {
                relativeLayout.setVisibility(View.GONE);
                right.setVisibility (View.VISIBLE);
            } else if ( type == 2) {
                right.setVisibility(View.GONE);
            } else {
                right.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initView() {
        bottom_line.setVisibility(View.GONE);
        // Counts down 60000 ms in 1000 ms steps, so the label updates about once a second for a
        // minute.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining milliseconds, so 42700 ms left shows as
                // 42.
                long aa = l / 1000;
                sendCode.setText("重新发送(" + aa + ")");
                sendCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                // Enables the button that sendCodeRequest disabled, so a new code can be asked for
                // after the minute ends.
                sendCode.setEnabled(true);
                sendCode.setText("发送验证码");
                sendCode.setTextColor(getResources().getColor(R.color.colorRed));
            }
        };
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Bound to the right view by the view binding; back also routes here.
     */
    public void navigationRightBreak() {
        finish ();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //更改状态栏颜色
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    public void setActivity() {

    }

    public void sure () {
        // A number that is empty or fails isPhone makes this do nothing, with no message shown.
        if (iphone.getText() != null && iphone.getText().toString().length() > 0 && ViewUtil.Companion.isPhone(iphone.getText().toString())) {
            // Any code of one character or more is sent; the server decides whether it matches.
            if (code.getText() != null && code.getText().toString().length() >= 1) {
                updateMobile(iphone.getText().toString(), code.getText().toString());
            } else {
                ToastUtils.showToastCenter("请输入正确验证码");
            }

        }
    }

    public void sendCode () {
        if (iphone.getText() != null && iphone.getText().toString().length() > 0 && ViewUtil.Companion.isPhone(iphone.getText().toString())) {
            UserMobileChangeDTO userMobileChangeDTO = new UserMobileChangeDTO();
            userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUserId());
            userMobileChangeDTO.setNewMobile(iphone.getText().toString());
            // Uses a plain Retrofit callback, not observerRequest, because the raw body is needed
            // to read both code and status.
            mReposity.service().checkBindIphone(userMobileChangeDTO).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // A response with no body ends here silently, and the send button stays
                    // enabled.
                    if (response.body() == null) {
                        return;
                    }
                    int status = response.body().getStatus();
                    // Only code 200 reads status; a status other than 0, 1 or 2 does nothing.
                    if (response.body().getCode() == 200) {
                        if(status == 0) {
                            showAuthAlert();
                        } else if (status == 1) {
                            showAlert();
                        } else if (status == 2) {
                            sendCodeRequest();
                        }
                    } else {
                        // A non-200 code shows the server message if one exists, otherwise
                        // nothing.
                        if (response.body().getMsg() != null) {
                            ToastUtils.showLongToast(response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    if ( t.getMessage() != null) {
                        ToastUtils.showLongToast(t.getMessage());
                    }
                }
            });
        } else {
            ToastUtils.showToastCenter("请输入正确手机号");
        }
    }

    /**
     * Sends the current text of the phone field without checking it again; both callers reach it
     * only after sendCode has checked the number.
     */
    public void sendCodeRequest () {
        // Disabled before the request so repeated taps cannot request twice. It is enabled again
        // on failure, on a message-only result, or when the countdown finishes.
        sendCode.setEnabled(false);
        String mobile = iphone.getText().toString ();
        mReposity.observerRequest(mReposity.service().getCode(mobile), new CallBack<String>() {
            @Override
            public void onSuccessData(String data) {
                ToastUtils.showLongToast(data);
                // Only a result that carries data starts the countdown, which keeps the button
                // disabled until onFinish.
                countDownTimer.start();
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showLongToast(msg);
                sendCode.setEnabled(true);
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showLongToast(msg);
                sendCode.setEnabled(true);
            }
        });
    }

    public void updateMobile (String mobile, String smsCode) {
        UserMobileChangeDTO userMobileChangeDTO = new UserMobileChangeDTO();
        // The id comes from the cached user object, so a user must be cached before this runs.
        userMobileChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userMobileChangeDTO.setNewMobile(mobile);
        userMobileChangeDTO.setNewMobileCode(smsCode);
        mReposity.observerRequest(mReposity.service().changeUserMobile(userMobileChangeDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                // The masked form of the new number replaces the cached mobile and putUser is
                // called before closing; BindIphoneFinishActivity shows this value.
                AppDataUtil.getAppDataUtil().getUser().setMobile(StringUtils.mobileHide(userMobileChangeDTO.getNewMobile()));
                AppDataUtil.getAppDataUtil().putUser();
                finish();
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Bound to the title bar click by the view binding.
     */
    public void back () {
        navigationRightBreak();
    }

    /**
     * Centered on parent with the background dimmed to alpha 0.2. Cancel closes the popup and the
     * whole activity, while confirm closes the popup and requests the code.
     */
    public void showAuthAlert(){
        View view= LayoutInflater.from(BindIphoneActivity.this).inflate(R.layout.alert_bind_event_hud,null);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView sureView = view.findViewById(R.id.sure);

        CustomPopWindow customPopWindow=new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.2f)
                .create().showAtLocation(parent, Gravity.CENTER, 0, 0);

        cancelView.setOnClickListener(new TimeEvent(v->{
            customPopWindow.dissmiss();
            finish ();
        }));

        sureView.setOnClickListener(new TimeEvent(v->{
            customPopWindow.dissmiss();
            sendCodeRequest ();
        }));
    }

    /**
     * Unlike showAuthAlert, this popup is focusable, and its only button just closes it without
     * any further request.
     */
    public void showAlert() {
        View view= LayoutInflater.from(BindIphoneActivity.this).inflate(R.layout.alert_bind_hud,null);
        TextView sureView = view.findViewById(R.id.sure);

        CustomPopWindow customPopWindow=new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.2f)
                .create().showAtLocation(parent, Gravity.CENTER, 0, 0);

        sureView.setOnClickListener(new TimeEvent(v->{
            customPopWindow.dissmiss();
        }));
    }
}
