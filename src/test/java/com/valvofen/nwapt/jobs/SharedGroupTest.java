package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.ProductPageTest.popupAfter;
import static com.valvofen.nwapt.jobs.ProductPageTest.texts;
import static com.valvofen.nwapt.jobs.ProductPageTest.toastAfter;
import static com.valvofen.nwapt.jobs.ProductPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.order_pay.ShareAiPinTuanActivity;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Duration;

/** The shared group page opened by its link (join, share a row's group, expired group). */
@Config(qualifiers = "w360dp-h3000dp")
public class SharedGroupTest extends AppTest {

    /** A group of the tea (product 6) that a new user opened and paid earlier, hoursAgo hours ago. */
    static int groupOpenedBy(String phone, int hoursAgo) {
        User leader = signIn(phone);
        // The order is stamped hoursAgo in the past, so a group's time can be made to run out (25
        // h in the expiry test) or not (1 or 2 h).
        shop().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(-hoursAgo)));
        try {
            // putOrder with status 1 gives the paid order, and the stored order's spellId is the
            // group it opened.
            return shop().order(putOrder(leader.getId(), 6, null, 1, 1)).get("spellId").getAsInt();
        } finally {
            // Restores the live clock even when creating the order fails, so later orders are not
            // stamped in the past.
            shop().setClock(Clock.systemDefaultZone());
        }
    }

    /** The group page as the shared link opens it. */
    static ShareAiPinTuanActivity openLink(int spellId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nwapt://spell?spellId=" + spellId + "&productId=6&categoryId=221"));
        assertEquals(ShareAiPinTuanActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ShareAiPinTuanActivity page = open(ShareAiPinTuanActivity.class, link);
        // Waiting for the product name lets the assertions below run on loaded group data.
        waitFor(() -> texts(page).contains("冷泡乌龙茶"), 10000);
        return page;
    }

    @Test
    public void aSharedLinkShowsTheGroupAndLetsAFriendJoin() {
        int spellId = groupOpenedBy("13900030301", 1);
        signIn("13900030302");
        ShareAiPinTuanActivity page = openLink(spellId);
        assertTrue(texts(page).toString(), texts(page).containsAll(java.util.Arrays.asList("爱拼团", "还差1人", "已拼410件")));
        // The countdown text ends in 后失效 while the group is still open.
        assertTrue(texts(page).toString(), texts(page).stream().anyMatch(t -> t.endsWith("后失效")));

        assertEquals("可以参加拼团", toastAfter(page.findViewById(R.id.btnSpell)::performClick));
        Intent next = nextStarted(page);
        assertEquals(GoodsDeailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("id", 0));
        // The product page receives both the product id and the group's spellId.
        assertEquals(spellId, next.getIntExtra("spellId", 0));
    }

    @Test
    public void aMemberSharesTheGroupOfTheTappedRow() {
        int spellId = groupOpenedBy("13900030303", 2);
        // There is no second signIn, so the leader is still the signed-in user and the page offers
        // 邀请好友.
        ShareAiPinTuanActivity page = openLink(spellId);
        assertTrue(texts(page).contains("邀请好友"));
        View sheet = popupAfter(withText(page.getWindow().getDecorView(), "邀请拼单")::performClick);
        assertEquals("分享成功", toastAfter(sheet.findViewById(R.id.iv_qq)::performClick));
        Intent qq = nextStarted(page);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The shared text must carry this group's spellId followed by a further query parameter.
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT), qq.getStringExtra(Intent.EXTRA_TEXT).contains("spellId=" + spellId + "&"));
    }

    @Test
    public void anExpiredGroupCannotBeJoinedAndAGuestMustLogIn() {
        int spellId = groupOpenedBy("13900030304", 25);
        signIn("13900030305");
        ShareAiPinTuanActivity page = openLink(spellId);
        assertTrue(texts(page).contains("拼单已过期"));
        assertEquals("该拼团已结束", toastAfter(page.findViewById(R.id.btnSpell)::performClick));

        int open = groupOpenedBy("13900030306", 1);
        // Clearing the user makes the link open as a guest, whose join tap starts LoginActivity.
        AppDataUtil.getAppDataUtil().setUser(null);
        ShareAiPinTuanActivity guest = openLink(open);
        guest.findViewById(R.id.btnSpell).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
    }
}
