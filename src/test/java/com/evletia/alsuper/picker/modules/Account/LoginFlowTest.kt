/*
 * Exercises the login screen against a BackendStandIn process created with each test instance and
 * closed after it. Most sign-ins go through TestHost.signIn, and opened reads which activity the
 * login then started, taking that intent off the queue. The tests cover the email step's
 * validation, the home each user type reaches, a wrong password, and the forgotten-password path:
 * the mail the backend prints, the link in it, the new-password screen's rules, and a sign-in with
 * the new password.
 */
package com.evletia.alsuper.picker.modules.Account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Account.View.NewPasswordActivity
import com.evletia.alsuper.picker.modules.Account.View.ResetActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The login's two steps, the forgotten password and the reset link, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginFlowTest {

    /**
     * As a property initializer, this runs when JUnit creates the test instance, which it does
     * once per test method, so each test gets its own process.
     */
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.close()

    /**
     * Gives null when the login started nothing; because nextStartedActivity dequeues, a second
     * call reads the next start.
     */
    private fun opened(login: LoginActivity) = shadowOf(login).nextStartedActivity?.component?.className

    @Test
    fun emailStepRefusesAnEmptyOrMalformedAddress() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val email = login.findViewById<EditText>(R.id.et_email)
        val next = login.findViewById<View>(R.id.btnContinue)
        // Continue starts disabled and stays so for an incomplete or empty address; only a
        // well-formed one enables it, and the malformed one also sets the email field's error.
        assertFalse(next.isEnabled)
        email.setText("ana.lopez@")
        assertFalse(next.isEnabled)
        assertEquals(login.getString(R.string.invalid_email_format),
            login.findViewById<TextInputLayout>(R.id.email_til).error.toString())
        email.setText("")
        assertFalse(next.isEnabled)
        email.setText("ana.lopez@pickers.example")
        assertTrue(next.isEnabled)
    }

    @Test
    fun signInOpensTheHomeOfTheUsersType() {
        // A picker account must open HomeActivity, and the sign-in must store a non-empty token
        // and the typed password.
        assertEquals(HomeActivity::class.java.name, opened(TestHost.signIn("ana.lopez@pickers.example", "Picker123")))
        assertTrue(AccountManager.getPreferences(Constants.TOKEN_USER)!!.isNotEmpty())
        assertEquals("Picker123", AccountManager.getPreferences(Constants.PASS))

        // Stored values are cleared so the second sign-in's token and flag can only come from it;
        // this user must open the picker-cobro home.
        AccountManager.clearAll()
        assertEquals(HomePickerCobroActivity::class.java.name,
            opened(TestHost.signIn("luis.torres@cobro.example", "Cobro123")))
        assertEquals(true, AccountManager.getBooleanPreferences(Constants.IS_PICKERCOBRO))
    }

    @Test
    fun wrongPasswordShowsItsErrorAndStays() {
        val login = TestHost.signIn("ana.lopez@pickers.example", "Picker000")

        // The password field's error must be the text of AccountManager.INVALID_GRANT, no screen
        // must open, and the stored token must be the empty string.
        assertEquals(AccountManager.INVALID_GRANT, login.findViewById<TextInputLayout>(R.id.password_til).error.toString())
        assertNull(opened(login))
        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
    }

    @Test
    fun forgottenPasswordMailsALinkWhoseNewPasswordSignsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("ana.lopez@pickers.example")
        login.findViewById<View>(R.id.btnContinue).performClick()
        // The forgotten-password link is findable only after the email step's answer, so the test
        // waits for it.
        TestHost.await { login.findViewById<View>(R.id.tvOlvidoPass) != null }
        login.findViewById<View>(R.id.tvOlvidoPass).performClick()
        TestHost.await(what = "the sent-mail dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // awaitLine takes lines off the queue, so this consumes the first mail and leaves the
        // resend's mail for the later call.
        backend.awaitLine("MAIL ana.lopez@pickers.example")
        val sent = ShadowDialog.getLatestDialog()
        sent.findViewById<View>(R.id.send_link_btn).performClick() // "Reenviar enlace" mails the link again
        // The resend button must also close the dialog.
        assertFalse(sent.isShowing)
        // The last space-separated word of the mail line is the link.
        val link = backend.awaitLine("MAIL ana.lopez@pickers.example").substringAfterLast(' ')

        // The link opens the reset screen (the manifest's VIEW filter); short or different passwords are refused.
        val reset = Robolectric.buildActivity(NewPasswordActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().get()
        val password = reset.findViewById<EditText>(R.id.et_new_password)
        val confirm = reset.findViewById<EditText>(R.id.et_confirm_password)
        val change = reset.findViewById<View>(R.id.btnCambiarPassword)
        // A six-character password keeps the change button disabled.
        password.setText("Corta1")
        assertFalse(change.isEnabled)
        password.setText("Nueva2024")
        // A confirmation that differs keeps the button disabled and sets the confirm field's
        // error.
        confirm.setText("Nueva2025")
        assertFalse(change.isEnabled)
        assertNotNull(reset.findViewById<TextInputLayout>(R.id.confirm_password_til).error)
        confirm.setText("Nueva2024")
        password.setText("Nueva20245") // changed after both matched
        assertFalse(change.isEnabled)
        // Matching the confirmation again re-enables the button.
        password.setText("Nueva2024")
        change.performClick()
        TestHost.await { shadowOf(reset).peekNextStartedActivity() != null }
        // A successful change must open ResetActivity.
        assertEquals(ResetActivity::class.java.name, shadowOf(reset).nextStartedActivity.component?.className)

        // The backend must accept the new password at the next sign-in.
        assertEquals(HomeActivity::class.java.name, opened(TestHost.signIn("ana.lopez@pickers.example", "Nueva2024")))
    }
}
