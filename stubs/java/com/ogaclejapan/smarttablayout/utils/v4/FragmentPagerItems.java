// Stand-in for SmartTabLayout's FragmentPagerItems and its Creator (made by the static
// FragmentPagerItems.with(context)).
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    final Context context;

    FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        /**
         * The library's Creator also takes plain titles; this stub reads titles only from string
         * resources.
         */
        public Creator add(int titleRes, Class<? extends Fragment> clazz) {
            return add(titleRes, clazz, null);
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz, Bundle args) {
            items.add(new FragmentPagerItem(items.context.getString(titleRes), clazz, args));
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
