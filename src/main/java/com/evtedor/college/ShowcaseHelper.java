package com.evtedor.college;

import android.app.Activity;
import android.view.View;

class ShowcaseHelper {

    /**
     * Uses introType as a preference key and skips the intro when that key is already true.
     */
    static void showIntroOnce(final Activity context, View target, int x, int y, final String introType) {
        final PreferenceStore preferenceStore = new PreferenceStore(context);
        boolean shown = preferenceStore.getBoolean(introType, false);
        if (!shown) {
            new c.a.a.a.b_2.b_3(context)
                    .a(target)
                    .a(false)
                    .b(x)
                    .c(y)
                    .a(new c.a.a.a.a.a.b_2())
                    .a(new c.a.a.a.a.b.a_2())
                    .e(android.support.v4.a.b_2.c(target.getContext(), R.color.transparent))
                    .d(android.support.v4.a.b_2.c(target.getContext(), R.color.transparent_dark))
                    .a(new c.a.a.a.b_2.c_2() {
                        // assign listener
                        @Override
                        public void a(c.a.a.a.b_2 showcaseView, int newStep) {
                            // The flag is stored only when step 3 is reached. If the sequence ends
                            // earlier, the next call shows it again.
                            if (newStep == 3) {
                                preferenceStore.putBoolean(introType, true);
                                preferenceStore.commit();

                            }

                        }
                    })
                    .K();
        }
    }
}
