/*
 * Settings screen whose title bar closes it and whose entries open contact options, the about
 * screen, or logout. Each entry's click is wrapped in TimeEvent. Logout goes through a
 * confirmation popup, and only its confirm button calls logout(). logout() sends the request for
 * the current user. On a message reply it clears the user both in memory and in the persisted
 * "user" entry, then closes the screen.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.ViewLoading;
import com.example.zhouwei.library.CustomPopWindow;

public class HelpSettingActivity extends ProBaseActivity<BaseObserverFactory> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.rl_about)
    RelativeLayout about;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        // Adjusts the status bar against the root layout bound as parent.
        StatusBarUtil.changeStatusBar(this, parent);
    }


    @Override
    protected void initIntent() {

    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());
        btnLogout.setOnClickListener(new TimeEvent(view -> {
            showPop();
        }));
        rlContact.setOnClickListener(new TimeEvent(view -> {
            ViewUtil.Companion.showServicePop(this, parent);
        }));
        /*关于我们*/
        about.setOnClickListener(new TimeEvent(view -> {
                    // The Intent that launched this screen is reused, with only its target class
                    // changed, so its extras go on to AboutActivity.
                    getIntent().setClass(this, AboutActivity.class);
                    startActivity(getIntent());
                }
        ));
    }

    /*弹出对话框确认退出*/
    public void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.logout_pop, null);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView logout = view.findViewById(R.id.logout);
        // Shown centred on the root layout with the background dimmed to alpha 0.3. The listeners
        // below are set after the popup is created because they capture popWindow.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f) // 控制亮度
                .setView(view)
                .create().showAtLocation(parent, Gravity.CENTER, 0, 0);
        cancle.setOnClickListener(view1 -> {
            popWindow.dissmiss();
        });
        // The popup is dismissed before the request so it does not stay over the loading
        // indicator.
        logout.setOnClickListener(new TimeEvent(view1 -> {
            popWindow.dissmiss();
            logout();
        }));
    }

    public void logout() {
        // The loading indicator is dismissed in each of the three callback branches.
        ViewLoading.show(this);
        // Requires a signed-in user, because getUser() is dereferenced directly.
        int userId = AppDataUtil.getAppDataUtil().getUser().getId();
        mReposity.observerRequest(mReposity.service().logout(userId), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {
                ViewLoading.dismiss(HelpSettingActivity.this);
            }

            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(HelpSettingActivity.this);
                ToastUtils.showLongToast(msg);
                // Logout counts as done only on a message reply: the user is cleared in memory and
                // the stored "user" entry is overwritten with an empty string.
                AppDataUtil.getAppDataUtil().setUser(null);
                SPUtils.getInstance().put("user", "");
                finish();
            }

            @Override
            public void onFailer(String msg) {
                ViewLoading.dismiss(HelpSettingActivity.this);
            }
        });
    }
}
