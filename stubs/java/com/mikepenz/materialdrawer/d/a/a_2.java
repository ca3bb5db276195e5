// Stand-in for MaterialDrawer's IDrawerItem (obfuscated name a): a row the drawer shows.
package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.view.View;

import com.mikepenz.materialdrawer.c_2;

public interface a_2 {

    View createView(Context context);

    c_2.a_2 getOnDrawerItemClickListener();
}
