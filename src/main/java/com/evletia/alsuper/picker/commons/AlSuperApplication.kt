package com.evletia.alsuper.picker.commons

import android.app.Application

/**
 * Makes the application context available to BaseContext before any screen or request runs.
 */
open class AlSuperApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        BaseContext.context = applicationContext
    }
}
