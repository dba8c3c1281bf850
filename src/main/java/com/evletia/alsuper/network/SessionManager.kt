package com.evletia.alsuper.network

import android.content.Context
import android.content.Intent
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.network.AccountManager

/**
 * Ends the session when the token can no longer be refreshed.
 */
object SessionManager {

    /**
     * Clears the stored session and opens the login as a new task, replacing every open screen.
     * Safe from a background thread (it is called from the OkHttp interceptor).
     */
    fun logoutAndNavigateToLogin(context: Context) {
        AccountManager.clearAll()
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
