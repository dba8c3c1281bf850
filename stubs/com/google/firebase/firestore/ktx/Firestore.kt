// Stand-in for com.google.firebase:firebase-firestore-ktx (not served on Maven Central):
// Firebase.firestore for the FirebaseFirestore stand-in.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
