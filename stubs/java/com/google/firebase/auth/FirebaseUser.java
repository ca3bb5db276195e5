// Stand-in for Firebase Authentication's FirebaseUser (obfuscated name p): uid, provider, name, photo.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String providerId;
    private final Uri photoUrl;

    FirebaseUser(String uid, String displayName, String providerId, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.providerId = providerId;
        this.photoUrl = photoUrl;
    }

    public String a() {
        return uid;
    }

    public String b() {
        return providerId;
    }

    public String g() {
        return displayName;
    }

    public Uri h() {
        return photoUrl;
    }
}
