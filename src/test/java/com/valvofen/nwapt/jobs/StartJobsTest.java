/*
 * Covers the app's start-up jobs: the privacy consent popups on the splash screen, the policy web
 * pages reached from three places, leaving the app by pressing back twice on home, and the
 * unpaid-order reminder popup. Each test starts as a new user because newUser clears the stored
 * user and the first-open flag first. Popups are private fields read by reflection, and whether
 * they show is taken from isAttachedToWindow. The exit test installs a SecurityManager so that
 * System.exit throws instead of ending the JVM.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.APTWebView;
import com.valvofen.nwapt.ui.activity.AboutActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.ProtocolActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity;
import com.valvofen.nwapt.ui.activity.splash.SplashActivity;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.ClipBoardUtil;
import com.valvofen.nwapt.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/** Privacy consent, policy pages, double-back exit, unpaid-order reminder. */
public class StartJobsTest extends AppTest {

    /** A new user: SPUtils and AppDataUtil are process-wide and outlive earlier tests. */
    @Before
    public void newUser() {
        // Clears the in-memory user, the saved user and the consent flag, so the splash popup
        // shows again.
        AppDataUtil.getAppDataUtil().setUser(null);
        SPUtils.getInstance().put("user", "");
        SPUtils.getInstance().put("FIRSTOPEN", false);
    }

    /** The splash screen's shared click guard drops taps within 1000 ms of the last one. */
    private static void afterASecond() throws InterruptedException {
        // 1050 ms leaves a 50 ms margin over the guard's window.
        Thread.sleep(1050);
    }

    private static SplashActivity launch() {
        // Starts the splash screen through the launcher Intent of the app's package, as a tap on
        // the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(SplashActivity.class, launch);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    private static View pop(SplashActivity splash, String field) {
        // Reads a private popup view field of the splash activity by its name.
        return ReflectionHelpers.getField(splash, field);
    }

    @Test
    public void consentDisagreeShowsSecondPopupWhoseCloseReopensFirstUntilAgreed() throws InterruptedException {
        SplashActivity splash = launch();
        // The popup appears asynchronously, so the test waits up to 5 s.
        waitFor(() -> pop(splash, "popView").isAttachedToWindow(), 5000);
        View first = pop(splash, "popView"), second = pop(splash, "popView2");

        click(first.findViewById(R.id.tvDisagree));
        assertFalse(first.isAttachedToWindow());
        assertTrue(visibleTexts(second).get(0).startsWith("您需要同意《用户注册协议》和《隐私政策》"));
        click(second.findViewById(R.id.tvClose)); // inside the shared 1000 ms: ignored
        assertTrue(second.isAttachedToWindow());

        afterASecond();
        click(second.findViewById(R.id.tvClose));
        // Closing the second popup returns to the first without starting any screen or storing
        // consent.
        assertFalse(second.isAttachedToWindow());
        assertTrue(first.isAttachedToWindow());
        assertNull(nextStarted(splash));
        assertFalse(SPUtils.getInstance().getBoolean("FIRSTOPEN"));

        afterASecond();
        click(first.findViewById(R.id.tvAgree));
        // Agreeing stores FIRSTOPEN as true and starts HomeActivity.
        assertTrue(SPUtils.getInstance().getBoolean("FIRSTOPEN"));
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // The next start goes home after the timer, without the popup.
        SplashActivity again = launch();
        // With FIRSTOPEN set, the splash finishes by itself; the test allows it 5 s.
        waitFor(again::isFinishing, 5000);
        assertFalse(pop(again, "popView").isAttachedToWindow());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** Opens the policy page an Intent asks for (from 2: privacy policy, 3: registration agreement). */
    private static void assertPolicyPage(Intent intent, int from) {
        assertEquals(APTWebView.class.getName(), intent.getComponent().getClassName());
        // from 2 selects the privacy policy and 3 the registration agreement; this helper treats
        // any value other than 2 as 3.
        assertEquals(from, intent.getIntExtra("from", 0));
        APTWebView web = open(APTWebView.class, intent);
        assertEquals(from == 2 ? "隐私政策" : "用户注册协议", title(web));
        // The WebView must have loaded the backend's page for that choice; from 2 gives host +
        // policy/user-privacy-policy.html.
        assertEquals(RetrofitUtil.host() + "policy/user-" + (from == 2 ? "privacy-policy" : "register-agreement") + ".html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void policyPagesOpenFromTheLoginAgreementLink() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.iphone_login_agree));
        ProtocolActivity protocol = open(ProtocolActivity.class, nextStarted(login));
        assertEquals("注册协议与隐私政策", title(protocol));

        click(protocol.findViewById(R.id.privacy_protocol));
        assertPolicyPage(nextStarted(protocol), 2);
        click(protocol.findViewById(R.id.register_protocol));
        assertPolicyPage(nextStarted(protocol), 3);
    }

    @Test
    public void policyPagesOpenFromTheConsentPopupAndAbout() {
        SplashActivity splash = launch();
        waitFor(() -> pop(splash, "popView").isAttachedToWindow(), 5000);
        TextView tips = pop(splash, "popView").findViewById(R.id.tvTips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries exactly two clickable spans, one per policy.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(tips);
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // Each span's own text decides which page it must open: 《隐私政策》 expects 2, the other
            // span 3.
            assertPolicyPage(nextStarted(splash), word.equals("《隐私政策》") ? 2 : 3);
        }

        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("关于示例商城", title(about));
        click(about.findViewById(R.id.rl_rule));
        // The about screen's rule row opens the privacy policy.
        assertPolicyPage(nextStarted(about), 2);
    }

    @Test
    public void backTwiceOnHomeExits() {
        HomeActivity home = open(HomeActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        idle();
        // The first back only warns with a toast and keeps the home screen open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager before = System.getSecurityManager();
        int[] exitStatus = {-1};
        // Lets permission checks pass but turns exit into a recorded status and an exception, so
        // the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("System.exit");
            }
        });
        try {
            // The second back is expected to call System.exit, which the manager turns into the
            // exception caught below.
            home.dispatchKeyEvent(back);
        } catch (SecurityException exited) {
            assertEquals("System.exit", exited.getMessage());
        } finally {
            // Restores the previous manager even when an assertion or an unexpected exception
            // occurs.
            System.setSecurityManager(before);
        }
        // exitStatus starts at -1, so 0 here proves exit was called with status 0.
        assertEquals(0, exitStatus[0]);
        assertTrue(home.isFinishing());
    }

