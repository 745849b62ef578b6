/*
 * Tests the store page and the licence screen behind a captcha, using OrdersTest's helpers for
 * finding, tapping and popups. captchaScreen opens store 1 and taps its logo to show the info
 * popup. It then chooses 经营证件, opens the captcha screen for store 1 and waits until the backend
 * holds a captcha for the user, so tests can read the right code from shop(). submit types a code,
 * taps the go button and lets the app settle. The tests cover following, the licence, the
 * captcha's input rules and retry, and the guest and no-licence cases.
 */
package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.OrdersTest.find;
import static com.valvofen.nwapt.jobs.OrdersTest.pause;
import static com.valvofen.nwapt.jobs.OrdersTest.pop;
import static com.valvofen.nwapt.jobs.OrdersTest.screen;
import static com.valvofen.nwapt.jobs.OrdersTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.CerActivity;
import com.valvofen.nwapt.ui.activity.CerCodeActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The store page (follow / unfollow) and the store licence behind its captcha. */
public class StoreTest extends AppTest {

    private static ShopDetailActivity store(int storeId) {
        // The store page reads the lower-case key storeid, while the popup passes storeId on to
        // the captcha screen.
        return open(ShopDetailActivity.class, new Intent().putExtra("storeid", storeId));
    }

    /** The store's info popup from its logo, then 经营证件: the captcha screen for this store. */
    private static CerCodeActivity captchaScreen(int userId) {
        ShopDetailActivity s = store(1);
        s.findViewById(R.id.iv_photo).performClick();
        idle();
        tap(pop(), "经营证件");
        Intent next = nextStarted(s);
        assertEquals(1, next.getIntExtra("storeId", 0));
        CerCodeActivity c = open(CerCodeActivity.class, next);
        // Tests read each issued captcha back per user from the backend.
        waitFor(() -> shop().lastCaptcha(userId) != null, 5000);
        return c;
    }

    private static void submit(CerCodeActivity c, String code) throws InterruptedException {
        ((EditText) c.findViewById(R.id.et_code)).setText(code);
        c.findViewById(R.id.btn_go).performClick();
        idle();
        pause();
    }

    @Test
    public void followAndUnfollowStore() throws InterruptedException {
        signIn("13900040101");
        ShopDetailActivity s = store(1);
        // The page must show the store name, a product and the all-products tab.
        assertTrue(visibleTexts(screen(s)).containsAll(asList("优选服饰旗舰店", "法式碎花连衣裙", "全部商品")));
        pause();
        tap(screen(s), "+ 关注");
        assertEquals("关注店铺成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened store 1 must show 已关注, so the follow was stored by the backend and not
        // just on the button.
        assertTrue(visibleTexts(screen(store(1))).contains("已关注"));
        pause();
        tap(screen(s), "已关注");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(screen(store(1))).contains("+ 关注"));
    }

    @Test
    public void licenceBehindCaptcha() throws InterruptedException {
        int userId = signIn("13900040102").getId();
        CerCodeActivity c = captchaScreen(userId);
        // Submitting the backend's own code must open CerActivity.
        submit(c, shop().lastCaptcha(userId));
        Intent next = nextStarted(c);
        assertEquals(CerActivity.class.getName(), next.getComponent().getClassName());
        CerActivity cer = open(CerActivity.class, next);
        ImageView licence = cer.findViewById(R.id.iv_shop);
        // The licence image loads asynchronously, so the test waits until the ImageView has a
        // drawable.
        waitFor(() -> licence.getDrawable() != null, 5000);
        assertTrue(visibleTexts(screen(cer)).contains("经营证件"));
    }

    /** Letters and digits only; a wrong code shows the retry layout, whose retry checks the input again. */
    @Test
    public void captchaRules() throws InterruptedException {
        int userId = signIn("13900040103").getId();
        CerCodeActivity c = captchaScreen(userId);
        // The go button is disabled before any code is typed.
        assertFalse(c.findViewById(R.id.btn_go).isEnabled());
        submit(c, "12 4");
        // A space is neither a letter nor a digit, so the input is refused with a toast and no
        // retry layout appears.
        assertEquals("只能输入字母或数字", ShadowToast.getTextOfLatestToast());
        assertNull(find(screen(c), "加载失败，点击重试"));
        // Chooses a code that is sure to differ from the issued one.
        String wrong = shop().lastCaptcha(userId).equals("0000") ? "1111" : "0000";
        submit(c, wrong);
        // A wrong code starts no screen and brings up the retry layout used next.
        assertNull(nextStarted(c));
        ((EditText) c.findViewById(R.id.et_code)).setText("");
        tap(screen(c), "加载失败，点击重试");
        // Retry checks the field first, and an empty field gives 请输入验证码.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_code)).setText(shop().lastCaptcha(userId));
        tap(screen(c), "加载失败，点击重试");
        // Retry with the correct code opens the licence screen.
        assertEquals(CerActivity.class.getName(), nextStarted(c).getComponent().getClassName());
    }

    /** A guest who follows or opens the licence is sent to log in; a store without a licence offers none. */
    @Test
    public void followNeedsLoginAndLicenceNeedsCertificate() throws InterruptedException {
        signIn("13900040104");
        ShopDetailActivity uncertified = store(3);
        uncertified.findViewById(R.id.iv_photo).performClick();
        idle();
        assertTrue(visibleTexts(pop()).contains("好家居生活馆"));
        // Store 3's popup shows its name but no 经营证件 entry.
        assertNull(find(pop(), "经营证件"));

        // From here on the user is a guest.
        AppDataUtil.getAppDataUtil().setUser(null);
        ShopDetailActivity s = store(1);
        pause();
        tap(screen(s), "+ 关注");
        Intent next = nextStarted(s);
        // assertNotNull gives a clear failure if the follow tap started nothing.
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        s.findViewById(R.id.iv_photo).performClick();
        idle();
        tap(pop(), "经营证件");
        assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
    }
}
