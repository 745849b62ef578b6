package com.valvofen.nwapt.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ScratchATest extends AppTest {
    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis(), s0 = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("SCRATCH clock: cur " + (System.currentTimeMillis() - t0) + " uptime " + (SystemClock.uptimeMillis() - s0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> ((View) ReflectionHelpers.getField(splash, "popView")).isAttachedToWindow(), 5000);
        View popView = ReflectionHelpers.getField(splash, "popView");
        View popView2 = ReflectionHelpers.getField(splash, "popView2");
        System.out.println("SCRATCH texts1 " + visibleTexts(popView));
        popView.findViewById(R.id.tvDisagree).performClick();
        idle();
        System.out.println("SCRATCH after disagree pop1 " + popView.isAttachedToWindow() + " pop2 " + popView2.isAttachedToWindow() + visibleTexts(popView2));
        popView2.findViewById(R.id.tvClose).performClick();
        idle();
        System.out.println("SCRATCH quick close pop1 " + popView.isAttachedToWindow() + " pop2 " + popView2.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        popView2.findViewById(R.id.tvClose).performClick();
        idle();
        System.out.println("SCRATCH after idleFor close pop1 " + popView.isAttachedToWindow() + " pop2 " + popView2.isAttachedToWindow());
        Thread.sleep(1001);
        popView2.findViewById(R.id.tvClose).performClick();
        idle();
        System.out.println("SCRATCH after sleep close pop1 " + popView.isAttachedToWindow() + " pop2 " + popView2.isAttachedToWindow());
    }
}
