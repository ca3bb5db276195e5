/*
 * Gives a list or grid one text tile per label, inflating a shared layout and styling its text
 * view. Whether a tile is mirrored depends on the flip mode paired with the category, and its
 * background and text colour depend on the colour scheme. All three are fixed at construction, so
 * every tile from one adapter is styled the same way.
 */
package com.evtedor.college;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ColorTileAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;
    private int colorScheme;

    private String category;
    private int flipMode;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Recycled views are reused as they are. Because the style settings never change within
        // one adapter, a reused tile already carries the same rotation and colours.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show, parent, false);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.id1);
        // Mode 0 mirrors every category except "7" and "8"; mode 1 mirrors only those two
        if (this.flipMode == 0 && !(category.equals("7") || category.equals("8"))) {
            // Example: flipMode 0 with category "3" mirrors the tile, while category "7" leaves it
            // unmirrored. A flip mode other than 0 or 1 never mirrors.
            textView.setRotationY(180);
        }

        if (this.flipMode == 1 && (category.equals("7") || category.equals("8"))) {
            textView.setRotationY(180);
        }
        // Schemes other than 1 or 2 keep the background and text colour that the layout defines.
        if (this.colorScheme == 1) {
            textView.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("dash_b2", "drawable", context.getPackageName())));
            textView.setTextColor(Color.parseColor("#25326c"));
        }
        if (this.colorScheme == 2) {
            textView.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("dash_b", "drawable", context.getPackageName())));
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        textView.setText(labels[position]);
        return convertView;
    }

    ColorTileAdapter(Context context, String[] labels, int colorScheme, String category, int flipMode) {
        ColorTileAdapter.this.context = context;
        ColorTileAdapter.this.labels = labels;
        ColorTileAdapter.this.colorScheme = colorScheme;
        ColorTileAdapter.this.category = category;
        ColorTileAdapter.this.flipMode = flipMode;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the label text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
