package com.valvofen.nwapt.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@Config(qualifiers = "w360dp-h3000dp")
public class ScratchCTest extends AppTest {
    static View popup() {
        PopupWindow p = org.robolectric.shadows.ShadowPopupWindow.class == null ? null : null;
        return null;
    }
    @Test
    public void explore() {
        signIn("13900030001");
        GoodsDeailActivity a = open(GoodsDeailActivity.class, new Intent().putExtra("id", 1));
        waitFor(() -> ReflectionHelpers.getField(a, "productDetail") != null, 5000);
        waitFor(() -> visibleTexts(a.getWindow().getDecorView()).size() > 20, 5000);
        View root = a.getWindow().getDecorView();
        System.out.println("GD shows: " + visibleTexts(root));
        root.findViewById(R.id.comment_more).performClick();
        idle();
        System.out.println("next: " + nextStarted(a) );
        root.findViewById(R.id.tool_collection).performClick();
        waitFor(() -> visibleTexts(root).contains("已收藏"), 5000);
        System.out.println("fav ok");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        root.findViewById(R.id.tool_tel).performClick();
        idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("pop: " + visibleTexts(pop));
        pop.findViewById(R.id.tv_confim).performClick();
        idle();
        System.out.println("next: " + nextStarted(a) );
        root.findViewById(R.id.share_btn).performClick();
        idle();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("share pop: " + visibleTexts(pop));
        pop.findViewById(R.id.ivWechat).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
