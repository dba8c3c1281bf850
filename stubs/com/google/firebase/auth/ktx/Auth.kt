// Stand-in for com.google.firebase:firebase-auth-ktx (not served on Maven Central): Firebase.auth
// for the FirebaseAuth stand-in.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
