/*
 * Walks the category tab down to product lists and exercises search: hot words, suggestions while
 * typing, history and the sort tabs. Tests open activities through helpers and read their visible
 * texts; the search tests type into etInput and send the keyboard's search action. Before each
 * test the backend clock is set with backendClockAt(7). Two tests change backend data through
 * reflection and put it back in finally blocks.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.KindActivity;
import com.valvofen.nwapt.ui.activity.KindDetailActivity;
import com.valvofen.nwapt.ui.activity.search.SearchActivity;
import com.valvofen.nwapt.ui.activity.search.SearchDetialActivity;
import com.valvofen.nwapt.ui.fragment.KindFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Categories down to a product list, search with history, hot words, suggestions and sorting. */
@Config(qualifiers = "w360dp-h1600dp")
public class KindSearchTest extends BrowseSteps {
    /**
     * Set by the search test; type reads the input field from it.
     */
    private SearchActivity search;

    @Before
    public void beforeTheFirstFlashSale() {
        backendClockAt(7); // no flash-sale price mixes into the search order
    }

    @Test
    public void categoryTabLeadsDownToAProductList() {
        HomeActivity home = open(HomeActivity.class, null);
        ((BottomNavigationView) home.findViewById(R.id.bottomNaviga)).setSelectedItemId(R.id.kind);
        idle();
        View kind = home.getSupportFragmentManager().findFragmentByTag(KindFragment.class.getName()).getView();
        // Tapping a row on the left fills the right list with that category's groups.
        RecyclerView left = kind.findViewById(R.id.lefrRv), right = kind.findViewById(R.id.rightRv);
        assertEquals("[服饰, 食品, 家居]", visibleTexts(left).toString());
        clickRow(left, 1);
        assertTrue(visibleTexts(right).containsAll(Arrays.asList("食品", "零食", "坚果", "饼干", "饮料", "茶饮")));

        // The second row on the right holds its own inner grid; its first item starts
        // KindDetailActivity.
        clickRow(right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentRv), 0);
        KindDetailActivity list = open(KindDetailActivity.class, started(home, KindDetailActivity.class));
        assertTrue(visibleTexts(list.getWindow().getDecorView()).containsAll(Arrays.asList("坚果", "每日坚果礼盒")));
        clickRow(list.findViewById(R.id.goodsCollectionRv), 0);
        assertEquals(4, started(list, GoodsDeailActivity.class).getIntExtra("id", 0));

