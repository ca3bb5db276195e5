// Stand-in for the support library's Fragment (obfuscated alias g): an android.app.Fragment whose
// lifecycle callbacks are forwarded to the short names the app overrides.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        C();
    }

    public void C() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        a();
    }

    public void a() {
        super.onDestroyView();
    }

    /** Plays the view Animation from a(int, boolean, int) and holds the transaction for its duration. */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animation animation = a(transit, enter, nextAnim);
        if (animation == null || getView() == null) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        getView().startAnimation(animation);
        return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.getDuration());
    }

    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public Bundle m() {
        return getArguments();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Context o() {
        return getContext();
    }

    public FragmentActivity q() {
        return (FragmentActivity) getActivity();
    }

    public Resources r() {
        return getResources();
    }

    public View B() {
        return getView();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
