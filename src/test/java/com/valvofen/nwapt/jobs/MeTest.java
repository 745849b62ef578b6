/*
 * Checks the Me tab and the screens it leads to. me opens home on the Me tab and reads the
 * fragment's header view through reflection; enter taps an entry there and opens the screen it
 * started. Test data goes onto the backend first through api() calls that block until answered,
 * and the screens then load it. The helpers drive gestures by hand: swipeDelete drags a row's menu
 * open and taps delete, and pick turns the wheels of the latest dialog. The click guards depend on
 * real time, which later lets pass.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.BuildConfig;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.api.ApiService;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.CustomerStoreDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductComment;
import com.valvofen.nwapt.model.DTO.StoreLineProductCommentCustomer;
import com.valvofen.nwapt.model.DTO.UserProductBrowse;
import com.valvofen.nwapt.model.DTO.UserProductCollection;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.APTWebView;
import com.valvofen.nwapt.ui.activity.*;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The Me page, profile edits, favourites, followed stores, history, reviews, coupons, settings and About. */
public class MeTest extends AppTest {
    /**
     * Static so the static helpers share it: each me() call replaces it, and enter and the tests
     * use it afterwards.
     */
    static HomeActivity home;
    private User user;

    static ApiService api() {
        return RetrofitUtil.newInstance().getApiService();
    }

    /** Opens home on the Me tab and returns the Me page's header. */
    static View me() {
        home = open(HomeActivity.class, null);
        ((BottomNavigationView) home.findViewById(R.id.bottomNaviga)).setSelectedItemId(R.id.mine);
        idle();
        // myFragment and headView are private fields of the app, read through reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(home, "myFragment"), "headView");
    }

    /** Checks that the screen started next is of this class and returns its Intent. */
    static Intent started(Activity from, Class<?> screen) {
        // If nothing was started, next is null and getComponent throws.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps an entry of the Me page and opens the screen it starts. */
    static <T extends Activity> T enter(int entry, Class<T> screen) {
        me().findViewById(entry).performClick();
        // Relies on me() having just set home, because the started screen is read from that
        // activity.
        return open(screen, started(home, screen));
    }

    /** Lets more than a second pass (real time: the app's click guards read System.currentTimeMillis). */
    static void later() {
        try {
            // An interruption becomes an AssertionError so the helper needs no throws clause.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static View popup() {
        // The application shadow tracks the latest popup window; its content view is returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, and itemView then
        // throws.
        return ((RecyclerView) a.findViewById(R.id.goodsCollectionRv)).findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /** Swipes a row to the left (its menu must open), then taps its delete button. */
    static void swipeDelete(View row) {
        View esm = row.findViewById(R.id.esm);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the right edge at half height; five moves of 60 px take it
        // 300 px left before it lifts.
        float y = esm.getHeight() / 2f, x = esm.getWidth() - 10;
        esm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            esm.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        }
        // The menu must have started to scroll open before the finger lifts, or the delete button
        // cannot be reached.
        assertTrue("menu opens", esm.getScrollX() > 0);
        esm.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
        row.findViewById(R.id.tv_delete).performClick();
        idle();
    }

    /** Turns the wheels of the picker dialog as a finger would (out-of-range values stop at the end), then taps 确定. */
    static void pick(int... values) {
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        int w = 0;
        for (View v : all) {
            // Values go to the pickers in the order views walks them; extra pickers keep their
            // values, and extra values are ignored.
            if (v instanceof NumberPicker && w < values.length) {
                // The private setValueInternal is called with notify true, so the picker's change
                // listener runs as it would for a finger.
                ReflectionHelpers.callInstanceMethod(v, "setValueInternal",
                        ClassParameter.from(int.class, values[w++]), ClassParameter.from(boolean.class, true));
            }
        }
        for (View v : all) {
            // Every TextView reading 确定 in the dialog is clicked.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        idle();
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        // Walks depth first, each parent before its children, so the wheels are met in layout
        // order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    private static String today() {
        // Formats in the local time zone with the same pattern that the birthday and history
        // screens show.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void profileCardAndOrderCounters() {
        User u = signIn("13960016001");
        // One order with last argument 0 and two with 2 give the counts 1 and 2 checked below.
        putOrder(u.getId(), 1, null, 1, 0);
        putOrder(u.getId(), 2, null, 1, 2);
        putOrder(u.getId(), 3, null, 1, 2);
        View head = me();
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****6001", ((TextView) head.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.login_icon).getVisibility());
        RecyclerView grid = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "myFragment"), "myRecyclerView");
        // Scrolling to position 2 lays out the recommendations so their texts can be read.
        grid.scrollToPosition(2);
        idle();
        List<String> shown = visibleTexts(grid);
        assertTrue(shown.toString(), shown.contains("精选推荐") && shown.stream().anyMatch(t -> t.startsWith("已拼")));
        assertTrue(visibleTexts((View) head.findViewById(R.id.ll_wait_pay).getParent()).contains("1"));
        List<String> send = visibleTexts((View) head.findViewById(R.id.ll_wait_send).getParent());
        assertTrue(send.toString(), send.contains("2") && send.contains("待发货"));
        head.findViewById(R.id.ll_wait_send).performClick();
        // The default of -9 makes a missing extra fail the check.
        assertEquals(2, started(home, MyOrderActivity.class).getIntExtra(Constants.ORDER_FLAG, -9));
    }

    @Test
    public void guestSeesLoginAndEntriesAskForIt() {
        // Both the in-memory user and the stored "user" value are cleared so the page sees a
        // guest.
        AppDataUtil.getAppDataUtil().setUser(null);
        SPUtils.getInstance().put("user", "");
        View head = me();
        assertEquals(View.VISIBLE, head.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.tv_userName).getVisibility());
        // Each of these four entries must start LoginActivity for a guest.
        for (int entry : new int[]{R.id.login, R.id.ll_wait_pay, R.id.ll_address, R.id.ivMessage}) {
            head.findViewById(entry).performClick();
            started(home, LoginActivity.class);
        }
    }

