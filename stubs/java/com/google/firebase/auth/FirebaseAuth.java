// Stand-in for Firebase Authentication's FirebaseAuth: holds the signed-in user of this process.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private p currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized p a() {
        return currentUser;
    }

    public FirebaseUser getCurrentUser() {
        return a();
    }

    /** Set by the sign-in screen stand-in (and by tests); null signs out. */
    public synchronized void setCurrentUser(p user) {
        currentUser = user;
    }

    public void signOut() {
        setCurrentUser(null);
    }
}
