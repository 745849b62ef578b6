package com.valvofen.nwapt.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valvofen.nwapt.ui.adapter.viewpage.HomeViewPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pager over a fixed list of fragments with one title per page; titles is indexed in step with
 * fragments.
 */
public class ViewPagerAdapter extends HomeViewPagerAdapter<String> {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
