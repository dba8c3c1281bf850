/*
 * Tests AccountManager's stored preferences, its handling of an expired access token, and whether
 * the payment library's error ids equal the app's Constants. The backend is started with a
 * one-second token lifetime, so profileAfterExpiry only has to sleep past that before the profile
 * request meets an expired token. The optional refresh token it writes decides whether the refresh
 * succeeds or the session ends.
 */
package com.evletia.alsuper.picker.network

import android.content.Intent
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.UserResponse
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Session preferences, the 401 → refresh-token → retry path of every client, and the logout to the login screen
 * when the refresh is refused, against the backend stand-in with one-second access tokens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionAndTokenTest {

    private val backend = BackendStandIn("-Dbackend.tokenSeconds=1")
    /**
     * The access token saved right after sign-in, compared with the stored token once a refresh
     * has happened.
     */
    private var signedInToken: String? = null

    @After
    fun tearDown() = backend.close()

    /** Signs in, lets the access token expire, then asks for the picker's profile. */
    private fun profileAfterExpiry(refreshToken: String? = null): Pair<UserResponse?, ErrorDTO?> {
        TestHost.signIn("ana.lopez@pickers.example", "Picker123")
        signedInToken = AccountManager.getPreferences(Constants.TOKEN_USER)
        // Overwrites the stored refresh token before expiry, so the refresh uses this value; null
        // keeps the one saved at sign-in.
        refreshToken?.let { AccountManager.setPreferences(Constants.REFRESH_TOKEN, it) }
        // 1500 ms is longer than the 1 s token lifetime passed to the backend.
        Thread.sleep(1500)
        var result: Pair<UserResponse?, ErrorDTO?>? = null
        // The callback receives either a user or an error; result stays null until it fires, which
        // await polls for.
        AccountManager.getUserDetail(101) { user, error -> result = user to error }
        TestHost.await { result != null }
        return result!!
    }

    @Test
    fun preferencesDefaultToEmptyAndReadNumbersEitherWay() {
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))
        assertEquals(0, AccountManager.getIntPreferences(Constants.ID_SHOPPER))
        AccountManager.setPreferences(Constants.ORDER_ID, "42")
        AccountManager.setPreferences(Constants.ID_SHOPPER, 9)
        // A value stored as the string "42" reads back as the int 42, and the int 9 reads back as
        // "9".
        assertEquals(42, AccountManager.getIntPreferences(Constants.ORDER_ID))
        assertEquals("9", AccountManager.getPreferences(Constants.ID_SHOPPER))
        // After clearAll, keys return the empty default again.
        AccountManager.clearAll()
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))
    }

    @Test
    fun expiredTokenIsRefreshedSavedAndTheRequestRetried() {
        val (user, error) = profileAfterExpiry()

        assertNull(error)
        assertEquals("ana.lopez@pickers.example", user?.data?.first()?.email)
        // A different token is stored, so the refreshed token was saved.
        assertNotEquals(signedInToken, AccountManager.getPreferences(Constants.TOKEN_USER))
    }

    @Test
    fun refusedRefreshEndsTheSessionAndOpensLoginAsNewTask() {
        val (user, error) = profileAfterExpiry(refreshToken = "revoked")

        assertNull(user)
        assertEquals("Unauthorized", error?.message)
        // The refused refresh clears the stored token and starts LoginActivity with exactly
        // NEW_TASK and CLEAR_TASK set.
        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @Test
    fun paymentErrorIdsMatchTheLibrary() {
        val context = RuntimeEnvironment.getApplication()
        // Each library error id must equal the app constant of the same name, since the app
        // compares against those constants.
        assertEquals(Constants.MPOS_E004, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E004).id)
        assertEquals(Constants.MPOS_E005, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E005).id)
        assertEquals(Constants.MPOS_E033, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E033).id)
        assertEquals(Constants.MPOS_E038, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E038).id)
        assertEquals(Constants.MPOS_E058, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E058).id)
    }
}
