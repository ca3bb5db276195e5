// Stand-in for MaterialDrawer's DrawerBuilder (obfuscated name d): collects the drawer's settings and items.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2 {

    Activity activity;
    Toolbar toolbar;
    boolean translucentStatusBar = true, showOnFirstLaunch, fullscreen, closeOnClick = true, toggleEnabled = true;
    int widthDp = 280;
    long selectedIdentifier;
    a_2 header;
    final List<com.mikepenz.materialdrawer.d.a.a_2> items = new ArrayList<>();
    Bundle savedInstance;

    /** withActivity */
    public d_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** withToolbar */
    public d_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** withTranslucentStatusBar */
    public d_2 b(boolean translucent) {
        translucentStatusBar = translucent;
        return this;
    }

    /** withShowDrawerOnFirstLaunch */
    public d_2 e(boolean show) {
        showOnFirstLaunch = show;
        return this;
    }

    /** withFullscreen */
    public d_2 d(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    /** withDrawerWidthDp */
    public d_2 b(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    /** withCloseOnClick */
    public d_2 c(boolean close) {
        closeOnClick = close;
        return this;
    }

    /** withActionBarDrawerToggle */
    public d_2 a(boolean enabled) {
        toggleEnabled = enabled;
        return this;
    }

    /** withSelectedItem(identifier) */
    public d_2 a(long identifier) {
        selectedIdentifier = identifier;
        return this;
    }

    /** withAccountHeader */
    public d_2 a(a_2 header) {
        this.header = header;
        return this;
    }

    /** addDrawerItems */
    public d_2 a(com.mikepenz.materialdrawer.d.a.a_2... drawerItems) {
        items.addAll(Arrays.asList(drawerItems));
        return this;
    }

    /** withSavedInstance */
    public d_2 a(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** build */
    public c_2 e() {
        if (translucentStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        c_2 drawer = new c_2(this);
        SharedPreferences prefs = activity.getSharedPreferences("materialdrawer", Context.MODE_PRIVATE);
        if (showOnFirstLaunch && !prefs.getBoolean("opened", false)) {
            prefs.edit().putBoolean("opened", true).apply();
            drawer.a();
        }
        return drawer;
    }
}
