/*
 * Checks the flash-sale and benefit screens against a backend whose clock each test starts at
 * 10:00. shownList finds the session page the ViewPager shows now by taking the first fragment
 * that is user-visible and has a view. tip reads the reminder label of that page's first row. The
 * reminder test also moves the device time zone and the backend clock to check the product page's
 * next-day wording, and restores the zone afterwards. The benefit test covers the guest redirect
 * to login, row taps into product details, the row's two typefaces and the rules popup.
 */
package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.ProductPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.benefit.BenefitActivity;
import com.valvofen.nwapt.ui.activity.seckill.SecKillActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

/** Flash-sale sessions, setting and cancelling a reminder, benefit products and their rules. */
@Config(qualifiers = "w360dp-h1200dp")
public class SecKillBenefitTest extends BrowseSteps {

    @Before
    public void atTenInTheMorning() {
        backendClockAt(10); // the 08:00 session is running, 12:00 and 20:00 are still to come
    }

    /** The list of the session the flash-sale screen shows now. */
    private static RecyclerView shownList(SecKillActivity sale) {
        // get() throws NoSuchElementException when no fragment is both user-visible and inflated.
        return sale.getSupportFragmentManager().getFragments().stream().filter(f -> f.getUserVisibleHint() && f.getView() != null)
                .findFirst().get().getView().findViewById(R.id.resultRv);
    }

    @Test
    public void sessionsShowRunningAndComingSales() {
        SecKillActivity sale = open(SecKillActivity.class, new Intent().putExtra("activityId", 1));
        assertEquals("[08:00, 抢购中]", visibleTexts(sale.findViewById(R.id.llSec)).toString());
        assertEquals("[12:00, 即将开始, 20:00, 即将开始]", visibleTexts(sale.findViewById(R.id.titleRv)).toString());
        // The running 08:00 session's list must show the product, its price and its sold count.
        assertTrue(visibleTexts(shownList(sale)).containsAll(Arrays.asList("黄油曲奇饼干", "9.9", "已抢20件")));
        clickRow(shownList(sale), 0);
        Intent detail = started(sale, GoodsDeailActivity.class);
        assertEquals(5, detail.getIntExtra("id", 0));
        // The detail page gets the product id and the sale's own activity id 1001, not the
        // screen's activityId 1.
        assertEquals(1001, detail.getIntExtra("activityId", 0));

        clickRow(sale.findViewById(R.id.titleRv), 0);
        // The running session sits in llSec, outside titleRv, so row 0 of titleRv is the 12:00
        // session at pager page 1.
        assertEquals(1, ((ViewPager) sale.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(visibleTexts(shownList(sale)).containsAll(Arrays.asList("纯棉短袖T恤", "冷泡乌龙茶", "设置提醒")));
    }

    private static TextView tip(SecKillActivity sale) {
        // Row 0 of the shown session; findViewHolderForAdapterPosition returns null if that row is
        // not laid out.
        return shownList(sale).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tip);
    }

    @Test
    public void reminderIsSetThenCancelled() {
        signIn("13900020201");
        SecKillActivity sale = open(SecKillActivity.class, new Intent().putExtra("activityId", 1));
        clickRow(sale.findViewById(R.id.titleRv), 0); // the 12:00 session
        assertEquals("设置提醒", tip(sale).getText().toString());
        tip(sale).performClick();
        idle();
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());
        // The label flips to 取消提醒 once the reminder is set, and back to 设置提醒 after cancelling.
        assertEquals("取消提醒", tip(sale).getText().toString());
        tip(sale).performClick();
        idle();
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("设置提醒", tip(sale).getText().toString());

        TimeZone zone = TimeZone.getDefault();
        try { // the phone reads about 15:00, the backend tomorrow 10:00: the product page's 12:00 sale starts tomorrow
            // utc is the current UTC time in minutes of the day.
            int utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
            // Picks the UTC offset in [-12 h, +12 h) that makes local time 15:00. At 10:00 UTC
            // (600) it is floorMod(900 - 600 + 720, 1440) - 720 = 300 min, that is +05:00. At
            // 23:00 UTC (1380) it is floorMod(240, 1440) - 720 = -480 min, that is -08:00.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((Math.floorMod(15 * 60 - utc + 720, 1440) - 720) * 60)));
            // The backend clock runs 19 h ahead of the device's new local time.
            shop().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(19)));
            GoodsDeailActivity page = open(GoodsDeailActivity.class, new Intent().putExtra("id", 6).putExtra("activityId", 1003));
            // Waits for the reminder label, which is filled in after the product page loads.
            waitFor(() -> texts(page).stream().anyMatch(t -> t.endsWith("设置提醒")), 10000);
            assertTrue(texts(page).toString(), texts(page).contains("明天12:00设置提醒"));
        } finally {
            // Restores the zone so that later tests in the same JVM are not shifted.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void benefitListAsksAGuestToLogInThenOpensProductsAndShowsRules() {
        // A guest opening the benefit list is expected to be sent to LoginActivity.
        started(open(BenefitActivity.class, new Intent().putExtra("activityId", 2)), LoginActivity.class);
        signIn("13900020301");
        BenefitActivity benefit = open(BenefitActivity.class, new Intent().putExtra("activityId", 2));
        assertTrue(visibleTexts(benefit.getWindow().getDecorView()).containsAll(Arrays.asList("专享福利", "每日坚果礼盒", "0.1",
                "麦饭石不粘炒锅", "没有更多数据了"))); // one short page is the last
        View row = ((RecyclerView) benefit.findViewById(R.id.resultRv)).findViewHolderForAdapterPosition(0).itemView;
        Typeface time = ((TextView) row.findViewById(R.id.tv_time)).getTypeface(); // the octicons font from the assets
        // tv_time must use a different typeface from tv_title.
        assertNotEquals(((TextView) row.findViewById(R.id.tv_title)).getTypeface(), time);
        clickRow(benefit.findViewById(R.id.resultRv), 0);
        Intent detail = started(benefit, GoodsDeailActivity.class);
        assertEquals(4, detail.getIntExtra("id", 0));
        assertEquals(2001, detail.getIntExtra("activityId", 0));
        // Benefit rows pass activity id 2001 and the type BENEFIT, where the flash-sale rows
        // passed no type.
        assertEquals("BENEFIT", detail.getStringExtra("type"));

        benefit.findViewById(R.id.rule).performClick();
        idle();
        // The rules popup's view is read from the activity's private benefitView field, and
        // attachment to a window tells whether it is showing.
        View pop = ReflectionHelpers.getField(benefit, "benefitView");
        assertTrue(pop.isAttachedToWindow());
        assertTrue(((TextView) pop.findViewById(R.id.tv_intro)).getText().toString().contains("每晚9-10点"));
        pop.findViewById(R.id.iv_close_pop).performClick();
        idle();
        // The close icon dismisses the popup.
        assertFalse(pop.isAttachedToWindow());
    }
}
