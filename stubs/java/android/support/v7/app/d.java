// Stand-in for AppCompat's AlertDialog (obfuscated name d) and its Builder (a_2): a framework
// android.app.AlertDialog with title, message, icon and three buttons.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d extends AlertDialog {

    protected d(Context context) {
        super(context);
    }

    public static class a_2 {

        private final d dialog;

        public a_2(Context context) {
            dialog = new d(context);
        }

        public a_2 a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a_2 b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        public a_2 b(int iconId) {
            dialog.setIcon(iconId);
            return this;
        }

        /** Create. */
        public d b() {
            return dialog;
        }
    }
}
