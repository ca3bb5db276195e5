// Stand-in for Cloud Firestore's DocumentReference under its obfuscated name b_2.
package com.google.firebase.firestore;

public class b_2 extends DocumentReference {
    b_2(FirebaseFirestore db, String path) {
        super(db, path);
    }
}
