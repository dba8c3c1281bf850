// Stand-in for com.google.firebase.ktx.Firebase: the served firebase-common 23 no longer ships it. It is only the
// receiver of the `Firebase.firestore/auth/storage` extensions of the Firestore, Auth and Storage stand-ins.
package com.google.firebase.ktx

object Firebase
