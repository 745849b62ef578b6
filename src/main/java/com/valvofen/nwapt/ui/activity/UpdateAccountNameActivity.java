/*
 * Lets the user set an account name. The confirm button is enabled only while the typed text is 6
 * to 12 characters long, and a tap sends the name only if it also matches ACCONT_PATTERN. On a
 * data reply the new name goes back to the caller under "user_account" with result code 0, and the
 * screen closes. A message reply is shown as a toast.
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
import com.valvofen.nwapt.model.UserAccountChangeDTO;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;

public class UpdateAccountNameActivity extends ProBaseActivity<BaseObserverFactory> {
    private UserAccountChangeDTO userAccountChangeDTO;

    /**
     * Needs at least one lowercase letter, one digit and one of #@!~%^&*, and allows only those
     * characters, 6 to 20 in total. For example, "ab1#cd" matches, "abc123" fails for lack of a
     * symbol, and "Ab1#cd" fails on the uppercase letter.
     */
    public static final String ACCONT_PATTERN ="(?=.*[a-z])(?=.*\\d)(?=.*[#@!~%^&*])[a-z\\d#@!~%^&*]{6,20}";
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_confim)
    TextView tvConfim;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    public void setActivity() {
        StatusBarUtil.setStatusBarMode(this,true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_nick;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置账号名");
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> {
            finish();
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only length is checked here, 6 to 12 characters inclusive. For example, 5
                // characters disable the button and 6 enable it with the active background. The
                // content itself is checked on tap.
                if (!TextUtils.isEmpty(s)&& s.length() >= 6 && s.length()<=12) {
                    tvConfim.setEnabled(true);
                    tvConfim.setBackgroundResource(R.drawable.btn_4radius);
                } else {
                    tvConfim.setEnabled(false);
                    tvConfim.setBackgroundResource(R.drawable.update_nick_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvConfim.setOnClickListener(v -> {
            String s = etName.getText().toString();
            // userAccountChangeDTO is created in initData. The user id comes from the stored user,
            // which must be non-null at this point.
            if(s.matches(ACCONT_PATTERN)){
                userAccountChangeDTO.setAccount(s);
                userAccountChangeDTO.setId(AppDataUtil.getAppDataUtil().getUser().getId());
                mReposity.observerRequest(mReposity.service().changeUserName(userAccountChangeDTO), new CallBack() {
                    @Override
                    public void onSuccessData(Object data) {
                        Intent intent = new Intent();
                        intent.putExtra("user_account",s);
                        setResult(0,intent);
                        finish();
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onFailer(String msg) {

                    }
                });

            }else {
                ToastUtils.showShortToast("账号名需为字母、数字或符号");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);

        // One request body is created here and reused, so repeated taps overwrite its account and
        // id.
        userAccountChangeDTO = new UserAccountChangeDTO();
    }

}
