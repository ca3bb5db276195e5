// Stand-in for MaterialDrawer's AccountHeaderBuilder (obfuscated name b): collects the header's settings and profiles.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    Activity activity;
    boolean compact, translucentStatusBar = true, profileImagesClickable = true, threeSmallProfileImages;
    int backgroundRes;
    final List<com.mikepenz.materialdrawer.d.a.b_2> profiles = new ArrayList<>();
    a_2.b_2 listener;
    Bundle savedInstance;

    /** withActivity */
    public b_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** withCompactStyle */
    public b_2 a(boolean compact) {
        this.compact = compact;
        return this;
    }

    /** withTranslucentStatusBar */
    public b_2 c(boolean translucent) {
        translucentStatusBar = translucent;
        return this;
    }

    /** withProfileImagesClickable */
    public b_2 b(boolean clickable) {
        profileImagesClickable = clickable;
        return this;
    }

    /** withHeaderBackground */
    public b_2 a(int drawableRes) {
        backgroundRes = drawableRes;
        return this;
    }

    /** withThreeSmallProfileImages */
    public b_2 d(boolean three) {
        threeSmallProfileImages = three;
        return this;
    }

    /** addProfiles */
    public b_2 a(com.mikepenz.materialdrawer.d.a.b_2... profiles) {
        for (com.mikepenz.materialdrawer.d.a.b_2 profile : profiles) {
            this.profiles.add(profile);
        }
        return this;
    }

    /** withOnAccountHeaderListener */
    public b_2 a(a_2.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** withSavedInstance */
    public b_2 a(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** build */
    public a_2 a() {
        return new a_2(this);
    }
}
