// Stand-in for Cloud Firestore's DocumentReference (obfuscated name b_2): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.h.g;

import java.util.Map;

public abstract class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference a(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    /** set: replaces the whole document. */
    public g<Void> a(Map<String, Object> data) {
        db.write(path, data);
        return new g<>(null, null);
    }

    /** update: a dotted field path ("12.3") sets a value inside nested maps; fails when the document is missing. */
    public g<Void> a(String field, Object value) {
        if (db.update(path, field, value)) {
            return new g<>(null, null);
        }
        return new g<>(null, new IllegalStateException("NOT_FOUND: No document to update: " + path));
    }

    /** get */
    public g<c_2> c() {
        return new g<>(new c_2(path.substring(path.lastIndexOf('/') + 1), db.read(path)), null);
    }
}
