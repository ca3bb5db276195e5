// Stand-in for FirebaseUI's AuthUI (obfuscated name a_2): its sign-in intent opens the local SignInScreen.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.h.g;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final a_2 INSTANCE = new a_2();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public static a_2 b() {
        return INSTANCE;
    }

    public g<Void> b(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new g<>(null, null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public SignInIntentBuilder d() {
        return createSignInIntentBuilder();
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        /** Email (password) provider builder. */
        public static class d {
            public a_2.b_2 build() {
                return new a_2.b_2(SignInScreen.PROVIDER_EMAIL);
            }

            public a_2.b_2 b() {
                return build();
            }
        }

        /** Google provider builder. */
        public static class c_2 {
            public a_2.b_2 build() {
                return new a_2.b_2("google.com");
            }

            public a_2.b_2 b() {
                return build();
            }
        }
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private boolean smartLock = true;

        /** setIsSmartLockEnabled: the screen offers the last used name and email. */
        public SignInIntentBuilder a(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        /** setAvailableProviders */
        public SignInIntentBuilder a(List<? extends IdpConfig> configs) {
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

        public Intent a() {
            return build();
        }
    }
}
