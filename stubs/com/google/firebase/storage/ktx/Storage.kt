// Stand-in for com.google.firebase:firebase-storage-ktx (not served on Maven Central):
// Firebase.storage for the local FirebaseStorage stand-in.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
