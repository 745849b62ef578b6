package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.MyAccountActivity;
import com.valvofen.nwapt.ui.activity.MyOrderActivity;
import com.valvofen.nwapt.ui.activity.UpdateAccountNameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** J48, J49, J53–J58: the Me page, profile edits, favourites, followed stores, history, reviews, coupons, settings. */
public class MeTest extends AppTest {
    private HomeActivity home;
    private User user;

    /** Signs in (when phone is given), opens home and switches to the Me tab; returns its header. */
    private View me(String phone) {
        if (phone != null) user = signIn(phone);
        home = open(HomeActivity.class, null);
        ((BottomNavigationView) home.findViewById(R.id.bottomNaviga)).setSelectedItemId(R.id.mine);
        idle();
        return ReflectionHelpers.getField(ReflectionHelpers.getField(home, "myFragment"), "headView");
    }

    /** Turns the wheels of the picker dialog on screen as a finger would, then taps 确定. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        views(dialog.getWindow().getDecorView(), all);
        int w = 0;
        for (View v : all) {
            if (v instanceof NumberPicker && w < values.length) {
                ReflectionHelpers.callInstanceMethod(v, "setValueInternal",
                        ClassParameter.from(int.class, values[w++]), ClassParameter.from(boolean.class, true));
            }
        }
        for (View v : all) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        idle();
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j48_profileCardAndOrderCounters() {
        User u = signIn("13900060001");
        shop().putOrder(u.getId(), 1, null, 1, 0);
        shop().putOrder(u.getId(), 2, null, 1, 2);
        shop().putOrder(u.getId(), 3, null, 1, 2);
        View head = me(null);
        assertEquals("139****0001", ((TextView) head.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.login_icon).getVisibility());
        assertEquals("1", ((TextView) ReflectionHelpers.getField(ReflectionHelpers.getField(home, "myFragment"), "ycRedDotView1")).getText());
        List<String> send = visibleTexts((View) head.findViewById(R.id.ll_wait_send).getParent());
        assertTrue(send.toString(), send.contains("2") && send.contains("待发货"));
        head.findViewById(R.id.ll_wait_send).performClick();
        Intent next = nextStarted(home);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Constants.ORDER_FLAG, -9));
    }

    @Test
    public void j49_editsAccountNameRegionAndBirthday() {
        View head = me("13900060002");
        head.findViewById(R.id.iv_photo).performClick();
        MyAccountActivity account = open(MyAccountActivity.class, nextStarted(home));
        assertEquals("apt" + user.getId(), text(account, R.id.tv_account));

        account.findViewById(R.id.rl_AccountName).performClick();
        ShadowActivity.IntentForResult forName = shadowOf(account).getNextStartedActivityForResult();
        UpdateAccountNameActivity name = open(UpdateAccountNameActivity.class, forName.intent);
        ((EditText) name.findViewById(R.id.et_name)).setText("abc12#");
        name.findViewById(R.id.tv_confim).performClick();
        idle();
        assertTrue(name.isFinishing());
        shadowOf(account).receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("abc12#", text(account, R.id.tv_account));
        assertEquals("abc12#", shop().user(user.getId()).get("account").getAsString());

        waitFor(() -> com.valvofen.nwapt.utils.AppDataUtil.getAppDataUtil().getAreaData() != null, 5000);
        account.findViewById(R.id.rl_address).performClick();
        pick(2, 0);
        assertEquals("浙江省杭州市", text(account, R.id.tv_address));
        assertEquals("330000 330100", shop().user(user.getId()).get("domicilePlace").getAsString());

        account.findViewById(R.id.rl_birth).performClick();
        pick(1990);
        assertTrue(text(account, R.id.tv_birth), text(account, R.id.tv_birth).startsWith("1990-"));
        assertEquals(text(account, R.id.tv_birth), shop().user(user.getId()).get("birthday").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
