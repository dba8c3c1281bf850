package com.evletia.alsuper.picker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import com.evletia.alsuper.commons.Extension.getActualDateEspDate
import java.io.Closeable
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part under Robolectric: a connected network with internet, as a device has, and waiting for the
 * app's asynchronous answers while the main looper runs.
 */
object TestHost {

    fun connectNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Types [email] and [password] into [login]'s two steps, as a user does, and waits for the answer: the
     * home the login opened (peekNextStartedActivity) or the password step's error.
     */
    fun signIn(
        email: String,
        password: String,
        login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    ): LoginActivity {
        login.findViewById<EditText>(R.id.et_email).setText(email)
        login.findViewById<View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btnSignIn).performClick()
        await(what = "the login's answer") {
            shadowOf(login).peekNextStartedActivity() != null ||
                login.findViewById<TextInputLayout>(R.id.password_til).error != null
        }
        return login
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun await(seconds: Int = 20, what: String = "the app's answer", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}

/**
 * The backend stand-in (stubs/backend, built by the pom before the tests) started as its own process on a free
 * port, with the app pointed at it. [settings] are its -D settings; [lines] holds what it printed (its "mail").
 */
class BackendStandIn(vararg settings: String) : Closeable {
    val url: String
    val lines = LinkedBlockingQueue<String>()
    private val process: Process

    init {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val jar = File("stubs/backend/target/backend-stand-in.jar").absolutePath
        process = ProcessBuilder(listOf(java, "-Dbackend.port=0", *settings, "-jar", jar))
            .redirectErrorStream(true).start()
        val started = LinkedBlockingQueue<String>()
        Thread {
            process.inputStream.bufferedReader().forEachLine { line ->
                if (line.startsWith(STARTED)) started.add(line.removePrefix(STARTED).trim()) else lines.add(line)
            }
        }.apply { isDaemon = true }.start()
        url = started.poll(30, TimeUnit.SECONDS) ?: throw AssertionError("the backend stand-in did not start")
        System.setProperty(ServiceGenerator.API_URL_PROPERTY, url)
        System.setProperty(ServiceGenerator.CHAT_URL_PROPERTY, url.trimEnd('/'))
    }

    /** Calls [path] of the stand-in with a JSON [body], as an outside party (the customer, the back office) does. */
    fun send(method: String, path: String, body: Any? = null, vararg headers: Pair<String, String>): String {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach { connection.setRequestProperty(it.first, it.second) }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        }
        return connection.inputStream.bufferedReader().readText()
    }

    /** The customer's app writes a message into the order's chat, its time in the app's form (epoch ms on the wire). */
    fun customerWrites(order: Int, type: String, content: String?, listNew: List<Any>? = null) =
        send("POST", "firestore/documents/chatsPrd/$order/messages", mapOf("role" to "client", "message_type" to type,
            "content" to content, "listNew" to listNew, "ts" to getActualDateEspDate(Date()).time))

    /** The back office cancels the order, as the README's command does. */
    fun cancelOrder(order: Int) = send("POST", "cancel-order-script?order_id=$order", null, "API-KEY" to "stand-in-order-script-key")

    /** The next printed line that contains [text], waiting up to thirty seconds. */
    fun awaitLine(text: String): String {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val line = lines.poll(100, TimeUnit.MILLISECONDS) ?: continue
            if (line.contains(text)) return line
        }
        throw AssertionError("the backend stand-in printed no line with \"$text\"")
    }

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
        System.clearProperty(ServiceGenerator.API_URL_PROPERTY)
        System.clearProperty(ServiceGenerator.CHAT_URL_PROPERTY)
    }

    private companion object {
        const val STARTED = "Backend stand-in:"
    }
}
