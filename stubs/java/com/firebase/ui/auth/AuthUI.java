// Stand-in for FirebaseUI's AuthUI: its sign-in intent opens the local SignInScreen.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the user at once and returns a task that has already finished, while FirebaseUI's
     * signOut finishes later and also signs out of the identity providers.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new Task<>(null, null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }


    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        /** Email (password) provider builder. */
        public static class EmailBuilder {
            public AuthUI.IdpConfig build() {
                return new AuthUI.IdpConfig(SignInScreen.PROVIDER_EMAIL);
            }
        }

        /** Google provider builder. */
        public static class GoogleBuilder {
            public AuthUI.IdpConfig build() {
                // Only the provider id is recorded, and SignInScreen still asks for a name and
                // email, with no Google account picker.
                return new AuthUI.IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private boolean smartLock = true;

        /** setIsSmartLockEnabled: the screen offers the last used name and email. */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        /** setAvailableProviders */
        public SignInIntentBuilder setAvailableProviders(List<? extends IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public Intent build() {
            // FirebaseUI builds this from the application context it captured at start; so does this one.
            return new Intent(ActivityThread.currentApplication(), SignInScreen.class)
                    .putStringArrayListExtra(SignInScreen.EXTRA_PROVIDERS, providers)
                    .putExtra(SignInScreen.EXTRA_SMART_LOCK, smartLock);
        }

    }
}
