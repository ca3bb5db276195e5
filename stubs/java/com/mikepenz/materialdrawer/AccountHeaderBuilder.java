// Stand-in for MaterialDrawer's AccountHeaderBuilder: collects the header's settings and profiles.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AccountHeaderBuilder {

    Activity activity;
    boolean compact, translucentStatusBar = true, profileImagesClickable = true, threeSmallProfileImages;
    int backgroundRes;
    final List<com.mikepenz.materialdrawer.model.interfaces.IProfile> profiles = new ArrayList<>();
    AccountHeader.OnAccountHeaderListener listener;
    Bundle savedInstance;

    /** withActivity */
    public AccountHeaderBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** withCompactStyle */
    public AccountHeaderBuilder withCompactStyle(boolean compact) {
        this.compact = compact;
        return this;
    }

    /** withTranslucentStatusBar */
    public AccountHeaderBuilder withTranslucentStatusBar(boolean translucent) {
        translucentStatusBar = translucent;
        return this;
    }

    /** withProfileImagesClickable */
    public AccountHeaderBuilder withProfileImagesClickable(boolean clickable) {
        profileImagesClickable = clickable;
        return this;
    }

    /** withHeaderBackground */
    public AccountHeaderBuilder withHeaderBackground(int drawableRes) {
        backgroundRes = drawableRes;
        return this;
    }

    /** withThreeSmallProfileImages */
    public AccountHeaderBuilder withThreeSmallProfileImages(boolean three) {
        threeSmallProfileImages = three;
        return this;
    }

    /** addProfiles */
    public AccountHeaderBuilder addProfiles(com.mikepenz.materialdrawer.model.interfaces.IProfile... profiles) {
        for (com.mikepenz.materialdrawer.model.interfaces.IProfile profile : profiles) {
            this.profiles.add(profile);
        }
        return this;
    }

    /** withOnAccountHeaderListener */
    public AccountHeaderBuilder withOnAccountHeaderListener(AccountHeader.OnAccountHeaderListener listener) {
        this.listener = listener;
        return this;
    }

    /** withSavedInstance */
    public AccountHeaderBuilder withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** build */
    public AccountHeader build() {
        return new AccountHeader(this);
    }
}
