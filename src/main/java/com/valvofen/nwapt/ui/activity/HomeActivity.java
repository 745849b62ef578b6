/*
 * Hosts the app's main screen: four tab fragments share one container and a bottom navigation bar
 * switches between them, alongside a pending-payment popup with a live countdown. At start it
 * restores the saved user from preferences and sets up push. It also registers for EventBus
 * tab-switch events, and onDestroy drops that registration. initView creates or recovers the
 * fragments and tracks the visible one in upFragment, which the hide/show switching uses.
 * getWaitPay, getOrderDetail, shoPayPop and initDate form a chain: the first unpaid order opens
 * the popup, its detail supplies the deadline, and a CountDownTimer writes hours, minutes and
 * seconds into the popup's views.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.valvofen.nwapt.App;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.valvofen.nwapt.model.DTO.OrderGetDTO;
import com.valvofen.nwapt.model.MessageEvent.HomeEvent;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity;
import com.valvofen.nwapt.ui.fragment.HomeFragment;
import com.valvofen.nwapt.ui.fragment.KindFragment;
import com.valvofen.nwapt.ui.fragment.MyFragment;
import com.valvofen.nwapt.ui.fragment.RecomandFragment;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.AppIfDownload;
import com.valvofen.nwapt.utils.ClipBoardUtil;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.statusUtil.GsonUtil;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends ProBaseActivity<BaseObserverFactory> {

    private Intent intent;
    private BottomNavigationView bottomNaviga;
    private FrameLayout homeContent;
    private FragmentTransaction mTransaction;
    private HomeFragment mHomeFragment;
    private RecomandFragment recomandFragment;
    private KindFragment kindFragment;
    private MyFragment myFragment;
    private FragmentManager supportFragmentManager;
    /**
     * Bound from the layout; it anchors the pay popup and is passed to getProductMsg.
     */
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    public void setActivity() {
        // Zero for both animation resources removes the transition, so the main screen appears
        // without animation.
        overridePendingTransition(0, 0);
        setStatus(true);
        setHomeAvtivity(true);
    }


    @Override
    protected void initIntent() {
        // The user must be restored before getWaitPay and init read it from AppDataUtil; without a
        // stored user nothing is restored and push setup is skipped.
        handleGuide();
        // EventBus rejects a second register call for the same subscriber, so registration is
        // skipped when this instance is already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the logged-in User from the JSON string stored under "user" and publishes it to
     * AppDataUtil and to App's user id; an empty or missing string leaves the user unset.
     */
    private void handleGuide() {
        SPUtils.getInstance().getBoolean("guide", false);
        String loginState = SPUtils.getInstance().getString("user");
        if (!TextUtils.isEmpty(loginState)) {
            User user = GsonUtil.getUser(loginState);
            AppDataUtil.getAppDataUtil().setUser(user);
            App.Companion.setUserId(user.getId());
            init();
        }
    }

    private View payView;

    @Override
    protected void initView() {
        // Inflated once and reused by every shoPayPop call, which looks up its child views again
        // each time.
        payView = LayoutInflater.from(this).inflate(R.layout.wait_pay_pop, null);
        supportFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the four fragments, so
        // they are looked up by tag and reused instead of being added again.
        mHomeFragment = (HomeFragment) supportFragmentManager.findFragmentByTag(HomeFragment.class.getName());
        recomandFragment = (RecomandFragment) supportFragmentManager.findFragmentByTag(RecomandFragment.class.getName());
        kindFragment = (KindFragment) supportFragmentManager.findFragmentByTag(KindFragment.class.getName());
        myFragment = (MyFragment) supportFragmentManager.findFragmentByTag(MyFragment.class.getName());
        // The restored fragments are reused only when all four are found, and upFragment becomes
        // whichever of them is not hidden; if any is missing, fresh instances are added, as on a
        // first launch.
        if (mHomeFragment != null && recomandFragment != null && kindFragment != null && myFragment != null) {
            for (Fragment f : new Fragment[]{mHomeFragment, recomandFragment, kindFragment, myFragment}) {
                if (!f.isHidden()) upFragment = f;
            }
        } else {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mHomeFragment = new HomeFragment();
            recomandFragment = new RecomandFragment();
            kindFragment = new KindFragment();
            myFragment = new MyFragment();
            // All four fragments are added at once with their class names as tags, which the
            // lookup above relies on; only the home fragment stays visible.
            mTransaction
                    .add(R.id.home_content, mHomeFragment, mHomeFragment.getClass().getName())
                    .add(R.id.home_content, recomandFragment, recomandFragment.getClass().getName())
                    .add(R.id.home_content, kindFragment, kindFragment.getClass().getName())
                    .add(R.id.home_content, myFragment, myFragment.getClass().getName())
                    .hide(recomandFragment)
                    .hide(kindFragment)
                    .hide(myFragment)
                    .commit();
            upFragment = mHomeFragment;
        }

        bottomNaviga = (BottomNavigationView) findViewById(R.id.bottomNaviga);
        // A null tint list makes the bar draw the icons in their own colors instead of tinting
        // them.
        bottomNaviga.setItemIconTintList(null);
        bottomNaviga.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNaviga.setOnNavigationItemSelectedListener(item -> {
            Fragment fragmentById = findFragmentById(item.getItemId());
            if (fragmentById != null) {
                // upFragment is the fragment currently shown. initView sets it to the visible
                // fragment before any selection.
                if (upFragment != null) {
                    // Hide and show go in separate transactions; the fragment just shown becomes
                    // upFragment for the next switch.
                    supportFragmentManager.beginTransaction().hide(upFragment).commit();
                }

                supportFragmentManager.beginTransaction().show(fragmentById).commit();
                upFragment = fragmentById;
                return true;
            }
            // Returning false for an unknown item id leaves the bar's selection unchanged.
            return false;
        });
    }

    /**
     * Not saved with the instance state; initView recomputes it from the fragments' hidden flags
     * after recreation.
     */
    Fragment upFragment;

    /**
     * Maps a bottom-bar menu id to its fragment, or to null for any id not listed.
     */
    private Fragment findFragmentById(int id) {
        switch (id) {
            case R.id.home:
                return mHomeFragment;
            case R.id.kind:
                return kindFragment;

            case R.id.mine:
                return myFragment;

            case R.id.recomand:
                return recomandFragment;

        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The pending-payment check runs only when ClipBoardUtil.paste returns an empty string;
        // otherwise onResume handles the clipboard text and no pay popup is requested.
        if ("".equals(ClipBoardUtil.paste(this))) getWaitPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppIfDownload.readFrom()) AppIfDownload.writeTo();
        // Non-empty clipboard text is cleared first, so a later onResume does not handle the same
        // text again; it goes to getProductMsg only when sharecustomPopWindow is absent or not
        // showing.
        String s = ClipBoardUtil.paste(this);
        if (!TextUtils.isEmpty(s)) {
            ClipBoardUtil.copy(this, "");
            if (sharecustomPopWindow == null || (sharecustomPopWindow != null && !sharecustomPopWindow.getPopupWindow().isShowing())) {
                getProductMsg(s, parent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Selecting the item fires the navigation listener, so a re-delivered intent brings the
        // home fragment to the front.
        bottomNaviga.setSelectedItemId(R.id.home);

    }

    /**
     * Requests page 1, with page size 1, of this user's orders with status 0, so at most one order
     * comes back. Exactly one result opens the popup at once and starts the detail request whose
     * deadline drives the countdown. No user, a null page or a null list does nothing.
     */
    public void getWaitPay() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        if (user == null) return;
        int userId = user.getId();
        OrderGetDTO orderGetDTO = new OrderGetDTO();
        orderGetDTO.setPageNum(1);
        orderGetDTO.setPageSize(1);
        orderGetDTO.setUserId(userId);
        orderGetDTO.setOrderStatus(0);
        mReposity.observerRequest(mReposity.service().getOrders(orderGetDTO), new CallBack<PageCommon<Order>>() {
            @Override
            public void onSuccessData(PageCommon<Order> orderPageCommon) {
                if (orderPageCommon == null || orderPageCommon.getList() == null) return;
                if (orderPageCommon != null && orderPageCommon.getList().size() == 1) {
                    shoPayPop(orderPageCommon.getList().get(0));
                    getOrderDetail(orderPageCommon.getList().get(0).getOrderId());
                }
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessMsg(String msg) {

            }
        });
    }

    /**
     * Assigned in shoPayPop and written by the timer in initDate, so shoPayPop must run before the
     * first tick; getWaitPay keeps that order because the detail arrives in a later callback.
     */
    private TextView tvHour, tvMin, tvSecond;

    /**
     * At most one countdown runs at a time: initDate cancels the previous one, and the popup
     * buttons and onDestroy cancel the current one.
     */
    private CountDownTimer payTimer;

    public void shoPayPop(Order order) {
        RoundedImageView ivHead = payView.findViewById(R.id.iv_photo);
        ImageView ivClose = payView.findViewById(R.id.iv_close_pop);
        ImageView tvProduct = payView.findViewById(R.id.tv_product);
        TextView tvUsername = payView.findViewById(R.id.tv_username);
        TextView tvToPay = payView.findViewById(R.id.tv_pay);
        tvHour = payView.findViewById(R.id.tv_hour);
        tvMin = payView.findViewById(R.id.tv_min);
        tvSecond = payView.findViewById(R.id.tv_second);

        // The popup darkens the background and is set not to dismiss on an outside touch, leaving
        // the two buttons below to close it.
        CustomPopWindow build = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(payView)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .setBgDarkAlpha(0.3f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        Glide.with(this).load(AppDataUtil.getAppDataUtil().getUser().getAvatar()).into(ivHead);
        Glide.with(this).load(order.getProductPic()).into(tvProduct);
        // Falls back to the mobile number when the nickname is empty or null.
        String nickname = AppDataUtil.getAppDataUtil().getUser().getNickname();
        if (TextUtils.isEmpty(nickname)) {
            tvUsername.setText(AppDataUtil.getAppDataUtil().getUser().getMobile());
        } else
            tvUsername.setText(nickname);

        // Opens the payment screen for this order's id, then stops the countdown and closes the
        // popup.
        tvToPay.setOnClickListener(v -> {
            Intent intent = new Intent(this, WaitToPayActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            startActivity(intent);
            if (payTimer != null) payTimer.cancel();
            build.dissmiss();
        });
        ivClose.setOnClickListener(v -> {
            if (payTimer != null) payTimer.cancel();
            build.dissmiss();
        });
    }

    /**
     * Fetches the order's detail for the current user; only the pay-over time is used, and it is
     * passed to initDate.
     */
    public void getOrderDetail(int id) {
        mReposity.observerRequest(mReposity.service().orderDetail(id, AppDataUtil.getAppDataUtil().getUser().getId()), new CallBack<CustomOrderDetail>() {
            @Override
            public void onSuccessData(CustomOrderDetail customOrderDetail) {
                initDate(customOrderDetail.getPayOverTime());
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onSuccessMsg(String msg) {

            }
        });

    }

    /**
     * Counts down from now to a "yyyy-MM-dd HH:mm:ss" deadline: the timer length is the parsed
     * deadline minus the current time in milliseconds. The single-element arrays let the anonymous
     * timer write to locals of this method.
     */
    public void initDate(String payOverTime) {
        final long[] lHour = new long[1];
        final long[] lMin = new long[1];
        final long[] lSecond = new long[1];

        Date curDate = new Date();
        long curTime = curDate.getTime();
        String inputStr = payOverTime;

        // With only a pattern given, the text is read in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endTime = 0;
        try {
            endTime = sdf.parse(inputStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diffMillis = endTime - curTime;
        // Ticks every 1000 ms. The timer is kept in payTimer so that closing the popup or
        // destroying the activity cancels it.
        if (payTimer != null) payTimer.cancel();
        payTimer = new CountDownTimer(diffMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole hours, minutes and seconds:
                // 3,725,000 ms gives 1 h (3,600,000 ms), the 125,000 ms left give 2 min, and the
                // last 5,000 ms give 5 s.
                lHour[0] = millisUntilFinished / (1000 * 60 * 60);

                lMin[0] = (millisUntilFinished - (lHour[0] * (1000 * 60 * 60))) / (1000 * 60);
                lSecond[0] = (((millisUntilFinished - (lHour[0] * (1000 * 60 * 60))) - (lMin[0] * (1000 * 60)))) / 1000;
                String hour = String.valueOf(lHour[0]);
                String min = String.valueOf(lMin[0]);
                String second = String.valueOf(lSecond[0]);
                // Single digits get a leading zero, so the example above shows 01, 02 and 05;
                // hours of 100 or more keep all their digits.
                if (String.valueOf(lHour[0]).length() == 1) {
                    hour = "0" + lHour[0];
                }
                if (String.valueOf(lMin[0]).length() == 1) {
                    min = "0" + lMin[0];

                }
                if (String.valueOf(lSecond[0]).length() == 1) {
                    second = "0" + lSecond[0];

                }
                tvHour.setText(hour);
                tvMin.setText(min);
                tvSecond.setText(second);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer writes to the popup views, then drops the EventBus
        // registration made in initIntent.
        if (payTimer != null) payTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the bottom bar can be changed directly; one fixed name
     * selects the kind tab, "home" selects the home tab, and any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(HomeEvent event) {
        if (event.getName().equals("查看更多")) {
            bottomNaviga.setSelectedItemId(R.id.kind);
        } else if (event.getName().equals("home")) {
            bottomNaviga.setSelectedItemId(R.id.home);

        }
    }

    private void init() {
        // Push is initialized on the application context; the alias is the user id followed by
        // "_3", sent with sequence number 1.
        JPushInterface.init(getApplicationContext());
        if (AppDataUtil.getAppDataUtil().getUser() != null)
            JPushInterface.setAlias(this, 1, AppDataUtil.getAppDataUtil().getUser().getId() + "_3");

        getVersion();
    }

    /**
     * Logs the manufacturer, model, OS release and app version name joined with no separators.
     */
    public void getVersion() {
        String version = Build.MANUFACTURER             // 手机生产厂家
                + Build.MODEL                       // 手机型号
                + Build.VERSION.RELEASE         // Android操作系统版本号
                + getSoftVersion();                 //app版本号

        Log.d("apt111", version);
    }

    /**
     * Returns this package's versionName, or an empty string when the package manager cannot find
     * the package.
     */
    public String getSoftVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


}