        right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_More).performClick();
        KindActivity tabs = open(KindActivity.class, started(home, KindActivity.class));
        assertTrue(visibleTexts(tabs.getWindow().getDecorView()).containsAll(Arrays.asList("零食", "饼干", "每日坚果礼盒")));
        pullDown(tabs.findViewById(R.id.vp)); // the shown tab's own refresh layout reloads it
        assertTrue(visibleTexts(tabs.getWindow().getDecorView()).contains("正在刷新..."));
    }

    /** Pulls down from near the view's top, as a finger would, and lets go. */
    private static void pullDown(View view) {
        // The gesture starts 20 px below the view's top at its horizontal center.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Events go to the root view, so normal touch dispatch hands them to whatever lies under
        // the point.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of 60 px, 10 ms apart, then the finger lifts at 480 px below the start and
        // 100 ms in.
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 480, 0));
    }

    @Test
    public void expandArrowOpensOncePerSecondAndPicksATab() {
        KindActivity tabs = open(KindActivity.class, new Intent().putExtra("id", 1).putExtra("title", "服饰"));
        tabs.findViewById(R.id.iv_expand).performClick();
        idle();
        // popWindow is read through reflection; assertSame below shows the second tap made no new
        // popup.
        CustomPopWindow pop = ReflectionHelpers.getField(tabs, "popWindow");
        assertTrue(pop.getPopupWindow().isShowing());
        tabs.findViewById(R.id.iv_expand).performClick(); // within 1000 ms: no second popup
        assertSame(pop, ReflectionHelpers.getField(tabs, "popWindow"));
        RecyclerView grid = pop.getPopupWindow().getContentView().findViewById(R.id.recycler);
        assertEquals("[女装, 男装]", visibleTexts(grid).toString());
        clickRow(grid, 1);
        // Picking grid item 1 moves the ViewPager to page 1 and dismisses the popup.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp)).getCurrentItem());
        assertFalse(pop.getPopupWindow().isShowing());
    }

    @Test
    public void categoryTabsLoadAgainWhenTheSystemRecreatesTheScreen() {
        ActivityController<KindActivity> tabs = Robolectric.buildActivity(KindActivity.class, new Intent().putExtra("id", 1).putExtra("title", "服饰")).setup();
        idle();
        // recreate goes through a configuration change, so the tabs must load their data again.
        tabs.recreate();
        idle();
        assertTrue(visibleTexts(tabs.get().getWindow().getDecorView()).contains("法式碎花连衣裙"));
    }

    /**
     * Sets the text, lets queued work run so suggestions can load, and on request sends the IME
     * search action as the keyboard's search key would.
     */
    private void type(String text, boolean search) {
        EditText input = this.search.findViewById(R.id.etInput);
        input.setText(text);
        idle();
        if (search) {
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    @Test
    public void searchShowsHotWordsSuggestsKeepsHistoryClearsItAndFallsBackToTheHint() {
        signIn("13900020101");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        search = screen.get();
        idle();
        assertEquals("[连衣裙, 坚果, 炒锅, T恤]", visibleTexts(search.findViewById(R.id.disRv)).toString());
        // A fresh account has no history, so the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.hisRl).getVisibility());
        type("锅", false);
        assertEquals("[锅具, 麦饭石不粘炒锅, 不锈钢汤锅]", visibleTexts(search.findViewById(R.id.searchRv)).toString());
        type("锅", true);
        SearchDetialActivity results = open(SearchDetialActivity.class, started(search, SearchDetialActivity.class));
        clickRow(results.findViewById(R.id.searchRv), 0);
        assertEquals(7, started(results, GoodsDeailActivity.class).getIntExtra("id", 0));

        // The activity is stopped and restarted, and its resume loads the history, now holding the
        // last search.
        screen.pause().stop().restart().start().resume(); // back from the results
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.hisRl).getVisibility());
        assertEquals("[锅]", visibleTexts(search.findViewById(R.id.hisRv)).toString());
        search.findViewById(R.id.ivClear).performClick();
        idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // A pause and resume makes the screen ask the backend for history again, which is empty
        // after the clear.
        screen.pause().resume();
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.hisRl).getVisibility()); // none left on the backend

        assertEquals("连衣裙", ((EditText) search.findViewById(R.id.etInput)).getHint().toString()); // the first hot word
        type("", true); // an empty search takes the hint
        assertEquals("连衣裙", started(search, SearchDetialActivity.class).getStringExtra("key"));

        JsonObject seed = ReflectionHelpers.getField(shop(), "seed");
        // remove returns the old hot words so the finally block can put them back unchanged.
        JsonElement hot = seed.remove("hotWords");
        try { // with no hot words there is no hint, and an empty search does nothing
            seed.add("hotWords", new JsonArray());
            search = open(SearchActivity.class, null);
            type("", true);
            assertNull(nextStarted(search));
        } finally {
            seed.add("hotWords", hot);
        }
    }

    /**
     * Taps a sort tab, waits, and returns the first text of the first row, the product name.
     */
    private static String firstAfterTapping(SearchDetialActivity results, int tab) {
        results.findViewById(tab).performClick();
        idle();
        return visibleTexts(((RecyclerView) results.findViewById(R.id.searchRv)).getChildAt(0)).get(0);
    }

    @Test
    public void sortTabsToggleTheOrder() {
        // "店" finds products 1-6: sales 1280 5320 860 2310 640 410, prices 99 29.9 79 59 19.9 35
        SearchDetialActivity results = open(SearchDetialActivity.class, new Intent().putExtra("key", "店"));
        assertEquals("冷泡乌龙茶", firstAfterTapping(results, R.id.sellCount)); // sales rising
        assertEquals("纯棉短袖T恤", firstAfterTapping(results, R.id.sellCount)); // then falling
        assertEquals("黄油曲奇饼干", firstAfterTapping(results, R.id.sellPrice)); // price rising
        assertEquals("法式碎花连衣裙", firstAfterTapping(results, R.id.sellPrice)); // then falling
        // Leaving the price tab and tapping sales again starts the sales order from rising.
        assertEquals("冷泡乌龙茶", firstAfterTapping(results, R.id.sellCount)); // back to sales: rising again
        // With latest first the same product comes out on top as with sales rising.
        assertEquals("冷泡乌龙茶", firstAfterTapping(results, R.id.latest)); // newest first
        assertEquals("纯棉短袖T恤", firstAfterTapping(results, R.id.mutiple));
    }
}
