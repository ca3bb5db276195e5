// Stand-in for the Arabic MathView: shows its text as plain text in a TextView (no math renderer);
// the loading listener is told start, ready (the text is set then) and done once the view is attached.
package ryuk.math.arabicmathview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    /** Loading listener: a start, b ready for content, c rendered, d error. */
    public interface MathLoadingListener {
        void onLoadStart();

        void onReady();

        void onRendered();

        void onError();
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMathLoadingListener(final MathLoadingListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadStart();
                listener.onReady();
                listener.onRendered();
            }
        });
    }

    /** Takes "#rgb" as well as the forms Color.parseColor reads. */
    public void setColor(String color) {
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        setTextColor(Color.parseColor(color));
    }
}
