// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): the callback
// of addSnapshotListener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
