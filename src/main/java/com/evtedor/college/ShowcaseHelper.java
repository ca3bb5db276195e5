/*
 * Shows a full-screen tap-target prompt that circles a view, once for each introType key. A
 * boolean under that key in PreferenceStore records that the user finished the prompt, and the
 * next call skips it.
 */
package com.evtedor.college;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;

class ShowcaseHelper {

    static void showIntroOnce(final Activity context, View target, int primaryTextId, int secondaryTextId, final String introType) {
        // The store is final so the state listener can still write to it after this method has
        // returned.
        final PreferenceStore preferenceStore = new PreferenceStore(context);
        // introType is the preference key, so each intro has its own flag. An unset key reads as
        // false, and the prompt is shown.
        boolean shown = preferenceStore.getBoolean(introType, false);
        if (!shown) {
            // The focal and background colors come from the target's context resources, and auto
            // dismiss is turned off on the builder.
            new MaterialTapTargetPrompt.Builder(context)
                    .setTarget(target)
                    .setAutoDismiss(false)
                    .setPrimaryText(primaryTextId)
                    .setSecondaryText(secondaryTextId)
                    .setPromptBackground(new FullscreenPromptBackground())
                    .setPromptFocal(new CirclePromptFocal())
                    .setFocalColour(ContextCompat.getColor(target.getContext(), R.color.transparent))
                    .setBackgroundColour(ContextCompat.getColor(target.getContext(), R.color.transparent_dark))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        // assign listener
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                            // The flag is stored only when the focal target is pressed. If the prompt
                            // is dismissed otherwise, the next call shows it again.
                            if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                                preferenceStore.putBoolean(introType, true);
                                preferenceStore.commit();

                            }

                        }
                    })
                    .show();
        }
    }
}
