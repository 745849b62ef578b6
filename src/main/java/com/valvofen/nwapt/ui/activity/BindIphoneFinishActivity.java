/*
 * Shows the mobile number stored in the cached user under a fixed title and opens
 * BindChangeIphoneActivity when the change button is tapped. The activity closes itself on the
 * title bar click or when a CloseEvent arrives.
 */
package com.valvofen.nwapt.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindIphoneFinishActivity extends ProBaseActivity<BaseObserverFactory> {
    LinearLayout parent;
    TextView iphone,tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iphone_finish;
    }

    @Override
    protected void initIntent() {

    }

    /**
     * Runs on the main thread when a CloseEvent is posted to EventBus, as long as this activity is
     * registered as a subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent close) {
        finish();
    }

    @Override
    protected void initView() {
       tvTitle.setText("绑定手机号");
        // Shows the value that BindIphoneActivity.updateMobile stored, which is the masked number;
        // null shows as empty text.
        String mobile = AppDataUtil.getAppDataUtil().getUser().getMobile();
        iphone.setText(mobile == null ? "" : mobile);
    }

    @Override
    protected void initListener() {

    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        //更改状态栏颜色
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    public void setActivity() {

    }

    public void back () {
        finish();
    }

    public void changeBind() {
        // Uses the base class startActivity overload that takes a class, and this screen stays
        // open beneath it.
        startActivity(BindChangeIphoneActivity.class);
    }
}
