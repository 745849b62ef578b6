/*
 * Robolectric tests drive the order list and the order detail screens against the backend that
 * AppTest's helpers (signIn, putOrder, shop, open, nextStarted, idle) reach. Each test signs in a
 * fresh phone number, seeds orders with chosen status codes, and opens the list on a chosen tab.
 * It then taps visible text or popup buttons and checks three things: the latest toast, the stored
 * order read back through shop(), and the next Intent the screen started. The current tab's page
 * is found through reflected fields, and the open popup through the Robolectric application
 * shadow. Every tap is followed by idle() so that posted work has run before anything is asserted.
 */
package com.valvofen.nwapt.jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.ui.activity.MyOrderActivity;
import com.valvofen.nwapt.ui.activity.PublishCommentActivity;
import com.valvofen.nwapt.ui.activity.logistics.LogisticsActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.HasBackMoneyActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.HasCancleActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.HasFinishActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.SignedActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToCommentActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPInActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSendActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSignActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.adapter.MyOrderAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** My orders by tab, pay, cancel, delete, invite, confirm receipt, tracking, the nine detail screens. */
@Config(qualifiers = "w400dp-h4000dp")
public class OrdersTest extends AppTest {

    /** Signs a new user in, puts one order of product 2 per status given, opens 我的订单 as 我的 does. */
    private static MyOrderActivity orders(String phone, int flag, int... statuses) {
        // Orders are seeded before the screen opens, so the list's first load already holds them,
        // one order per status argument.
        int userId = signIn(phone).getId();
        for (int status : statuses) {
            putOrder(userId, 2, null, 1, status);
        }
        // The flag becomes the ORDER_FLAG extra that picks the starting tab. The tests pair 0, 1
        // and 3 with the status they seed and use -1 where several statuses must show together.
        return open(MyOrderActivity.class, new Intent().putExtra(Constants.ORDER_FLAG, flag));
    }

    /** The page of the tab on screen. */
    static View page(MyOrderActivity a) {
        // mFragments and vp are private fields of MyOrderActivity read by reflection, so renaming
        // either breaks every test that calls page(). The page is the fragment at the pager's
        // current index, so it follows tab taps.
        List<Fragment> tabs = ReflectionHelpers.getField(a, "mFragments");
        return tabs.get(((ViewPager) ReflectionHelpers.getField(a, "vp")).getCurrentItem()).getView();
    }

    /**
     * Returns null once the latest popup has been dismissed; inviteFriendsToGroupOrder relies on
     * that to prove the share sheet closed.
     */
    static View pop() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Depth-first search for the first TextView whose trimmed text equals the given text, so " 去支付
     * " matches "去支付". A view that is not VISIBLE ends the search of its whole subtree, so text
     * under a hidden parent is never found.
     */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return root;
        // The instanceof test sits in the loop condition, so leaf views run zero iterations and
        // are never cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the visible text as a finger would: the tap goes to the nearest view that listens. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Debounced buttons (1 s) take the next tap only after a pause. */
    static void pause() throws InterruptedException {
        // Sleeps in real time for 100 ms past the one-second window.
        Thread.sleep(1100);
    }

    private static int status(int orderId) {
        // Reads orderStatus from the backend's stored order rather than from the screen, so the
        // check covers what an action actually saved.
        return shop().order(orderId).get("orderStatus").getAsInt();
    }

    private static int onlyOrder(MyOrderActivity a) {
        // Takes the first row of the current page's adapter data. Tests read it before acting,
        // because a cancelled or deleted order leaves the list.
        return ((MyOrderAdapter) ((RecyclerView) page(a).findViewById(R.id.orderRv)).getAdapter()).getData().get(0).getOrderId();
    }

    @Test
    public void ordersByStatusTab() {
        // Seeds statuses 0, 1 and 3 and opens tab 0. The first tab must show only the unpaid
        // order, the 待收货 tab only the sent one, and 全部 all three.
        MyOrderActivity a = orders("13900040001", 0, 0, 1, 3);
        List<String> unpaid = visibleTexts(page(a));
        assertTrue(unpaid.contains("待付款"));
        assertFalse(unpaid.contains("待拼团") || unpaid.contains("待收货"));
        tap(screen(a), "待收货");
        List<String> sent = visibleTexts(page(a));
        assertTrue(sent.containsAll(asList("查看物流", "确认收货")));
        assertFalse(sent.contains("待付款") || sent.contains("待拼团"));
        tap(screen(a), "全部");
        assertTrue(visibleTexts(page(a)).containsAll(asList("待付款", "待拼团", "待收货")));
    }

