// Stand-in for SmartTabLayout's FragmentPagerItem: a page title, a fragment
// class and its arguments; a page without arguments gets an empty Bundle.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentPagerItem {
    final CharSequence title;
    private final String className;
    private final Bundle args;

    FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        this.title = title;
        this.className = clazz.getName();
        this.args = args != null ? args : new Bundle();
    }

    Fragment instantiate(Context context) {
        return (Fragment) android.app.Fragment.instantiate(context, className, args);
    }
}
