/*
 * Shows a web page in an AgentWeb view and picks the URL from the launching intent's "from" extra.
 * A value of 1 opens the bargain page, built from a BannerBean JSON or an activityId, and 100
 * opens a given url. Any other value opens the privacy policy. After each page load, writeData
 * copies the saved token and user JSON into localStorage, but only for pages with the base URL's
 * scheme and host. Pages call back through a script object named "android", and that call, behind
 * the same check, either opens a share popup or starts the shop detail screen.
 */
package com.valvofen.nwapt.ui.activity.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.AndroidInterface;
import com.valvofen.nwapt.model.BannerBean;
import com.valvofen.nwapt.model.ShareObject;
import com.valvofen.nwapt.model.ShareObject1;
import com.valvofen.nwapt.model.ShareObject2;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.ShareUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import org.json.JSONObject;

import ezy.sdk3rd.social.PlatformConfig;

public class BaseWebActivity extends ProBaseActivity implements AndroidInterface.call {
    protected AgentWeb mAgentWeb;
    private TextView mTitleTextView;
    private Toolbar mToolbar;
    private AlertDialog mAlertDialog;
    private LinearLayout mLinearLayout;
    /**
     * Base address of the web pages, which initView extends or replaces. webHost and webScheme
     * below are taken from this starting value at construction and do not follow later changes to
     * url.
     */
    private String url = RetrofitUtil.host() + "activity/#/";
    private final String webHost = Uri.parse(url).getHost();
    private final String webScheme = Uri.parse(url).getScheme();
    /**
     * Keys under which writeData stores the user JSON and the token in the page's localStorage.
     */
    private final String __user__ = "__user__";
    private final String __token__ = "__token__";
    private LinearLayout container;
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private String mStringUrl;
    private CustomPopWindow sharePopWindow;
    private View sharePop;
    private TextView tvRight;
    private Intent intent;
    private AndroidInterface androidInterface;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    protected void initData(Bundle bundle) {
    }

    protected void initIntent() {
    }

    protected void initListener() {
    }

