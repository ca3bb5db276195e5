// Stand-in for Cloud Firestore's FirebaseFirestore: an in-memory document store
// keyed by document path ("collection/doc/collection/doc"), values kept as Firestore keeps them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Drops every stored document. */
    public synchronized Task<Void> clearPersistence() {
        // Deletes every stored document, while Firestore's clearPersistence clears only the local
        // cache, leaves server data alone and fails once the instance has started.
        documents.clear();
        return new Task<>(null, null);
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : (Map<String, Object>) normalize(data);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Map<String, ?> data) {
        documents.put(path, (Map<String, Object>) normalize(data));
    }

    @SuppressWarnings("unchecked")
    synchronized boolean update(String path, String field, Object value) {
        Map<String, Object> map = documents.get(path);
        if (map == null) {
            return false;
        }
        String[] keys = field.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = map.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                map.put(keys[i], child);
            }
            map = (Map<String, Object>) child;
        }
        map.put(keys[keys.length - 1], normalize(value));
        return true;
    }

    synchronized List<DocumentSnapshot> list(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (String path : documents.keySet()) {
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.add(new DocumentSnapshot(path.substring(prefix.length()), read(path)));
            }
        }
        return result;
    }

    /** Deep copy with Firestore's value types: whole numbers as Long, decimals as Double, maps as HashMap. */
    static Object normalize(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }
}
