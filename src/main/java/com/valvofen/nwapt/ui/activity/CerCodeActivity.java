/*
 * Lets the user type the code shown in a server-drawn image and submits it with a store id; on
 * acceptance it opens CerActivity with that code. initIntent reads the store id, initView loads
 * the image and builds a status layout whose error tap resubmits, and initListener wires the back
 * bar, the submit button, a tap on the image to reload it, and a watcher that enables the button.
 * getCerImage sends the code and picks one of three outcomes: stay and reload the image, move on
 * to CerActivity, or show the error layout. The Intent that started this screen is reused as the
 * outgoing one.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.f1reking.library.statuslayout.StatusClickListener;
import com.f1reking.library.statuslayout.StatusLayout;

/**
 * @Desc: 经营证件验证码页面
 */
public class CerCodeActivity extends ProBaseActivity<BaseObserverFactory> {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout rlTitle;
    TextView tvName;
    EditText etCode;
    ImageView ivCode;
    Button btnGo;
    LinearLayout parent;
    /**
     * Kept from initIntent and later retargeted to CerActivity, so any extras it arrived with are
     * forwarded too.
     */
    private Intent intent;
    private long mLastOnClickTime = 0L;
    private long TIMEINTER = 1000L;
    private int storeId;
    /**
     * Wraps parent to switch between loading, content and error states during a submit.
     */
    private StatusLayout statusView;

    /**
     * Empty override with no super call, so the base class's version of this hook does not run for
     * this screen.
     */
    @Override
    public void setActivity() {}

    @Override
    protected void initIntent() {
        intent = getIntent();
        // Falls back to 0 when the caller passed no "storeId" extra, and that 0 is then sent with
        // the request.
        storeId = intent.getIntExtra("storeId", 0);
    }

    @Override
    protected void initView() {
        tvTitle.setText("经营证件");
        // Skipping the memory cache and signing with the current time gives each load a fresh
        // cache key, so the same URL returns a new image rather than a cached one.
        RequestOptions mRequestOption = new RequestOptions();
        mRequestOption.skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);

        // The URL carries the logged-in user's id; the same request is built again on image tap
        // and after a data result.
        Glide.with(this)
                .setDefaultRequestOptions(mRequestOption)
                .load(RetrofitUtil.host() + "api/customer/imageCode?userId=" + AppDataUtil.getAppDataUtil().getUser().getId())
                .into(ivCode);
        // Stays disabled until the text watcher sees a non-empty field.
        btnGo.setEnabled(false);
        // Tapping the error layout runs the same two checks as the submit button, in the same
        // order, and resubmits whatever is currently typed.
        statusView = new StatusLayout.Builder(parent)
                .setOnStatusClickListener(new StatusClickListener() {
                    @Override
                    public void onErrorClick(View v) {
                        String Code = etCode.getText().toString();
                        if (TextUtils.isEmpty(Code)) {
                            ToastUtils.showLongToast("请输入验证码");
                            return;
                        }
                        // Reached only for non-empty text; the toast fires when
                        // ViewUtil.checkInput returns false.
                        if (!ViewUtil.Companion.checkInput(Code)) {
                            ToastUtils.showShortToast("只能输入字母或数字");
                            return;
                        }
                        getCerImage(Code);
                    }

                    @Override
                    public void onEmptyClick(View v) {}
                })
                .build();
    }

    @Override
    protected void initListener() {
        // The whole title bar acts as the back control, not just the arrow image.
        rlTitle.setOnClickListener(v -> finish());
        // The click logic is wrapped in TimeEvent, as is the image tap below.
        btnGo.setOnClickListener(new TimeEvent(v -> {
            String Code = etCode.getText().toString();
            if (TextUtils.isEmpty(Code)) {
                ToastUtils.showLongToast("请输入验证码");
                return;
            }
            if (!ViewUtil.Companion.checkInput(Code)) {
                ToastUtils.showShortToast("只能输入字母或数字");
                return;
            }
            getCerImage(Code);
        }));
        // A tap rebuilds the options with a new timestamp signature, which forces a fresh image
        // download.
        ivCode.setOnClickListener(new TimeEvent(v -> {
            RequestOptions mRequestOption = new RequestOptions();
            mRequestOption.skipMemoryCache(true)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .encodeQuality(70);

            Glide.with(CerCodeActivity.this)
                    .setDefaultRequestOptions(mRequestOption)
                    .load(RetrofitUtil.host() + "api/customer/imageCode?userId=" + AppDataUtil.getAppDataUtil().getUser().getId())
                    .into(ivCode);
        }));
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both branches set white text, and only the
                // enabled state and background differ.
                if (!TextUtils.isEmpty(etCode.getText().toString())) {
                    btnGo.setEnabled(true);
                    btnGo.setBackgroundResource(R.drawable.btn_bg_pin);
                    btnGo.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    btnGo.setEnabled(false);
                    btnGo.setBackgroundResource(R.drawable.update_nick_bg);
                    btnGo.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
    }


    /**
     * Shows the loading layout first; each of the three callbacks replaces it with the content or
     * error layout.
     */
    public void getCerImage(final String code) {
        statusView.showLoadingLayout();
        mReposity.cnmoObserverRequest(mReposity.service().getCerImage(storeId, AppDataUtil.getAppDataUtil().getUser().getId(), code)
                , new CallBack<String>() {
                    @Override
                    public void onSuccessData(String result) {
                        // The server returned data, so its text is shown as a toast and a new
                        // image is loaded, leaving the user on this screen to try again.
                        statusView.showContentLayout();
                        ToastUtils.showShortToast(result);
                        RequestOptions mRequestOption = new RequestOptions();
                        mRequestOption.skipMemoryCache(true)
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .encodeQuality(70);

                        Glide.with(CerCodeActivity.this)
                                .setDefaultRequestOptions(mRequestOption)
                                .load(RetrofitUtil.host() + "api/customer/imageCode?userId=" + AppDataUtil.getAppDataUtil().getUser().getId())
                                .into(ivCode);
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        statusView.showContentLayout();
                        // setClass redirects the original Intent; code and storeId are then set
                        // explicitly on it.
                        intent.setClass(CerCodeActivity.this, CerActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("storeId", storeId);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from CerActivity does not come
                        // back to it.
                        finish();
                    }

                    @Override
                    public void onFailer(String msg) {
                        // The error layout's click handler lets the user retry without retyping.
                        statusView.showErrorLayout();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_cer;
    }
}
