/*
 * Supplies a fixed list of fragments to a pager and labels each page from a parallel title list.
 * The title elements may be first- or second-level category objects or plain strings, and the
 * label is picked by checking each element's runtime type.
 */
package com.valvofen.nwapt.ui.adapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvofen.nwapt.model.ProductFistCategory;
import com.valvofen.nwapt.model.ProductSecondCategory;

import java.util.List;

public class HomeViewPagerAdapter<T> extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<T> titles;


    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<T> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives every page an empty label. Otherwise position indexes
        // both lists, so titles needs at least as many entries as fragments. Category elements
        // return their category text, and any other element is cast to String.
        if (titles != null && titles.size() > 0) {
            if (titles.get(position) instanceof ProductFistCategory)
                return ((ProductFistCategory) titles.get(position)).getCategory();
            if (titles.get(position) instanceof ProductSecondCategory)
                return ((ProductSecondCategory) titles.get(position)).getCategory();
            return (String) titles.get(position);
        } else {
            return "";
        }

    }
}
