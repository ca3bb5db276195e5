// Stand-in for the fragment animation library's MoveAnimation.create:
// a TranslateAnimation moving a fragment's view in or out by its own size (1 up, 2 down, 3 left, 4 right).
package com.labo.kaji.fragmentanimations;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MoveAnimation {
    /**
     * LEFT and RIGHT (3 and 4) have no constants here, unlike the library, but create still
     * accepts them.
     */
    public static final int UP = 1, DOWN = 2;

    public static Animation create(int direction, boolean enter, long duration) {
        float sign = (direction == 1 || direction == 3) ? 1f : -1f;
        float from = enter ? sign : 0f;
        float to = enter ? 0f : -sign;
        int self = Animation.RELATIVE_TO_SELF;
        Animation animation = direction <= 2
                ? new TranslateAnimation(self, 0f, self, 0f, self, from, self, to)
                : new TranslateAnimation(self, from, self, to, self, 0f, self, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
