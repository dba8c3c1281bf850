// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): the documents
// a Query of the Firestore stand-in (see FirebaseFirestore) returned, in query order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    /** Each document converted to valueType; the list is an ArrayList. */
    public <T> List<T> toObjects(Class<T> valueType) {
        ArrayList<T> result = new ArrayList<>();
        for (DocumentSnapshot d : documents) result.add(d.toObject(valueType));
        return result;
    }
}
