/*
 * Turns each item's color resource into a resolved color value, keeping item order so index i
 * holds page i's color; an empty list gives an empty array.
 */
package com.evtedor.college;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

class ColorHelper {

    static Integer[] resolveColors(Context context, List<TestItem> items) {
        List<Integer> colors = new ArrayList<>();

        for (TestItem item : items) {
            colors.add(ContextCompat.getColor(context, item.getBackgroundColor()));
        }

        return colors.toArray(new Integer[items.size()]);
    }

}
