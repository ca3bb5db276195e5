// Stand-in for the support library's CardView: a FrameLayout on a rounded-corner background
// whose colour and elevation can be set.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius here is 4dp; the library's default card radius is 2dp.
        card.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (getBackground() == null) {
            card.setColor(Color.WHITE);
            setBackground(card);
        }
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
        setBackground(card);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
