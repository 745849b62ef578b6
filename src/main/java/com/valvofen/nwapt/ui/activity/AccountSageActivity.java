/*
 * Account-security screen that shows the stored user's mobile number with digits 4 to 7 masked.
 * Taps on the phone and password rows lead either to binding a number or to changing it. The
 * masked text in tvPhone doubles as the flag for whether a number exists, since both click
 * handlers test it for emptiness. onResume refreshes the password row's label from the user's
 * password status.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;

public class AccountSageActivity extends ProBaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    TextView tvPhone;
    LinearLayoutCompat parent;
    RelativeLayout rlPhone;
    RelativeLayout rlPass;
    TextView tvDo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("账号安全");

        User user = AppDataUtil.getAppDataUtil().getUser();

        // With no stored user, tvPhone keeps whatever text the layout gives it, and the click
        // handlers decide from that.
        if (user == null) {
            return;
        }
        String mobile = user.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            tvPhone.setText("");
        } else {
            // Masks characters 4 to 7. For example, 13812345678 becomes 138****5678. The number
            // needs at least 7 characters, or substring throws.
            String newStr = mobile.substring(0, 3) + "****" + mobile.substring(7);
            tvPhone.setText(newStr);
        }
    }

    @Override
    protected void initListener() {
        // Empty phone text means no number is bound, so both rows send the user to bind one first.
        rlPass.setOnClickListener(view -> {
            if (TextUtils.isEmpty(tvPhone.getText().toString())) {
                startActivity(new Intent(this,BindMobileActivity.class));
            }else {
                startActivity(new Intent(this,UpdatePassActivity.class));
            }
        });
        rlPhone.setOnClickListener(view -> {
            if (TextUtils.isEmpty(tvPhone.getText().toString())) {
                startActivity(new Intent(this,BindMobileActivity.class));
            }else {
                startActivity(new Intent(this,UpdateMobileActivity.class));
            }
        });
        rlTitle.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = AppDataUtil.getAppDataUtil().getUser();
        if (user == null) {
            return;
        }
        // Status 0 labels the row as adding a password, and any other value as changing one.
        // Reading the user here refreshes the label each time the screen returns to the front.
        if (user.getPasswordStatus() == 0) {
            tvDo.setText("添加密码");
        }else {
            tvDo.setText("修改密码");
        }
    }

    @Override
    public void setActivity() {

    }
}
