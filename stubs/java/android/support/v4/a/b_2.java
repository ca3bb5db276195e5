// Stand-in for ContextCompat under its obfuscated name (android.support.v4.a.b_2).
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class b_2 extends ContextCompat {

    public static Drawable a(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int c(Context context, int resId) {
        return getColor(context, resId);
    }
}
