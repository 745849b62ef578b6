/*
 * Drives the app's real start path under Robolectric, with native graphics on a 360x640 dp xhdpi
 * screen. The package manager resolves the launch intent, and that intent builds the splash
 * screen. The test accepts the splash screen's privacy popup, then builds whatever screen the
 * splash starts next as the home screen. The home window's visible texts are printed and checked
 * for the home tab label. Finally the whole decor view is drawn into a bitmap and written as a PNG
 * under target/screenshots.
 */
package com.valvofen.nwapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.splash.SplashActivity;
import com.valvofen.nwapt.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start as Android does it: App, then the manifest's launcher, the privacy popup agreed to,
 * then the home screen fed by the backend stand-in. Prints what home shows and saves a PNG of it
 * (README: the start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherAgreesToPrivacyThenShowsHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash attaches its privacy popup some time after setup, so the test waits until the
        // view in the private popView field is in a window before clicking inside it.
        waitFor(() -> ((View) ReflectionHelpers.getField(splash, "popView")).isAttachedToWindow(), 5000);
        View popView = ReflectionHelpers.getField(splash, "popView");
        popView.findViewById(R.id.tvAgree).performClick();
        idle();
        // Agreeing must leave FIRSTOPEN stored as true in SPUtils before the splash's next screen
        // is checked.
        assertTrue(SPUtils.getInstance().getBoolean("FIRSTOPEN"));

        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        View root = home.getWindow().getDecorView();
        List<String> texts = visibleTexts(root);
        System.out.println("Home shows: " + texts);
        assertTrue(texts.contains("首页"));

        // The decor view has a real size only because setup laid it out at the configured
        // qualifiers; with a width or height of zero, createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        // mkdirs creates target/screenshots on the first run; its result is ignored because the
        // directory may already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
