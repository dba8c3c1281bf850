// Stand-in for com.google.firebase:firebase-auth (not served on Maven Central): the signed-in user.
// Anonymous users have no email.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    @Nullable
    public String getEmail() {
        return email;
    }
}
