/*
 * Verifies the user by their current password before a new password can be set. The screen shows
 * the cached user's mobile number. The confirm button is enabled only while the password field has
 * text. A tap sends the user id and typed password to the check service. The exact success message
 * opens UpdatePassNextActivity, and any other message or failure is shown as a toast. A link
 * switches to SMS-code verification in UpdatePassActivity.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.valvofen.nwapt.model.DTO.UserPasswordCheckDTO;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

public class UpdatePassByPassActivity extends ProBaseActivity<BaseObserverFactory> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_mobile_number)
    TextView tvMobileNumber;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tvConfim)
    TextView tvConfim;
    @BindView(R.id.tv_NoPhone)
    TextView tvNoPhone;
    /**
     * Created in initData and reused for every confirm tap, with its id and password overwritten
     * before each request.
     */
    private UserPasswordCheckDTO userPasswordCheckDTO;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pass_bypass;
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户验证");
        User user = AppDataUtil.getAppDataUtil().getUser();
        // The number is filled in only when a cached user exists; otherwise the view keeps its
        // layout text.
        if (user != null) {
            tvMobileNumber.setText(user.getMobile());
        }
    }


    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        userPasswordCheckDTO = new UserPasswordCheckDTO();

    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> {
            finish();
        });

        tvConfim.setOnClickListener(view -> {
            // The password is sent as typed, with no trimming or length check on this screen.
            String pass = etPass.getText().toString();
            checkUserPass(pass);
        });


        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty password field disables confirm and restores the other background, so
                // an empty password is never submitted by tapping.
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

        // Finishing here means back from the SMS screen does not return to this one; the SMS
        // screen's own link does not finish itself, so alternating between them can stack screens.
        tvNoPhone.setOnClickListener(view -> {
            startActivity(new Intent(this,UpdatePassActivity.class));
            finish();
        });


    }


    //校验用户密码
    public void checkUserPass(String password) {
        // Reads the id from the cached user on every tap; the DTO is shared, so only this call's
        // values go out.
        userPasswordCheckDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
        userPasswordCheckDTO.setPassword(password);
        mReposity.observerRequest(mReposity.service().checkUserPass(userPasswordCheckDTO), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                // Only this exact server message counts as a pass; a success callback with any
                // other message is only shown as a toast.
                if ("信息校验成功".equals(msg)) {
                    Intent intent=new Intent(UpdatePassByPassActivity.this, UpdatePassNextActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    ToastUtils.showShortToast(msg);
                }

            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }


}