    @Test
    public void payingStaysUnpaidWithoutWeChat() {
        MyOrderActivity a = orders("13900040002", 0, 0);
        // Without WeChat, paying stops at a toast and the order keeps status 0.
        tap(page(a), "去支付");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, status(onlyOrder(a)));
    }

    @Test
    public void cancelUnpaidOrder() {
        MyOrderActivity a = orders("13900040003", 0, 0);
        // The id is read first, because after cancelling the order disappears from this tab.
        int id = onlyOrder(a);
        tap(page(a), "取消订单");
        assertTrue(visibleTexts(pop()).contains("确定取消订单？"));
        // In the list's cancel popup the confirming button is tv_confirm; confirming stores status
        // 8.
        pop().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(8, status(id));
        assertFalse(visibleTexts(page(a)).contains("待付款"));
    }

    @Test
    public void deleteOrder() {
        // Flag -1 together with status 8 shows the cancelled order, whose row offers 删除订单.
        MyOrderActivity a = orders("13900040004", -1, 8);
        int id = onlyOrder(a);
        tap(page(a), "删除订单");
        assertTrue(visibleTexts(pop()).contains("删除后将不可恢复。确认删除?"));
        // In this delete popup the confirming button has the id tv_comment.
        pop().findViewById(R.id.tv_comment).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting sets _deleted on the stored order instead of removing it, so shop().order(id)
        // still returns it.
        assertTrue(shop().order(id).get("_deleted").getAsBoolean());
        assertFalse(visibleTexts(page(a)).contains("交易已取消"));
    }

    @Test
    public void inviteFriendsToGroupOrder() {
        // Tab 1 with a status-1 order shows the invite button for a group order.
        MyOrderActivity a = orders("13900040005", 1, 1);
        tap(page(a), "邀请好友拼单");
        assertTrue(visibleTexts(pop()).containsAll(asList("微信", "朋友圈", "QQ", "QQ空间")));
        pop().findViewById(R.id.iv_wechat).performClick();
        idle();
        // the share text came from the backend; WeChat itself is not here
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, pop());
    }

    @Test
    public void confirmReceiptOpensReview() {
        // Tab 3 with a status-3 order is the parcel that can be confirmed as received.
        MyOrderActivity a = orders("13900040006", 3, 3);
        int id = onlyOrder(a);
        tap(page(a), "确认收货");
        assertTrue(visibleTexts(pop()).contains("确认已收到商品？"));
        pop().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming stores status 4 and opens PublishCommentActivity, which carries the same
        // order as a serialized Order under "order".
        assertEquals(4, status(id));
        Intent next = nextStarted(a);
        assertEquals(PublishCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, (int) ((Order) next.getSerializableExtra("order")).getOrderId());
    }

    @Test
    public void trackParcel() {
        MyOrderActivity a = orders("13900040007", 3, 3);
        // The logistics screen gets the order's orderNo string under the extra named "orderId",
        // not its numeric id.
        String orderNo = shop().order(onlyOrder(a)).get("orderNo").getAsString();
        tap(page(a), "查看物流");
        Intent next = nextStarted(a);
        assertEquals(orderNo, next.getStringExtra("orderId"));
        // The started Intent is replayed into LogisticsActivity, as the system would deliver it.
        LogisticsActivity l = open(LogisticsActivity.class, next);
        List<String> texts = visibleTexts(screen(l));
        assertTrue(texts.containsAll(asList("顺丰速运", shop().order(onlyOrder(a)).get("expressNo").getAsString(),
                "快件正在派送中，派送员：刘师傅 13900001111")));
        // The earliest tracking step stays hidden until 展开 expands the list.
        assertFalse(texts.contains("商家已发货，快件已揽收"));
        tap(screen(l), "展开");
        assertTrue(visibleTexts(screen(l)).contains("商家已发货，快件已揽收"));
    }

    /** Each status opens its own detail screen from the list; unknown statuses fall back to 交易已取消. */
    @Test
    public void eachStatusOpensItsDetailScreen() throws InterruptedException {
        // Index i holds the expected screen for status i. Statuses 8 and 9 both map to
        // HasCancleActivity; status 9's expected texts are empty, so only its screen class is
        // checked.
        Class<?>[] screens = {WaitToPayActivity.class, WaitToPInActivity.class, WaitToSendActivity.class, WaitToSignActivity.class,
                SignedActivity.class, WaitToCommentActivity.class, HasFinishActivity.class, HasBackMoneyActivity.class,
                HasCancleActivity.class, HasCancleActivity.class};
        String[][] shows = {{"等待买家付款", "待支付"}, {"拼团还未成功", "待拼团"}, {"付款已成功", "待发货"}, {"商家已发货", "待收货"},
                {"已签收", "待评价", "去评价"}, {"已签收", "已评价"}, {"交易成功", "已完成"}, {"未收到货，退款成功", "已退款"},
                {"交易已取消"}, {}};
        // The loop expects row i to hold status i, which is why seeding runs from 9 down to 0.
        MyOrderActivity a = orders("13900040008", -1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0);
        // The tall screen set by @Config lets all ten rows be laid out, so getChildAt reaches each
        // one.
        RecyclerView rows = page(a).findViewById(R.id.orderRv);
        for (int status = 0; status < screens.length; status++) {
            rows.getChildAt(status).performClick();
            idle();
            Intent next = nextStarted(a);
            assertEquals(screens[status].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity detail = open((Class<Activity>) screens[status], next);
            // The failure message carries the status and the screen's texts.
            assertTrue(status + ": " + visibleTexts(screen(detail)), visibleTexts(screen(detail)).containsAll(asList(shows[status])));
            // Rows ignore a click that comes too soon after the last one, so without this pause
            // the next row's click would start nothing.
            pause();
        }
    }

    /** An order refunded before it shipped has no parcel to track; its detail screen still shows it. */
    @Test
    public void orderRefundedBeforeShippingShowsItsDetail() {
        // Status 2 is the paid but unsent order, which is refunded before any parcel exists.
        int order = putOrder(signIn("13900040010").getId(), 2, null, 1, 2);
        shop().refund(order);
        List<String> texts = visibleTexts(screen(open(HasBackMoneyActivity.class, new Intent().putExtra("orderId", order))));
        assertTrue(texts.toString(), texts.contains("已退款") && !texts.contains("加载失败，点击重试"));
    }

    /** The detail screens act on the order too: cancel, pay again, confirm receipt, delete. */
    @Test
    public void detailScreensActOnTheOrder() throws InterruptedException {
        int userId = signIn("13900040009").getId();
        int unpaid = putOrder(userId, 2, null, 1, 0), sent = putOrder(userId, 2, null, 1, 3);

        // Opened with from=true, the pay screen shows its 继续支付 popup at once, so pop() reads it
        // without any tap.
        WaitToPayActivity pay = open(WaitToPayActivity.class, new Intent().putExtra("orderId", unpaid).putExtra("from", true));
        assertTrue(visibleTexts(pop()).contains("继续支付39.9元"));
        pop().findViewById(R.id.btnPay).performClick();
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(screen(pay), "取消订单");
        // On the detail screens the confirming button is confirm, not the list popup's tv_confirm.
        pop().findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(8, status(unpaid));
        // Cancelling both starts HasCancleActivity for the order and finishes the pay screen.
        Intent cancelled = nextStarted(pay);
        assertEquals(HasCancleActivity.class.getName(), cancelled.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        HasCancleActivity gone = open(HasCancleActivity.class, cancelled);
        tap(screen(gone), "删除订单");
        pop().findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(shop().order(unpaid).get("_deleted").getAsBoolean());
        assertTrue(gone.isFinishing());

        WaitToSignActivity sign = open(WaitToSignActivity.class, new Intent().putExtra("orderId", sent));
        click(sign, R.id.btn_buy_more); // tracking the parcel first leaves the refund button as it was
        assertEquals(LogisticsActivity.class.getName(), nextStarted(sign).getComponent().getClassName());
        click(sign, R.id.btn_pay_back);
        Intent refund = nextStarted(sign);
        assertEquals(OrderServiceActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen receives the numeric order id as an int extra.
        assertEquals(sent, refund.getIntExtra("orderId", 0));
        tap(screen(sign), "确认收货");
        // This confirm-receipt popup uses yet another id, tv_confirm_get. Confirming stores status
        // 4 and closes the screen.
        pop().findViewById(R.id.tv_confirm_get).performClick();
        idle();
        assertEquals(4, status(sent));
        assertTrue(sign.isFinishing());
    }
}
