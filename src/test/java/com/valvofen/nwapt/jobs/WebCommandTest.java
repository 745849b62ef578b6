/*
 * Tests the web activity screen and the command-word popup on the home screen under Robolectric.
 * The first two tests open BaseWebActivity with intent extras and read its WebView out of the
 * private AgentWeb. They check the URL built from the extras, the script a finished page receives,
 * and what the page's android bridge does with share and store messages. The third test puts text
 * on the system clipboard and builds the home screen. An unknown command word is cleared and
 * ignored, while one the backend issued shows its product and sharer in a popup that leads to the
 * goods page.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.zhouwei.library.CustomPopWindow;
import com.just.agentweb.AgentWeb;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.AndroidInterface;
import com.valvofen.nwapt.model.CommondWordDTO;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.webview.BaseWebActivity;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The H5 activity page with its share and store bridge, a product from a command word on the clipboard. */
public class WebCommandTest extends BrowseSteps {
    /**
     * The app reads this same system clipboard service, so text set here is what the home screen
     * finds when it is created or resumed.
     */
    private final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

    private static WebView webViewOf(BaseWebActivity web) {
        // The WebView is held by the activity's private AgentWeb field and is read through
        // reflection.
        return ReflectionHelpers.<AgentWeb>getField(web, "mAgentWeb").getWebView();
    }

    @Test
    public void activityPageLoadsAndItsBridgeSharesAndOpensAStore() {
        signIn("13900020401");
        String json = "{\"pageId\":3,\"activityId\":3,\"pageLink\":\"kanjia\",\"name\":\"砍价\"}"; // the seed's bargain banner
        BaseWebActivity web = open(BaseWebActivity.class, new Intent().putExtra("json", json).putExtra("type", 0).putExtra("from", 1));
        WebView view = webViewOf(web);
        // The fields of the json extra become query parameters after the hash, sorted by key,
        // behind the activity/#/ path named by pageLink. In the extra the order is pageId,
        // activityId, pageLink, name; in the URL it is activityId, name, pageId, pageLink.
        assertEquals(backend.url() + "activity/#/kanjia?activityId=3&name=砍价&pageId=3&pageLink=kanjia", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().startsWith("apt:android?version="));

        // This is the object the page's script reaches as android. Calling callAndroid from Java
        // plays the part of that script.
        AndroidInterface bridge = (AndroidInterface) shadowOf(view).getJavascriptInterface("android");
        String share = "{\"type\":\"share\",\"data\":{\"desc\":\"一起砍\",\"imgUrl\":\"\",\"link\":\"" + backend.url() + "activity/#/kanjia\",\"title\":\"砍价\"}}";
        bridge.callAndroid(share);
        // idle() lets whatever the bridge queued run before the share sheet is checked.
        idle();
        CustomPopWindow sheet = ReflectionHelpers.getField(web, "sharePopWindow");
        assertTrue(sheet.getPopupWindow().isShowing());
        sheet.getPopupWindow().getContentView().findViewById(R.id.share_wechat).performClick();
        // No WeChat app is installed in the Robolectric environment, so the WeChat button only
        // shows 您没有安装微信 (WeChat is not installed).
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        sheet.getPopupWindow().getContentView().findViewById(R.id.tv_close).performClick();
        bridge.callAndroid(share); // a second share within 1000 ms is dropped
        idle();
        assertFalse(sheet.getPopupWindow().isShowing());

        // A goStoreDetail message carries the store id as its data. The id is passed on to
        // ShopDetailActivity as the storeid extra.
        bridge.callAndroid("{\"type\":\"goStoreDetail\",\"data\":2}");
        idle();
        assertEquals(2, started(web, ShopDetailActivity.class).getIntExtra("storeid", 0));
    }

    @Test
    public void finishedPagesGetTheUserAndTheBridgeOnlyWhenTheyAreTheShopsOwn() {
        signIn("13900020601");
        // An empty json extra with an activityId of 3 gives a bargain-page URL that carries only
        // activityId.
        WebView own = webViewOf(open(BaseWebActivity.class, new Intent().putExtra("json", "").putExtra("activityId", 3).putExtra("from", 1)));
        assertEquals(backend.url() + "activity/#/kanjia?activityId=3", shadowOf(own).getLastLoadedUrl()); // the bargain teaser's page
        // Robolectric's WebView loads no pages, so onPageFinished is called by hand to run the
        // app's page-finished code.
        shadowOf(own).getWebViewClient().onPageFinished(own, own.getUrl());
        // A page of the shop's own host is given the session token in its localStorage under
        // __token__.
        assertTrue(shadowOf(own).getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('__token__',"));

        // from 100 with an outside URL opens a page that does not belong to the shop.
        BaseWebActivity foreign = open(BaseWebActivity.class, new Intent().putExtra("from", 100).putExtra("url", "https://other.example/page"));
        WebView other = webViewOf(foreign);
        shadowOf(other).getWebViewClient().onPageFinished(other, other.getUrl());
        // The outside page gets no script at all, so it receives no token.
        assertNull(shadowOf(other).getLastEvaluatedJavascript());
        ((AndroidInterface) shadowOf(other).getJavascriptInterface("android")).callAndroid("{\"type\":\"goStoreDetail\",\"data\":2}");
        idle();
        assertNull(shadowOf(foreign).getNextStartedActivity()); // the bridge answers the shop's own pages alone
    }

    @Test
    public void commandWordOnTheClipboardOpensItsProductAndAnUnknownOneNothing() {
        int sharer = signIn("13900020501").getId();
        // The sharer's id is kept for making the command word, then the app's stored user is set
        // to null before the home screen starts.
        AppDataUtil.getAppDataUtil().setUser(null);
        // NOSUCH1 fits the backend's ￥([0-9A-Z]+)￥ pattern but was never issued.
        // getProductInfoByCommand therefore answers 口令不存在或已失效, and no popup is attached.
        clipboard.setText("￥NOSUCH1￥ 复制这条消息");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        View pop = ReflectionHelpers.getField(screen.get(), "showProductView");
        assertFalse(pop.isAttachedToWindow());
        // The clipboard is emptied even when the word turns out to be unknown.
        assertEquals("", clipboard.getText().toString());

        // The backend issues a real command word for the product and the sharer. Its commandStr,
        // ￥TOKEN￥ followed by a message, is what a user would copy.
        clipboard.setText(RetrofitUtil.newInstance().getApiService().creatCommandWord(new CommondWordDTO(1, null, sharer))
                .blockingFirst().getData().getCommandStr());
        screen.pause().resume(); // back to the app after copying
        idle();
        // The popup must be attached and show the product name. The sharer comes back as a masked
        // phone number, the first three and last four digits, because a phone-only account has no
        // nickname.
        assertTrue(visibleTexts(pop).toString(), pop.isAttachedToWindow() && visibleTexts(pop).contains("法式碎花连衣裙"));
        assertTrue(visibleTexts(pop).contains("139****0501")); // who shared it
        assertEquals("", clipboard.getText().toString());
        // The buy button opens the goods page for the command's product and dismisses the popup.
        pop.findViewById(R.id.tv_pay).performClick();
        idle();
        assertEquals(1, started(screen.get(), GoodsDeailActivity.class).getIntExtra("id", 0));
        assertFalse(pop.isAttachedToWindow());
    }
}
