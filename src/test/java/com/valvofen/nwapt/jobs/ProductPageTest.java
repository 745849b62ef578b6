/*
 * Robolectric tests of the product page: its content, the list of open group orders with its
 * countdowns, favouriting, all reviews, calling the store, and the share sheet with its WeChat,
 * QQ, command-word and poster paths. The helpers open the page and wait for its bottom bar, wait
 * for a new popup after an action, or clear and then wait for a toast. Each wait is capped at 10
 * seconds through AppTest.waitFor. Share and favourite buttons ignore quick repeat taps, so every
 * later tap on them goes through tapAgain.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.ui.activity.CommentDetailActivity;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** Product page, favourite, all reviews, calling the store, sharing. */
@Config(qualifiers = "w360dp-h3000dp")
public class ProductPageTest extends AppTest {

    static GoodsDeailActivity productPage(int id) {
        return productPage(new Intent().putExtra("id", id));
    }

    /** The product page as a tile opens it, once its rows and bottom bar are shown. */
    static GoodsDeailActivity productPage(Intent intent) {
        GoodsDeailActivity page = open(GoodsDeailActivity.class, intent);
        // Either text ends the wait, so a sold-out product such as product 8, which never shows
        // 发起拼单, still loads.
        waitFor(() -> texts(page).contains("发起拼单") || texts(page).contains("已售罄"), 10000);
        return page;
    }

    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The content of the popup that the action shows. */
    static View popupAfter(Runnable action) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        action.run();
        // The wait compares instances, so only a popup newer than the one already latest counts.
        // An action that reshows the old popup would time out.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The shown view under root whose text is the given one. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so "收藏" also finds
        // "已收藏". The loop keeps only a shown view whose trimmed text is exactly the one asked for.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
    }

    static void tap(View root, String text) {
        withText(root, text).performClick();
        idle();
    }

    /** Taps a button that ignores taps within a second of its last one (TimeEvent). */
    static void tapAgain(View button) {
        // Parks for one second of real time so the button's window has passed before the click.
        LockSupport.parkNanos(1_000_000_000L);
        button.performClick();
        idle();
    }

    static String toastAfter(Runnable action) {
        // The reset clears any earlier toast, so the wait below can only end on a toast this
        // action showed.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void productPageShowsProductGroupsReviewsAndStore() {
        GoodsDeailActivity page = productPage(1);
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("法式碎花连衣裙", "¥99", "¥199", "去拼单", "还差1人拼成",
                "商品评价(2)", "面料很舒服，颜色和图片一样", "优选服饰旗舰店", "雪纺面料，轻盈透气", "¥129", "单独购买", "发起拼单")));
        assertTrue(texts(productPage(8)).contains("已售罄"));

        for (String phone : new String[]{"13900030103", "13900030104"}) {
            // Two extra users each join product 4 with a status-1 order, giving the group list at
            // least three rows.
            putOrder(signIn(phone).getId(), 4, null, 1, 1);
        }
        GoodsDeailActivity many = productPage(4);
        View more = popupAfter(many.findViewById(R.id.spell_more)::performClick);
        RecyclerView rows = more.findViewById(R.id.SpellRv);
        assertTrue(rows.getAdapter().getItemCount() >= 3);
        TextView left = rows.getChildAt(0).findViewById(R.id.tv_pindantime);
        // The countdown text is captured after closing. The main looper then advances three
        // seconds, and an unchanged text shows the countdown stopped.
        more.findViewById(R.id.iv_close_pop).performClick();
        String shown = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("closing the list stops its countdowns", shown, left.getText().toString());
    }

    @Test
    public void favouriteThenUnfavourite() {
        signIn("13900030101");
        GoodsDeailActivity page = productPage(7);
        View button = page.findViewById(R.id.tool_collection);
        button.performClick();
        waitFor(() -> texts(page).contains("已收藏"), 10000);
        // A freshly opened page loads favourite state from the backend, so this checks the
        // favourite was stored and not only drawn.
        assertTrue(texts(productPage(7)).contains("已收藏"));

        tapAgain(button);
        waitFor(() -> texts(page).contains("收藏"), 10000);
        assertTrue(!texts(productPage(7)).contains("已收藏"));
    }

    @Test
    public void allReviewsOpenFromTheProductPage() {
        GoodsDeailActivity page = productPage(1);
        page.findViewById(R.id.comment_more).performClick();
        Intent next = nextStarted(page);
        CommentDetailActivity reviews = open(CommentDetailActivity.class, next);
        // The reviews screen gets the product id as the int extra "productId".
        assertEquals(1, next.getIntExtra("productId", 0));
        waitFor(() -> texts(reviews).contains("面料很舒服，颜色和图片一样"), 10000);
        assertTrue(texts(reviews).containsAll(Arrays.asList("评价详情", "阿强", "微信用户", "版型不错，拼团很划算")));
    }

    @Test
    public void callingTheStoreDialsItsNumber() {
        // CALL_PHONE is granted before the page opens, and the dial step then starts an
        // ACTION_CALL Intent for the store's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        GoodsDeailActivity page = productPage(4);
        View pop = popupAfter(() -> page.findViewById(R.id.tool_tel).performClick());
        assertTrue(visibleTexts(pop).contains("联系客服"));
        tap(pop, "拨打");
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:055512345679", call.getDataString());
    }

    @Test
    public void sharingToWechatQqCommandWordAndPoster() {
        // Storage permissions are granted up front; the poster path at the end writes an image
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13900030102");
        GoodsDeailActivity page = productPage(7);
        View share = page.findViewById(R.id.share_btn);
        View sheet = popupAfter(share::performClick);
        assertEquals("您没有安装微信", toastAfter(() -> sheet.findViewById(R.id.ivWechat).performClick()));

        // Each later share reopens the sheet through tapAgain, because an immediate second tap on
        // the share button is ignored.
        View sheet2 = popupAfter(() -> tapAgain(share));
        assertEquals("分享成功", toastAfter(() -> sheet2.findViewById(R.id.ivQQ).performClick()));
        Intent qq = nextStarted(page);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT), qq.getStringExtra(Intent.EXTRA_TEXT).contains("麦饭石不粘炒锅"));
        String[] lines = qq.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        // The share text ends with a product link built from RetrofitUtil.host() and the product
        // id.
        assertEquals(RetrofitUtil.host() + "activity/#/product?productId=7", lines[lines.length - 1]);

        View sheet3 = popupAfter(() -> tapAgain(share));
        View command = popupAfter(sheet3.findViewById(R.id.iv_wechat_Kl)::performClick);
        // The command word is copied to the clipboard and also shown in the popup, and the two
        // must be the same.
        String word = ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(word, word.contains("麦饭石不粘炒锅") && visibleTexts(command).contains(word));
        // Advancing 1.5 s lets the page start its wrapper Intent, whose EXTRA_INTENT targets
        // WeChat's ShareImgUI with the word as text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent toWechat = nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", toWechat.getComponent().getClassName());
        assertEquals(word, toWechat.getStringExtra(Intent.EXTRA_TEXT));

        View sheet4 = popupAfter(() -> tapAgain(share));
        View poster = popupAfter(sheet4.findViewById(R.id.iv_wechat_hb)::performClick);
        poster.findViewById(R.id.llWechat).performClick();
        Intent image = nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", image.getComponent().getClassName());
        // The poster share carries a file Uri under EXTRA_STREAM, and the file must be non-empty.
        assertTrue(new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
