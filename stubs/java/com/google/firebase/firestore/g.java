// Stand-in for Cloud Firestore's FirebaseFirestore under its obfuscated name g.
package com.google.firebase.firestore;

public class g extends FirebaseFirestore {
}
