/*
 * Walks the account-security screens. It covers adding a password by SMS code, changing the phone
 * by password, the new-password rules, a wrong code or password at the checks, and binding a phone
 * for a WeChat account that has none. Each screen opens the next through an intent that follow()
 * checks and opens. Results are verified in toasts, on screen, in the app's current user, and in
 * the records shop() exposes.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valvofen.nwapt.App;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.UserLoginDTO;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.AccountSageActivity;
import com.valvofen.nwapt.ui.activity.BindMobileActivity;
import com.valvofen.nwapt.ui.activity.UpdateMobileActivity;
import com.valvofen.nwapt.ui.activity.UpdateMobileByPassActivity;
import com.valvofen.nwapt.ui.activity.UpdateMobileNextActivity;
import com.valvofen.nwapt.ui.activity.UpdatePassActivity;
import com.valvofen.nwapt.ui.activity.UpdatePassByPassActivity;
import com.valvofen.nwapt.ui.activity.UpdatePassNextActivity;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account security (add/change the password, change or bind the phone). */
public class AccountSecurityTest extends AppTest {

    /** Opens the screen that `from` started, checking it is `screen`. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The test fails instead of opening when the started screen is another class, so a wrong
        // branch in the flow is caught at the step where it happens.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private static String password(int userId) {
        // Returns null when the record has no password property, which is how a user who never set
        // one is told apart.
        return shop().user(userId).has("password") ? shop().user(userId).get("password").getAsString() : null;
    }

    @Test
    public void addPasswordThenChangePhoneByPassword() {
        User u = signIn("13970017001");
        AccountSageActivity safe = open(AccountSageActivity.class, null);
        assertEquals("139****7001", text(safe, R.id.tv_phone));
        // With no password yet, the row offers to add one; after the password is set, the same row
        // offers to change it.
        assertEquals("添加密码", text(safe, R.id.tv_do));

        click(safe, R.id.rl_pass);
        UpdatePassActivity byCode = follow(safe, UpdatePassActivity.class);
        assertEquals("添加密码", text(byCode, R.id.tv_title));
        click(byCode, R.id.tv_send_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(byCode, R.id.et_code, shop().lastSmsCode("13970017001"));
        click(byCode, R.id.tvConfim);
        // The code screen closes itself and starts the new-password screen.
        assertTrue(byCode.isFinishing());
        UpdatePassNextActivity newPass = follow(byCode, UpdatePassNextActivity.class);
        type(newPass, R.id.et_pass, "abc123");
        type(newPass, R.id.et_confirm_pass, "abc123");
        click(newPass, R.id.tv_submit);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(newPass.isFinishing());
        assertEquals("abc123", password(u.getId()));
        // A fresh security screen is opened to read the label after the change; the first one is
        // still used for navigation below.
        assertEquals("修改密码", text(open(AccountSageActivity.class, null), R.id.tv_do));

        click(safe, R.id.rl_phone);
        UpdateMobileActivity mobile = follow(safe, UpdateMobileActivity.class);
        // tv_NoPhone leads to a check by password instead of a code sent to the current phone.
        click(mobile, R.id.tv_NoPhone);
        UpdateMobileByPassActivity byPass = follow(mobile, UpdateMobileByPassActivity.class);
        type(byPass, R.id.et_pass, "abc123");
        click(byPass, R.id.tvConfim);
        UpdateMobileNextActivity change = follow(byPass, UpdateMobileNextActivity.class);
        type(change, R.id.et_mobile, "13900070002");
        click(change, R.id.tv_send_code);
        type(change, R.id.et_code, shop().lastSmsCode("13900070002"));
        click(change, R.id.tvConfim);
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // The new number now belongs to the same user id, and the in-memory user shows it
        // unmasked.
        assertEquals(u.getId(), shop().userIdByMobile("13900070002"));
        assertEquals("13900070002", AppDataUtil.getAppDataUtil().getUser().getMobile());
    }

    @Test
    public void newPasswordMustMatchHaveSixToEighteenCharsAndNotBeDigitsOnly() {
        User u = signIn("13900070011");
        UpdatePassNextActivity screen = open(UpdatePassNextActivity.class, null);
        // Each row holds the password, the confirmation and the expected toast: a mismatch, 5
        // characters, 19 characters, and 8 digits only. The allowed length is 6 to 18, so 5 and 19
        // sit just outside it.
        String[][] cases = {
                {"abc123", "abc124", "两次密码不一致"},
                {"abc12", "abc12", "密码长度在6-18位之间"},
                {"abcdefghij123456789", "abcdefghij123456789", "密码长度在6-18位之间"},
                {"12345678", "12345678", "密码不能为纯数字"}};
        // The same screen is reused for every case, so each refusal must leave it open.
        for (String[] c : cases) {
            type(screen, R.id.et_pass, c[0]);
            type(screen, R.id.et_confirm_pass, c[1]);
            click(screen, R.id.tv_submit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // None of the refused cases stored a password.
        assertNull(password(u.getId()));
    }

    @Test
    public void wrongCodeOrPasswordKeepsTheUserOnTheCheck() {
        User u = signIn("13900070021");
        UpdatePassActivity byCode = open(UpdatePassActivity.class, null);
        click(byCode, R.id.tv_send_code);
        // Prefixing an x makes a wrong code that differs from the sent one by a single character.
        type(byCode, R.id.et_code, "x" + shop().lastSmsCode("13900070021"));
        click(byCode, R.id.tvConfim);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(byCode.isFinishing());
        assertNull(nextStarted(byCode));

        // The password is written straight into the stored record, skipping the add flow tested
        // above.
        shop().user(u.getId()).addProperty("password", "abc123");
        click(byCode, R.id.tv_NoPhone);
        UpdatePassByPassActivity byPass = follow(byCode, UpdatePassByPassActivity.class);
        type(byPass, R.id.et_pass, "abc124");
        click(byPass, R.id.tvConfim);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(byPass));
        type(byPass, R.id.et_pass, "abc123");
        click(byPass, R.id.tvConfim);
        assertTrue(byPass.isFinishing());
        follow(byPass, UpdatePassNextActivity.class);
    }

    @Test
    public void weChatUserWithoutPhoneBindsOneAndBadNumbersAreRefused() {
        UserLoginDTO dto = new UserLoginDTO();
        dto.setCode("wx-13900070031");
        // Logs in by WeChat through the API service directly and sets the app's user and user id
        // by hand, giving an account with no phone without going through the login screens.
        User u = RetrofitUtil.newInstance().getApiService().wxLogin(dto).blockingFirst().getData();
        AppDataUtil.getAppDataUtil().setUser(u);
        App.Companion.setUserId(u.getId());
        AccountSageActivity safe = open(AccountSageActivity.class, null);
        // A missing mobile shows as an empty text.
        assertEquals("", text(safe, R.id.tv_phone));
        click(safe, R.id.rl_phone);
        BindMobileActivity bind = follow(safe, BindMobileActivity.class);
        // A code is typed first, so the refusals below come from the number and not from a missing
        // code.
        type(bind, R.id.et_code, "123456");
        // Both numbers are refused with the same toast: one has ten digits, and the other has
        // eleven digits starting with 154.
        for (String bad : new String[]{"1390007003", "15400070031"}) {
            type(bind, R.id.et_mobile, bad);
            click(bind, R.id.tvBind);
            assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        }
        type(bind, R.id.et_mobile, "13900070031");
        click(bind, R.id.tv_send_code);
        type(bind, R.id.et_code, shop().lastSmsCode("13900070031"));
        click(bind, R.id.tvBind);
        // Binding reports success with the same toast as changing a phone.
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals(u.getId(), shop().userIdByMobile("13900070031"));
    }
}
