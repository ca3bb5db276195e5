// Stand-in for Cloud Firestore's CollectionReference: documents under one path of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(db, path + "/" + documentId);
    }

    /** Stores the data under a new 20-character id, like Firestore's automatic ids. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        DocumentReference document = document(id.toString());
        db.write(path + "/" + id, data);
        // The data is written before this returns, and the Task comes back already complete,
        // whereas Firestore's add completes later, once the write is done.
        return new Task<DocumentReference>(document, null);
    }

    public Task<QuerySnapshot> get() {
        return new Task<>(new QuerySnapshot(db.list(path)), null);
    }
}
