package com.valvofen.nwapt.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;

/**
 * Shows one of the app's agreements as a web page: extra "from" 2 is the privacy policy, 3 the
 * user registration agreement. It needs no logged-in user, since the splash screen opens it before
 * the privacy consent is given.
 */
public class APTWebView extends ProBaseActivity<BaseReposity> {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apt_web;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        StatusBarUtil.changeStatusBar(this, findViewById(R.id.llparent));
        webView = findViewById(R.id.web_view);
        // Links inside the page open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        TextView tvTitle = findViewById(R.id.tv_title);
        if (getIntent().getIntExtra("from", 2) == 3) {
            tvTitle.setText("用户注册协议");
            webView.loadUrl(RetrofitUtil.host() + "policy/user-register-agreement.html");
        } else {
            tvTitle.setText("隐私政策");
            webView.loadUrl(RetrofitUtil.host() + "policy/user-privacy-policy.html");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_title).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