    private static View payPop(HomeActivity home) {
        return ReflectionHelpers.getField(home, "payView");
    }

    @Test
    public void unpaidOrderReminderAtStartLeadsToPayment() {
        User user = signIn("13900010901");
        // putOrder with status 0 stores an unpaid order for the signed-in user.
        int orderId = putOrder(user.getId(), 1, 101, 1, 0);
        HomeActivity home = open(HomeActivity.class, null);
        View pop = payPop(home);
        waitFor(pop::isAttachedToWindow, 5000);
        idle();
        assertTrue(visibleTexts(pop).contains("您有一笔订单待支付"));
        assertTrue(visibleTexts(pop).contains("13900010901"));
        // tv_min must not read 00, meaning minutes are still left to pay.
        assertNotEquals("00", ((TextView) pop.findViewById(R.id.tv_min)).getText().toString()); // time left to pay

        click(pop.findViewById(R.id.tv_pay));
        Intent pay = nextStarted(home);
        assertEquals(WaitToPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getIntExtra("orderId", 0));
        // Tapping pay dismisses the popup and opens the payment screen for that order.
        assertFalse(pop.isAttachedToWindow());
        assertTrue(visibleTexts(open(WaitToPayActivity.class, pay).getWindow().getDecorView()).contains("法式碎花连衣裙"));
    }

    @Test
    public void noReminderWithoutUserOrUnpaidOrderOrWhenClipboardHoldsText() {
        User user = signIn("13900010902");
        assertFalse(payPop(open(HomeActivity.class, null)).isAttachedToWindow()); // nothing unpaid

        putOrder(user.getId(), 2, null, 1, 0);
        // With text on the clipboard, the reminder stays hidden even though an unpaid order
        // exists.
        ClipBoardUtil.copy(RuntimeEnvironment.getApplication(), "某个口令");
        assertFalse(payPop(open(HomeActivity.class, null)).isAttachedToWindow());

        ClipBoardUtil.copy(RuntimeEnvironment.getApplication(), "");
        AppDataUtil.getAppDataUtil().setUser(null);
        SPUtils.getInstance().put("user", "");
        // An empty clipboard and a signed-out user still give no reminder.
        assertFalse(payPop(open(HomeActivity.class, null)).isAttachedToWindow());
    }
}
