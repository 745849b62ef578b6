/*
 * Drives the after-sales screens end to end under Robolectric. Each test signs in a fresh user,
 * puts an order into the test backend, and either files a case through the app's own API client or
 * walks the real screens to file one. It then taps views that it finds by reflection or by id, and
 * checks toasts, popup contents, the Intent each screen starts next, and the case as the backend
 * stores it. AppDataUtil is a singleton whose pending returnId survives from one test to the next,
 * so every entry point resets it before signing in. Popups are reached through the application
 * shadow's latest PopupWindow, so the order of taps decides which popup is current.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.CustomerSalesReturnDetailVO;
import com.valvofen.nwapt.model.DTO.SalesReturnDTO;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.ServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.ConsultActivity;
import com.valvofen.nwapt.ui.activity.order_service.MessageActivity;
import com.valvofen.nwapt.ui.activity.order_service.ProofActivity;
import com.valvofen.nwapt.ui.activity.order_service.BackOrderServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.OrderServiceActivity;
import com.valvofen.nwapt.ui.activity.order_service.SeviceDetailActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToSignActivity;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Refund/return requests, the after-sales list and detail, revoking, sending goods back, platform help, negotiation messages. */
public class AfterSalesTest extends AppTest {

    /**
     * Reads a private field of the activity by name and casts it to whatever view type the caller
     * assigns it to, so a misspelled name or a wrong type fails only at run time.
     */
    private static <T extends View> T f(Activity a, String field) {
        return ReflectionHelpers.getField(a, field);
    }

    /** Taps a view as a finger would: only while it is enabled. */
    private static void tap(View v) {
        // On Android, performClick runs the click listener even on a disabled view, so without
        // this check the rule tests could submit through a button a user could not press.
        assertTrue("disabled: " + v, v.isEnabled());
        v.performClick();
        idle();
    }

