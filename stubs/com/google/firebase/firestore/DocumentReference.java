// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): a reference to
// one document of the Firestore stand-in (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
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
        return firestore.run(() -> firestore.read(path));
    }

    /** Replaces the whole document with the fields of data (a POJO or a map). */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = firestore.toFields(data);
        return firestore.run(() -> {
            firestore.write(path, fields);
            return null;
        });
    }

    /** Changes only the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = firestore.toFields(data);
        return firestore.run(() -> {
            if (!firestore.merge(path, fields)) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            }
            return null;
        });
    }

    /** Sends the document's current state on the main thread, then again after every write to it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.Watcher() {
            @Override
            public boolean watches(String documentPath) {
                return documentPath.equals(path);
            }

            @Override
            public Runnable read() throws IOException {
                DocumentSnapshot snapshot = firestore.read(path);
                return () -> listener.onEvent(snapshot, null);
            }
        });
    }
}
