// Stand-in for FirebaseUI's AuthUI under its obfuscated name a_2 (IdpConfig is a_2.b_2).
package com.firebase.ui.auth;

public class a_2 extends AuthUI {
    public static class b_2 extends IdpConfig {
        b_2(String providerId) {
            super(providerId);
        }
    }
}
