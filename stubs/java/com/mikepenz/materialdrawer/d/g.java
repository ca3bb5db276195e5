// Stand-in for MaterialDrawer's DividerDrawerItem (obfuscated name g): a thin line between rows.
package com.mikepenz.materialdrawer.d;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d.a.a_2;

public class g implements a_2 {

    public View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.max(1, dp));
        params.setMargins(0, (int) (8 * dp), 0, (int) (8 * dp));
        line.setLayoutParams(params);
        return line;
    }

    public c_2.a_2 getOnDrawerItemClickListener() {
        return null;
    }
}
