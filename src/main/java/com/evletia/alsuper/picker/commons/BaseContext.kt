package com.evletia.alsuper.picker.commons

import android.annotation.SuppressLint
import android.content.Context

/**
 * Application context for code that has no Context of its own (preferences, toasts, strings).
 * Set once by AlSuperApplication.onCreate.
 */
@SuppressLint("StaticFieldLeak")
object BaseContext {
    lateinit var context: Context
}
