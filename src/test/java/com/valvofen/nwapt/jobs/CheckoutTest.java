/*
 * Drives purchases through the app's screens: a buyer is signed in and given an address on the
 * backend, a spec is chosen in the product page's popup, and the Intent the page starts must name
 * the expected confirm screen. pay taps the pay button, expects the toast shown when no payment
 * app is installed, and then finds the user's newest order on the backend. The result tests then
 * post WXPayEntryEntity codes on the default EventBus. Each result code makes the confirm screen
 * start its result screen, which the tests read from nextStarted and open themselves.
 */
package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.ProductPageTest.popupAfter;
import static com.valvofen.nwapt.jobs.ProductPageTest.productPage;
import static com.valvofen.nwapt.jobs.ProductPageTest.tap;
import static com.valvofen.nwapt.jobs.ProductPageTest.tapAgain;
import static com.valvofen.nwapt.jobs.ProductPageTest.texts;
import static com.valvofen.nwapt.jobs.ProductPageTest.toastAfter;
import static com.valvofen.nwapt.jobs.ProductPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.UserAddressDTO;
import com.valvofen.nwapt.model.ProductOrder;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.model.WXPayEntryEntity;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.MyAddressActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.WaitToPayActivity;
import com.valvofen.nwapt.ui.activity.order_pay.ConfimOrderSpellActivity;
import com.valvofen.nwapt.ui.activity.order_pay.ConfirmOrderActivity;
import com.valvofen.nwapt.ui.activity.order_pay.MakeUpActivity;
import com.valvofen.nwapt.ui.activity.order_pay.MakeUpFailActivity;
import com.valvofen.nwapt.ui.activity.order_pay.PayFailActivity;
import com.valvofen.nwapt.ui.activity.order_pay.PaySuccessActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.util.Arrays;

/** Single purchase, starting a group buy, joining an open group, the payment results. */
@Config(qualifiers = "w360dp-h3000dp")
public class CheckoutTest extends AppTest {

    /** Adds an address for the user, as the address screen does. */
    static void addAddress(User user, String name) {
        UserAddressDTO address = new UserAddressDTO();
        address.setUserId(user.getId());
        address.setRealname(name);
        address.setTelephone(user.getMobile());
        address.setProvinceName("安徽省");
        address.setCityName("马鞍山市");
        address.setAreaName("花山区");
        address.setStreet("湖东路2号");
        // blockingFirst waits for the backend's answer, so the address exists once this returns; a
        // failed call throws here and fails the test.
        RetrofitUtil.newInstance().getApiService().addUserAddress(address).blockingFirst();
    }

    /**
     * Signs in and gives the account one address under the given name, so confirm screens opened
     * later can wait for that name to appear.
     */
    static User buyer(String phone, String name) {
        User user = signIn(phone);
        addAddress(user, name);
        return user;
    }

    /** Taps a buy button of the product page, picks the spec value and confirms: the checkout's Intent. */
    static Intent checkout(GoodsDeailActivity page, int button, String spec) {
        // The popup shown after the buy button's click is the spec chooser; tap then finds its
        // options by their text.
        View sku = popupAfter(page.findViewById(button)::performClick);
        tap(sku, spec);
        tap(sku, "确定");
        // The page's next started Intent is returned unopened; confirm checks its target class
        // before opening it.
        return nextStarted(page);
    }

