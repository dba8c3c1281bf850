package com.evletia.alsuper.picker.modules.Account

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Email step → password step → POST auth/login against a local stand-in of the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginFlowTest {

    private lateinit var server: HttpServer
    @Volatile private var requestBody = ""
    @Volatile private var status = 200
    @Volatile private var reply = ""

    @Before
    fun setUp() {
        AccountManager.clearAll()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/auth/login") { exchange ->
            requestBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(ServiceGenerator.API_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ServiceGenerator.API_URL_PROPERTY)
    }

    /** Goes through both steps and waits until [done] holds (the answer reached the screen). */
    private fun signIn(password: String, done: (LoginActivity) -> Boolean): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("picker@store.example")
        login.findViewById<View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.supportFragmentManager.findFragmentByTag("password") != null)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.imgReturnFragment).visibility)

        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btnSignIn).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(login) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return login
    }

    @Test
    fun signInSavesSessionAndOpensHome() {
        reply = """{"data":[{"jwt":"jwt-1","refresh_token":"refresh-1"}]}"""
        val login = signIn("secret-1") { shadowOf(it).peekNextStartedActivity() != null }

        assertTrue(requestBody.contains("\"email\":\"picker@store.example\""))
        assertTrue(requestBody.contains("\"password\":\"secret-1\""))
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals("jwt-1", AccountManager.getPreferences(Constants.TOKEN_USER))
        assertEquals("refresh-1", AccountManager.getPreferences(Constants.REFRESH_TOKEN))
        assertEquals("secret-1", AccountManager.getPreferences(Constants.PASS))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndKeepsNoSession() {
        status = 400
        reply = """{"data":[{"error":"BadRequest","message":"Invalid credentials."}]}"""
        val login = signIn("wrong") { it.findViewById<TextInputLayout>(R.id.password_til).error != null }

        assertEquals(AccountManager.INVALID_GRANT, login.findViewById<TextInputLayout>(R.id.password_til).error.toString())
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
    }
}
