package com.valvofen.nwapt.jobs;

import android.app.Activity;
import android.content.Intent;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.*;
import com.valvofen.nwapt.ui.activity.orderDetail.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreDTest extends AppTest {
    @Test
    public void explore() {
        User u = signIn("13900049001");
        ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("storeid", 1));
        System.out.println("SHOP: " + visibleTexts(shop.getWindow().getDecorView()));
        Class<?>[] screens = {WaitToPayActivity.class, WaitToPInActivity.class, WaitToSendActivity.class, WaitToSignActivity.class,
                SignedActivity.class, WaitToCommentActivity.class, HasFinishActivity.class, HasBackMoneyActivity.class, HasCancleActivity.class};
        for (int st = 0; st <= 8; st++) {
            int id = shop().putOrder(u.getId(), 1, null, 1, st);
            try {
                @SuppressWarnings("unchecked")
                Activity a = open((Class<Activity>) screens[st], new Intent().putExtra("orderId", id));
                System.out.println("STATUS " + st + ": " + visibleTexts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("STATUS " + st + " FAILED: " + t);
                t.printStackTrace(System.out);
            }
        }
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra(Constants.ORDER_FLAG, -1));
        System.out.println("ORDERS: " + visibleTexts(orders.getWindow().getDecorView()));
    }
}
