package com.valvofen.nwapt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvofen.nwapt.http.OkHttpClient;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.DTO.UserLoginDTO;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.stub.backend.BackendServer;
import com.valvofen.nwapt.stub.backend.Shop;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;
import com.valvofen.nwapt.utils.statusUtil.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's tests: the backend stand-in runs on loopback (one per test sandbox), the
 * "nwapt.host" setting points the app at it, and the app's io/main schedulers run in line so that
 * a screen's requests are made in line; their answers reach the screen on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;
    private static final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("nwapt.host", backend.url());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(thrown::add);
    }

    /** A screen's callback that throws ends in RxJava's error handler: the test fails with it. */
    @After
    public void noCallbackThrew() {
        List<Throwable> caught = new ArrayList<>(thrown);
        thrown.clear();
        if (!caught.isEmpty()) throw new AssertionError("a callback threw", caught.get(0));
    }

    /**
     * Robolectric gives each test a new App, but the app's singletons live as long as the test
     * sandbox: forget them so the next test starts as a new user (stored settings, user, EventBus
     * subscribers, HTTP client).
     */
    @After
    public void forgetSingletons() {
        ReflectionHelpers.setStaticField(SPUtils.class, "instance", null);
        AppDataUtil.getAppDataUtil().setUser(null);
        App.Companion.setUserId(0);
        ReflectionHelpers.setStaticField(OkHttpClient.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    protected static Shop shop() {
        return backend.shop();
    }

    /**
     * Puts an order of the user in this status (the order-status model): the shop places it unpaid,
     * a group buy for status 1; from status 1 on it is paid here, as only a test may; from 3 on the shop
     * ships it and for 7 refunds it; status 8 is the unpaid order cancelled as the user cancels it.
     */
    protected static int putOrder(int userId, int productId, Integer skuId, int count, int status) {
        int id = shop().putOrder(userId, productId, skuId, count, status == 1);
        if (status == 8) {
            RetrofitUtil.newInstance().getApiService().updateOrderForCancel(id, userId).blockingFirst();
            return id;
        }
        if (status >= 1) markPaid(shop().order(id));
        if (status >= 3) shop().ship(id);
        if (status == 7) shop().refund(id);
        else if (status > 3) shop().order(id).addProperty("orderStatus", status);
        return id;
    }

    /**
     * Marks the placed order paid, as WeChat's pay notice has the real backend do (the stand-in never
     * does): a single order waits for shipping; a group order waits for its group, which it opens
     * (under the order's id) or joins.
     */
    protected static void markPaid(JsonObject order) {
        synchronized (shop()) {
            boolean group = order.get("isSpell").getAsInt() == 1;
            order.addProperty("payTime", order.get("orderTime").getAsString());
            order.addProperty("orderStatus", group ? 1 : 2);
            if (!group) return;
            if (order.get("spellId").getAsInt() == 0) {
                JsonObject spell = new JsonObject();
                spell.add("id", order.get("orderId"));
                spell.add("productId", order.get("productId"));
                spell.add("userIds", new JsonArray());
                spell.add("cTime", order.get("orderTime"));
                shop().spells().put(spell.get("id").getAsInt(), spell);
                order.add("spellId", spell.get("id"));
            }
            shop().spells().get(order.get("spellId").getAsInt()).getAsJsonArray("userIds").add(order.get("_userId"));
        }
    }

    /** Runs what is posted to the main looper (dialog dismissals, IM events, delayed tasks due now). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (timers on other threads fire in real time). */
    protected static void waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Logs in by SMS code through the app's own API and stores the user as LoginActivity does. */
    protected static User signIn(String phone) {
        RetrofitUtil.newInstance().getApiService().getCode(phone).blockingFirst();
        UserLoginDTO dto = new UserLoginDTO();
        dto.setSource(3);
        dto.setBelong(0);
        dto.setMobile(phone);
        dto.setMobileCode(shop().lastSmsCode(phone));
        User user = RetrofitUtil.newInstance().getApiService().loginByCode(dto).blockingFirst().getData();
        AppDataUtil.getAppDataUtil().setUser(user);
        App.Companion.setUserId(user.getId());
        SPUtils.getInstance().put("user", GsonUtil.getObjString(user));
        OkHttpClient.getInstance().setOkHttp();
        return user;
    }

    /** Starts a screen with the Intent its caller sends, through create/start/resume. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent.setClass(RuntimeEnvironment.getApplication(), screen));
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The text of a screen's TextView. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a screen's EditText. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a screen's view and runs what that posts. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The Intent the screen started last (null when none). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
