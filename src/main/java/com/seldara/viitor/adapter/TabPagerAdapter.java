package com.seldara.viitor.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Both fields must be set before use, and titles needs an entry for every index below
 * fragments.size().
 */
public final class TabPagerAdapter extends androidx.fragment.app.J_2 {
    public ArrayList fragments;
    public String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final CharSequence d(int i) {
        return this.titles[i];
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }
}
