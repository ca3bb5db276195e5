// Stand-in for the support library's Fragment: an android.app.Fragment whose view animation from
// onCreateAnimation is played through the framework animator.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class Fragment extends android.app.Fragment {

    /** Plays the view Animation from onCreateAnimation and holds the transaction for its duration. */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animation animation = onCreateAnimation(transit, enter, nextAnim);
        if (animation == null || getView() == null) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        getView().startAnimation(animation);
        return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.getDuration());
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
