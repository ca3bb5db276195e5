// Stand-in for AppCompatResources under its obfuscated name (android.support.v7.c.a.a_2).
package android.support.v7.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

public class a_2 extends AppCompatResources {

    public static Drawable b(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
