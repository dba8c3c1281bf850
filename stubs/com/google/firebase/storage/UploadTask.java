// Stand-in for com.google.firebase:firebase-storage (not served on Maven Central): holds the result
// type of StorageReference.putFile. The app reads nothing from it.
package com.google.firebase.storage;

public final class UploadTask {
    private UploadTask() {
    }

    public static final class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