    @Test
    public void editsAccountNameRegionAndBirthday() {
        user = signIn("13900060002");
        me().findViewById(R.id.iv_photo).performClick();
        MyAccountActivity account = open(MyAccountActivity.class, started(home, MyAccountActivity.class));
        // An account that was never renamed shows "apt" followed by its id.
        assertEquals("apt" + user.getId(), text(account, R.id.tv_account));

        account.findViewById(R.id.rl_AccountName).performClick();
        // The rename screen is started for a result; its result is handed back by hand with
        // receiveResult.
        ShadowActivity.IntentForResult forName = shadowOf(account).getNextStartedActivityForResult();
        UpdateAccountNameActivity name = open(UpdateAccountNameActivity.class, forName.intent);
        ((EditText) name.findViewById(R.id.et_name)).setText("abc12#");
        name.findViewById(R.id.tv_confim).performClick();
        idle();
        assertTrue(name.isFinishing());
        shadowOf(account).receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("abc12#", text(account, R.id.tv_account));
        assertEquals("abc12#", shop().user(user.getId()).get("account").getAsString());

        // Region data loads in the background, and the picker needs it before it can open.
        waitFor(() -> AppDataUtil.getAppDataUtil().getAreaData() != null, 5000);
        account.findViewById(R.id.rl_address).performClick();
        // The first wheel picks index 2 and the second index 0; the backend stores the province
        // and city codes joined by a space.
        pick(2, 0);
        assertEquals("浙江省杭州市", text(account, R.id.tv_address));
        assertEquals("330000 330100", shop().user(user.getId()).get("domicilePlace").getAsString());

        account.findViewById(R.id.rl_birth).performClick();
        // Only the year wheel is turned; month and day keep their values.
        pick(1990);
        assertTrue(text(account, R.id.tv_birth).startsWith("1990-"));
        assertEquals(text(account, R.id.tv_birth), shop().user(user.getId()).get("birthday").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountNamePatternLengthOnceOnlyAndBirthdayNotAfterToday() {
        user = signIn("13900060003");
        UpdateAccountNameActivity name = open(UpdateAccountNameActivity.class, null);
        EditText et = name.findViewById(R.id.et_name);
        View confirm = name.findViewById(R.id.tv_confim);
        et.setText("ab1#e");
        // As far as these checks go, 5 and 13 characters disable the button while 7 and 12 leave
        // it enabled.
        assertFalse("5 chars", confirm.isEnabled());
        et.setText("abcdef1#abcde");
        assertFalse("13 chars", confirm.isEnabled());
        for (String bad : new String[]{"abcdef1", "Abcde1#"}) {
            et.setText(bad);
            confirm.performClick();
            idle();
            assertEquals(bad, "账号名需为字母、数字或符号", ShadowToast.getTextOfLatestToast());
        }
        // The rejected names never reached the backend.
        assertEquals("apt" + user.getId(), shop().user(user.getId()).get("account").getAsString());
        et.setText("x1@x1@x1@x1@");
        confirm.performClick();
        idle();
        assertEquals("x1@x1@x1@x1@", shop().user(user.getId()).get("account").getAsString());

        // Signing in again reloads the user, so the screen knows the name was already changed
        // once.
        signIn("13900060003");
        MyAccountActivity account = open(MyAccountActivity.class, null);
        account.findViewById(R.id.rl_AccountName).performClick();
        assertEquals("已经修改过不能再次修改", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(account));

        account.findViewById(R.id.rl_birth).performClick();
        // A date after today is not accepted, so these wheel values end at today's date.
        pick(9999, 99, 99);
        assertEquals(today(), text(account, R.id.tv_birth));
    }

    @Test
    public void favouriteProductsOpenAndSwipeDelete() {
        user = signIn("13900060053");
        UserProductCollection fav = new UserProductCollection();
        fav.setUserId(user.getId());
        fav.setProductId(1);
        api().addCustomCollection(fav).blockingFirst();
        GoodsCollectionActivity list = enter(R.id.ll_goods_collection, GoodsCollectionActivity.class);
        assertTrue(texts(list).contains("法式碎花连衣裙"));
        row(list, 0).findViewById(R.id.content).performClick();
        idle();
        assertEquals(1, started(list, GoodsDeailActivity.class).getIntExtra("id", 0));
        swipeDelete(row(list, 0));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("暂无收藏"));
    }

    @Test
    public void followedStoresOpenAndSwipeDelete() {
        user = signIn("13900060054");
        CustomerStoreDTO store = new CustomerStoreDTO();
        store.setUserId(user.getId());
        store.setStoreId(2);
        api().storeCollection(store).blockingFirst();
        ShopCollectionActivity list = enter(R.id.ll_store_collection, ShopCollectionActivity.class);
        assertTrue(texts(list).contains("鲜味食品专营店"));
        row(list, 0).findViewById(R.id.content).performClick();
        idle();
        assertEquals(2, started(list, ShopDetailActivity.class).getIntExtra("storeid", 0));
        swipeDelete(row(list, 0));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("暂无收藏"));
    }

