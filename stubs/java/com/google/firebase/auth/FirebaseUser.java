// Stand-in for Firebase Authentication's FirebaseUser: uid, provider, name, photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String providerId;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName, String providerId, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.providerId = providerId;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the sign-in provider passed in, while Firebase's FirebaseUser returns "firebase"
     * here and lists sign-in providers in getProviderData.
     */
    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
