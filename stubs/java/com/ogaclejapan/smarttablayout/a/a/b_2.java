// Stand-in for SmartTabLayout's FragmentPagerItemAdapter (utils v4, obfuscated b): a fragment pager
// adapter over FragmentPagerItems.
package com.ogaclejapan.smarttablayout.a.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;

public class b_2 extends r {
    private final c_2 pages;

    public b_2(FragmentManager manager, c_2 pages) {
        super(manager);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.context);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
