// Stand-in for Firebase Authentication's FirebaseAuth: holds the signed-in user of this process.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Kept in memory only, while Firebase keeps the signed-in user across restarts.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }


    /** Set by the sign-in screen stand-in (and by tests); null signs out. */
    public synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        setCurrentUser(null);
    }
}
