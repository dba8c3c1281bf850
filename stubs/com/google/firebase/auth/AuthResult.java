// Stand-in for com.google.firebase:firebase-auth (not served on Maven Central): the result type of
// a sign-in Task. The app reads nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