    @Test
    public void historyByDayOpenAndSwipeDelete() {
        user = signIn("13900060055");
        UserProductBrowse seen = new UserProductBrowse();
        seen.setUserId(user.getId());
        seen.setProductId(4);
        api().postUserBrowser(seen).blockingFirst();
        MyTraceActivity list = enter(R.id.ll_shop_collection, MyTraceActivity.class);
        List<String> shown = texts(list);
        // Row 0 is the day header, so the product is row 1.
        assertTrue(shown.toString(), shown.contains("我的足迹") && shown.contains(today()) && shown.contains("每日坚果礼盒"));
        row(list, 1).findViewById(R.id.content).performClick();
        idle();
        assertEquals(4, started(list, GoodsDeailActivity.class).getIntExtra("id", 0));
        swipeDelete(row(list, 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(list).contains("每日坚果礼盒"));
    }

    @Test
    public void myReviews() {
        user = signIn("13900060056");
        StoreLineProductComment c = new StoreLineProductComment();
        c.setUserId(user.getId());
        // An order with last argument 4 is created and its id is used for the review.
        c.setOrderId(putOrder(user.getId(), 5, null, 1, 4));
        c.setProductId(5);
        c.setContent("酥脆好吃");
        c.setProductDescribeScore(5);
        StoreLineProductCommentCustomer body = new StoreLineProductCommentCustomer();
        body.setStoreLineProductComment(c);
        api().addComment(body).blockingFirst();
        List<String> shown = texts(enter(R.id.ll_service, MyCommentActivity.class));
        assertTrue(shown.toString(), shown.contains("酥脆好吃") && shown.contains("黄油曲奇饼干"));
    }

    @Test
    public void couponTabsShowTheirEmptyStates() {
        signIn("13900060057");
        CouponActivity coupons = enter(R.id.ll_coupon, CouponActivity.class);
        List<String> shown = texts(coupons);
        assertTrue(shown.toString(), shown.contains("我的优惠券") && shown.contains("未使用")
                && shown.contains("已使用") && shown.contains("已过期/失效"));
        ViewPager vp = coupons.findViewById(R.id.vp);
        // Each of the three tabs is shown in turn so its page is created before its texts are
        // read.
        for (int tab = 0; tab < 3; tab++) {
            vp.setCurrentItem(tab);
            idle();
            View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
            assertTrue(tab + ": " + visibleTexts(page), visibleTexts(page).contains("暂无优惠券"));
        }
    }

    @Test
    public void settingsContactAndAbout() {
        signIn("13900060058");
        HelpSettingActivity settings = enter(R.id.ll_setting, HelpSettingActivity.class);
        assertTrue(texts(settings).contains("设置"));
        settings.findViewById(R.id.rl_contact).performClick();
        idle();
        assertTrue(visibleTexts(popup()).contains("0555-12345678"));
        settings.findViewById(R.id.rl_about).performClick();
        AboutActivity about = open(AboutActivity.class, started(settings, AboutActivity.class));
        List<String> shown = texts(about);
        assertTrue(shown.toString(), shown.contains("关于示例商城") && shown.contains("当前版本 " + BuildConfig.VERSION_NAME));
        about.findViewById(R.id.rl_rule).performClick();
        // The rules entry opens APTWebView with from set to 2.
        assertEquals(2, started(about, APTWebView.class).getIntExtra("from", 0));
    }
}
