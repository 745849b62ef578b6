/*
 * Runs the account screens end to end. Each result is checked on screen, in toasts, in the app's
 * current user, in SPUtils and through shop(), which the tests read for the last SMS code sent to
 * a number and for a user's stored record. Helpers fake a WeChat SDK reply delivered to
 * WXEntryActivity, fill the phone, code and submit fields that the login, bind and change screens
 * share, and click buttons in the topmost popup window. The @Before step clears the user both in
 * memory and in SPUtils, so each test starts signed out. Tests sleep past a one-second double-tap
 * guard before clicking the same button again.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.BindChangeFinishActivity;
import com.valvofen.nwapt.ui.activity.BindChangeIphoneActivity;
import com.valvofen.nwapt.ui.activity.BindIphoneActivity;
import com.valvofen.nwapt.ui.activity.BindIphoneFinishActivity;
import com.valvofen.nwapt.ui.activity.HelpSettingActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.MyAccountActivity;
import com.valvofen.nwapt.ui.activity.WXLoginActivity;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** WeChat login, phone login by SMS code, binding a phone, changing it, logout. */
public class AccountJobsTest extends AppTest {

    /** A signed-out user: SPUtils and AppDataUtil are process-wide and outlive earlier tests. */
    @Before
    public void signedOut() {
        AppDataUtil.getAppDataUtil().setUser(null);
        // The saved copy is cleared too; setting only the in-memory user to null would leave an
        // earlier test's stored user behind.
        SPUtils.getInstance().put("user", "");
    }

    private static User me() {
        return AppDataUtil.getAppDataUtil().getUser();
    }

    /** A finger tap: unlike performClick it does nothing on a disabled view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events carry the same down time and the point (1,1) inside the view. A disabled
        // view consumes them without firing its click listener, which lets the countdown check
        // tell a refused tap from an accepted one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** TimeEvent drops a second tap on the same button within 1000 ms (wall clock). */
    private static void afterASecond() throws InterruptedException {
        // 1050 ms leaves a 50 ms margin over the 1000 ms guard. It must be a real sleep, because
        // the guard reads the wall clock and idling the looper does not move that clock.
        Thread.sleep(1050);
    }

