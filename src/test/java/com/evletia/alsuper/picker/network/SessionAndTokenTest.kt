package com.evletia.alsuper.picker.network

import android.content.Intent
import android.os.Looper
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.network.models.DetailOrderResponse
import com.evletia.alsuper.picker.network.models.ErrorService
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import mx.com.telvinix.mposintegration.enums.MPosErrorMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Session preferences, the 401 → refresh-token → retry path of every client, and the logout to
 * the login screen when the refresh is refused; the backend is a local stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionAndTokenTest {

    private lateinit var server: HttpServer
    @Volatile private var refreshStatus = 200
    @Volatile private var refreshAuthorization = ""
    @Volatile private var refreshBody = ""
    private val orderAuthorizations = mutableListOf<String>()

    @Before
    fun setUp() {
        BaseContext.context = RuntimeEnvironment.getApplication()
        AccountManager.clearAll()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/orders/pickers/orders/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            synchronized(orderAuthorizations) { orderAuthorizations.add(auth) }
            val ok = auth == "Bearer new-jwt"
            val bytes = (if (ok) "{}" else "").toByteArray()
            exchange.sendResponseHeaders(if (ok) 200 else 401, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/auth/refresh-token") { exchange ->
            refreshAuthorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            refreshBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = """{"data":[{"jwt":"new-jwt"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(refreshStatus, bytes.size.toLong())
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

    private fun getOrder(): Pair<DetailOrderResponse?, ErrorService?> {
        var result: Pair<DetailOrderResponse?, ErrorService?>? = null
        OrderManager.getOrderById(7) { order, error -> result = order to error }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result ?: throw AssertionError("no answer")
    }

    @Test
    fun preferencesDefaultToEmptyAndReadNumbersEitherWay() {
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))
        assertEquals(0, AccountManager.getIntPreferences(Constants.ID_SHOPPER))
        AccountManager.setPreferences(Constants.ORDER_ID, "42")
        AccountManager.setPreferences(Constants.ID_SHOPPER, 9)
        assertEquals(42, AccountManager.getIntPreferences(Constants.ORDER_ID))
        assertEquals("9", AccountManager.getPreferences(Constants.ID_SHOPPER))
        AccountManager.clearAll()
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))
    }

    @Test
    fun expiredTokenIsRefreshedSavedAndTheRequestRetried() {
        AccountManager.setPreferences(Constants.TOKEN_USER, "old-jwt")
        AccountManager.setPreferences(Constants.REFRESH_TOKEN, "refresh-1")

        val (order, error) = getOrder()

        assertNotNull(order)
        assertNull(error)
        assertEquals(listOf("Bearer old-jwt", "Bearer new-jwt"), orderAuthorizations)
        assertEquals("Bearer refresh-1", refreshAuthorization)
        assertTrue(refreshBody.contains("\"refresh_token\":\"refresh-1\""))
        assertEquals("new-jwt", AccountManager.getPreferences(Constants.TOKEN_USER))
    }

    @Test
    fun refusedRefreshEndsTheSessionAndOpensLoginAsNewTask() {
        AccountManager.setPreferences(Constants.TOKEN_USER, "old-jwt")
        AccountManager.setPreferences(Constants.REFRESH_TOKEN, "revoked")
        refreshStatus = 401

        val (order, error) = getOrder()

        assertNull(order)
        assertEquals("Unauthorized", error?.data?.error)
        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @Test
    fun paymentErrorIdsMatchTheLibrary() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(Constants.MPOS_E004, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E004).id)
        assertEquals(Constants.MPOS_E005, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E005).id)
        assertEquals(Constants.MPOS_E033, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E033).id)
        assertEquals(Constants.MPOS_E038, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E038).id)
        assertEquals(Constants.MPOS_E058, MPosErrorMessage.getError(context, MPosErrorMessage.MPOS_E058).id)
    }
}
