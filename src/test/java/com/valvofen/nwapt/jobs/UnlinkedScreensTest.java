/*
 * Drives four screens under Robolectric against the shop backend: the points page and its rules
 * page, the after-sales detail screen, and a first-level category fragment with its grid and
 * product list. Each test opens a screen, taps views found by id or read from private fields
 * through reflection, then checks texts, toasts and the intents the screen starts. The after-sales
 * tests first file a real case through the ApiService with applyForReturn. They then add merchant
 * steps straight into the shop state with addReturnStep, so the detail screen has a refusal or an
 * agreement to show.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.SalesReturnDTO;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.KindActivity;
import com.valvofen.nwapt.ui.activity.KindDetailActivity;
import com.valvofen.nwapt.ui.activity.order_service.BackOrderDetailActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.activity.signin.MySignInActivity;
import com.valvofen.nwapt.ui.activity.signin.RulePointActivity;
import com.valvofen.nwapt.ui.fragment.CustomFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The points page, the older after-sales detail, the first-level category page. */
public class UnlinkedScreensTest extends AppTest {

    /**
     * Reads a private view field of an activity or fragment by name. The generic return lets
     * callers use it as any View subtype without a cast, so a wrong name or a wrong type fails
     * only when the test runs.
     */
    private static <T extends View> T f(Object screen, String field) {
        return ReflectionHelpers.getField(screen, field);
    }

    private static String str(Object screen, String field) {
        // Throws ClassCastException if the named field holds a view that is not a TextView.
        return ((TextView) f(screen, field)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Each click is followed by idle(), so the assertions run after whatever the click queued,
        // such as a backend call and its reply.
        idle();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A RecyclerView creates its item views only while it is laid out, so getChildAt returns
        // null on one that has never been measured. The size is 1080 wide exactly and at most 4000
        // tall, which is room for the first rows the tests tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View popup() {
        // Returns the content of the latest PopupWindow the application showed. Call it right
        // after the tap that opens a popup; a later popup replaces it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A refund (type 0) or a return (type 1) applied for on a shipped order, as OrderServiceActivity sends it. */
    private static int applyForReturn(User u, int orderId, int type) {
        // A refund of 1 passes the backend's check in customer/salesReturn, which requires a value
        // above zero and no more than the order's productAmount. A return reason must also be
        // present, or the backend refuses with 请选择申请原因.
        SalesReturnDTO dto = new SalesReturnDTO();
        dto.setOrderId(orderId);
        dto.setUserId(u.getId());
        dto.setType(type);
        dto.setDeliverStatus(1);
        dto.setRefund(1);
        dto.setReturnReason("尺码不合适");
        dto.setApplyExplain("偏小");
        dto.setPhoneNum(u.getMobile());
        // blockingFirst waits for the reply on the test thread. customer/salesReturn returns the
        // case id as its data, and later tests use it as returnId.
        return RetrofitUtil.newInstance().getApiService().addSalesReturn(dto).blockingFirst().getData();
    }

    @Test
    public void pointsPageOpensItsRules() {
        MySignInActivity points = open(MySignInActivity.class, null);
        assertEquals("我的爱豆", text(points, R.id.tv_title));
        // Tapping the points count only records an intent; Robolectric does not start the next
        // activity on its own. The test therefore opens RulePointActivity itself from the captured
        // intent.
        tap(points.findViewById(R.id.tv_point));
        Intent next = nextStarted(points);
        assertEquals(RulePointActivity.class.getName(), next.getComponent().getClassName());
        RulePointActivity rules = open(RulePointActivity.class, next);
        assertEquals("爱豆说明", text(rules, R.id.tv_title));
        // The title bar's back area finishes each screen, first the rules page and then the points
        // page.
        tap(rules.findViewById(R.id.rl_title));
        assertTrue(rules.isFinishing());
        tap(points.findViewById(R.id.rl_title));
        assertTrue(points.isFinishing());
    }

    @Test
    public void afterSalesDetailShowsTheCaseAndRevokesIt() {
        User u = signIn("13900070041");
        // A type-0 step maps to case status 0 in the shop's step table. With that status the
        // detail screen shows the waiting message and the revoke button.
        int returnId = applyForReturn(u, putOrder(u.getId(), 1, null, 1, 3), 0);
        BackOrderDetailActivity detail = open(BackOrderDetailActivity.class, new Intent().putExtra("returnId", returnId));
        List<String> shown = visibleTexts(detail.getWindow().getDecorView());
        // containsAll is used because the screen shows more texts than these. The first argument
        // prints every visible text if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("售后详情页", "法式碎花连衣裙", "退款金额：￥1.0", "偏小",
                "您已申请退款,请耐心等待卖家处理")));

