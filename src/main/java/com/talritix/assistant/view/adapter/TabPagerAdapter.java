/*
 * Builds tabs from a title array and a fragment list matched by index, so position i gets
 * `titles[i]` and `fragments.get(i)`. The tab count comes from the fragment list, which means
 * `titles` needs at least that many entries. `createFragment` returns the instance already in the
 * list rather than building a new one.
 */
package com.talritix.assistant.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.talritix.library.widget.TabFragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends TabFragmentPagerAdapter {
    private String[] titles;

    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> baseTabFragments) {
        super(fm);
        this.titles = titles;
        this.fragments = baseTabFragments;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getTabCount() {
        return fragments.size();
    }
}
