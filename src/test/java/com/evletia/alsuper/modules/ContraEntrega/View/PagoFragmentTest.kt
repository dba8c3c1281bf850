/*
 * Runs card payments end to end on PagoFragment. openPago prepares the host (network, permissions,
 * battery, bonded Bluetooth readers), signs in and walks to the payment screen. connect picks a
 * reader from the app's list, and pay passes a card kind and data to e.presentCard, types the
 * amount, confirms and picks the merchant options. Lines the backend prints are gathered into
 * printed and matched by substring; each matched line is removed, so every wait needs a line of
 * its own. The tests cover a blocked gateway user, reader choice and refusal, an approved chip
 * sale, and declines or a cancel that must record nothing.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dspread.xpos.e
import com.evletia.alsuper.modules.PairTerminals.PairActivitty
import com.evletia.alsuper.picker.modules.Orders.View.Picker
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import java.io.File
import java.util.Hashtable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A card payment from the cobro home through PagoFragment, the payment library, the QPOS reader stand-in (the
 * test presents the card, as the customer does) and the backend's gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PagoFragmentTest {

    /**
     * These three are set only in openPago, so every test must call it before it touches them or
     * tearDown runs.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var screen: ActivityController<Activity>
    private lateinit var pago: PagoFragment

    @After
    fun tearDown() {
        e.presentCard(null, null)
        backend.close()
        System.clearProperty("mpos.gateway.url")
    }

    @Test
    fun blockedGatewayUserIsRefusedOnEnteringPago() {
        // A copy of the backend data with the user's flag flipped; the replace is textual, so it
        // only changes the exact spelling "\"blocked\": false".
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/backend/data.json").readText().replace("\"blocked\": false", "\"blocked\": true"))
        // The copy's path goes to BackendStandIn as a -D setting.
        openPago("880011", multiple = false, "-Dbackend.data=$data")
        printed("GATEWAY login MIT_USER_PLACEHOLDER blocked")
        TestHost.await(what = "the refusal") { toast() == "Usuario bloqueado por MIT, contactar al administrador" }
        connect("MPOS-0002")
        tap() // without a gateway login the pay button only logs in again
        // The same login line is printed again; the first one was already taken by printed, so
        // this wait needs a new one.
        printed("GATEWAY login MIT_USER_PLACEHOLDER blocked")
        assertFalse(pago.isLogin)
    }

    @Test
    fun readerIsOneOfTheBondedReadersAndTheBackendMustCallItActive() {
        // Only a device whose name is not a reader's is bonded, so the app finds no reader and
        // offers to pair one.
        openPago("880011", multiple = false, readers = mapOf("AA:BB:CC:DD:EE:FF" to "Bocina JBL"))
        TestHost.await(what = "the pairing offer") { dialogText(R.id.messageTv) == "No se encontró ningún lector vinculado." }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueBtn).performClick()
        assertEquals(PairActivitty::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)

        bond(READERS) // paired on PairActivitty, by the host's Bluetooth
        // Pausing and resuming the screen stands for the user coming back from pairing.
        screen.pause().resume()
        // connected is false because the backend refuses MPOS-0001: the test expects the
        // device_blocked_title error and no connection, so waiting for the connected status would
        // never end.
        connect("MPOS-0001", connected = false)
        TestHost.await(what = "the blocked reader") { dialogText(R.id.titleErrorTv) == pago.getString(R.string.device_blocked_title) }
        assertFalse(pago.isConnected)
        screen.pause().resume()
        connect("MPOS-0002")
        assertTrue(pago.isConnected)
    }

    @Test
    fun approvedChipPaymentLowersTheBalanceAndShowsCobroExitoso() {
        openPago("880012", multiple = true)
        printed("GATEWAY login MIT_USER_PLACEHOLDER ok")
        connect("MPOS-0002")
        assertTrue(pago.isLogin)

        pay("100.00", e.q3.ICC, CHIP, "Meses con intereses", "06")
        // The whole gateway line must end with the amount, masked card, merchant and the months
        // chosen ("06").
        assertTrue(printed("GATEWAY sale approved").endsWith("amount=100.00 card=476173ffffff0119 merchant=158009 months=06"))
        // The backend reports the amount as 100.0 and the pending balance as 278.25 − 100.0 =
        // 178.25.
        printed("TPV payment order=880012 amount=100.0 card=VISA folio=500001 pending=178.25")
        TestHost.await(what = "cobro exitoso") { fragment() is CobroExitosoFragment && text(R.id.pedingSaldoTv) == "$178.25" }
    }

    @Test
    fun onlyAnApprovedSaleWithinTheBalanceIsRecorded() {
        openPago("880012", multiple = true)
        connect("MPOS-0002")

        // 300.00 is more than the order's pending balance, so tapping pay shows
        // message_invalid_amount_3 and nothing is charged.
        amount("300.00")
        tap()
        TestHost.await(what = "the amount check") { dialogText(R.id.messageErrorTv) == pago.getString(R.string.message_invalid_amount_3) }

        pay("50.00", e.q3.MCR, SWIPE_DECLINED, "Contado", "Contado")
        printed("GATEWAY sale denied folio=500001 amount=50.00 card=400000******0002 merchant=158001")
        TestHost.await(what = "the decline") { dialogText(R.id.messageErrorTv) == "Transacción declinada" }

        declineCloses() // the next card on the same screen, the reader still connected
        // 260.00 is within the 278.25 balance, so the amount check passes and the gateway's
        // decline gives the message.
        pay("260.00", e.q3.NFC_ONLINE, TAP, "Contado", "Contado")
        printed("GATEWAY sale denied folio=500002 amount=260.00")
        TestHost.await(what = "the decline") { dialogText(R.id.messageErrorTv) == " Código:  Fondos insuficientes 51" }

        declineCloses()
        // The card is presented but the confirmation is refused with the negative button. The
        // reader stops with a toast, the progress dialog closes and the pay button is enabled
        // again.
        e.presentCard(e.q3.ICC, Hashtable(CHIP))
        amount("20.00")
        tap()
        TestHost.await(what = "the card confirmation") { alert()?.isShowing == true && alert()!!.listView == null }
        alert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestHost.await(what = "the reader's stop") { toast() == "Transacción cancelada." && dialogText(R.id.pagoContraEntregaMensajeTv) == null }
        assertTrue(button().isEnabled)
        // Every remaining backend line is drained, then none may be a recorded payment or a
        // gateway sale.
        generateSequence { backend.lines.poll() }.forEach { printed.add(it) }
        assertTrue(printed.toString(), printed.none { it.startsWith("TPV payment") || it.startsWith("GATEWAY sale") })
    }

    // region The user's and the host's part
    private val printed = mutableListOf<String>()

    /** The backend's next printed line with [text], while the app runs. */
    private fun printed(text: String): String {
        TestHost.await(what = "a line with $text") {
            generateSequence { backend.lines.poll() }.forEach { printed.add(it) }
            printed.any { it.contains(text) }
        }
        // Returns the earliest matching line and drops it from the buffer, so two waits for the
        // same text need two printed lines.
        return printed.first { it.contains(text) }.also { printed.remove(it) }
    }

    private fun fragment() = (screen.get() as ContraEntregaIndicacionesActivity).supportFragmentManager
        .findFragmentById(R.id.contraEntregaContainer)

    /**
     * Each step is null-safe, so this returns null when no fragment or view is present instead of
     * throwing.
     */
    private fun text(id: Int, fragment: Fragment? = fragment()) = fragment?.view?.findViewById<TextView>(id)?.text?.toString()

    private fun button() = pago.requireView().findViewById<View>(R.id.continueBtn)

    /** The pay button, as a user taps it: only when it is enabled. */
    private fun tap() = button().also { assertTrue("the pay button is disabled", it.isEnabled) }.performClick()

    private fun amount(value: String) = pago.requireView().findViewById<EditText>(R.id.editTextNumberDecimal).setText(value)

    /** The decline's message closes by itself; the reader stays connected. */
    private fun declineCloses() {
        // After Picker.settle(5_000), the error dialog must be gone and the status must still read
        // reader_connected.
        Picker.settle(5_000)
        assertEquals(null, dialogText(R.id.messageErrorTv))
        assertEquals(pago.getString(R.string.reader_connected), text(R.id.estatusTpv))
    }

    private fun alert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Only a dialog that is still showing counts, so a null here means the last dialog has closed.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Reads the text inside the app's custom toast layout, so toasts without tvCustomErrorMessage
     * give null.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvCustomErrorMessage)?.text?.toString()

    /** Picks [item] in the list dialog the app shows. */
    private fun choose(item: String) {
        TestHost.await(what = "a list with $item") {
            // A showing AlertDialog with a list whose adapter holds an item equal to the text;
            // confirmation dialogs have no list and don't match.
            val list = alert()?.takeIf { it.isShowing }?.listView?.adapter
            list != null && (0 until list.count).any { list.getItem(it) == item }
        }
        val list = alert()!!.listView.adapter
        // The item is clicked by its index in the adapter, found by the same equality.
        shadowOf(alert()).clickOnItem((0 until list.count).first { list.getItem(it) == item })
    }

    private fun connect(reader: String, connected: Boolean = true) {
        choose(reader)
        // When connected, the wait needs both the enabled pay button and the reader_connected
        // status, since a reader can be chosen and still be refused.
        if (connected) TestHost.await(what = "the reader") {
            button().isEnabled && text(R.id.estatusTpv) == pago.getString(R.string.reader_connected)
        }
    }

    /** The customer's card on the reader, the amount typed, the charge confirmed and the merchant chosen. */
    private fun pay(amount: String, kind: e.q3, card: Map<String, String>, vararg merchant: String) {
        // The card data is copied into a Hashtable before it is passed.
        e.presentCard(kind, Hashtable(card))
        amount(amount)
        tap()
        // The confirmation is the showing AlertDialog without a list view, which tells it apart
        // from the list dialogs that choose handles.
        TestHost.await(what = "the card confirmation") { alert()?.isShowing == true && alert()!!.listView == null }
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Each merchant argument answers the next list dialog in order, for example "Contado"
        // twice or a plan and then "06".
        merchant.forEach { choose(it) }
    }

    private fun bond(readers: Map<String, String>) {
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        // Each entry becomes a remote device with its MAC address and the given name, and the
        // bonded set is replaced as a whole.
        shadowOf(bluetooth).setBondedDevices(readers.map { (mac, name) ->
            bluetooth.getRemoteDevice(mac).also { shadowOf(it).setName(name) } }.toSet())
    }

    /**
     * The host: network, granted permissions, a charged phone, Bluetooth on with [readers] bonded. Then the user
     * signs in as the cobro user and walks from the cobro home to PagoFragment for [order].
     */
    private fun openPago(order: String, multiple: Boolean, vararg settings: String, readers: Map<String, String> = READERS) {
        backend = BackendStandIn(*settings)
        // The trailing slash is trimmed from the backend URL before it is stored as the gateway
        // URL.
        System.setProperty("mpos.gateway.url", backend.url.trimEnd('/'))
        TestHost.connectNetwork()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // A sticky battery broadcast at level 80 of scale 100, that is 80 percent.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        bond(readers)

        val home = follow(TestHost.signIn("luis.torres@cobro.example", "Cobro123")).get()
        // The order is searched by typing its number and sending the keyboard's done action.
        home.findViewById<EditText>(R.id.edtSearchOrder).apply { setText(order) }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val search = follow(home).get()
        val orders = search.findViewById<RecyclerView>(R.id.rvOrders)
        TestHost.await(what = "the order found") { (orders.adapter?.itemCount ?: 0) > 0 }
        // Robolectric gives the list no size, so it is measured and laid out to 1000×1000;
        // otherwise findViewHolderForAdapterPosition returns null and the "!!" fails.
        orders.measure(0, 0)
        orders.layout(0, 0, 1000, 1000)
        orders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = follow(search).get()
        TestHost.await(what = "the order detail") { detail.findViewById<TextView>(R.id.totalOrder).text.isNotEmpty() }
        detail.findViewById<View>(R.id.continueBtn).performClick()
        screen = follow(detail)
        screen.get().findViewById<View>(R.id.continueBtn).performClick()
        TestHost.await(what = "the balance") { fragment() is CobroFragment && !text(R.id.editAmount).isNullOrEmpty() }
        fragment()!!.requireView().findViewById<View>(R.id.continueBtn).performClick()
        // The choice dialog may appear after the backend replies, so the test waits for its
        // one-payment button before clicking.
        TestHost.await(what = "the kind of charge") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.oneExhibitionBtn) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(if (multiple) R.id.multipleExhibionsBtn else R.id.oneExhibitionBtn)
            .performClick()
        // The screen's own balance fills the amount field, so an amount typed before it arrives would be overwritten.
        TestHost.await(what = "the payment screen") { fragment() is PagoFragment && !text(R.id.saldoPendingTv).isNullOrEmpty() }
        pago = fragment() as PagoFragment
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow(activity: Activity): ActivityController<Activity> {
        // Each step of the walk takes the activity the previous one started; if it started
        // nothing, the test fails naming that activity.
        val intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("${activity.javaClass.simpleName} opened nothing")
        // The class is loaded by name from the intent's component and set up with that intent, as
        // the system would start it.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }
    // endregion

    private companion object {
        /**
         * Two bonded readers; in these tests the backend refuses MPOS-0001, and MPOS-0002
         * connects.
         */
        val READERS = mapOf("66:77:88:99:AA:BB" to "MPOS-0001", "00:11:22:33:44:55" to "MPOS-0002")
        /** A chip card's online data: C4 masked number, 5F20 holder name, 5F24 expiry. */
        val CHIP = mapOf("tlv" to "C408476173FFFFFF01195F2008414E41205255495A5F2403291231")
        val SWIPE_DECLINED = mapOf("formatID" to "30", "maskedPAN" to "400000******0002", "cardholderName" to "ANA RUIZ",
            "expiryDate" to "2912", "serviceCode" to "101", "encTrack1" to "a1b2", "encTrack2" to "c3d4", "trackksn" to "ff01", "ksn" to "ff01")
        /** A contactless chip (tag 82 other than 1800). */
        val TAP = SWIPE_DECLINED + mapOf("maskedPAN" to "520000******1234", "tlv" to "820219805A0852000000000012349F2701805F2403291231")
    }
}
