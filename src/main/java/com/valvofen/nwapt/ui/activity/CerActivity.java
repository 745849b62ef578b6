/*
 * Shows a store's business certificate image under a fixed title. The intent supplies an image
 * code and store id, initData joins them with the host and the cached user's id into a query URL,
 * and Glide loads the image into ivShop.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.bumptech.glide.Glide;

public class CerActivity extends ProBaseActivity<BaseObserverFactory> {
    private Intent intent;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    ImageView ivShop;
    LinearLayout parent;
    private String code;
    private String url;
    private int storeId;
    @Override
    protected int getLayoutId() {
        return R.layout.activiity_cer;
    }

    @Override
    public void setActivity() {
        // Sets a white status bar with light-mode icons through StatusBarUtil.
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        code = intent.getStringExtra("code");
        // A missing storeId extra becomes 0 and is still sent in the query.
        storeId = intent.getIntExtra("storeId", 0);
    }

    @Override
    protected void initView() {
        tvTitle.setText("经营证件");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //更改状态栏颜色
        StatusBarUtil.changeStatusBar(this, parent);
        // For user 7, code A1 and store 3 this gives the host followed by
        // api/customer/storeEnterpriseCertImage?userId=7&imageCode=A1&storeId=3. The values are
        // joined without URL encoding, and a missing code extra appears as the text null.
        url = RetrofitUtil.host() + "api/customer/storeEnterpriseCertImage?userId=" + AppDataUtil.getAppDataUtil().getUser().getId() + "&imageCode=" + code + "&storeId=" + storeId;
        Log.i("url", url);
        // Glide.with(this) ties the load to the activity's lifecycle, so it is cancelled when the
        // activity is destroyed.
        Glide.with(this).load(url).into(ivShop);
    }
}
