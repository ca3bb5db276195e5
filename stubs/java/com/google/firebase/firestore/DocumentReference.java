// Stand-in for Cloud Firestore's DocumentReference: one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    /** set: replaces the whole document. */
    public Task<Void> set(Map<String, Object> data) {
        db.write(path, data);
        return new Task<>(null, null);
    }

    /** update: a dotted field path ("12.3") sets a value inside nested maps; fails when the document is missing. */
    public Task<Void> update(String field, Object value) {
        if (db.update(path, field, value)) {
            return new Task<>(null, null);
        }
        return new Task<>(null, new IllegalStateException("NOT_FOUND: No document to update: " + path));
    }

    /** get */
    public Task<DocumentSnapshot> get() {
        return new Task<>(new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), db.read(path)), null);
    }
}
