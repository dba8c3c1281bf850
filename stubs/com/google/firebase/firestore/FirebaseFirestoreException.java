// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): the error a
// failed Firestore operation reports.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
