// Stand-in for com.google.firebase:firebase-auth (not served on Maven Central): local anonymous
// sign-in only. The signed-in user lasts for the life of the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** Signs in as a new anonymous user unless one is already signed in. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(null);
        return Tasks.forResult(new AuthResult() {});
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
