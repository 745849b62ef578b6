/*
 * Opens each Activity in the app's manifest under Robolectric, first signed out for the GUEST
 * screens, then signed in for all of them, and fails once at the end with every crash found.
 * callers() registers a supplier per screen instead of a ready Intent, because most extras name
 * data that userData() only creates when the signed-in pass begins: one order per status, an
 * after-sale return, a chat group, a received message and a host screen. Each screen is set up,
 * allowed to finish its HTTP calls, then paused and stopped.
 */
package com.valvofen.nwapt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.valvofen.nwapt.api.ApiService;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.http.OkHttpClient;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.ImStoreToUserVO;
import com.valvofen.nwapt.model.DTO.SalesReturnDTO;
import com.valvofen.nwapt.model.DTO.UserProductBrowse;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.ProductDetail;
import com.valvofen.nwapt.model.ProductOrder;
import com.valvofen.nwapt.ui.APTWebView;
import com.valvofen.nwapt.ui.activity.*;
import com.valvofen.nwapt.ui.activity.address.EditAddressActivity;
import com.valvofen.nwapt.ui.activity.benefit.BenefitActivity;
import com.valvofen.nwapt.ui.activity.im.EnterpriseChatActivity;
import com.valvofen.nwapt.ui.activity.im.GroupChatActivity;
import com.valvofen.nwapt.ui.activity.im.SingleChatActivity;
import com.valvofen.nwapt.ui.activity.im.provider.PhotoActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.*;
import com.valvofen.nwapt.ui.activity.order_pay.*;
import com.valvofen.nwapt.ui.activity.order_service.*;
import com.valvofen.nwapt.ui.activity.search.SearchActivity;
import com.valvofen.nwapt.ui.activity.search.SearchDetialActivity;
import com.valvofen.nwapt.ui.activity.seckill.SecKillActivity;
import com.valvofen.nwapt.ui.activity.splash.SplashActivity;
import com.valvofen.nwapt.ui.activity.webview.BaseWebActivity;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.DeailUtil;
import com.valvofen.nwapt.wxapi.WXEntryActivity;
import com.valvofen.nwapt.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

/** Every screen opens: each Activity of the manifest, with the extras its callers send. */
public class ScreensTest extends AppTest {
    /** The screens a signed-out user reaches too: opened signed out first, then, as all, signed in. */
    private static final List<Class<?>> GUEST = Arrays.asList(HomeActivity.class, KindActivity.class, KindDetailActivity.class,
            SearchActivity.class, SearchDetialActivity.class, GoodsDeailActivity.class, ShopDetailActivity.class, CommentDetailActivity.class,
            SecKillActivity.class, LoginActivity.class, WXLoginActivity.class, ProtocolActivity.class, APTWebView.class,
            ShareAiPinTuanActivity.class, WXEntryActivity.class, WXPayEntryActivity.class);
    /** The extras each screen's callers send (none for the screens not named). */
    private final Map<Class<?>, Supplier<Intent>> extras = new HashMap<>();
    /**
     * Indexed by order status 0 to 8 and filled by userData(). Each order screen reads the order
     * in the status it expects; for example, orderOf[3] is a shipped order.
     */
    private final int[] orderOf = new int[9]; // order status -> an order of the user in it
    /**
     * returnId is the after-sale request that userData() files against orderOf[2]; the return
     * screens open it.
     */
    private int userId, returnId;
    /**
     * Set only when the IM group-creation callback runs, and 0 until then.
     */
    private long groupId;
    /**
     * A text message that userData() has the IM test server deliver; SingleChatActivity gets its
     * target id and app key.
     */
    private Message received;
    /**
     * An AboutActivity started in userData(); library screens are opened from it so that its
     * shadow records the Intent they use.
     */
    private Activity host;

    /**
     * Takes alternating keys and values: with("id", 1, "title", "x") puts an int extra id and a
     * String extra title. The value's runtime type picks the putExtra overload; any other value
     * goes in as Serializable. An odd number of arguments throws.
     */
    private static Intent with(Object... keyValues) {
        Intent i = new Intent();
        for (int k = 0; k < keyValues.length; k += 2) {
            Object v = keyValues[k + 1];
            String key = (String) keyValues[k];
            if (v instanceof Integer) i.putExtra(key, (int) v);
            else if (v instanceof Long) i.putExtra(key, (long) v);
            else if (v instanceof Boolean) i.putExtra(key, (boolean) v);
            else if (v instanceof String) i.putExtra(key, (String) v);
            else i.putExtra(key, (java.io.Serializable) v);
        }
        return i;
    }

    /** The Intent a library call starts from a host screen. */
    private Intent startedBy(Runnable call) {
        // Needs host, so it works only after userData(). If the call starts nothing, null comes
        // back and the caller's setClass throws, which is recorded as that screen's failure.
        call.run();
        return nextStarted(host);
    }