    /**
     * Does all of the screen's setup: it resolves the URL, wires the title bar, builds the
     * AgentWeb and registers the script bridge.
     */
    protected void initView() {
        mLinearLayout = (LinearLayout) this.findViewById(R.id.container);
        StatusBarUtil.changeStatusBar(this, mLinearLayout);
        sharePop = LayoutInflater.from(this).inflate(R.layout.share_bottom_pop, null);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
        container = findViewById(R.id.container);
        Intent intent = getIntent();
        // A missing "from" extra reads as 0, which falls through to the privacy policy branch.
        int from = intent.getIntExtra("from", 0);
        if (from == 100) {
            mStringUrl = intent.getStringExtra("url");
        }

        int activityId = intent.getIntExtra("activityId", 0);

        //跳转到砍价列表详情的
        if (from == 1) {
            String json = intent.getStringExtra("json");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(json)) {
                BannerBean BannerBean = gson.fromJson(json, BannerBean.class);
                int activityIds = BannerBean.getActivityId();  //活动id
                String name = BannerBean.getName();    //活动名字
                int pageId = BannerBean.getPageId();   //页面ID
                String pageLink = BannerBean.getPageLink();  //链接
                // For activityId 5, name A, pageId 2 and pageLink p, this gives base +
                // "kanjia?activityId=5&name=A&pageId=2&pageLink=p".
                url = url + "kanjia?activityId=" + BannerBean.getActivityId() + "&name=" + BannerBean.getName()
                        + "&pageId=" + BannerBean.getPageId() + "&pageLink=" + BannerBean.getPageLink();

            } else {
                // Without JSON, only the activityId extra is used, and it is 0 when absent.
                url = url + "kanjia?activityId=" + activityId;
            }

        } else if (from == 100) {
            url = mStringUrl;

        } else {
            tvTitle.setText("隐私协议");
            url = RetrofitUtil.host() + "policy/user-privacy-policy.html";
        }
        // Works as a back button: it goes back in web history while there is any, otherwise it
        // closes the activity.
        rlTitle.setOnClickListener(v -> {
            if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                mAgentWeb.getWebCreator().getWebView().goBack();
            } else {
                finish();
            }

        });
        long time = System.currentTimeMillis();

        // The web view fills mLinearLayout, since -1 means MATCH_PARENT for both sides. A
        // non-empty page title replaces the title bar text.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()

                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (!TextUtils.isEmpty(title)) {
                            tvTitle.setText(title);
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        // The user agent ends with the app's versionName from getSoftVersion, or with nothing when
        // that lookup fails.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("apt:android?version=" + getSoftVersion());
        // This activity is passed in as the AndroidInterface.call callback, and the bridge is
        // exposed to page scripts as window.android.
        androidInterface = new AndroidInterface(mAgentWeb, this);

        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);


    }


    /**
     * Field initializers run when the activity object is built, so this client already exists when
     * initView hands it to AgentWeb.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, so each navigation inside the app's site gets the
            // current token and user again.
            writeData();
        }


    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null || webHost == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        return webScheme.equalsIgnoreCase(uri.getScheme()) && webHost.equalsIgnoreCase(uri.getHost());
    }

    public void writeData() {

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        if (!isAppPage(webView.getUrl())) {
            return;
        }
        // Gson writes a null user as the text null, and that text is what the page then stores.
        String token = SPUtils.getInstance().getString("token");
        String user = new Gson().toJson(AppDataUtil.getAppDataUtil().getUser());
        // values are quoted as JS string literals so quotes in them cannot break out of the script
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('" + __user__ + "'," + JSONObject.quote(user) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + __token__ + "'," + JSONObject.quote(token) + ");", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('" + __user__ + "'," + JSONObject.quote(user) + ");");
            webView.loadUrl("javascript:localStorage.setItem('" + __token__ + "'," + JSONObject.quote(token) + ");");
        }
    }

    private void showDialog() {
        // Built once and then reused. Both buttons dismiss it, and the positive one also finishes
        // the activity.
        if (mAlertDialog == null) {

            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("再逛逛", (dialog, which) -> {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                        finish();
                    }).create();
        }
        mAlertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, so back moves through web history before the activity
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the web view together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }


    /**
     * Returns the installed package's versionName, or an empty string if the package lookup
     * throws.
     */
    public String getSoftVersion() {
        //包管理器
        PackageManager pm = getPackageManager();

        String Ver = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            Ver = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Ver;
    }

    /**
     * Each call builds a new popup around the same inflated sharePop view and rebinds its
     * listeners, replacing the earlier ones. The close button reads the sharePopWindow field, so
     * it closes the latest popup. Each icon passes its platform key and the page's link, title,
     * image and description to ShareUtil, which shows a toast on success.
     */
    private void showSharePop(String desc, String imgUrl, String link, String title) {
        TextView textView = sharePop.findViewById(R.id.tv_close);
        ImageView Wechat = sharePop.findViewById(R.id.share_wechat);
        ImageView wechatFriend = sharePop.findViewById(R.id.share_wechat_friend);
        ImageView qq = sharePop.findViewById(R.id.share_qq);
        ImageView qzone = sharePop.findViewById(R.id.share_qzone);
        // Shown at the bottom of container at full width, over a background dimmed to 0.3 alpha.
        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sharePop)
                //显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(container, Gravity.BOTTOM, 0, 0);
        textView.setOnClickListener(v -> sharePopWindow.dissmiss());
        // Both platforms are configured before any share icon can be tapped.
        PlatformConfig.useQQ("YOUR_QQ_APP_ID");
        PlatformConfig.useWeixin("YOUR_WECHAT_APP_ID");
        Wechat.setOnClickListener(v -> {
            ShareUtil.Companion.share(this, "wxsession", link, title, imgUrl, desc, entity -> ToastUtils.showLongToast("分享成功"), 0);

        });
        wechatFriend.setOnClickListener(v -> {

            ShareUtil.Companion.share(this, "wxtimeline", link, title, imgUrl, desc, entity -> ToastUtils.showLongToast("分享成功"), 0);
        });
        qq.setOnClickListener(v -> {

            ShareUtil.Companion.share(this, "qq", link, title, imgUrl, desc, entity -> ToastUtils.showLongToast("分享成功"), 0);

        });
        qzone.setOnClickListener(v -> {

            ShareUtil.Companion.share(this, "qzone", link, title, imgUrl, desc, entity -> ToastUtils.showLongToast("分享成功"), 0);
        });


    }

    /**
     * Minimum gap in milliseconds between share popups. With the last popup at 5000, a request at
     * 5600 is dropped (gap 600) and one at 6100 opens (gap 1100). mLastOnClickTime starts at 0, so
     * the first request opens.
     */
    private long TIMEINTER = 1000;
    private long mLastOnClickTime = 0;

    /**
     * Parses the message twice: first as ShareObject1 only to read type, then as the class for
     * that type. Types other than "share" and "goStoreDetail" are ignored.
     */
    public void share(String str) {
        Gson gson = new Gson();
        ShareObject1 s = gson.fromJson(str, ShareObject1.class);
        String type = s.getType();
        if (type.equals("share")) {
            ShareObject share = gson.fromJson(str, ShareObject.class);
            String desc = share.getData().getDesc();
            String imgUrl = share.getData().getImgUrl();
            String link = share.getData().getLink();
            String title = share.getData().getTitle();
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastOnClickTime > TIMEINTER) {
                mLastOnClickTime = nowTime;
                showSharePop(desc, imgUrl, link, title);
            }
        } else if (type.equals("goStoreDetail")) {
            // For this type, data is the store id, which is passed on as the int extra storeid.
            ShareObject2 storeDetail = gson.fromJson(str, ShareObject2.class);
            int data = storeDetail.getData();
            intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("storeid", data);
            startActivity(intent);
        }
    }

    /**
     * Serves as the AndroidInterface.call callback registered in initView, and it reads the web
     * view's URL afresh on every call.
     */
    @Override
    public void call(String str) {
        // Only the shop's own pages may use the bridge, as only they get the user in writeData.
        if (isAppPage(mAgentWeb.getWebCreator().getWebView().getUrl())) {
            share(str);
        }
    }
}
