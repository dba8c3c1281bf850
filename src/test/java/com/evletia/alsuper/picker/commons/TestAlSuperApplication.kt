package com.evletia.alsuper.picker.commons

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app's Application as the host runs it: Android creates the manifest's content providers (among them
 * Firebase's init provider) before Application.onCreate, which Robolectric does not do by itself.
 * robolectric.properties names this class.
 */
class TestAlSuperApplication : AlSuperApplication() {

    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}