    private ProductOrder productOrder(int from) { // as GoodsDeailActivity.toShop sends it for a product without SKUs
        UserProductBrowse browse = new UserProductBrowse();
        browse.setUserId(userId);
        browse.setProductId(5);
        // Product 5's detail is fetched for the signed-in user through the app's API; from is the
        // only argument that varies between callers.
        ProductDetail d = api().getStoreLineProductDetail(browse).blockingFirst().getData();
        return new ProductOrder(d.getProductId(), d.getStoreLogo(), d.getStoreName(), d.getStoreId(), d.getProductName(),
                d.getProductSku(), 0, 1, d.getTotalStock(), from, d, null, null, null, 10, 0);
    }

    private static ApiService api() {
        return RetrofitUtil.newInstance().getApiService();
    }

    /**
     * Only registers suppliers. They read orderOf, returnId, groupId, received and host when a
     * screen opens, after userData() has set them.
     */
    private void callers() {
        extras.put(KindActivity.class, () -> with("id", 1, "title", "服饰"));
        extras.put(KindDetailActivity.class, () -> with("id", 111, "title", "连衣裙"));
        extras.put(SearchDetialActivity.class, () -> with("key", "连衣裙"));
        extras.put(GoodsDeailActivity.class, () -> with("id", 1));
        extras.put(ShopDetailActivity.class, () -> with("storeid", 1));
        extras.put(CommentDetailActivity.class, () -> with("productId", 1));
        extras.put(SecKillActivity.class, () -> with("activityId", 1));
        extras.put(APTWebView.class, () -> with("from", 3));
        // This screen is reached by a deep link, so its Intent carries a view action and a URI
        // instead of extras.
        extras.put(ShareAiPinTuanActivity.class, () -> new Intent(Intent.ACTION_VIEW, Uri.parse("nwapt://spell?spellId=1&productId=1&categoryId=111")));

        extras.put(BindIphoneActivity.class, () -> with("type", 2));
        extras.put(CerCodeActivity.class, () -> with("storeId", 1));
        extras.put(CerActivity.class, () -> with("code", "abcd", "storeId", 1));
        extras.put(MyAddressActivity.class, () -> with("from", 1));
        extras.put(MyOrderActivity.class, () -> with(Constants.ORDER_FLAG, -1));
        extras.put(PublishCommentActivity.class, () -> {
            Order o = new Order();
            o.setProductId(1);
            o.setOrderId(orderOf[4]);
            o.setProductPic(shop().order(orderOf[4]).get("productPic").getAsString());
            return with("order", o);
        });
        // The user's first stored address; if the list is empty, get(0) throws and that screen is
        // listed as failing.
        extras.put(EditAddressActivity.class, () -> with("obj", api().getUserAddressList(userId).blockingFirst().getData().get(0)));
        extras.put(BenefitActivity.class, () -> with("activityId", 2));
        // no caller in the app; its extra as the store-chat lookup (storeToUser) returns it
        extras.put(EnterpriseChatActivity.class, () -> with("user", new ImStoreToUserVO("鲜味食品专营店", 0, "store_2")));
        extras.put(GroupChatActivity.class, () -> with(App.GROUP_ID, groupId));
        // as NotificationClickEventReceiver sends it for a message received
        extras.put(SingleChatActivity.class, () -> with(App.TARGET_ID, received.getTargetID(), App.TARGET_APP_KEY, received.getFromAppKey()));
        extras.put(PhotoActivity.class, () -> with("file", new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.png")));
        extras.put(LogisticsActivity.class, () -> with("orderId", shop().order(orderOf[3]).get("orderNo").getAsString()));
        // Ordered by status, so details[s] gets the order put in status s; s is copied into status
        // because the lambda needs an effectively final value.
        Class<?>[] details = {WaitToPayActivity.class, WaitToPInActivity.class, WaitToSendActivity.class, WaitToSignActivity.class,
                SignedActivity.class, WaitToCommentActivity.class, HasFinishActivity.class, HasBackMoneyActivity.class, HasCancleActivity.class};
        for (int s = 0; s < details.length; s++) {
            int status = s;
            extras.put(details[s], () -> with("orderId", orderOf[status]));
        }
        // from is 1 here and 2 for the group-buy screens; MakeUpActivity also gets the group order
        // in status 1.
        extras.put(ConfirmOrderActivity.class, () -> with("po", productOrder(1)));
        extras.put(ConfimOrderSpellActivity.class, () -> with("po", productOrder(2)));
        extras.put(MakeUpActivity.class, () -> with("orderId", orderOf[1], "po", productOrder(2)));
        extras.put(MakeUpFailActivity.class, () -> with("orderId", orderOf[0]));
        extras.put(PayFailActivity.class, () -> with("orderId", orderOf[0]));
        extras.put(PaySuccessActivity.class, () -> with("orderId", orderOf[2]));
        extras.put(OrderServiceActivity.class, () -> with("orderId", orderOf[3]));
        extras.put(BackOrderServiceActivity.class, () -> with("orderId", orderOf[3], "afterSaleStatus", 1, "returnId", 0, "isGoods", true));
        extras.put(BackOrderDetailActivity.class, () -> with("returnId", returnId, "orderId", orderOf[2]));
        extras.put(SeviceDetailActivity.class, () -> with("returnId", returnId));
        extras.put(ConsultActivity.class, () -> with("returnId", returnId));
        extras.put(com.valvofen.nwapt.ui.activity.order_service.MessageActivity.class, () -> with("returnId", returnId));
        extras.put(ProofActivity.class, () -> with("returnId", returnId));
        extras.put(BaseWebActivity.class, () -> with("json", "{\"pageId\":3,\"activityId\":3,\"pageLink\":\"kanjia\",\"name\":\"砍价\"}", "type", 0, "from", 1));
        // For the library's screens the Intent is the one the library itself builds from host, so
        // its extras match what the library reads.
        extras.put(PictureSelectorActivity.class, () -> startedBy(() -> PictureSelector.create(host)
                .openGallery(PictureMimeType.ofImage()).maxSelectNum(6).selectionMode(PictureConfig.MULTIPLE).isCamera(true).forResult(PictureConfig.CHOOSE_REQUEST)));
        extras.put(PictureExternalPreviewActivity.class, () -> startedBy(() -> PictureSelector.create(host)
                .openExternalPreview(0, new ArrayList<>(Arrays.asList(new LocalMedia(new File(host.getCacheDir(), "a.png").getPath(), "image/png"))))));
        extras.put(MNImageBrowserActivity.class, () -> startedBy(() -> DeailUtil.showImages(host, 0,
                new ArrayList<>(Arrays.asList(backend.url() + "img/p1a.png")), host.getWindow().getDecorView())));
    }

    private void userData() {
        // Signs in through the test backend, then puts one order of product 1 in each status from
        // 0 to 8 through AppTest.putOrder.
        userId = signIn("13900077001").getId();
        for (int status = 0; status <= 8; status++) {
            orderOf[status] = putOrder(userId, 1, null, 1, status);
        }
        // The return is filed through the app's own API on the status 2 order, which is paid and
        // waiting to ship; the API returns its id.
        SalesReturnDTO dto = new SalesReturnDTO();
        dto.setOrderId(orderOf[2]);
        dto.setUserId(userId);
        dto.setType(0);
        dto.setDeliverStatus(1);
        dto.setRefund(1);
        dto.setReturnReason("拍错了");
        dto.setApplyExplain("不想要了");
        dto.setPhoneNum("13900077001");
        returnId = api().addSalesReturn(dto).blockingFirst().getData();
        // The callback stores the new group's id; the idle() below runs what these IM calls posted
        // to the main looper before the host screen is built.
        JMessageClient.createGroup("商家会话", "商家会话", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long id) {
                groupId = id;
            }
        });
        received = ImServer.receive(Conversation.createSingleConversation("store_2", App.TARGET_APP_KEY), "store_2", new TextContent("您好"));
        idle();
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void everyManifestScreenOpens() throws Exception {
        callers();
        AppDataUtil.getAppDataUtil().setUser(null); // signed out (the holder outlives a test)
        App.Companion.setUserId(0);
        // The screens come from the packaged manifest, so a newly declared Activity is opened
        // without being listed here.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        // Signed out first: only GUEST screens open, and the suppliers they use need no user data;
        // userData() runs once, at the start of the signed-in pass.
        for (boolean signedIn : new boolean[]{false, true}) {
            if (signedIn) {
                userData();
            }
            for (ActivityInfo info : activities) {
                // A manifest name that fails to load throws here, outside the try, and ends the
                // whole test instead of being listed.
                Class<?> screen = Class.forName(info.name);
                // Left out: the launcher SplashActivity, opened by StartTest (its timer and privacy popup).
                if (screen == SplashActivity.class || !signedIn && !GUEST.contains(screen)) {
                    continue;
                }
                try {
                    // The supplier runs inside the try, so missing data counts as this screen's
                    // failure; screens without an entry get an empty Intent.
                    Intent intent = extras.containsKey(screen) ? extras.get(screen).get() : new Intent();
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(
                            screen.asSubclass(Activity.class), intent.setClass(RuntimeEnvironment.getApplication(), screen));
                    c.setup();
                    // Waits up to 10 s, idling the main looper, until OkHttp has no call in
                    // flight; a screen still loading after that throws and is recorded.
                    waitFor(() -> OkHttpClient.getInstance().getClient().dispatcher().runningCallsCount() == 0, 10000);
                    idle(); // the answers to its enqueued requests
                    c.pause().stop(); // left for the next screen, as a user goes on
                    idle();
                } catch (Throwable t) {
                    // The first stack frame inside the app's own packages shows where app code
                    // broke; it is null when the throwable never passed through them.
                    StackTraceElement at = Arrays.stream(t.getStackTrace()).filter(e -> e.getClassName().startsWith("com.valvofen")).findFirst().orElse(null);
                    failures.add(info.name + (signedIn ? "" : " (signed out)") + ": " + t + "\n    at " + at);
                }
            }
        }
        // One assertion for the whole run, with the count and every failure; errors that reached
        // RxJava's handler are checked by AppTest after the test.
        assertTrue(failures.size() + " screens crash:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
