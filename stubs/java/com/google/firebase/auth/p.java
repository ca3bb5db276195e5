// Stand-in for Firebase Authentication's FirebaseUser under its obfuscated name p.
package com.google.firebase.auth;

import android.net.Uri;

public class p extends FirebaseUser {
    public p(String uid, String displayName, String providerId, Uri photoUrl) {
        super(uid, displayName, providerId, photoUrl);
    }
}
