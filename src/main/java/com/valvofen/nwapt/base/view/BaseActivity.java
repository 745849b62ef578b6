/*
 * Base for app screens that runs a fixed onCreate sequence: defaults, the subclass setActivity
 * hook, window, orientation and status-bar setup, registration with ActivityControlUtil, layout
 * nesting, view binding, then the subclass init hooks. Each subclass layout is wrapped in a shared
 * container, and a product popup is kept, built from one inflated view. EventBus registration
 * happens in onStart and is undone in onDestroy, which also disposes of any product-lookup
 * requests. On a home screen the back key needs a second press to quit.
 */
package com.valvofen.nwapt.base.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.api.ApiService;
import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.http.BaseObserver;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.http.RxSchedulers;
import com.valvofen.nwapt.model.CommandProductInfoVO;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.utils.ActivityControlUtil;
import com.valvofen.nwapt.utils.ClipBoardUtil;
import com.valvofen.nwapt.utils.LoginUtil;
import com.valvofen.nwapt.utils.ScreenCheckUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;

import io.reactivex.disposables.CompositeDisposable;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements CancelAdapt {
    /**
     * Created in setContentView and replaced by a new popup on each showProductDetail call; both
     * use the same showProductView.
     */
    public CustomPopWindow sharecustomPopWindow;
    private Unbinder unbinder;
    private int orientation;
    /**
     * The flags are read only once, during onCreate, so setters called after setActivity returns
     * have no effect on the window.
     */
    private boolean IF_FULL_SCREEN;
    private boolean IS_HOME_ACTIVITY;
    private boolean IF_STATUS;
    /**
     * Inflated once per setContentView call and reused as the content of every product popup.
     */
    private View showProductView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always exceed the 2000 ms window.
     */
    private long lastPointTime = 0;
    /**
     * Holds the product-lookup requests so onDestroy can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity must run before setActivity so that the subclass hook can override the
        // defaults through setOrientation, setFullScreen, setStatus or setHomeAvtivity before
        // initWindow, initOriention and initStatus read them.
        initActivity();
        setActivity();
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorWhite);
        initWindow();
        initOriention();
        initStatus();
        ActivityControlUtil.addActivity(this);
        setContentView(R.layout.baseactvity_layout);
        // Binding has to follow setContentView because ButterKnife looks up views in the layout
        // that is already inflated.
        unbinder = ButterKnife.bind(this);
        initIntent();
        initView();
        // initOther runs before initData, so a repository created there (as ProBaseActivity does)
        // is available when initData loads data.
        initOther();
        initData(savedInstanceState);
        initListener();
    }

    public abstract void setActivity();

    @Override
    public void setContentView(int layoutResID) {
        // The base layout supplies the R.id.content frame; the screen's own layout comes from
        // getLayoutId(), not from the argument.
        super.setContentView(layoutResID);
        // The subclass layout is placed inside the base container
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        FrameLayout lay_view = findViewById(R.id.content);
        showProductView = LayoutInflater.from(this).inflate(R.layout.share_product_pop, null);
        lay_view.addView(view);
        // Any later call to setContentView adds another copy of the subclass layout to the frame
        // and replaces this popup.
        sharecustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(showProductView)
                .setOutsideTouchable(true).enableOutsideTouchableDissmiss(false).create();
    }

    public void initActivity() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        IF_FULL_SCREEN = false;
        IS_HOME_ACTIVITY = false;
    }

    protected abstract int getLayoutId();

    /**
     * FLAG_FULLSCREEN has to be set before the content view is attached, which the onCreate order
     * ensures.
     */
    protected void initWindow() {
        if (IF_FULL_SCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void initOriention() {
        setRequestedOrientation(orientation);
    }

    protected void initStatus() {
        // Screens with a notch always get a transparent status bar; other screens get one only
        // after setStatus(true).
        if (checkScreen()) {
            StatusBarUtil.transparencyBar(this);
            return;
        }
        if (IF_STATUS) {
            StatusBarUtil.transparencyBar(this);
        }
    }

    protected void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    protected void setFullScreen(boolean is) {
        IF_FULL_SCREEN = is;
    }

    protected void setStatus(boolean is) {
        IF_STATUS = is;
    }

    protected void setHomeAvtivity(boolean is) {
        IS_HOME_ACTIVITY = is;
    }

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initOther();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home activity, back must be pressed twice within 2 seconds to exit
        if (IS_HOME_ACTIVITY && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms is more than 2000 ms after 0, so it records 10000
            // and shows the toast; a press at 11500 is only 1500 ms later, so the activity
            // finishes and the process exits.
            if (System.currentTimeMillis() - lastPointTime > 2000) {
                lastPointTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
                System.exit(0);
            }
            // Returning false without calling super keeps the default back handling from running
            // on the home screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onStart, so the bus holds no reference
        // to a destroyed activity.
        ActivityControlUtil.removeActivity(this);
        compositeDisposable.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void startActivity(Class c) {
        startActivity(new Intent(this, c));
    }

    /**
     * setClass replaces any target already set on the intent but keeps its extras and flags.
     */
    public void startActivity(Class c, Intent intent) {
        intent.setClass(this, c);
        startActivity(intent);
    }

    public boolean checkScreen() {
        return ScreenCheckUtil.Companion.hasNotchInScreen(this);
    }

    public boolean isLogin() {
        return LoginUtil.isLogin(this, getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Looks up a product by the given command string, using the activity's CompositeDisposable,
     * and on success shows it in the popup anchored to view.
     */
    public void getProductMsg(String comand, View view) {
        ApiService apiService = RetrofitUtil.newInstance().getApiService();
        apiService.getProductInfoByCommand(comand)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(new BaseObserver<CommandProductInfoVO>() {
                    @Override
                    public void onSuccessData(BaseResponse<CommandProductInfoVO> entity) {
                        showProductDetail(entity.getData(), view);
                        ClipBoardUtil.copy(getApplicationContext(), "");
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {

                    }
                });
    }


    public void showProductDetail(CommandProductInfoVO commandProductInfoVO, View view) {
        // A fresh popup is built on each call, with outside taps ignored and the background dimmed
        // to alpha 0.3.
        sharecustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(showProductView)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .create();

        ImageView ivUserHead = showProductView.findViewById(R.id.iv_userHead);
        ImageView ivProduct = showProductView.findViewById(R.id.tv_product);
        ImageView ivClosePop = showProductView.findViewById(R.id.iv_close_pop);
        TextView tvUserName = showProductView.findViewById(R.id.tv_username);
        TextView tvProductName = showProductView.findViewById(R.id.tvProductName);
        TextView tvProductPrice = showProductView.findViewById(R.id.tvProductPrice);
        TextView tvAndPay = showProductView.findViewById(R.id.tv_pay);
        Glide.with(this).load(commandProductInfoVO.getAvatar()).into(ivUserHead);
        Glide.with(this).load(commandProductInfoVO.getProductPic()).into(ivProduct);
        tvUserName.setText(commandProductInfoVO.getNickName());
        tvProductName.setText(commandProductInfoVO.getProductName());
        // The price is prefixed with the yuan sign, for example 19.9 becomes "¥19.9".
        tvProductPrice.setText("¥" + commandProductInfoVO.getProductGroupPrice());
        // With a null anchor the popup is filled but not shown.
        if (view != null) {
            sharecustomPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        // setOnClickListener replaces the listener from earlier calls, so each button acts only on
        // the latest product.
        tvAndPay.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, GoodsDeailActivity.class);
            // The product id goes to GoodsDeailActivity under the extra key "id".
            intent.putExtra("id", commandProductInfoVO.getProductId());
            startActivity(intent);
            sharecustomPopWindow.dissmiss();
        });
        ivClosePop.setOnClickListener(view12 -> {
            sharecustomPopWindow.dissmiss();
            // A view can have only one parent, so it is detached here before a later popup tries
            // to take showProductView as its content.
            if (showProductView.getParent() != null) {
                ((ViewGroup) showProductView.getParent()).removeView(showProductView);
            }
        });
    }
}