    /**
     * A RecyclerView inside a popup is not laid out by the test, so it is measured at exactly 720
     * px wide and at most 1280 px high, then laid out at its measured height so that its rows
     * exist as children. getChildAt(row) counts only the rows that are laid out, so it matches the
     * adapter position only while every row fits in 1280 px.
     */
    private static void tapRow(View popup, int listId, int row) {
        RecyclerView list = popup.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        tap(list.getChildAt(row));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opening a nested popup, such as the courier list from the send-back popup, makes that popup
     * the latest one, so callers keep the outer popup in a variable before opening the inner one.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A new user in a fresh app: no re-application left pending in AppDataUtil by an earlier test. */
    private static User fresh(String phone) {
        AppDataUtil.getAppDataUtil().setReturnId(0);
        return signIn(phone);
    }

    /**
     * Set by apply to the user it signs in.
     */
    private User user;

    /** Signs in, puts an order in the given status and files a case on it through the app's apply call. */
    private int apply(String phone, int orderStatus, int type) {
        user = fresh(phone);
        int orderId = putOrder(user.getId(), 1, null, 1, orderStatus);
        SalesReturnDTO dto = new SalesReturnDTO();
        dto.setOrderId(orderId);
        dto.setUserId(user.getId());
        dto.setType(type);
        dto.setDeliverStatus(2);
        dto.setRefund(1);
        dto.setReturnReason("商品质量问题");
        dto.setApplyExplain("有划痕");
        dto.setPhoneNum(phone);
        return RetrofitUtil.newInstance().getApiService().addSalesReturn(dto).blockingFirst().getData();
    }

    /** The after-sales detail as the list row and the order details open it. */
    private static SeviceDetailActivity detail(int returnId) {
        // The extra key "returnId" is the same one the list row and the submitted form pass (see
        // returnId in the form tests), so this opens the detail the same way they do.
        return open(SeviceDetailActivity.class, new Intent().putExtra("returnId", returnId));
    }

    /**
     * Writes four bytes to a file in the activity's cache dir, replacing it on every call, so the
     * picture result points at a real, non-empty file.
     */
    private static File png(Activity host) throws Exception {
        File png = new File(host.getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return png;
    }

    /** Answers the screen's picture pick with one picture, as PictureSelector hands it back. */
    private static void pickPicture(Activity host, RecyclerView grid) throws Exception {
        // With no picture picked yet, tapping the first cell of the grid starts the picker for a
        // result, which is taken next.
        tap(grid.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        File png = png(host);
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(new LocalMedia(png.getPath(), "image/png")));
        // The result is answered against the intent that was actually started, so the request code
        // matches. The loop after it drains every intent started while handling the result, so the
        // caller's next nextStarted sees only what its own taps start.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        while (nextStarted(host) != null) ;
    }

    /**
     * Path under test: order detail, then the service choice, then the return-and-refund form,
     * then the real picture selector, then submit, then the case detail. The order is put in with
     * status 3.
     */
    @Test
    public void returnAndRefundWithPictureFromOrderDetail() throws Exception {
        User u = fresh("13900050001");
        int orderId = putOrder(u.getId(), 1, null, 1, 3);
        WaitToSignActivity detail = open(WaitToSignActivity.class, new Intent().putExtra("orderId", orderId));
        tap(f(detail, "btnPayBack"));
        OrderServiceActivity choose = open(OrderServiceActivity.class, nextStarted(detail));
        tap(f(choose, "rlBackThing"));
        BackOrderServiceActivity form = open(BackOrderServiceActivity.class, nextStarted(choose));

        // The reason and the goods-state choices both open a popup holding reasonRv; row 0 picks
        // the reason and row 1 picks the goods state.
        tap(f(form, "rlReason"));
        tapRow(popup(), R.id.reasonRv, 0);
        tap(f(form, "productState"));
        tapRow(popup(), R.id.reasonRv, 1);
        ((EditText) f(form, "etBackMoney")).setText("5");
        ((EditText) f(form, "etIntro")).setText("尺码不合适");
        // The phone field comes prefilled with the signed-in user's mobile number.
        assertEquals(u.getMobile(), ((EditText) f(form, "tvTel")).getText().toString());

        // The picture goes through the real PictureSelectorActivity. It starts its own chooser,
        // the chooser is answered with a file Uri, and the selector's result code and intent are
        // passed on to the form, so the form parses exactly what the library returns.
        RecyclerView pics = f(form, "picRv");
        tap(pics.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, pick.intent);
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(form))));
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        while (nextStarted(form) != null) ;
        // The commit finishes asynchronously, so the test polls for up to 10000 for a started
        // activity instead of reading one right away.
        tap(f(form, "btnCommit"));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null, 10000);
        Intent next = nextStarted(form);
        assertEquals(SeviceDetailActivity.class.getName(), next.getComponent().getClassName());
        int returnId = next.getIntExtra("returnId", 0);
        // Reads the case back from the backend: type 1, one picture, and the order's hasReturn set
        // to 1.
        CustomerSalesReturnDetailVO vo = RetrofitUtil.newInstance().getApiService().getSaleReturnDetail(returnId, u.getId()).blockingFirst().getData();
        assertEquals(1, vo.getType());
        assertEquals(1, vo.getReturnPicList().size());
        assertEquals(1, shop().order(orderId).get("hasReturn").getAsInt());

        SeviceDetailActivity service = open(SeviceDetailActivity.class, next);
        assertEquals("您已申请退货退款，请耐心等待卖家处理", text(service, R.id.tv_reason));
    }

    @Test
    public void listShowsCaseAndOpensItsDetail() {
        // The case is filed on an order with status 2, type 0, so the first row of the list must
        // read "退款，待处理" and show "¥1.0".
        int returnId = apply("13900050002", 2, 0);
        ServiceActivity list = open(ServiceActivity.class, null);
        RecyclerView rv = f(list, "goodsCollectionRv");
        View row = rv.getChildAt(0);
        List<String> texts = visibleTexts(row);
        assertTrue(texts.toString(), texts.contains("退款，待处理") && texts.contains("¥1.0"));
        tap(row.findViewById(R.id.btn_detail));
        Intent next = nextStarted(list);
        assertEquals(SeviceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(returnId, next.getIntExtra("returnId", 0));
    }

    @Test
    public void detailByFlowTypeAndRevoke() {
        int returnId = apply("13900050003", 3, 0);
        SeviceDetailActivity d = detail(returnId);
        assertEquals("您已申请退款，请耐心等待商家处理", text(d, R.id.tv_reason));
        // Right after applying, the countdown shows one day plus some hours, minutes and seconds,
        // for example "1天23小时59分58秒".
        assertTrue(text(d, R.id.tvLeftTime), text(d, R.id.tvLeftTime).matches("1天\\d+小时\\d+分\\d+秒"));
        // Revoking asks for confirmation in a popup. After confirming, a toast appears, the
        // closing text shows, and the waiting panel is hidden.
        tap(d.findViewById(R.id.tv_cancle));
        tap(popup().findViewById(R.id.tv_confirm));
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        assertEquals("您已撤销退款申请", text(d, R.id.tvCloseUser));
        assertEquals(View.GONE, d.findViewById(R.id.rlWaitToDeal).getVisibility());

        // Each pair is a step code added to the same case and the text the detail must then show.
        // Steps build up on one case, so each check sees the newest step on top of the earlier
        // ones, and none of them may show "已结束".
        Object[][] steps = {{4, "商家已同意退款，退款中"}, {8, "已申请客服介入，客服处理中"}, {9, "平台已同意退款，退款中"},
                {11, "平台已拒绝退款"}, {14, "平台已同意退款，退款完成"}, {16, "商家已同意退款，退款完成"},
                {17, "商家已同意退款，退款失败"}, {20, "等待买家举证"}, {22, "等待商家举证"}, {23, "系统关闭退款申请"}};
        for (Object[] step : steps) {
            shop().addReturnStep(returnId, (Integer) step[0], "说明" + step[0]);
            // A new detail is opened for each step, so its texts come from the case as it stands
            // after that step.
            List<String> texts = visibleTexts(detail(returnId).getWindow().getDecorView());
            assertTrue(step[0] + ": " + texts, texts.contains(step[1]) && !texts.contains("已结束"));
        }
    }

    /** A shipped order whose return the merchant agreed to: the detail waiting for the goods. */
    private SeviceDetailActivity waitingForGoods(String phone) {
        // Type 1 is what the return-and-refund form stored in
        // returnAndRefundWithPictureFromOrderDetail. Step 5 moves the case to waiting for the
        // goods.
        int returnId = apply(phone, 3, 1);
        shop().addReturnStep(returnId, 5, "请寄回");
        SeviceDetailActivity d = detail(returnId);
        assertEquals("商家已同意退货退款", text(d, R.id.tv_waitbackProduct));
        // This opens the send-back popup, which callers read with popup().
        tap(d.findViewById(R.id.tv_backproduct_confirm));
        return d;
    }

    @Test
    public void sendsGoodsBackWithCourierAndTrackingNo() {
        SeviceDetailActivity d = waitingForGoods("13900050004");
        // The send-back popup is kept here because picking a courier makes the courier list the
        // latest popup.
        View back = popup();
        tap(back.findViewById(R.id.rl_address));
        // Row 1 of the courier list is the one shown as "中通快递" in both the popup and the detail
        // afterwards.
        tapRow(popup(), R.id.expressRv, 1);
        assertEquals("中通快递", text(back, R.id.tv_address));
        ((EditText) back.findViewById(R.id.et_order)).setText("ZT2024001");
        tap(back.findViewById(R.id.tv_confim));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_type_hasBackProduct).getVisibility());
        assertEquals("中通快递", text(d, R.id.tv_hasBackProduct_company_));
        assertEquals("ZT2024001", text(d, R.id.tv_hasBackProduct_order_));
    }

    @Test
    public void rules_returnGoodsNeedsCourierAndTrackingNo() {
        waitingForGoods("13900050005");
        View back = popup();
        // With no tracking number yet, confirm starts disabled. A number alone enables it, but
        // without a courier the tap ends in the "请选择快递公司" toast.
        assertFalse(back.findViewById(R.id.tv_confim).isEnabled());
        ((EditText) back.findViewById(R.id.et_order)).setText("SF1");
        tap(back.findViewById(R.id.tv_confim));
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        tap(back.findViewById(R.id.rl_address));
        tapRow(popup(), R.id.expressRv, 0);
        ((EditText) back.findViewById(R.id.et_order)).setText("");
        // Clearing the tracking number disables confirm again even once a courier is chosen, and
        // the popup stays open.
        assertFalse(back.findViewById(R.id.tv_confim).isEnabled());
        assertTrue(back.isAttachedToWindow());
    }

    /** Fills the refund form: reason row, amount, description (the phone is prefilled). */
    private static void fill(BackOrderServiceActivity form, String amount, String intro) {
        // Only the reason is picked here; there is no goods-state choice, unlike the
        // return-and-refund path.
        tap(f(form, "rlReason"));
        tapRow(popup(), R.id.reasonRv, 0);
        ((EditText) f(form, "etBackMoney")).setText(amount);
        ((EditText) f(form, "etIntro")).setText(intro);
    }

    @Test
    public void reappliesAfterRefusal() {
        int returnId = apply("13900050006", 3, 0);
        // Step 6 carries the merchant's explanation, which the refusal panel shows prefixed with
        // "说明：".
        shop().addReturnStep(returnId, 6, "请提供照片");
        SeviceDetailActivity d = detail(returnId);
        assertEquals("商家已拒绝退款申请", text(d, R.id.tv_refuse));
        assertEquals("说明：请提供照片", text(d, R.id.tv_refuse_explain));
        tap(d.findViewById(R.id.tv_apply_again));
        OrderServiceActivity choose = open(OrderServiceActivity.class, nextStarted(d));
        tap(f(choose, "rlBackMoney"));
        BackOrderServiceActivity form = open(BackOrderServiceActivity.class, nextStarted(choose));
        fill(form, "2", "已补充照片");
        tap(f(form, "btnCommit"));
        Intent next = nextStarted(form);
        // The resubmitted form continues the existing case instead of creating a new one, so the
        // detail it opens carries the same returnId.
        assertEquals(returnId, next.getIntExtra("returnId", 0));
        assertEquals("您已重新申请退款,请耐心等待商家处理", text(detail(returnId), R.id.tv_reason));

        for (int step : new int[]{6, 8, 11}) shop().addReturnStep(returnId, step, "证据不足"); // refused again, then by the platform
        AppDataUtil.getAppDataUtil().setReturnId(0); // as the finished form's onDestroy does
        d = detail(returnId);
        assertEquals("平台已拒绝退款", text(d, R.id.tvPlatNoSign1));
        tap(d.findViewById(R.id.tvPlatNoSignApply)); // this panel re-applies without the case id
        choose = open(OrderServiceActivity.class, nextStarted(d));
        tap(f(choose, "rlBackMoney"));
        form = open(BackOrderServiceActivity.class, nextStarted(choose));
        fill(form, "2", "已补充证据");
        tap(f(form, "btnCommit"));
        // Even with AppDataUtil reset and no case id in the intent, the submission still goes back
        // to the same case.
        assertEquals(returnId, nextStarted(form).getIntExtra("returnId", 0));
        assertEquals("您已重新申请退款,请耐心等待商家处理", text(detail(returnId), R.id.tv_reason));
    }

    @Test
    public void asksPlatformWithEvidencePicture() throws Exception {
        int returnId = apply("13900050007", 3, 0);
        shop().addReturnStep(returnId, 6, "不同意");
        SeviceDetailActivity d = detail(returnId);
        // On a refused case, tv_service opens ProofActivity with the platform-help title.
        tap(d.findViewById(R.id.tv_service));
        ProofActivity proof = open(ProofActivity.class, nextStarted(d));
        assertEquals("申请客服介入", text(proof, R.id.tv_title));
        ((EditText) f(proof, "etReason")).setText("商品有破损");
        // A reason alone is not enough: submit stays disabled until a picture is picked.
        assertFalse(((View) f(proof, "tvSubmit")).isEnabled());
        pickPicture(proof, f(proof, "picRv"));
        tap(f(proof, "tvSubmit"));
        // The upload and submit finish asynchronously, so the test waits for up to 10000 for the
        // screen to finish before checking the toast.
        waitFor(proof::isFinishing, 10000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        SeviceDetailActivity after = detail(returnId);
        // The reopened detail shows the buyer-evidence panel.
        assertEquals(View.VISIBLE, after.findViewById(R.id.rlProofBuy).getVisibility());
    }

    @Test
    public void readsNegotiationAndLeavesMessage() {
        int returnId = apply("13900050008", 3, 0);
        SeviceDetailActivity d = detail(returnId);
        // The negotiation history lists the application together with the reason that apply sent.
        tap(d.findViewById(R.id.rlConsult));
        ConsultActivity consult = open(ConsultActivity.class, nextStarted(d));
        List<String> texts = visibleTexts(consult.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("买家申请退款") && texts.contains("退款原因：商品质量问题"));
        tap(consult.findViewById(R.id.rlRemark));
        MessageActivity message = open(MessageActivity.class, nextStarted(consult));
        ((EditText) f(message, "etReason")).setText("请尽快处理");
        tap(f(message, "tvSubmit"));
        // A successful message finishes MessageActivity at once, and reopening the consult screen
        // shows the message as "说明：" plus its text.
        assertTrue(message.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        texts = visibleTexts(open(ConsultActivity.class, new Intent().putExtra("returnId", returnId)).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("买家留言") && texts.contains("说明：请尽快处理"));
    }

    /**
     * The form is opened directly with returnId 0 and isGoods true, then each check is tried in
     * turn while the other fields stay valid. Tapping with no reason picked ends in the "请选择申请原因"
     * toast.
     */
    @Test
    public void rules_refundFormChecksReasonAmountDescriptionAndPhone() {
        User u = fresh("13900050009");
        int order = putOrder(u.getId(), 1, null, 1, 2);
        BackOrderServiceActivity form = open(BackOrderServiceActivity.class, new Intent().putExtra("orderId", order)
                .putExtra("afterSaleStatus", 0).putExtra("returnId", 0).putExtra("isGoods", true));
        EditText amount = f(form, "etBackMoney"), intro = f(form, "etIntro"), tel = f(form, "tvTel");
        View commit = f(form, "btnCommit");
        amount.setText("1");
        intro.setText("不想要了");
        tel.setText("13900050009");
        tap(commit);
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());

        // An amount above the order's productAmount is replaced by that maximum, written as Java's
        // double-to-string form, so 99999 becomes "" + max.
        fill(form, "99999", "不想要了");
        double max = shop().order(order).get("productAmount").getAsDouble();
        assertEquals("" + max, amount.getText().toString());
        // Input is limited to two decimals, so "1.234" stays as "1.23". "0" is accepted as text
        // but rejected on commit.
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        amount.setText("0");
        tap(commit);
        assertEquals("退款金额大于0", ShadowToast.getTextOfLatestToast());

        amount.setText("1");
        intro.setText(" ");
        // A description of only a space disables commit, and an 11-digit number like 12345678901
        // is rejected with a toast.
        assertFalse(commit.isEnabled());
        intro.setText("不想要了");
        tel.setText("12345678901");
        tap(commit);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        // After every rejection no case has been filed, and the form is still open.
        assertEquals(0, shop().order(order).get("hasReturn").getAsInt());
        assertFalse(form.isFinishing());
    }
}
