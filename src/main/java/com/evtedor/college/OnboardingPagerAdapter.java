/*
 * Gives the pager one fragment per item, built by OnboardingFragment.newInstance;
 * FragmentPagerAdapter keeps fragments it has made, so getItem runs only for a page without one.
 */
package com.evtedor.college;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    private List<TestItem> pages = new ArrayList<>();

    OnboardingPagerAdapter(List<TestItem> pages, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return OnboardingFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
