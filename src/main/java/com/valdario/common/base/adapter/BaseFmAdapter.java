package com.valdario.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager: the fragments in order, with the tab title of each at the same index.
 */
public class BaseFmAdapter<F extends Fragment, T> extends FragmentPagerAdapter {

    private final List<F> mFragments;
    private final List<T> mTitles;

    public BaseFmAdapter(FragmentManager fm, List<F> fragments, List<T> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(mTitles.get(position));
    }
}
