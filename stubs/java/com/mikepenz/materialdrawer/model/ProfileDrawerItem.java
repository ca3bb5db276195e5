// Stand-in for MaterialDrawer's ProfileDrawerItem: name, email text, icon and identifier.
package com.mikepenz.materialdrawer.model;

import android.net.Uri;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

public class ProfileDrawerItem implements IProfile {

    private String name = "";
    private int emailRes;
    private Uri icon;
    private long identifier = -1;

    /** withEmail */
    public ProfileDrawerItem withEmail(int emailRes) {
        this.emailRes = emailRes;
        return this;
    }

    /** withIdentifier */
    public ProfileDrawerItem withIdentifier(long identifier) {
        this.identifier = identifier;
        return this;
    }

    public ProfileDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    public ProfileDrawerItem withIcon(Uri icon) {
        this.icon = icon;
        return this;
    }

    public long getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public int getEmailRes() {
        return emailRes;
    }

    public Uri getIcon() {
        return icon;
    }
}
