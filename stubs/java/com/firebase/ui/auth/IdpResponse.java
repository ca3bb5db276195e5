// Stand-in for FirebaseUI's IdpResponse: what the sign-in screen returned.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    /** Null when the screen was left without signing in. */
    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInScreen.EXTRA_EMAIL)) {
            return null;
        }
        return new IdpResponse();
    }

}
