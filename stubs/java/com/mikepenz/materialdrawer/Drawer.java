// Stand-in for MaterialDrawer's Drawer: a side panel laid over the activity's content with
// the account header and the items, opened from the toolbar's navigation button.
package com.mikepenz.materialdrawer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class Drawer {

    /** OnDrawerItemClickListener */
    public interface OnDrawerItemClickListener {
        boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem);
    }

    /** ActionBarDrawerToggle */
    public class DrawerToggle {

        /** setDrawerIndicatorEnabled */
        public void setDrawerIndicatorEnabled(boolean enabled) {
            if (!enabled) {
                builder.toolbar.setNavigationIcon(null);
                return;
            }
            // This uses a fixed framework icon, while the library's toggle draws the animated
            // hamburger-to-arrow indicator.
            builder.toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            builder.toolbar.setNavigationOnClickListener(v -> {
                if (isDrawerOpen()) {
                    closeDrawer();
                } else {
                    Drawer.this.openDrawer();
                }
            });
        }
    }

    private static final String KEY_OPEN = "drawer_open", KEY_SELECTION = "drawer_selection";
    private final DrawerBuilder builder;
    private final FrameLayout layout;
    private DrawerToggle toggle;
    private long selectedIdentifier;

    Drawer(final DrawerBuilder builder) {
        this.builder = builder;
        float dp = builder.activity.getResources().getDisplayMetrics().density;
        layout = new FrameLayout(builder.activity);
        layout.setBackgroundColor(0x99000000);
        layout.setElevation(16 * dp);
        layout.setVisibility(View.GONE);
        layout.setOnClickListener(v -> closeDrawer());
        LinearLayout list = new LinearLayout(builder.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView panel = new ScrollView(builder.activity);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.addView(list);
        layout.addView(panel, new FrameLayout.LayoutParams((int) (builder.widthDp * dp),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        int position = 0;
        if (builder.header != null) {
            builder.header.drawer = this;
            list.addView(builder.header.view);
            position++;
        }
        for (final com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item : builder.items) {
            View view = item.createView(builder.activity);
            final int itemPosition = position++;
            final OnDrawerItemClickListener listener = item.getOnDrawerItemClickListener();
            if (listener != null) {
                view.setOnClickListener(v -> {
                    if (!listener.onItemClick(v, itemPosition, item) && builder.closeOnClick) {
                        closeDrawer();
                    }
                });
            }
            list.addView(view);
        }
        ((ViewGroup) builder.activity.findViewById(android.R.id.content)).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This value is only saved and restored and no row is highlighted from it, whereas the
        // library marks the item with that identifier as selected.
        selectedIdentifier = builder.selectedIdentifier;
        if (builder.savedInstance != null) {
            selectedIdentifier = builder.savedInstance.getLong(KEY_SELECTION, selectedIdentifier);
            if (builder.savedInstance.getBoolean(KEY_OPEN)) {
                openDrawer();
            }
        }
        if (builder.toggleEnabled && builder.toolbar != null) {
            toggle = new DrawerToggle();
            toggle.setDrawerIndicatorEnabled(true);
        }
    }

    /** openDrawer */
    public void openDrawer() {
        // This shows the panel at once, while the library's drawer slides in on a DrawerLayout and
        // can also be opened by swiping from the screen edge.
        layout.setVisibility(View.VISIBLE);
    }

    /** closeDrawer */
    public void closeDrawer() {
        layout.setVisibility(View.GONE);
    }

    /** isDrawerOpen */
    public boolean isDrawerOpen() {
        return layout.getVisibility() == View.VISIBLE;
    }

    /** getActionBarDrawerToggle */
    public DrawerToggle getActionBarDrawerToggle() {
        return toggle;
    }

    /** saveInstanceState */
    public Bundle saveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_OPEN, isDrawerOpen());
        outState.putLong(KEY_SELECTION, selectedIdentifier);
        return outState;
    }
}
