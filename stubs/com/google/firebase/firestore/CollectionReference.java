// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): a collection
// of the Firestore stand-in (see FirebaseFirestore).
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, Direction.ASCENDING);
    }

    /** A reference to a new document with a random 20-character id. */
    public DocumentReference document() {
        return document(firestore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + FirebaseFirestore.normalize(documentPath));
    }
}
