// Stand-in for MaterialDrawer's BaseDrawerItem: a drawer row with icon, name, optional
// description, colours, selected state and click listener.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public abstract class BaseDrawerItem<T extends BaseDrawerItem<T>> implements IDrawerItem {

    int nameRes, descriptionRes;
    int selectedColorRes, textColorRes, selectedTextColorRes, iconColorRes, selectedIconColorRes;
    boolean selected;
    float textSize = 16;
    /**
     * This is a fixed colour, while the library takes its default colours from the theme's
     * attributes.
     */
    int defaultTextColor = 0xDE000000;
    private FontAwesome.Icon icon;
    private Drawer.OnDrawerItemClickListener listener;

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    /** withName */
    public T withName(int nameRes) {
        this.nameRes = nameRes;
        return self();
    }

    /** withIcon */
    public T withIcon(FontAwesome.Icon icon) {
        this.icon = icon;
        return self();
    }

    /** withOnDrawerItemClickListener */
    public T withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener listener) {
        this.listener = listener;
        return self();
    }

    public Drawer.OnDrawerItemClickListener getOnDrawerItemClickListener() {
        return listener;
    }

    public View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (48 * dp));
        row.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        // Selection is fixed when the row is built and a click never moves it, unlike the library,
        // which highlights the clicked item.
        if (selected) {
            row.setBackgroundColor(color(context, selectedColorRes, 0x1F000000));
        }
        int textColor = color(context, selected ? selectedTextColorRes : textColorRes, defaultTextColor);
        // The icon is a text symbol, while the library draws it as a drawable in an ImageView.
        TextView iconView = new TextView(context);
        iconView.setText(icon == null ? "" : icon.glyph);
        iconView.setTextSize(20);
        iconView.setTextColor(color(context, selected ? selectedIconColorRes : iconColorRes, 0x8A000000));
        row.addView(iconView, new LinearLayout.LayoutParams((int) (56 * dp), LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(nameRes);
        name.setTextSize(textSize);
        name.setTextColor(textColor);
        texts.addView(name);
        if (descriptionRes != 0) {
            TextView description = new TextView(context);
            description.setText(descriptionRes);
            description.setTextSize(12);
            description.setTextColor(textColor);
            texts.addView(description);
        }
        row.addView(texts);
        return row;
    }

    private static int color(Context context, int res, int fallback) {
        return res != 0 ? context.getColor(res) : fallback;
    }
}
