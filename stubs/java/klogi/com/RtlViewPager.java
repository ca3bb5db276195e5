// Stand-in for RtlViewPager (klogi): a ViewPager whose pages run right to left under an RTL layout.
package klogi.com;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReversed() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }
}
