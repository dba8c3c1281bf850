package com.evletia.alsuper.picker.commons

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The app's Application as the host runs it: Android creates the manifest's content providers (among them
 * Firebase's init provider) before Application.onCreate, which Robolectric does not do by itself.
 * robolectric.properties names this class.
 *
 * Robolectric keeps statics from one test to the next, while each test stands for a new start of the app against
 * fresh servers (the backend stand-in is started anew): the Firestore stand-in's documents and listeners are
 * emptied here (its instance stays, as the app's FirestoreSingleton holds it).
 */
class TestAlSuperApplication : AlSuperApplication() {

    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        val firestore = FirebaseFirestore.getInstance()
        for (name in listOf("documents", "watchers")) {
            when (val state = FirebaseFirestore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(firestore)) {
                is MutableMap<*, *> -> state.clear()
                is MutableList<*> -> state.clear()
            }
        }
        super.onCreate()
    }
}
