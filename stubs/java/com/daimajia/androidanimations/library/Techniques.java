// Stand-in for AndroidViewAnimations' Techniques: the animations the app plays, built as
// framework ObjectAnimators on the target view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only three of the library's many techniques exist here, and each builds its AnimatorSet directly
 * rather than through a separate animator class.
 */
public enum Techniques {
    Shake, SlideInUp, BounceIn;

    Animator build(View target) {
        AnimatorSet set = new AnimatorSet();
        switch (this) {
            case Shake:
                set.play(ObjectAnimator.ofFloat(target, View.TRANSLATION_X,
                        0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
                break;
            case SlideInUp:
                float distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
                set.playTogether(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, distance, 0),
                        ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1));
                break;
            default:
                set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1, 1, 1),
                        ObjectAnimator.ofFloat(target, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1),
                        ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1));
                break;
        }
        return set;
    }
}