    /** The root of the window shown last: the popup on top of the screen. */
    private static View topWindow() {
        // WindowManagerGlobal is hidden API, so it is reached by reflection. Its mViews list holds
        // each window's root view in the order the windows were added, so the last entry is the
        // window shown most recently.
        Object global = ReflectionHelpers.callStaticMethod(View.class.getClassLoader(), "android.view.WindowManagerGlobal", "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        return roots.get(roots.size() - 1);
    }

    /** WeChat hands its answer to the app's WXEntryActivity, as its SDK sends it. */
    private static void weChatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "apt_android_login";
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        // toBundle writes the reply's fields into the bundle, and the bundle becomes the intent
        // extras read on the receiving side.
        resp.toBundle(answer);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        // These extras imitate what the WeChat app attaches to a reply. The checksum call takes
        // the same content, SDK version and package that the other extras carry, so all of them
        // must stay in step.
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat)));
        // This is asserted for OK and cancelled replies alike, so the entry screen closes whatever
        // the answer.
        assertTrue(entry.isFinishing());
    }

    /** WeChat login on WXLoginActivity; returns the screen it starts next (null when none). */
    private static Intent weChatLogin(String code) {
        // The screen is set up before the reply is delivered, because the test then waits for this
        // screen to finish in response to it.
        ActivityController<WXLoginActivity> wx = Robolectric.buildActivity(WXLoginActivity.class).setup();
        weChatAnswers(code, BaseResp.ErrCode.ERR_OK);
        waitFor(wx.get()::isFinishing, 5000);
        Intent next = nextStarted(wx.get());
        // The screen is destroyed after its next intent is read. The method returns null when the
        // login leads nowhere, as for an account already bound to a phone.
        wx.pause().stop().destroy();
        return next;
    }

    /** Number, SMS code, submit: the login, bind and change screens share these ids. */
    private static void submitPhoneWithCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.iphone_send_code);
        // The button label switching to the resend countdown shows that the code request went
        // through; only after that does shop() hold a code to type.
        waitFor(() -> text(screen, R.id.iphone_send_code).startsWith("重新发送"), 5000);
        type(screen, R.id.et_code, shop().lastSmsCode(phone));
        click(screen, R.id.btn_login);
        // Each of these screens finishes on success; a failed submit leaves it open, and this wait
        // runs out.
        waitFor(screen::isFinishing, 5000);
    }

    @Test
    public void weChatAnswerLogsInThenAsksToBindAPhone() {
        Intent next = weChatLogin("wx-13900010301");
        // A WeChat login stores login type 1 and no mobile. That is why the app goes on to the
        // bind screen with type extra 1.
        assertEquals(1, me().getLoginType());
        assertNull(me().getMobile());
        // The code from the WeChat reply is what the user's record keeps as openCode.
        assertEquals("wx-13900010301", shop().user(me().getId()).get("openCode").getAsString());
        // The user is persisted as JSON that holds its id, not only kept in memory.
        assertTrue(SPUtils.getInstance().getString("user").contains("\"id\":" + me().getId()));
        assertEquals(BindIphoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void weChatScreenWithoutWeChatOrWithADeniedAnswerLeadsToPhoneLogin() {
        ActivityController<WXLoginActivity> screen = Robolectric.buildActivity(WXLoginActivity.class).setup();
        WXLoginActivity wx = screen.get();
        click(wx, R.id.wx_login); // no WeChat here: nothing opens
        assertNull(nextStarted(wx));
        // A cancelled reply must neither sign anyone in nor close this screen.
        weChatAnswers("wx-13900010302", BaseResp.ErrCode.ERR_USER_CANCEL);
        idle();
        assertNull(me());
        assertFalse(wx.isFinishing());

        click(wx, R.id.wx_iphone_login);
        LoginActivity login = open(LoginActivity.class, nextStarted(wx));
        submitPhoneWithCode(login, "13900010302");
        assertEquals("13900010302", me().getMobile());
        assertTrue(wx.isFinishing()); // closed by LoginActivity's CloseEvent
        screen.pause().stop().destroy();
    }

    @Test
    public void phoneLoginFromTheMeTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.mine);
        click(home.get(), R.id.login);
        Intent next = nextStarted(home.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName()); // no WeChat: phone login

        LoginActivity login = open(LoginActivity.class, next);
        submitPhoneWithCode(login, "13900010401");
        // The toast masks the middle four digits of the 11-digit number: 139, then ****, then
        // 0401.
        assertEquals("验证码已发送至139****0401", ShadowToast.getTextOfLatestToast());
        assertEquals("13900010401", me().getMobile());
        assertTrue(SPUtils.getInstance().getString("user").contains("13900010401"));
        // A pause/resume cycle lets home pick up the login that happened on another screen before
        // its texts are read.
        home.pause().resume();
        idle();
        assertTrue(visibleTexts(home.get().getWindow().getDecorView()).contains("139****0401"));
    }

    @Test
    public void phoneLoginChecksNumberCodeAndResendCountdown() throws InterruptedException {
        // Checks in order: an empty number, a malformed number, submitting without a code, a sent
        // code and its countdown, a wrong code, and resending once the countdown ends.
        String phone = "13900010402";
        LoginActivity login = open(LoginActivity.class, null);
        // The send button is kept for tap(), since during the countdown only a real touch shows
        // whether the button reacts.
        View send = login.findViewById(R.id.iphone_send_code);
        click(login, R.id.iphone_send_code);
        // An empty number and a malformed one give different toasts. The malformed number,
        // starting with 12, gets no code at all.
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());
        // Each afterASecond keeps the next click on the same button from being dropped by the
        // one-second guard.
        afterASecond();
        type(login, R.id.et_phone, "12900010402");
        click(login, R.id.iphone_send_code);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shop().lastSmsCode("12900010402"));
        click(login, R.id.btn_login);
        assertEquals("请检查手机号或者验证码", ShadowToast.getTextOfLatestToast());

        afterASecond();
        type(login, R.id.et_phone, phone);
        click(login, R.id.iphone_send_code);
        String code = shop().lastSmsCode(phone);
        assertNotNull(code);
        assertTrue(text(login, R.id.iphone_send_code).startsWith("重新发送("));
        // This sleep passes the one-second guard, so a tap that sends nothing here can only be
        // refused by the countdown.
        afterASecond();
        tap(send); // inside the countdown: no new code
        assertEquals(code, shop().lastSmsCode(phone));

        type(login, R.id.et_code, "0000000");
        click(login, R.id.btn_login);
        // A wrong code is judged only after a round trip, so the test waits for the toast instead
        // of reading it at once.
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(login.isFinishing());
        assertNull(me());

        // Advancing the main looper's clock by 60 s runs the resend countdown to its end.
        // Afterwards the label is back to the plain send text, and a fresh tap sends a different
        // code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", text(login, R.id.iphone_send_code));
        tap(send);
        assertNotEquals(code, shop().lastSmsCode(phone));
    }

    @Test
    public void weChatUserBindsAPhone() {
        BindIphoneActivity bind = open(BindIphoneActivity.class, weChatLogin("wx-13913913913"));
        submitPhoneWithCode(bind, "13913913913");
        assertEquals("13913913913", shop().user(me().getId()).get("mobile").getAsString());
        // The record keeps the full number, while the app's user holds 139*****913: the first
        // three and last three of the 11 digits, with five stars between.
        assertEquals("139*****913", me().getMobile());
        assertTrue(SPUtils.getInstance().getString("user").contains("139*****913"));
    }

    /** Clicks a button of the popup on top once it shows the given text. */
    private static void popup(String shows, int button) {
        // The test polls the topmost window until the popup's text appears, because popups attach
        // after the click has returned.
        waitFor(() -> visibleTexts(topWindow()).contains(shows), 5000);
        topWindow().findViewById(button).performClick();
        idle();
    }

    @Test
    public void bindingChecksTheInputAndAsksOrRefusesForANumberInUse() {
        String taken = "13900010502";
        // signIn gives this number an existing phone account, so binding it from a WeChat account
        // raises the continue-binding question.
        User phoneAccount = signIn(taken);
        BindIphoneActivity bind = open(BindIphoneActivity.class, weChatLogin("wx-13900010502"));
        // Ten digits are refused before any code is sent.
        type(bind, R.id.et_phone, "1390001050");
        click(bind, R.id.iphone_send_code);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, taken);
        // A valid number with no code is refused when submitted.
        click(bind, R.id.btn_login);
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.iphone_send_code);
        popup("继续绑定", R.id.cancel); // the number has an account: asks first; cancel leaves
        assertTrue(bind.isFinishing());
        // Cancelling closes the bind screen and no code was sent, so the question comes before the
        // SMS request.
        assertNull(shop().lastSmsCode(taken));

        // A second bind screen is opened directly with type extra 2, while the WeChat user from
        // the login above is still signed in.
        BindIphoneActivity again = open(BindIphoneActivity.class, new Intent().putExtra("type", 2));
        type(again, R.id.et_phone, taken);
        click(again, R.id.iphone_send_code);
        popup("继续绑定", R.id.sure);
        type(again, R.id.et_code, "0000000");
        click(again, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(again, R.id.et_code, shop().lastSmsCode(taken));
        click(again, R.id.btn_login);
        waitFor(again::isFinishing, 5000);
        assertEquals(taken, shop().user(me().getId()).get("mobile").getAsString());
        // Confirming moves the number: the WeChat user gains it, and the old phone account's
        // mobile becomes JSON null.
        assertTrue(shop().user(phoneAccount.getId()).get("mobile").isJsonNull());

        // A third WeChat account now asks for a number that is already bound to a WeChat account.
        BindIphoneActivity other = open(BindIphoneActivity.class, weChatLogin("wx-13900010503"));
        type(other, R.id.et_phone, taken);
        click(other, R.id.iphone_send_code);
        popup("知道了", R.id.sure); // bound to another WeChat account: notice only
        assertNull(shop().lastSmsCode(taken));
        // Dismissing the notice leaves the screen open and sends no code.
        assertFalse(other.isFinishing());
    }

    @Test
    public void weChatUserChangesTheBoundPhone() {
        // Logs in by WeChat and binds the number in one go, giving an account for the change flow
        // to start from.
        submitPhoneWithCode(open(BindIphoneActivity.class, weChatLogin("wx-13900010601")), "13900010601");
        assertNull(weChatLogin("wx-13900010601")); // bound now: no bind screen
        MyAccountActivity account = open(MyAccountActivity.class, null);
        // Here the account screen shows the full number; the final check expects the masked new
        // number after the change.
        assertEquals("13900010601", text(account, R.id.bind_iphone));
        click(account, R.id.rl_account_contract);
        BindIphoneFinishActivity bound = open(BindIphoneFinishActivity.class, nextStarted(account));
        assertEquals("13900010601", text(bound, R.id.iphone));
        click(bound, R.id.change_bind);

        BindChangeIphoneActivity verify = open(BindChangeIphoneActivity.class, nextStarted(bound));
        // The change begins by verifying the old number, so nothing is typed and the code goes to
        // the bound phone.
        click(verify, R.id.iphone_send_code);
        waitFor(() -> text(verify, R.id.iphone_send_code).startsWith("重新发送"), 5000);
        type(verify, R.id.et_code, shop().lastSmsCode("13900010601"));
        click(verify, R.id.btn_login);
        waitFor(verify::isFinishing, 5000);

        // The screen for the new number opens only after the old number has been verified.
        BindChangeFinishActivity change = open(BindChangeFinishActivity.class, nextStarted(verify));
        submitPhoneWithCode(change, "13900010602");
        assertEquals("13900010602", shop().user(me().getId()).get("mobile").getAsString());
        assertTrue(bound.isFinishing()); // closed by the CloseEvent
        // The account screen opened earlier updates in place; it is not reopened.
        assertEquals("139*****602", text(account, R.id.bind_iphone));
    }

    @Test
    public void changingThePhoneChecksTheCodeAndTheNewNumber() {
        submitPhoneWithCode(open(BindIphoneActivity.class, weChatLogin("wx-13900010603")), "13900010603");
        BindChangeIphoneActivity verify = open(BindChangeIphoneActivity.class, null);
        // An empty code is refused locally and a wrong one after the check; both leave the verify
        // screen open.
        click(verify, R.id.btn_login);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_code, "0000000");
        click(verify, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        // This screen is opened directly, without a passed verification, to check the rules for
        // the new number on their own.
        BindChangeFinishActivity change = open(BindChangeFinishActivity.class, null);
        type(change, R.id.et_phone, "13900010603");
        click(change, R.id.iphone_send_code);
        // The number already bound to this account is refused after a round trip. The send button
        // keeps its label, so no countdown starts.
        waitFor(() -> "该手机号已绑定当前账号".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("发送验证码", text(change, R.id.iphone_send_code));
    }

    @Test
    public void logoutAfterConfirming() throws InterruptedException {
        signIn("13900010701");
        HelpSettingActivity settings = open(HelpSettingActivity.class, null);
        click(settings, R.id.btn_logout);
        // Cancelling the confirmation keeps the user signed in.
        popup("确定退出登录吗？", R.id.cancle);
        assertNotNull(me());

        // Without this wait the second logout click would be dropped by the one-second guard.
        afterASecond();
        click(settings, R.id.btn_logout);
        popup("确定退出登录吗？", R.id.logout);
        waitFor(settings::isFinishing, 5000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(me());
        // Logout leaves the saved user as an empty string, the same state the @Before step sets.
        assertEquals("", SPUtils.getInstance().getString("user"));
    }
}
