// Stand-in for MaterialDrawer's IProfile: a profile of the account header.
package com.mikepenz.materialdrawer.model.interfaces;

import android.net.Uri;

public interface IProfile {

    /** withName */
    IProfile withName(String name);

    /** withIcon */
    IProfile withIcon(Uri icon);

    /** getIdentifier */
    long getIdentifier();

    String getName();

    int getEmailRes();

    Uri getIcon();
}
