// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): a reference to
// one document of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.normalize(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    /** Replaces the whole document with the fields of data (a POJO or a map). */
    public Task<Void> set(Object data) {
        firestore.write(path, firestore.toFields(data));
        return Tasks.forResult(null);
    }

    /** Changes only the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.merge(path, firestore.toFields(data))) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        return Tasks.forResult(null);
    }

    /** Sends the document's current state on the main thread, then again after every write to it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.Watcher() {
            @Override
            public boolean watches(String documentPath) {
                return documentPath.equals(path);
            }

            @Override
            public void deliver() {
                listener.onEvent(firestore.read(path), null);
            }
        });
    }
}
