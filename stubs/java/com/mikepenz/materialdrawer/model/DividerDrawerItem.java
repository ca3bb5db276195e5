// Stand-in for MaterialDrawer's DividerDrawerItem: a thin line between rows.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DividerDrawerItem implements IDrawerItem {

    public View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.max(1, dp));
        params.setMargins(0, (int) (8 * dp), 0, (int) (8 * dp));
        line.setLayoutParams(params);
        return line;
    }

    /**
     * Always null in this stub, while the library's item returns the listener set through
     * withOnDrawerItemClickListener.
     */
    public Drawer.OnDrawerItemClickListener getOnDrawerItemClickListener() {
        return null;
    }
}
