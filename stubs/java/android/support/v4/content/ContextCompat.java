// Stand-in for the support library's ContextCompat: colours from the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
