/*
 * Checks the home tab: each test opens HomeActivity first and finds HomeFragment's view by its
 * class-name tag. Tests read the visible texts, tap rows with clickRow and check the Intent each
 * tap starts. Banner taps go through the carousel's inner RecyclerView and sleep in real time to
 * get past a one-second click guard. The paging test calls the refresh layout's load-more listener
 * through reflection. The recommend test adds three copied products to the backend's map and
 * removes them again.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.ShopDetailActivity;
import com.valvofen.nwapt.ui.activity.benefit.BenefitActivity;
import com.valvofen.nwapt.ui.activity.seckill.SecKillActivity;
import com.valvofen.nwapt.ui.activity.webview.BaseWebActivity;
import com.valvofen.nwapt.ui.fragment.HomeFragment;
import com.valvofen.nwapt.ui.fragment.RecomandFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Home feed, banners and teasers, recommendations. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest extends BrowseSteps {
    /**
     * Set before each test; the recommend test opens a new home and stores it here.
     */
    private HomeActivity home;

    @Before
    public void openHome() {
        home = open(HomeActivity.class, null);
    }

    private View homeRoot() {
        // The fragment is looked up by a tag equal to its class name; if it is not attached,
        // findFragmentByTag gives null and getView throws.
        return home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    @Test
    public void homeFeedListsProductsAndOpensOne() {
        List<String> texts = visibleTexts(homeRoot());
        assertTrue(texts.toString(), texts.contains("法式碎花连衣裙") && texts.contains("连衣裙") && texts.contains("限时秒杀"));
        // Position 0 is the header, and position 2 here opens product 2.
        clickRow(homeRoot().findViewById(R.id.recyclerView), 2);
        assertEquals(2, started(home, GoodsDeailActivity.class).getIntExtra("id", 0));
    }

    /** Taps this page of the banner (of the seed's five carousels), a second after the last tap unless at once. */
    private void clickBanner(int index, boolean atOnce) throws InterruptedException {
        // 1001 ms puts the tap past the one-second guard; atOnce lets a tap fall inside it.
        Thread.sleep(atOnce ? 0 : 1001);
        RecyclerView pager = (RecyclerView) ((ViewGroup) homeRoot().findViewById(R.id.banner)).getChildAt(0);
        // Adapter positions cycle through the five pages, so first - first % 5 goes back to the
        // start of the shown cycle: with first 502, index 3 gives 500 + 3 = 503.
        int first = pager.getChildAdapterPosition(pager.getChildAt(0)), target = first - first % 5 + index;
        pager.scrollToPosition(target);
        // Measuring and laying out again right after scrollToPosition makes the target's view
        // exist before clickRow looks for it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        clickRow(pager, target);
    }

    @Test
    public void bannersAndTeaserOpenTheirScreensOncePerSecond() throws Exception {
        clickBanner(0, true);
        assertEquals(1, started(home, SecKillActivity.class).getIntExtra("activityId", 0));
        clickBanner(1, true);
        // nextStarted gives null, so the second tap started nothing.
        assertNull(nextStarted(home)); // within 1000 ms of the last banner tap
        clickBanner(1, false);
        assertEquals(1, started(home, GoodsDeailActivity.class).getIntExtra("id", 0));
        clickBanner(2, false);
        assertEquals(2, started(home, ShopDetailActivity.class).getIntExtra("storeid", 0));
        clickBanner(3, false); // the benefit banner asks a guest to log in first
        started(home, LoginActivity.class);

        signIn("13900020001");
        clickBanner(3, false);
        assertEquals(2, started(home, BenefitActivity.class).getIntExtra("activityId", 0));
        clickBanner(4, false);
        Intent web = started(home, BaseWebActivity.class);
        assertEquals(1, web.getIntExtra("from", 0));
        assertTrue(web.getStringExtra("json").contains("\"pageLink\":\"kanjia\""));
        homeRoot().findViewById(R.id.miaosha_root).findViewById(R.id.seek_more).performClick(); // the flash-sale teaser
        assertEquals(1, started(home, SecKillActivity.class).getIntExtra("activityId", 0));
    }

    @Test
    public void homeFeedPagesByThirtyAndRefreshStartsOver() {
        RecyclerView rv = homeRoot().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = homeRoot().findViewById(R.id.smartRefreshLayout);
        // Page 1 holds 8 products, fewer than the page size of 30.
        assertEquals(1 + 8, rv.getAdapter().getItemCount()); // header + every product on page 1
        ((OnLoadMoreListener) ReflectionHelpers.getField(refresh, "loadMoreListener")).onLoadMore(refresh);
        idle();
        assertEquals(1 + 8, rv.getAdapter().getItemCount());
        assertTrue(visibleTexts(refresh).contains("没有更多数据了")); // page 2 came back short of 30
        refresh.autoRefresh();
        idle();
        assertEquals(1 + 8, rv.getAdapter().getItemCount()); // page 1 again, replacing the list
        assertTrue(visibleTexts(refresh).contains("上拉加载更多"));
    }

    @Test
    public void recommendTabListsAllOnSaleRecommendedFirstAndOpensOne() {
        Map<Integer, JsonObject> products = ReflectionHelpers.getField(shop(), "products");
        for (int id = 901; id <= 903; id++) { // 11 on sale, more than 10
            // deepCopy gives each added product its own object, so setting its id leaves product 8
            // unchanged.
            products.put(id, products.get(8).deepCopy());
            products.get(id).addProperty("id", id);
        }
        try {
            // Home is opened again after the map change so the recommend tab loads all 11
            // products.
            home = open(HomeActivity.class, null);
            ((BottomNavigationView) home.findViewById(R.id.bottomNaviga)).setSelectedItemId(R.id.recomand);
            idle();
            assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
            View root = home.getSupportFragmentManager().findFragmentByTag(RecomandFragment.class.getName()).getView();
            List<String> texts = visibleTexts(root);
            assertEquals("推荐", texts.get(0));
            assertTrue(texts.toString(), texts.contains("没有更多数据了")); // one short page is the last
            assertEquals(11, ((RecyclerView) root.findViewById(R.id.recomandRV)).getAdapter().getItemCount());
            clickRow(root.findViewById(R.id.recomandRV), 0); // recommended ones first, best sellers first
            assertEquals(2, started(home, GoodsDeailActivity.class).getIntExtra("id", 0));
        } finally {
            // The map is the backend's own, so the added ids would outlast this test if they were
            // not removed here.
            products.keySet().removeIf(id -> id > 900);
        }
    }
}
