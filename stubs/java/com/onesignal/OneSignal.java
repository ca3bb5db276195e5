// Stand-in for OneSignal: nothing is sent here; the init chain keeps its settings.
package com.onesignal;

import android.content.Context;

/**
 * The library's OSInFocusDisplayOption also has None; this stub offers only InAppAlert and
 * Notification.
 */
public class OneSignal {
    /** OSInFocusDisplayOption */
    public enum OSInFocusDisplayOption { InAppAlert, Notification }

    static Context appContext;
    static OSInFocusDisplayOption inFocusDisplaying;
    static boolean unsubscribeWhenNotificationsDisabled;

    /** startInit */
    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        /** inFocusDisplaying */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enabled) {
            unsubscribe = enabled;
            return this;
        }

        /** init */
        public void init() {
            appContext = context;
            inFocusDisplaying = displayOption;
            unsubscribeWhenNotificationsDisabled = unsubscribe;
        }
    }
}
