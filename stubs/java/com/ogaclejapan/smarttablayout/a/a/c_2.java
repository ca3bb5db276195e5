// Stand-in for SmartTabLayout's FragmentPagerItems (utils v4, obfuscated c) and its Creator (c_2.a,
// made by the static c_2.a(context)).
package com.ogaclejapan.smarttablayout.a.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class c_2 extends ArrayList<a_2> {
    final Context context;

    c_2(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public static class a {
        private final c_2 items;

        a(Context context) {
            items = new c_2(context);
        }

        public a a(int titleRes, Class<? extends Fragment> clazz) {
            return a(titleRes, clazz, null);
        }

        public a a(int titleRes, Class<? extends Fragment> clazz, Bundle args) {
            items.add(new a_2(items.context.getString(titleRes), clazz, args));
            return this;
        }

        public c_2 a() {
            return items;
        }
    }
}
