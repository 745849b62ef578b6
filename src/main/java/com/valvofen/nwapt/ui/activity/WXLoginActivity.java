/*
 * Login screen that asks WeChat for an authorization code and exchanges it with the backend for a
 * User. initData creates the IWXAPI handle that wxLogin later uses to send the auth request. The
 * code comes back as a WXLoginEntryEntity event; onGetMessage then posts it with device details
 * and, on success, stores the user in AppDataUtil, App and SharedPreferences as JSON. It then
 * reconfigures the HTTP client and sets up JPush with a user alias. If the user has no mobile
 * number, it closes and opens phone binding. Other buttons open the phone login and protocol
 * screens, and a CloseEvent finishes this screen from elsewhere.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.valvofen.nwapt.App;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.OkHttpClient;
import com.valvofen.nwapt.model.DTO.UserLoginDTO;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.model.WXLoginEntryEntity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.PackageUtils;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.statusUtil.GsonUtil;
import com.valvofen.nwapt.view.ViewLoading;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXLoginActivity extends ProBaseActivity<BaseObserverFactory> {

    /**
     * Created in initData; wxLogin depends on it being set before any button press.
     */
    IWXAPI iwxapi;

    @BindView(R.id.parent)
    LinearLayout parent;


    @Override
    public void setActivity() {
        setStatus(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID);

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.wx_login_close)
    public void wxclose() {
        finish();
    }

    @OnClick(R.id.wx_login)
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for a code that grants access to the user's profile information.
        req.scope = "snsapi_userinfo";
        req.state = "apt_android_login";  //这里的state随便填，可以用来判断用户信息有没有在传输中被篡改
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");                  //将应用的appId注册到微信
        iwxapi.sendReq(req);                        //发送请求到微信，等待微信返回 Activity 结果
    }

    /**
     * Lets another screen close this one by posting a CloseEvent; it is delivered on the main
     * thread because it calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        this.finish();
    }

    /**
     * Delivered on the main thread, so the loading dialog and the later toast can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WXLoginEntryEntity entity) {
        String code = entity.getCode();
        ViewLoading.show(this);
        UserLoginDTO userLoginDTO = new UserLoginDTO();
        userLoginDTO.setCode(code);
        userLoginDTO.setSource(3);
        // Device details travel with the login request, taken from PackageUtils at the moment of
        // login.
        UserLoginDTO.UseDeviceInfo registerDeviceInfoDTO = new UserLoginDTO.UseDeviceInfo();
        registerDeviceInfoDTO.setAptSoftVersion(PackageUtils.getVersionName(this));
        registerDeviceInfoDTO.setDeviceType(PackageUtils.getSystemModel());
        registerDeviceInfoDTO.setFactoryName(PackageUtils.getDeviceBrand());
        registerDeviceInfoDTO.setOperationType(3);
        registerDeviceInfoDTO.setSysVersion(PackageUtils.getSystemVersion());
        userLoginDTO.setuseDeviceInfo(registerDeviceInfoDTO);

        // Every callback path dismisses the loading dialog, so it never stays up after the request
        // ends.
        mReposity.observerRequest(mReposity.service().wxLogin(userLoginDTO), new CallBack<User>() {
            @Override
            public void onSuccessData(User response) {
                ViewLoading.dismiss(WXLoginActivity.this);
                response.setLoginType(1);
                AppDataUtil.getAppDataUtil().setUser(response);
                AppDataUtil.getAppDataUtil().getUser().setId(response.getId());
                App.Companion.setUserId(response.getId());

                // The user is serialized to JSON and saved under the key "user", so the login
                // persists beyond the in-memory AppDataUtil copy.
                String objString = GsonUtil.getObjString(response);

                SPUtils.getInstance().put("user", objString);
                // Runs only after the new user has been saved, so the client is rebuilt with the
                // user now in place.
                OkHttpClient.getInstance().setOkHttp();
                // Must follow setUser, because init reads the user from AppDataUtil to build the
                // push alias.
                WXLoginActivity.this.init();
                WXLoginActivity.this.finish();

                // The phone-binding screen starts after finish(); this still works because finish
                // only schedules this activity's removal.
                if (AppDataUtil.getAppDataUtil().getUser().getMobile() == null) {
                    Intent intentBind = new Intent();
                    intentBind.putExtra("type",1);
                    intentBind.setClass(WXLoginActivity.this, BindIphoneActivity.class);
                    WXLoginActivity.this.startActivity(intentBind);
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(WXLoginActivity.this);
                ToastUtils.showShortToast(msg);
            }

            // On failure the dialog is closed but no message is shown, unlike onSuccessMsg.
            @Override
            public void onFailer(String msg) {
                ViewLoading.dismiss(WXLoginActivity.this);
            }
        });

    }

    /**
     * Opens the phone login without finishing, so this screen stays underneath.
     */
    @OnClick(R.id.wx_iphone_login)
    public void wxIphoneLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the protocol screen on top of this one, leaving login state untouched.
     */
    @OnClick(R.id.wx_login_agree)
    public void wxLoginAgree() {
        Intent intentMy = new Intent();
        intentMy.setClass(WXLoginActivity.this, ProtocolActivity.class);
        startActivity(intentMy);
    }

    /**
     * 极光初始化
     */
    private void init() {
        /**
         * 调用 JPush API 之前必须先调用 init 接口初始化 SDK。
         */
        JPushInterface.init(getApplicationContext());
        /**
         * 获取RegistrationID。RegistrationID 是个字符串，是 SDK 唯一的身份标识。
         */
        JPushInterface.getRegistrationID(getApplicationContext());
        // The alias is set only when a user is stored: its id followed by "_3", so id 42 gives
        // "42_3", sent with sequence number 100.
        if (AppDataUtil.getAppDataUtil().getUser() != null) {

            /**
             * 设置别名
             */
            JPushInterface.setAlias(this, 100, AppDataUtil.getAppDataUtil().getUser().getId() + "_" + 3);
        }


    }
}
