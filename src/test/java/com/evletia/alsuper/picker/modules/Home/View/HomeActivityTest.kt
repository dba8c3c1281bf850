/*
 * Holds the sign-in helpers that the home, history, help and profile tests share, plus the home
 * screen's own tests. signIn resets saved preferences and the static order flag, then follows the
 * splash's intent to login. From there it signs in, builds HomeActivity from the intent login
 * started and waits for the greeting. homeWithAssignedOrder builds on signIn: it switches ANA on,
 * waits for her socket and her "on" status on BackendStandIn, then calls the order script route to
 * assign order 1001. The tests cover the home's data, the on/off switch, orders arriving, in
 * progress, accepted, cancelled and withdrawn, the locked page and the remote config check.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import com.evletia.alsuper.picker.modules.Orders.View.OrderProcessActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * E-mail of the picker whose server id is 101, as pickerStatus(101) and picker_id=101 below use
 * it.
 */
const val ANA = "ana.lopez@pickers.example"

/** From the launcher, types the picker's e-mail and password into the login's two steps and opens the home it starts. */
fun signIn(email: String, password: String): HomeActivity {
    // Clearing preferences first removes any saved token, without which the splash would open the
    // home instead of login, as SplashActivityTest shows.
    AccountManager.clearAll()
    HomeFragment.isShowOrder = false  // as in a new process: Robolectric keeps statics from test to test
    TestHost.connectNetwork()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // With no saved session the splash started LoginActivity; its intent is consumed here to build
    // the login.
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    TestHost.signIn(email, password, login)
    val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    // The greeting is filled only once the picker's data has loaded, so an empty text means the
    // home is not ready yet.
    TestHost.await(what = "the picker's data") { home.text(R.id.tvSaludoUsuario).isNotEmpty() }
    return home
}

/** The text of a view of the screen, "" while the view is not there. */
fun Activity.text(id: Int): String = findViewById<TextView?>(id)?.text?.toString() ?: ""

/** The home's order row, once the list holds one and the next frame has laid it out. */
fun HomeActivity.orderRow(): View? {
    val list = findViewById<RecyclerView>(R.id.rvPedidos)
    // Returns null unless the adapter holds exactly one item, so a missing adapter, an empty list
    // or two orders all keep an await polling.
    if (list.adapter?.itemCount != 1) return null
    // Idling lets the RecyclerView lay out its child; without it getChildAt(0) can be null
    // although the adapter already has the item.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    return list.getChildAt(0)
}

/** A route of the stand-in called as the back office (or, with the picker's token, to read its state). */
fun BackendStandIn.call(method: String, path: String, vararg headers: Pair<String, String>): String =
    send(method, path, null, *headers)

fun BackendStandIn.pickerStatus(id: Int): String =
    Regex("\"status\":\"(\\w+)\"").find(call("GET", "pickers/$id", "Authorization" to "Bearer " + AccountManager.getPreferences(Constants.TOKEN_USER)))!!.groupValues[1]

