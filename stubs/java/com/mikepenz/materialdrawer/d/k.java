// Stand-in for MaterialDrawer's ProfileDrawerItem (obfuscated name k): name, email text, icon and identifier.
package com.mikepenz.materialdrawer.d;

import android.net.Uri;

import com.mikepenz.materialdrawer.d.a.b_2;

public class k implements b_2 {

    private String name = "";
    private int emailRes;
    private Uri icon;
    private long identifier = -1;

    /** withEmail */
    public k a(int emailRes) {
        this.emailRes = emailRes;
        return this;
    }

    /** withIdentifier */
    public k a(long identifier) {
        this.identifier = identifier;
        return this;
    }

    public k b(String name) {
        this.name = name;
        return this;
    }

    public k b(Uri icon) {
        this.icon = icon;
        return this;
    }

    public long d() {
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
