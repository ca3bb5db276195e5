// Stand-in for MaterialDrawer's DrawerBuilder: collects the drawer's settings and items.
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

public class DrawerBuilder {

    Activity activity;
    Toolbar toolbar;
    boolean translucentStatusBar = true, showOnFirstLaunch, fullscreen, closeOnClick = true, toggleEnabled = true;
    /**
     * This is a fixed default, while the library sizes the drawer from the screen width when no
     * width is given.
     */
    int widthDp = 280;
    long selectedIdentifier;
    AccountHeader header;
    final List<com.mikepenz.materialdrawer.model.interfaces.IDrawerItem> items = new ArrayList<>();
    Bundle savedInstance;

    /** withActivity */
    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** withToolbar */
    public DrawerBuilder withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** withTranslucentStatusBar */
    public DrawerBuilder withTranslucentStatusBar(boolean translucent) {
        translucentStatusBar = translucent;
        return this;
    }

    /** withShowDrawerOnFirstLaunch */
    public DrawerBuilder withShowDrawerOnFirstLaunch(boolean show) {
        showOnFirstLaunch = show;
        return this;
    }

    /** withFullscreen */
    public DrawerBuilder withFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    /** withDrawerWidthDp */
    public DrawerBuilder withDrawerWidthDp(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    /** withCloseOnClick */
    public DrawerBuilder withCloseOnClick(boolean close) {
        closeOnClick = close;
        return this;
    }

    /** withActionBarDrawerToggle */
    public DrawerBuilder withActionBarDrawerToggle(boolean enabled) {
        toggleEnabled = enabled;
        return this;
    }

    /** withSelectedItem(identifier) */
    public DrawerBuilder withSelectedItem(long identifier) {
        selectedIdentifier = identifier;
        return this;
    }

    /** withAccountHeader */
    public DrawerBuilder withAccountHeader(AccountHeader header) {
        this.header = header;
        return this;
    }

    /** addDrawerItems */
    public DrawerBuilder addDrawerItems(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem... drawerItems) {
        items.addAll(Arrays.asList(drawerItems));
        return this;
    }

    /** withSavedInstance */
    public DrawerBuilder withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** build */
    public Drawer build() {
        if (translucentStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Drawer drawer = new Drawer(this);
        // The first-launch flag lives in a private preferences file of its own, while the library
        // records it in the app's default shared preferences.
        SharedPreferences prefs = activity.getSharedPreferences("materialdrawer", Context.MODE_PRIVATE);
        if (showOnFirstLaunch && !prefs.getBoolean("opened", false)) {
            prefs.edit().putBoolean("opened", true).apply();
            drawer.openDrawer();
        }
        return drawer;
    }
}