/** Ana switches on; once the stand-in has her on line and her socket connected, the back office assigns her order 1001. */
fun homeWithAssignedOrder(backend: BackendStandIn): HomeActivity {
    val home = signIn(ANA, "Picker123")
    home.findViewById<View>(R.id.switchState).performClick()
    backend.awaitLine("SOCKET connection")
    TestHost.await(what = "the picker on line") { backend.pickerStatus(101) == "on" }
    // This back-office route is authorised by the API-KEY header rather than the picker's token;
    // picker_id=101 targets ANA.
    backend.call("POST", "create-order-script?picker_id=101", "API-KEY" to "stand-in-order-script-key")
    TestHost.await(what = "the order's row") { home.orderRow() != null }
    return home
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class HomeActivityTest {

    /** The orders these tests leave on the home would block the tabs of the next test's home. */
    @After
    fun noOrderShown() {
        HomeFragment.isShowOrder = false
    }

    /**
     * ShadowDialog keeps every dialog shown during the test, so only those still showing are kept;
     * last() is then the most recent open one.
     */
    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    @Test
    fun homeShowsThePickersData() = BackendStandIn().use {
        val home = signIn(ANA, "Picker123")
        // signIn waits only for the greeting, so the order count is awaited separately before the
        // other fields are read.
        TestHost.await { home.text(R.id.tvNumeroPedidos) == "57" }
        assertEquals("Bienvenido Ana López Ruiz", home.text(R.id.tvSaludoUsuario))
        assertEquals("Sucursal Centro", home.text(R.id.tvTienda))
        assertEquals("Desconectado", home.text(R.id.tvStatus))
        assertEquals(1, AccountManager.getIntPreferences(Constants.BRANCH_ID))
        // STORES is a string preference; the check only needs it to contain the store's name, not
        // any particular format.
        TestHost.await(what = "the store names") { AccountManager.getPreferences(Constants.STORES)!!.contains("Sucursal Centro") }
        // The bottom navigation shows its three buttons.
        for (id in listOf(R.id.imgUser, R.id.fabHome, R.id.imgHistorial)) {
            assertTrue(home.findViewById<View>(id).isShown)
            assertNotNull(home.findViewById<ImageView>(id).drawable)
        }
    }

    @Test
    fun switchOnAndOff() = BackendStandIn().use { backend ->
        val home = signIn(ANA, "Picker123")
        home.findViewById<View>(R.id.switchState).performClick()
        // pickerStatus reads the server's state, so this confirms the switch reached
        // BackendStandIn, not only the screen.
        TestHost.await(what = "the picker on line") { backend.pickerStatus(101) == "on" }
        assertEquals("Conectado", home.text(R.id.tvStatus))

        home.findViewById<View>(R.id.switchState).performClick()
        (shownDialogs().last() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.await(what = "the picker off line") { backend.pickerStatus(101) == "off" }
        assertEquals("Desconectado", home.text(R.id.tvStatus))
    }

    @Test
    fun assignedOrderArrivesThroughTheSocket() = BackendStandIn().use { backend ->
        val row = homeWithAssignedOrder(backend).orderRow()!!
        // The row's text puts the number on its own line after the label, hence the "\n".
        assertEquals("Nro. de Pedido: \n1001", row.findViewById<TextView>(R.id.tvIdOrden).text.toString())
        assertEquals("12:00 - 13:00", row.findViewById<TextView>(R.id.tvHoraEntrega).text.toString())
    }

    @Test
    fun orderInProgressShowsOnTheHome() = BackendStandIn().use {
        val home = signIn("bruno.diaz@pickers.example", "Picker456")
        // Bruno's order in progress is already saved on the server, so the row is polled straight
        // after sign-in without any socket step.
        TestHost.await(what = "the order in progress") { home.orderRow() != null }
        assertEquals("Trabajando", home.text(R.id.tvStatus))
        val row = home.orderRow()!!
        assertEquals("Nro. de Pedido: \n1003", row.findViewById<TextView>(R.id.tvIdOrden).text.toString())
        row.findViewById<TextView>(R.id.btnConfirmOrder).apply { assertEquals("Continuar", text.toString()) }.performClick()
        val process = shadowOf(home).nextStartedActivity
        assertEquals(OrderProcessActivity::class.java.name, process.component?.className)
        assertEquals(1003, process.getIntExtra(Constants.ORDER_ID, 0))
        // The resumed order opens at step 2, while a newly accepted order below opens at step 0.
        assertEquals(2, process.getIntExtra(Constants.STEP, -1))
    }

    @Test
    fun acceptOpensTheOrderProcess() = BackendStandIn().use { backend ->
        val home = homeWithAssignedOrder(backend)
        home.orderRow()!!.findViewById<View>(R.id.btnConfirmOrder).performClick()
        // The row's button opens the order's summary on the home itself; accept stays disabled
        // until both the notes and the preferences checks are ticked, as the steps below show.
        assertEquals("5 artículos", home.text(R.id.tvListArticulos))
        val accept = home.findViewById<View>(R.id.btnUpdateOrder)
        assertFalse(accept.isEnabled)
        home.findViewById<View>(R.id.noteOrderBtn).performClick()
        assertEquals("Tocar el timbre dos veces", home.text(R.id.noteOrderTv))
        home.findViewById<View>(R.id.preferencesOrderBtn).performClick()
        assertTrue(home.text(R.id.preferencesOrderTv).contains("Dejar con el portero"))
        home.findViewById<View>(R.id.checkNotas).performClick()
        assertFalse(accept.isEnabled)
        home.findViewById<View>(R.id.checkPreferences).performClick()
        assertTrue(accept.isEnabled)

        accept.performClick()
        // peekNextStartedActivity polls without consuming, so nextStartedActivity below still
        // takes the same intent.
        TestHost.await(what = "the order process") { shadowOf(home).peekNextStartedActivity() != null }
        val process = shadowOf(home).nextStartedActivity
        assertEquals(OrderProcessActivity::class.java.name, process.component?.className)
        assertEquals(1001, process.getIntExtra(Constants.ORDER_ID, 0))
        assertEquals(0, process.getIntExtra(Constants.STEP, -1))
        // "working" confirms that the acceptance reached the server.
        assertEquals("working", backend.pickerStatus(101))
    }

    @Test
    fun cancelledOrderLeavesTheHome() = BackendStandIn().use { backend ->
        val home = homeWithAssignedOrder(backend)
        backend.cancelOrder(1001)
        // The adapter exists here because the row was shown; the wait is for its count to drop to
        // zero after cancelOrder.
        TestHost.await(what = "the order cleared") { home.findViewById<RecyclerView>(R.id.rvPedidos).adapter!!.itemCount == 0 }
        assertTrue(home.findViewById<View>(R.id.tvEmptyOrders).isShown)
    }

    @Test
    fun lockedPageAsksForThePassword() {
        // A temporary copy of the data file with "locked": false turned true is passed to
        // BackendStandIn as a property, leaving other tests on the unlocked data; the replace
        // matches only that exact spacing.
        val data = File.createTempFile("locked", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/backend/data.json").readText().replace("\"locked\": false", "\"locked\": true"))
        BackendStandIn("-Dbackend.data=${data.absolutePath}").use {
            val home = signIn(ANA, "Picker123")
            TestHost.await(what = "the lock") { home.findViewById<View>(R.id.lContainerPageStatus).isShown }
            assertFalse(home.findViewById<View>(R.id.bottom_container).isShown)
            val password = home.findViewById<TextInputLayout>(R.id.pageStatusPassEt).editText!!
            password.setText("Desbloquear")
            home.findViewById<View>(R.id.pageStatusBtn).performClick()
            // The refusal is a custom toast, so its text is read from tvCustomErrorMessage in the
            // toast's view.
            TestHost.await(what = "the refusal") { ShadowToast.getLatestToast() != null }
            assertEquals("Acceso denegado", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvCustomErrorMessage).text)
            assertTrue(home.findViewById<View>(R.id.lContainerPageStatus).isShown)

            // The page stays locked after the wrong password, so the same field is reused for the
            // right one.
            password.setText("Desbloquear2024")
            home.findViewById<View>(R.id.pageStatusBtn).performClick()
            TestHost.await(what = "the unlock") { !home.findViewById<View>(R.id.lContainerPageStatus).isShown }
            assertTrue(home.findViewById<View>(R.id.bottom_container).isShown)
        }
    }

    @Test
    fun updateCheckEndsWithoutADialog() = BackendStandIn().use {
        val config = FirebaseRemoteConfig.getInstance()
        // reset clears fetched values and fetch info; its task must complete before signIn so the
        // status awaited below comes from this test's fetch.
        val reset = config.reset()  // earlier tests of this process fetched already
        TestHost.await { reset.isComplete }
        signIn(ANA, "Picker123")
        // A failed last fetch leaves only defaults after the reset, so getString below returns the
        // app's default version code.
        TestHost.await(30, "the remote config fetch") {
            config.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE
        }
        // Idling runs any callback the failure posted before the check that no dialog holding
        // acept_btn is showing.
        ShadowLooper.idleMainLooper()
        assertEquals("1.8.8", config.getString("picker_version_code"))
        assertTrue(shownDialogs().none { it.findViewById<View>(R.id.acept_btn) != null })
    }

    /** A withdrawn order leaves the list; working hours refuse an off-hours picker, whose home goes back off. */
    @Test
    fun withdrawnOrderAndNotWorkTime() = BackendStandIn("-Dbackend.acceptSeconds=3").use { backend ->
        var home = homeWithAssignedOrder(backend)
        backend.awaitLine("ORDER 1001 withdrawn")
        TestHost.await(what = "the withdrawn order") { home.findViewById<RecyclerView>(R.id.rvPedidos).adapter!!.itemCount == 0 }
        assertTrue(home.findViewById<View>(R.id.tvEmptyOrders).isShown)
        // The withdrawal also clears the saved ORDER_ID to "".
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))

        // Signs in a different picker against the same BackendStandIn; signIn clears preferences
        // and builds a new home, which replaces the previous one.
        home = signIn("carla.mendez@pickers.example", "Picker789")
        home.findViewById<View>(R.id.switchState).performClick()
        // Polls until a showing dialog has the standard message view, then reads the latest
        // dialog's message.
        TestHost.await(what = "the refusal") { shownDialogs().any { it.findViewById<TextView>(android.R.id.message) != null } }
        val message = shownDialogs().last().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(home.getString(R.string.out_time), message)
        assertEquals("Desconectado", home.text(R.id.tvStatus))
        // The server also keeps picker 103 off after the refusal.
        assertEquals("off", backend.pickerStatus(103))
    }
}
