// Stand-in for Cloud Firestore's DocumentSnapshot under its obfuscated name c_2.
package com.google.firebase.firestore;

import java.util.Map;

public class c_2 extends DocumentSnapshot {
    c_2(String id, Map<String, Object> data) {
        super(id, data);
    }
}
