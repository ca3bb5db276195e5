// Stand-in for AndroidViewAnimations' YoYo: plays a Techniques animation on a view with the
// chosen duration and delay through the framework animator.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.view.View;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {

        private final Techniques technique;
        private long duration = 1000;
        private long delay;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * Returns the framework Animator, while the library's playOn returns a YoYoString handle.
         */
        public Animator playOn(View target) {
            Animator animator = technique.build(target);
            animator.setDuration(duration);
            animator.setStartDelay(delay);
            animator.start();
            return animator;
        }
    }
}
