// Stand-in for Iconics' IconicsContextWrapper: its inflater shows "{faw_name}" markers in
// inflated TextViews as the FontAwesome symbols.
package com.mikepenz.iconics.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IconicsContextWrapper extends ContextWrapper {

    private static final Pattern MARKER = Pattern.compile("\\{(faw_\\w+)\\}");
    private LayoutInflater inflater;

    private IconicsContextWrapper(Context base) {
        super(base);
    }

    /** wrap */
    public static Context wrap(Context base) {
        return new IconicsContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return super.getSystemService(name);
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            inflater.setFactory2(new LayoutInflater.Factory2() {
                public View onCreateView(View parent, String tag, Context context, AttributeSet attrs) {
                    return onCreateView(tag, context, attrs);
                }

                public View onCreateView(String tag, Context context, AttributeSet attrs) {
                    // Only tags named exactly TextView are rewritten, so Buttons and other
                    // TextView subclasses keep their markers; the library's inflater handles those
                    // too.
                    if (!"TextView".equals(tag)) {
                        return null;
                    }
                    TextView view = new TextView(context, attrs);
                    Matcher m = MARKER.matcher(view.getText());
                    if (m.find()) {
                        StringBuffer text = new StringBuffer();
                        do {
                            m.appendReplacement(text, Matcher.quoteReplacement(glyph(m.group(1), m.group())));
                        } while (m.find());
                        view.setText(m.appendTail(text).toString());
                    }
                    return view;
                }
            });
        }
        return inflater;
    }

    private static String glyph(String name, String marker) {
        try {
            return FontAwesome.Icon.valueOf(name).glyph;
        } catch (IllegalArgumentException e) {
            return marker;
        }
    }
}
