/*
 * Signs a picker in through TestHost.signIn, builds the HomeActivity the login started and opens
 * its profile tab before each test, against a BackendStandIn process owned by the test instance.
 * One test changes the password and checks which passwords the backend then accepts. The other
 * logs out and checks the stored token, the screens that follow and the backend's refusal of the
 * old token. The private next asserts the started class before building it.
 */
package com.evletia.alsuper.picker.modules.Account

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.modules.Home.View.PasswordUserActivity
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Change of password and log-out, from the profile tab of a signed-in picker's home, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfileAccountTest {

    /**
     * Started when JUnit creates the instance, so it is running before signInAndOpenTheProfile
     * contacts it.
     */
    private val backend = BackendStandIn()
    private lateinit var home: HomeActivity

    @Before
    fun signInAndOpenTheProfile() {
        TestHost.connectNetwork()
        val login = TestHost.signIn("ana.lopez@pickers.example", "Picker123")
        // The login's queued intent is taken here to build the home, so it can't be read again.
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        home.findViewById<View>(R.id.user_button_container).performClick()
        // The profile fragment is tagged "user" and has a view only after the tab's click is
        // processed, so the test waits for it.
        TestHost.await(what = "the profile") { home.supportFragmentManager.findFragmentByTag("user")?.view != null }
    }

    @After
    fun tearDown() = backend.close()

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun changedPasswordSignsInAndTheOldOneNoLonger() {
        home.findViewById<View>(R.id.tvSeguridad).performClick()
        val change = next(home, PasswordUserActivity::class.java)
        change.findViewById<EditText>(R.id.etActualPass).setText("Picker123")
        change.findViewById<EditText>(R.id.etNewPass).setText("Cambio2024")
        change.findViewById<EditText>(R.id.etConfirmPass).setText("Cambio2024")
        change.findViewById<View>(R.id.btnUpdatePass).performClick()
        // The test waits for the screen to finish, then expects the new password to be the stored
        // one.
        TestHost.await(what = "the changed password") { change.isFinishing }
        assertEquals("Cambio2024", AccountManager.getPreferences(Constants.PASS))

        // With stored data cleared, the old password must now set the password error and the new
        // one must open HomeActivity.
        AccountManager.clearAll()
        val refused = TestHost.signIn("ana.lopez@pickers.example", "Picker123")
        assertNotNull(refused.findViewById<TextInputLayout>(R.id.password_til).error)
        assertEquals(HomeActivity::class.java.name,
            shadowOf(TestHost.signIn("ana.lopez@pickers.example", "Cambio2024")).nextStartedActivity.component?.className)
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToLogin() {
        // Read before log-out, since log-out must leave the stored token empty.
        val token = AccountManager.getPreferences(Constants.TOKEN_USER)
        home.findViewById<View>(R.id.imgLogOut).performClick()
        TestHost.await(what = "the sign-out") { home.isFinishing }

        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
        next(next(home, SplashActivity::class.java), LoginActivity::class.java)
        // The backend revoked the token of the closed session.
        val call = URL("${backend.url}pickers/101").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        // A request carrying the old bearer token must now get HTTP 401.
        assertEquals(401, call.responseCode)
    }
}
