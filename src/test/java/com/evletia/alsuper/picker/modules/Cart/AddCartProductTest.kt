/*
 * Checks that a picker can add a product to an open order from the lists' add button, against a
 * BackendStandIn process started in setUp. Picker opens the order and supplies helpers for started
 * screens, toasts, touches and the pending list. The test feeds two barcodes to the scanner screen
 * and hands each result back to the cart screen, then searches by text, opens the detail, raises
 * the quantity and sends it. The cart's result is passed to the order screen, which must then list
 * a third pending item with the new quantity.
 */
package com.evletia.alsuper.picker.modules.Cart

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.modules.Orders.View.Picker
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AddCartProductTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn()
        TestHost.connectNetwork()
    }

    @After
    fun tearDown() = backend.close()

    /** The lists' button: search (the keyboard's action) → detail → quantity → sent → a new pending item; a scan too. */
    @Test
    fun addedProductJoinsThePendingList() {
        val activity = Picker.openBrunosOrder()
        activity.findViewById<View>(R.id.fabAdd).performClick()
        val cart = Picker.next(activity, AddCartProductActivity::class.java)

        // An unknown scanned code is reported, a known one opens its detail.
        for (code in listOf("7501000999999", "7501000000110")) {
            cart.findViewById<View>(R.id.imgFindBarcode).performClick()
            val scanner = Picker.next(cart, BarcodeScanProductActivity::class.java)
            // handleResult takes an already decoded Result, so no camera is used; receiveResult
            // hands the scanner's result code and intent to the cart as onActivityResult would.
            scanner.handleResult(Result(code, null, null, BarcodeFormat.EAN_13))
            shadowOf(cart).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        }
        // Only the known code's detail is awaited; the unknown code must have left the not-found
        // toast read on the next line.
        TestHost.await(what = "the scanned detail") { cart.supportFragmentManager.findFragmentByTag("detail")?.isAdded == true }
        assertEquals(cart.getString(R.string.not_found_product), Picker.toast())
        Picker.touch(cart.findViewById(R.id.imgFindBackPress)) // the bar's arrow, above the detail
        // The toolbar title must return to the add-product text once the detail is gone.
        assertEquals(cart.getString(R.string.add_product), cart.findViewById<TextView>(R.id.tvToolbarSustituto).text)

        val search = cart.findViewById<EditText>(R.id.edtSearchProducto)
        search.setText("purificada")
        // Masking imeOptions with IME_MASK_ACTION sends whatever action the field is configured
        // with.
        search.onEditorAction(search.imeOptions and EditorInfo.IME_MASK_ACTION)
        val found = cart.findViewById<RecyclerView>(R.id.rvProductosEncontrados)
        TestHost.await(what = "the results") { found.adapter?.itemCount == 1 }
        // The list is laid out first so a child exists at position 0 to click.
        Picker.layOut(found)
        found.getChildAt(0).performClick()
        TestHost.await(what = "the detail") { cart.supportFragmentManager.findFragmentByTag("detail")?.isAdded == true }
        Picker.settle()
        val detail = cart.supportFragmentManager.findFragmentByTag("detail")!!.requireView()
        assertEquals("Agua purificada 1.5 L", detail.findViewById<TextView>(R.id.tvNombreProductoDetail).text)
        // The quantity starts at 1; one increase makes it 2, shown later as "2 piezas".
        assertEquals("1", detail.findViewById<EditText>(R.id.value_tv).text.toString())
        detail.findViewById<View>(R.id.btn_increase).performClick()
        detail.findViewById<View>(R.id.btnAddSustituteProduct).performClick()

        TestHost.await(what = "the cart") { cart.isFinishing }
        // The cart must finish with result code 121, and that same code is forwarded to the order
        // screen.
        assertEquals(121, shadowOf(cart).resultCode)
        shadowOf(activity).receiveResult(cart.intent, 121, shadowOf(cart).resultIntent)
        assertEquals(activity.getString(R.string.add_cart_success), Picker.toast())
        // After pausing and resuming the order screen, the first tab's count must read "3" and the
        // new item must be the row at position 2.
        Picker.process.pause().resume()
        TestHost.await(what = "the pending list") { Picker.tabCount(activity, 0) == "3" }
        val row = Picker.row(Picker.pending(activity), 2)
        assertEquals("Agua purificada 1.5 L", row.findViewById<TextView>(R.id.tvNameProducto).text)
        assertEquals("2 piezas", row.findViewById<TextView>(R.id.tvNumPieces).text)
    }
}