    /**
     * Fails at once if the Intent targets another screen, then opens it and waits, with a limit of
     * 10000, until the given text is among the screen's texts.
     */
    static <T extends Activity> T confirm(Class<T> screen, Intent intent, String text) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = open(screen, intent);
        waitFor(() -> texts(activity).contains(text), 10000);
        return activity;
    }

    /** Pays: the order is placed, and WeChat, which is not here, leaves it unpaid. */
    static JsonObject pay(Activity confirm, int userId) {
        // The toast shows that the order was placed before the payment step stopped, so the
        // backend holds it unpaid.
        assertEquals("请先安装微信", toastAfter(() -> tapAgain(confirm.findViewById(R.id.btn_pay))));
        JsonObject last = null;
        // Ids 10000 to 19999 are scanned in rising order, and a later match replaces an earlier
        // one, so the user's highest id in that range wins; with no match, last stays null and the
        // next assertion throws.
        for (int id = 10000; id < 20000; id++) {
            JsonObject order = shop().order(id);
            // Unused ids give null, and the null check comes first so get is never called on null.
            last = order != null && order.get("_userId").getAsInt() == userId ? order : last;
        }
        // orderStatus 0 is the unpaid state every caller expects right after paying.
        assertEquals(0, last.get("orderStatus").getAsInt());
        return last;
    }

    @Test
    public void singlePurchaseAsksForAnAddressThenTakesOneFromMyAddresses() {
        // Signed in with no address, so the confirm screen opens on its add-address prompt.
        User user = signIn("13900030201");
        GoodsDeailActivity page = productPage(4);
        ConfirmOrderActivity confirm = confirm(ConfirmOrderActivity.class, checkout(page, R.id.good_buy, "750g"), "请添加收货地址");
        // The total 77 is the unit price 69 plus freight 8 for one item.
        assertTrue(texts(confirm).containsAll(Arrays.asList("每日坚果礼盒", "规格:  750g", "¥69/件", "运费:8元", "¥77")));
        // Paying without an address is refused before any order is placed.
        assertEquals("请选择收货地址", toastAfter(confirm.findViewById(R.id.btn_pay)::performClick));

        // The address goes onto the backend after the screen has loaded, so the screen only learns
        // of it through the address picker below.
        addAddress(user, "张三");
        tapAgain(confirm.findViewById(R.id.rlNoAddress));
        // The no-address row starts MyAddressActivity for a result; the test opens a copy of that
        // Intent itself.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        MyAddressActivity addresses = open(MyAddressActivity.class, new Intent(pick));
        waitFor(() -> texts(addresses).contains("张三"), 10000);
        ((ViewGroup) addresses.findViewById(R.id.goodsCollectionRv)).getChildAt(0).findViewById(R.id.content).performClick();
        // Tapping a row's content sets result code 200; receiveResult hands that result back to
        // the confirm screen by hand, as the two screens are opened separately.
        assertEquals(200, shadowOf(addresses).getResultCode());
        shadowOf(confirm).receiveResult(pick, 200, shadowOf(addresses).getResultIntent());
        waitFor(() -> texts(confirm).contains("张三"), 10000);

        JsonObject order = pay(confirm, user.getId());
        assertEquals(401, order.get("_skuId").getAsInt());
        // productAmount holds the total with freight, 69 + 8 = 77.
        assertEquals(77.0, order.get("productAmount").getAsDouble(), 0.001);
        assertEquals("张三", order.get("realname").getAsString());
    }

    @Test
    public void startingAGroupBuy() {
        User user = buyer("13900030202", "李四");
        GoodsDeailActivity page = productPage(7);
        // The buyer's address is filled in at once, so its name is the text to wait for.
        ConfimOrderSpellActivity confirm = confirm(ConfimOrderSpellActivity.class, checkout(page, R.id.good_spell, "30cm"), "李四");
        // 89 plus freight 10 gives the total 99.
        assertTrue(texts(confirm).containsAll(Arrays.asList("麦饭石不粘炒锅", "¥89/件", "运费:10元", "¥99")));
        TextView count = confirm.findViewById(R.id.tvCount); // stock 25, limit 2
        // Typing 999 trips the limit check, and the field is set back to 2, the limit, which is
        // lower than the stock of 25.
        assertEquals("不能超出限购数量", toastAfter(() -> count.setText("999")));
        assertEquals("2", count.getText().toString());

        JsonObject order = pay(confirm, user.getId());
        // isSpell 1 with spellId 0 marks a new group rather than joining an existing one.
        assertTrue(order.get("isSpell").getAsInt() == 1 && order.get("spellId").getAsInt() == 0);
    }

    @Test
    public void joiningAnOpenGroupFromTheProductPage() {
        User user = buyer("13900030203", "王五");
        GoodsDeailActivity page = productPage(1);
        // btn_spell joins an open group, unlike good_spell, which starts one.
        View sku = popupAfter(page.findViewById(R.id.btn_spell)::performClick); // the first open group: 阿强's
        tap(sku, "蓝色");
        tap(sku, "M");
        tap(sku, "确定");
        Intent next = nextStarted(page);
        // The spell id travels to the confirm screen in the ProductOrder extra "po".
        assertEquals(1, (int) ((ProductOrder) next.getSerializableExtra("po")).getSpellId());
        ConfimOrderSpellActivity confirm = confirm(ConfimOrderSpellActivity.class, next, "王五");
        assertTrue(texts(confirm).contains("¥109/件"));

        JsonObject order = pay(confirm, user.getId());
        // The joined group's id and the sku of the blue M choice are stored on the order.
        assertTrue(order.get("spellId").getAsInt() == 1 && order.get("_skuId").getAsInt() == 105);
    }

    @Test
    public void paymentResultScreens() {
        User user = buyer("13900030204", "赵六");
        GoodsDeailActivity page = productPage(4);
        ConfirmOrderActivity confirm = confirm(ConfirmOrderActivity.class, checkout(page, R.id.good_buy, "1000g"), "赵六");
        int orderId = pay(confirm, user.getId()).get("orderId").getAsInt();

        // Code 0 makes the confirm screen start PaySuccessActivity with the paid order's id.
        EventBus.getDefault().post(new WXPayEntryEntity(0));
        PaySuccessActivity paid = open(PaySuccessActivity.class, nextStarted(confirm));
        assertTrue(texts(paid).contains("支付成功") && paid.getIntent().getIntExtra("orderId", 0) == orderId);

        // The same confirm screen still reacts to a second event; code -1 starts PayFailActivity.
        EventBus.getDefault().post(new WXPayEntryEntity(-1));
        PayFailActivity failed = open(PayFailActivity.class, nextStarted(confirm));
        assertTrue(texts(failed).containsAll(Arrays.asList("支付失败", "查看我的订单")));
        assertEquals(orderId, failed.getIntent().getIntExtra("orderId", 0));
        // Only the event was posted, so the backend order stays unpaid.
        assertEquals(0, shop().order(orderId).get("orderStatus").getAsInt());
    }

    @Test
    public void cancelledPayGoesToTheUnpaidOrderAndGroupResultsToTheGroupScreens() {
        User user = buyer("13900030205", "孙七");
        GoodsDeailActivity page = productPage(4);
        ConfirmOrderActivity single = confirm(ConfirmOrderActivity.class, checkout(page, R.id.good_buy, "750g"), "孙七");
        int singleId = pay(single, user.getId()).get("orderId").getAsInt();
        // Code -2 starts WaitToPayActivity with the order id and from=true, and finishes the
        // confirm screen.
        EventBus.getDefault().post(new WXPayEntryEntity(-2));
        Intent unpaid = nextStarted(single);
        assertEquals(WaitToPayActivity.class.getName(), unpaid.getComponent().getClassName());
        assertTrue(unpaid.getIntExtra("orderId", 0) == singleId && unpaid.getBooleanExtra("from", false) && single.isFinishing());

        // The same product page is reused, this time with its group button.
        ConfimOrderSpellActivity group = confirm(ConfimOrderSpellActivity.class, checkout(page, R.id.good_spell, "750g"), "孙七");
        JsonObject groupOrder = pay(group, user.getId());
        int groupId = groupOrder.get("orderId").getAsInt();
        // markPaid updates the backend order before the success event, so the MakeUpActivity that
        // follows loads a paid order.
        markPaid(groupOrder);
        EventBus.getDefault().post(new WXPayEntryEntity(0));
        Intent made = nextStarted(group);
        MakeUpActivity madeUp = open(MakeUpActivity.class, made);
        assertTrue(texts(madeUp).contains("商家正在努力发货，请耐心等待") && madeUp.getIntent().getIntExtra("orderId", 0) == groupId);
        int paidId = putOrder(user.getId(), 4, 401, 1, 1); // paid, the group waits: invite friends to the product
        // Opening MakeUpActivity for this order shows a popup at once, which popupAfter captures.
        View invite = popupAfter(() -> open(MakeUpActivity.class, new Intent(made).putExtra("orderId", paidId)));
        View sheet = popupAfter(invite.findViewById(R.id.btn_share)::performClick);
        assertEquals("分享成功", toastAfter(sheet.findViewById(R.id.iv_qq)::performClick));
        // On the group confirm screen code -1 starts MakeUpFailActivity instead of
        // PayFailActivity.
        EventBus.getDefault().post(new WXPayEntryEntity(-1));
        MakeUpFailActivity failed = open(MakeUpFailActivity.class, nextStarted(group));
        assertTrue(texts(failed).contains("支付失败") && failed.getIntent().getIntExtra("orderId", 0) == groupId);
    }

    @Test
    public void skuChoiceNeedsEverySpecAndClampsTheQuantityToLimitAndStock() {
        User user = buyer("13900030206", "周八");
        // The stock is read from the backend for the sku at list index 1.
        int stock = RetrofitUtil.newInstance().getApiService().getProductChoose(4, user.getId(), null).blockingFirst()
                .getData().getProductSkus().get(1).getStock();
        putOrder(user.getId(), 4, 402, stock - 2, 0); // the 1000g nuts keep 2 in stock
        GoodsDeailActivity page = productPage(1);
        View sku = popupAfter(page.findViewById(R.id.good_buy)::performClick);
        tap(sku, "红色");
        // Once red is chosen, the L option must be disabled.
        assertTrue(!withText(sku, "L").isEnabled());
        // Confirming with a spec missing names that spec in the toast.
        assertEquals("请选择：尺码", toastAfter(() -> tap(sku, "确定")));
        tap(sku, "M");
        TextView count = sku.findViewById(R.id.tv_number);
        // Typing 9 is clamped, and the field is set back to 5.
        count.setText("9");
        assertEquals("5", count.getText().toString());

        GoodsDeailActivity nuts = productPage(4);
        View nutsSku = popupAfter(nuts.findViewById(R.id.good_buy)::performClick);
        tap(nutsSku, "1000g");
        TextView nutsCount = nutsSku.findViewById(R.id.tv_number);
        // 4 is over the stock of 2 left by the order above; a toast is shown and the field is set
        // back to 2.
        assertEquals("库存不足", toastAfter(() -> nutsCount.setText("4")));
        assertEquals("2", nutsCount.getText().toString());
        tap(nutsSku, "确定");
        ConfirmOrderActivity confirm = confirm(ConfirmOrderActivity.class, nextStarted(nuts), "周八");
        TextView confirmCount = confirm.findViewById(R.id.tvCount);
        // The confirm screen clamps to the same stock of 2.
        confirmCount.setText("5");
        assertEquals("2", confirmCount.getText().toString());
    }

    @Test
    public void benefitGroupBuyKeepsItsWindowAndBuyOnceRules() {
        User user = buyer("13900030207", "吴九");
        // The activityId extra opens the product as a benefit product.
        Intent nuts = new Intent().putExtra("id", 4).putExtra("activityId", 2001);
        try {
            // A window from three days ago to one day ago puts now outside it; the finally block
            // clears the window even if the assertion fails.
            shop().setBenefitWindow(LocalDateTime.now().minusDays(3), LocalDateTime.now().minusDays(1));
            assertEquals("当前不在专享福利时间内哦", benefitRefusal(nuts));
        } finally {
            shop().setBenefitWindow(null, null);
        }
        ConfimOrderSpellActivity confirm = confirm(ConfimOrderSpellActivity.class,
                checkout(productPage(new Intent(nuts)), R.id.good_spell, "750g"), "吴九");
        // The benefit price of 0.1 replaces the product's usual price.
        assertTrue(texts(confirm).contains("¥0.1/件"));
        assertEquals(0.1, pay(confirm, user.getId()).get("orderProductPrice").getAsDouble(), 0.001);
        // Once a benefit order exists for this product, its group button shows a refusal.
        assertEquals("您已下单该商品\",\"专享商品仅可购买1次", benefitRefusal(nuts));

        Intent pan = new Intent().putExtra("id", 7).putExtra("activityId", 2002);
        pay(confirm(ConfimOrderSpellActivity.class, checkout(productPage(pan), R.id.good_spell, "30cm"), "吴九"), user.getId());
        // After a second benefit product is bought, the first one is refused with the count
        // message rather than the already-ordered one.
        assertEquals("您已达到专享商品的可购买次数", benefitRefusal(nuts));
    }

    /** The popup the group button of a benefit product page shows instead of the spec choice. */
    static String benefitRefusal(Intent intent) {
        // Each page gets its own copy of the Intent, so callers can pass the same Intent again.
        GoodsDeailActivity page = productPage(new Intent(intent));
        View popup = popupAfter(page.findViewById(R.id.good_spell)::performClick);
        return ((TextView) popup.findViewById(R.id.tvMessage)).getText().toString();
    }
}
