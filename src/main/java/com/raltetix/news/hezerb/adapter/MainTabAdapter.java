/*
 * Pager adapter over a fixed list of fragments, one page per list entry in list order.
 */
package com.raltetix.news.hezerb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the main tab screen.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, so page positions index the caller's list directly.
     */
    private ArrayList<Fragment> fragments;

    public MainTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
