// Stand-in for MaterialDrawer's AccountHeader: the drawer's header showing the active
// profile and the others as small round images that switch to them.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountHeader {

    /** OnAccountHeaderListener */
    public interface OnAccountHeaderListener {
        boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile profile, boolean current);
    }

    private static final String KEY_ACTIVE = "account_header_active";
    final LinearLayout view;
    Drawer drawer;
    private final com.mikepenz.materialdrawer.AccountHeaderBuilder builder;
    private final float dp;
    private com.mikepenz.materialdrawer.model.interfaces.IProfile current;

    AccountHeader(com.mikepenz.materialdrawer.AccountHeaderBuilder builder) {
        this.builder = builder;
        dp = builder.activity.getResources().getDisplayMetrics().density;
        // Clicking this header does nothing, whereas the library's header opens a list of all
        // profiles in the drawer.
        view = new LinearLayout(builder.activity);
        view.setOrientation(LinearLayout.VERTICAL);
        if (builder.backgroundRes != 0) {
            view.setBackgroundResource(builder.backgroundRes);
        }
        int pad = (int) (16 * dp);
        // This adds a fixed 24dp for the status bar, while the library measures the status bar's
        // real height.
        view.setPadding(pad, builder.translucentStatusBar ? pad + (int) (24 * dp) : pad, pad, pad);
        if (!builder.profiles.isEmpty()) {
            current = builder.profiles.get(0);
        }
        refresh();
        if (builder.savedInstance != null) {
            setActiveProfile(builder.savedInstance.getLong(KEY_ACTIVE, -1));
        }
    }

    /** setActiveProfile(identifier) */
    public void setActiveProfile(long identifier) {
        for (com.mikepenz.materialdrawer.model.interfaces.IProfile profile : builder.profiles) {
            if (profile.getIdentifier() == identifier) {
                current = profile;
                refresh();
            }
        }
    }

    /** saveInstanceState */
    public Bundle saveInstanceState(Bundle outState) {
        if (current != null) {
            outState.putLong(KEY_ACTIVE, current.getIdentifier());
        }
        return outState;
    }

    private void refresh() {
        view.removeAllViews();
        LinearLayout others = new LinearLayout(view.getContext());
        others.setGravity(Gravity.END);
        int shown = 0;
        for (final com.mikepenz.materialdrawer.model.interfaces.IProfile profile : builder.profiles) {
            // The small images follow list order and skip the active profile, while the library
            // keeps its own slots and swaps the clicked profile with the active one.
            if (profile == current || shown == (builder.threeSmallProfileImages ? 3 : 2)) {
                continue;
            }
            View avatar = avatar(profile, 40);
            if (builder.profileImagesClickable) {
                avatar.setOnClickListener(v -> switchTo(v, profile));
            }
            ((LinearLayout.LayoutParams) avatar.getLayoutParams()).setMarginStart((int) (8 * dp));
            others.addView(avatar);
            shown++;
        }
        view.addView(others);
        if (current == null) {
            return;
        }
        view.addView(avatar(current, builder.compact ? 40 : 64));
        TextView name = new TextView(view.getContext());
        name.setText(current.getName());
        name.setTextColor(Color.WHITE);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        view.addView(name);
        TextView email = new TextView(view.getContext());
        email.setText(emailOf(current));
        email.setTextColor(Color.WHITE);
        view.addView(email);
    }

    private void switchTo(View clicked, com.mikepenz.materialdrawer.model.interfaces.IProfile profile) {
        current = profile;
        refresh();
        boolean consumed = builder.listener != null && builder.listener.onProfileChanged(clicked, profile, false);
        if (!consumed && drawer != null) {
            drawer.closeDrawer();
        }
    }

    /** The profile's image when it is a local file, else its email's first letter on a circle. */
    private View avatar(com.mikepenz.materialdrawer.model.interfaces.IProfile profile, int sizeDp) {
        Context context = view.getContext();
        Uri icon = profile.getIcon();
        CharSequence email = emailOf(profile);
        View avatar;
        if (icon != null && ("file".equals(icon.getScheme()) || "content".equals(icon.getScheme()))) {
            ImageView image = new ImageView(context);
            image.setImageURI(icon);
            avatar = image;
        } else {
            TextView letter = new TextView(context);
            letter.setText(email.length() > 0 ? email.subSequence(0, 1) : "?");
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(Color.WHITE);
            letter.setTextSize(sizeDp / 3f);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFF607D8B);
            letter.setBackground(circle);
            avatar = letter;
        }
        avatar.setContentDescription(email);
        avatar.setLayoutParams(new LinearLayout.LayoutParams((int) (sizeDp * dp), (int) (sizeDp * dp)));
        return avatar;
    }

    private CharSequence emailOf(com.mikepenz.materialdrawer.model.interfaces.IProfile profile) {
        return profile.getEmailRes() != 0 ? view.getContext().getText(profile.getEmailRes()) : "";
    }
}
