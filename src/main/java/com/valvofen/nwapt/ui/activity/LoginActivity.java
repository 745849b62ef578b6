/*
 * Logs a user in with a phone number and an SMS code. Tapping the send-code view checks the
 * number, requests a code, then disables that view while a 60-second countdown runs and re-enables
 * it when the countdown finishes. Tapping login checks both inputs and sends the number, the code
 * and device details. On success it stores the user in AppDataUtil, in App and in
 * SharedPreferences as JSON, resets the shared OkHttp client, registers a push alias, posts a
 * CloseEvent and finishes. The countdown timer is created in initView and cancelled in onDestroy.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.valvofen.nwapt.App;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.OkHttpClient;
import com.valvofen.nwapt.model.DTO.UserLoginDTO;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.PackageUtils;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.utils.statusUtil.GsonUtil;
import com.valvofen.nwapt.view.ViewLoading;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends ProBaseActivity<BaseObserverFactory> {
    EditText etPhone;
    EditText etCode;
    TextView ivCode;
    TextView btnLogin;

    TextView tvTitle;
    RelativeLayout rlTitle;
    LinearLayout parent;


    private Intent intent;
    private boolean CLOSE = false;

    private String mobile;
    private String code;
    private CountDownTimer countDownTimer;


    @Override
    public void setActivity() {
        setStatus(true);
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        // Defaults to false when the intent has no "close" extra.
        CLOSE = intent.getBooleanExtra("close", false);
    }

    @Override
    protected void initView() {
        tvTitle.setText("手机号登录");

        rlTitle.setOnClickListener(v->{
            finish();
        });

        etPhone.setText("");
        etCode.setText("");

        // Runs 60000 ms in total and ticks every 1000 ms. A tick with 45000 ms left shows 45 in
        // the resend label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                ivCode.setText("重新发送("+time+")");
                ivCode.setTextColor(getResources().getColor(R.color.colorTextGray));
            }

            @Override
            public void onFinish() {
                // Re-enables the view disabled in the send-code click handler, so the user can
                // request another code.
                ivCode.setEnabled(true);
                ivCode.setText("发送验证码");
                ivCode.setTextColor(getResources().getColor(R.color.colorRed));
            }
        };
    }

    @Override
    protected void initListener() {
        // An empty number shows a toast. A non-empty number that fails isPhone does nothing at
        // all. A valid number triggers the request and locks the view until onFinish.
        ivCode.setOnClickListener(new TimeEvent(v->{
            mobile = etPhone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToastCenter("请正确输入手机号");

            } else {
                if (ViewUtil.Companion.isPhone(mobile)) {
                    getCode();
                    ivCode.setEnabled(false);
                    countDownTimer.start();

                }

            }

        }));

        btnLogin.setOnClickListener(new TimeEvent(v->{
            mobile = etPhone.getText().toString();
            code = etCode.getText().toString();
            // Login goes ahead only when the number is non-empty and passes isPhone, and the code
            // is non-empty. Otherwise a single combined warning is shown.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || !ViewUtil.Companion.isPhone(mobile)) {
                ToastUtils.showToastCenter("请检查手机号或者验证码");
            } else {
                loginByCode();
            }

        }));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending ticks so they no longer update ivCode once the activity is gone.
        countDownTimer.cancel();

    }

    /**
     * Not wired by a listener in this class. The binding class calls it when the agreement view is
     * clicked, and it opens ProtocolActivity.
     */
    public void iphone_login_agree() {
        Intent intent = new Intent();
        intent.setClass(this, ProtocolActivity.class);
        startActivity(intent);
    }

    public void getCode() {
        // Re-reads the phone field into a local variable that shadows the mobile field. No
        // validation happens here, since callers check the number first.
        String mobile = etPhone.getText().toString();
        mReposity.observerRequest(mReposity.service().getCode(mobile), new CallBack<String>() {
            @Override
            public void onSuccessData(String data) {
                // Shows whichever non-null text the server returned as a long toast.
                if (data != null)
                ToastUtils.showLongToast(data);
            }

            @Override
            public void onSuccessMsg(String msg) {
                if (msg != null)
                ToastUtils.showLongToast(msg);

            }

            @Override
            public void onFailer(String msg) {

            }
        });

    }

    public void loginByCode() {
        // The loading dialog is dismissed in each of the three callbacks, so every outcome clears
        // it.
        ViewLoading.show(this);
        UserLoginDTO userLoginDTO = new UserLoginDTO();
        userLoginDTO.setSource(3);
        userLoginDTO.setBelong(0);
        userLoginDTO.setMobile(mobile);
        userLoginDTO.setMobileCode(code);
        UserLoginDTO.UseDeviceInfo useDeviceInfo = new UserLoginDTO.UseDeviceInfo();
        useDeviceInfo.setAptSoftVersion(PackageUtils.getVersionName(this));
        useDeviceInfo.setDeviceType(PackageUtils.getSystemModel());
        useDeviceInfo.setFactoryName(PackageUtils.getDeviceBrand());
        useDeviceInfo.setOperationType(3);
        useDeviceInfo.setSysVersion(PackageUtils.getSystemVersion());
        userLoginDTO.setuseDeviceInfo(useDeviceInfo);

        mReposity.observerRequest(mReposity.service().loginByCode(userLoginDTO), new CallBack<User>() {
            @Override
            public void onSuccessData(User user) {
                ViewLoading.dismiss(LoginActivity.this);
                AppDataUtil.getAppDataUtil().setUser(user);
                AppDataUtil.getAppDataUtil().getUser().setId(user.getId());
                App.Companion.setUserId(user.getId());
                // The user is saved as JSON under the key "user" in SharedPreferences.
                String json = GsonUtil.getObjString(user);
                SPUtils.getInstance().put("user",json) ;
                // Runs after the user has been stored, so the reset client is built with the
                // logged-in user in place.
                OkHttpClient.getInstance().setOkHttp();
                init();
                // Posts a CloseEvent on the default EventBus, then closes this screen.
                EventBus.getDefault().post(new CloseEvent());
                finish();

            }

            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(LoginActivity.this);
                ToastUtils.showShortToast(msg);

            }

            @Override
            public void onFailer(String msg) {
                ViewLoading.dismiss(LoginActivity.this);
                // Every failure shows the same wrong-code message, whatever msg the server sent.
                ToastUtils.showToastCenter("验证码输入错误");
            }
        });
    }
    /**
     * Initializes JPush, then sets the alias to the stored user's id plus "_3" using sequence 100.
     * For example, user id 42 gives the alias "42_3". No alias is set if the stored user is null.
     */
    private void init() {
        JPushInterface.init(getApplicationContext());
        JPushInterface.getRegistrationID(getApplicationContext());
        if (AppDataUtil.getAppDataUtil().getUser()!=null){
            JPushInterface.setAlias(this, 100,AppDataUtil.getAppDataUtil().getUser().getId()+"_"+3);
        }
    }

}
