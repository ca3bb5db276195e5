// Stand-in for MaterialDrawer's IDrawerItem: a row the drawer shows.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;

public interface IDrawerItem {

    View createView(Context context);

    Drawer.OnDrawerItemClickListener getOnDrawerItemClickListener();
}
