package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.HomeActivity;
import com.valvofen.nwapt.ui.fragment.HomeFirstFragment;
import com.valvofen.nwapt.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** J10 home feed, J11 banners and teasers, J12 recommendations. */
public class HomeFeedTest extends AppTest {

    @Test
    public void explore() {
        HomeActivity home = open(HomeActivity.class, null);
        HomeFragment hf = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        System.out.println("frags " + hf.getChildFragmentManager().getFragments());
        HomeFirstFragment first = (HomeFirstFragment) hf.getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = first.getView().findViewById(R.id.recyclerView);
        System.out.println("count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        System.out.println("texts " + visibleTexts(home.getWindow().getDecorView()));
        System.out.println("time " + System.currentTimeMillis());
    }
}
