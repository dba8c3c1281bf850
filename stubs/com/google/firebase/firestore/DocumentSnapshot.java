// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): the state of
// one document read from the Firestore stand-in (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    private final Map<String, Object> fields;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> fields) {
        this.firestore = firestore;
        this.path = path;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The document converted to valueType, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : firestore.toObject(fields, valueType);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    boolean has(String field) {
        return fields != null && fields.containsKey(field);
    }

    Object value(String field) {
        return fields == null ? null : fields.get(field);
    }
}
