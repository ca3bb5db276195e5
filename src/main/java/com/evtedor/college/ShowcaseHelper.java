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
            new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.Builder(context)
                    .setTarget(target)
                    .setAutoDismiss(false)
                    .setPrimaryText(x)
                    .setSecondaryText(y)
                    .setPromptBackground(new uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.FullscreenPromptBackground())
                    .setPromptFocal(new uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal())
                    .setFocalColour(android.support.v4.content.ContextCompat.getColor(target.getContext(), R.color.transparent))
                    .setBackgroundColour(android.support.v4.content.ContextCompat.getColor(target.getContext(), R.color.transparent_dark))
                    .setPromptStateChangeListener(new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.PromptStateChangeListener() {
                        // assign listener
                        @Override
                        public void onPromptStateChanged(uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt showcaseView, int newStep) {
                            // The flag is stored only when step 3 is reached. If the sequence ends
                            // earlier, the next call shows it again.
                            if (newStep == 3) {
                                preferenceStore.putBoolean(introType, true);
                                preferenceStore.commit();

                            }

                        }
                    })
                    .show();
        }
    }
}