        // Revoking asks for confirmation in a popup. Its confirm button reaches
        // customer/cancelSalesReturn, which adds step type 2, and that step sets the case status
        // to 6.
        tap(f(detail, "tvCancle"));
        tap(popup().findViewById(R.id.tv_backthing_confirm));
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤销退款申请", str(detail, "tvReason"));
        // Opening the screen again reloads the case from the backend. This shows the revocation
        // was stored, not only redrawn, and that the revoke button is hidden for status 6.
        detail = open(BackOrderDetailActivity.class, new Intent().putExtra("returnId", returnId));
        assertEquals("已撤销退款申请", str(detail, "tvReason"));
        assertEquals(View.GONE, f(detail, "tvCancle").getVisibility());
    }

    @Test
    public void returnAgreedByTheMerchantTakesCourierAndNumber() {
        User u = signIn("13900070051");
        int orderId = putOrder(u.getId(), 1, null, 1, 3);
        // The case is a return (type 1). The merchant's step 5 then moves it to status 2, the only
        // status in which customer/returnGoodsConfirm accepts a courier and a tracking number.
        // Step 5 also copies the store's return address into the step.
        shop().addReturnStep(applyForReturn(u, orderId, 1), 5, null);
        // Here the screen is opened by orderId alone, while the other after-sales tests pass
        // returnId.
        BackOrderDetailActivity detail = open(BackOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        assertEquals("商家已同意退货退款", str(detail, "tvWaitbackProduct"));

        tap(f(detail, "tvBackproductConfirm"));
        View back = popup();
        tap(back.findViewById(R.id.tv_backthing_confirm));
        // An empty form is refused first for the missing courier (请选择快递公司) and then for the
        // missing number (请输入快递单号). These are the same two messages, in the same order, that
        // returnGoodsConfirm uses.
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        tap(back.findViewById(R.id.rl_select_address));
        // The courier list opens in a second popup, so popup() now returns the list, while back
        // still holds the form. The second row is tapped, and its name must appear in the form's
        // courier field.
        tap(laidOut(popup().findViewById(R.id.rv_expresspop)).getChildAt(1));
        assertEquals("中通快递", ((TextView) back.findViewById(R.id.tv_address)).getText().toString());
        tap(back.findViewById(R.id.tv_backthing_confirm));
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) back.findViewById(R.id.et_order)).setText("ZT123456");
        tap(back.findViewById(R.id.tv_backthing_confirm));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submission the detail screen finishes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusedCaseGoesToThePlatformOrIsAppliedForAgain() {
        User u = signIn("13900070061");
        int returnId = applyForReturn(u, putOrder(u.getId(), 1, null, 1, 3), 0);
        // Step 6 is the merchant's refusal. It moves the case to status 1 and sets the fixed
        // reject reason 不符合退款条件; the remark is stored as rejectExplain.
        shop().addReturnStep(returnId, 6, "请联系客服");
        BackOrderDetailActivity detail = open(BackOrderDetailActivity.class, new Intent().putExtra("returnId", returnId));
        assertEquals("商家已拒绝申请", str(detail, "tvRefuse"));
        assertEquals("原因：不符合退款条件", str(detail, "tvRefuseReason"));

        // Applying again opens the after-sales form with the same returnId. With that id,
        // customer/salesReturn files the refused case again instead of opening a new one.
        tap(f(detail, "tvApplyAgain"));
        Intent again = nextStarted(detail);
        assertEquals(OrderServiceActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(returnId, again.getIntExtra("returnId", 0));

        // customer/platformSalesReturn accepts only status 1, which the refusal set. Its step 8
        // moves the case to status 9, and the screen shows the platform panel.
        tap(f(detail, "tvService"));
        assertEquals("已申请平台介入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, f(detail, "rlPlat").getVisibility());
    }

    @Test
    public void categoryPageShowsThirdLevelGridAndProducts() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        // The first-level category is built from JSON through Gson. The grid below is filled with
        // the third-level categories under id 1.
        CustomFragment page = CustomFragment.getInstance(new Gson().fromJson("{\"id\":1,\"category\":\"服饰\"}", ProductFistCategory.class));
        page.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its views exist before idle() lets its
        // requests complete.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();

        RecyclerView grid = laidOut(f(page, "gridRecycler"));
        // homeThirdLevelChildCategories flattens the children of every second-level category under
        // id 1 into one list. The grid then ends with a 查看更多 (see more) cell.
        assertEquals(Arrays.asList("连衣裙", "T恤", "衬衫", "查看更多"), visibleTexts(grid));
        tap(grid.getChildAt(0));
        Intent kind = nextStarted(host);
        assertEquals(KindDetailActivity.class.getName(), kind.getComponent().getClassName());
        // A category cell starts KindDetailActivity with that category's id and name; 111 is the
        // id expected for 连衣裙.
        assertEquals(111, kind.getIntExtra("id", 0));
        assertEquals("连衣裙", kind.getStringExtra("title"));
        tap(grid.getChildAt(3));
        Intent more = nextStarted(host);
        // The last cell opens the whole first-level category instead, with the id and name the
        // fragment was built from.
        assertEquals(KindActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("id", 0));
        assertEquals("服饰", more.getStringExtra("title"));

        RecyclerView list = laidOut(page.getView().findViewById(R.id.recyclerView));
        List<String> shown = visibleTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("法式碎花连衣裙", "纯棉短袖T恤", "商务长袖衬衫")));
        tap(list.getChildAt(1));
        // Row 1 of the product list must open the goods page for product id 1.
        Intent goods = nextStarted(host);
        assertEquals(GoodsDeailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("id", 0));

        screen.recreate(); // the system brings the page back through its no-argument constructor
        idle();
        CustomFragment back = (CustomFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The restored fragment is a new instance, so it is made visible again before its grid is
        // checked. An identical grid shows that it still knows category 1 after recreation.
        back.setUserVisibleHint(true);
        idle();
        assertEquals(Arrays.asList("连衣裙", "T恤", "衬衫", "查看更多"), visibleTexts(laidOut(f(back, "gridRecycler"))));
    }
}
