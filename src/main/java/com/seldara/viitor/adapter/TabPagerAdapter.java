/*
 * Supplies fragments and tab titles to a ViewPager from two public fields, both read by position.
 * Callers must set both before the pager asks for pages, and titles needs at least as many entries
 * as fragments.
 */
package com.seldara.viitor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public ArrayList fragments;
    public String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }
}
