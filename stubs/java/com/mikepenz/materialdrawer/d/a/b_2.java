// Stand-in for MaterialDrawer's IProfile (obfuscated name b): a profile of the account header.
package com.mikepenz.materialdrawer.d.a;

import android.net.Uri;

public interface b_2 {

    /** withName */
    b_2 b(String name);

    /** withIcon */
    b_2 b(Uri icon);

    /** getIdentifier */
    long d();

    String getName();

    int getEmailRes();

    Uri getIcon();
}
