// Stand-in for OneSignal (obfuscated name bb): nothing is sent here; the init chain keeps its settings.
package com.onesignal;

import android.content.Context;

public class bb {
    /** OSInFocusDisplayOption */
    public enum n { InAppAlert, Notification }

    static Context appContext;
    static n inFocusDisplaying;
    static boolean unsubscribeWhenNotificationsDisabled;

    /** startInit */
    public static Builder b(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private n displayOption = n.InAppAlert;
        private boolean unsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        /** inFocusDisplaying */
        public Builder a(n option) {
            displayOption = option;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled */
        public Builder a(boolean enabled) {
            unsubscribe = enabled;
            return this;
        }

        /** init */
        public void a() {
            appContext = context;
            inFocusDisplaying = displayOption;
            unsubscribeWhenNotificationsDisabled = unsubscribe;
        }
    }
}
