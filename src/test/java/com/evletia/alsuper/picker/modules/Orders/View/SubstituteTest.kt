/*
 * Robolectric tests that walk a picker through offering substitutes for an order item and through
 * recording the client's answers to them. Each test opens an order screen through Picker, moves to
 * DetailProductoActivity or the chat room with Picker.next, and drives their views by clicking.
 * When a child screen finishes, returnTo feeds its result code and intent back into the parent, as
 * the platform would. Asynchronous screen changes are waited for with TestHost.await polling a
 * condition, and backend effects are checked with backend.awaitLine.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.ChatFirebase.ChatFirebaseActivity
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.modules.Cart.BarcodeScanProductActivity
import com.evletia.alsuper.picker.network.ProductManager
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductSustituteRequest
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubstituteTest {

    /**
     * A new instance is created before every test and closed in tearDown.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn()
        TestHost.connectNetwork()
    }

    @After
    fun tearDown() = backend.close()

    /** Hands [child]'s result back to the screen that started it. */
    private fun returnTo(parent: Activity, child: Activity) =
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /**
     * Lays the list out before returning it, because a RecyclerView that has never been measured
     * has no child views and getChildAt would return null.
     */
    private fun list(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).also { Picker.layOut(it) }

    /** The substitute screen of Ana's milk, opened from its row's change icon and a chosen motive. */
    private fun substituteScreen(activity: OrderProcessActivity): DetailProductoActivity {
        // Row 0 of the pending list is the item being replaced; its change icon starts
        // DetailProductoActivity and also brings up a motive sheet as a dialog.
        Picker.row(Picker.pending(activity), 0).findViewById<View>(R.id.img_change_product).performClick()
        val detail = Picker.next(activity, DetailProductoActivity::class.java)
        // The sheet shows up later than the new screen, so the test waits for a dialog that
        // contains the motive list rather than taking whatever dialog is latest.
        TestHost.await(what = "the motives") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.motive_rv) != null }
        val sheet = ShadowDialog.getLatestDialog()
        val motives = sheet.findViewById<RecyclerView>(R.id.motive_rv).also { Picker.layOut(it) }
        // A motive is chosen before continue is pressed, the same order in which the sheet is
        // used.
        motives.getChildAt(0).findViewById<View>(R.id.motiveRadioButton).performClick()
        sheet.findViewById<View>(R.id.continue_motive_btn).performClick()
        // Lets the sheet's dismissal and any posted work finish before the caller types into the
        // screen.
        Picker.settle()
        return detail
    }

    /** Name search (3 letters at least) in the item's category → detail → added → "add all" → Por confirmar. */
    @Test
    fun offeredSubstituteWaitsForTheClient() {
        val activity = Picker.openAnasOrder()
        val detail = substituteScreen(activity)
        // Four letters is over the three-letter minimum that the last test exercises, so this text
        // starts a search.
        detail.findViewById<EditText>(R.id.edtSearchProducto).setText("lech")
        val options = detail.findViewById<RecyclerView>(R.id.rvOptionsFinder)
        // Half a second passes before the suggestions are awaited; the backend returns two for
        // this text, and the second one (index 1) is opened.
        Picker.settle(500)
        TestHost.await(what = "the suggestions") { options.adapter?.itemCount == 2 }
        Picker.layOut(options)
        options.getChildAt(1).performClick()
        // The product detail is a fragment tagged "detail" in the same activity, not a new screen.
        TestHost.await(what = "the product detail") { detail.supportFragmentManager.findFragmentByTag("detail")?.isAdded == true }
        detail.findViewById<View>(R.id.btnAddSustituteProduct).performClick()
        val chosen = detail.findViewById<RecyclerView>(R.id.rvSustitutosConfirmados)
        // After the add, the confirmed-substitutes list holds exactly the one chosen product.
        TestHost.await(what = "the substitute list") { chosen.adapter?.itemCount == 1 }
        detail.findViewById<View>(R.id.btnAddAllProducts).performClick()
        // "Add all" sends the substitutes and finishes the screen; the result code 122 is what
        // returnTo hands to the order screen.
        TestHost.await(what = "the send") { detail.isFinishing }
        assertEquals(122, shadowOf(detail).resultCode)
        // The backend logs a chat entry for cart 5001 and order 1001 with one substitute waiting.
        backend.awaitLine("CHAT substitutes cart=5001 order=1001 waiting=1")
        returnTo(activity, detail)
        // The pause and resume cycle comes before the check that tab 1 counts the one item waiting
        // for the client and tab 0 the remaining 4.
        Picker.process.pause().resume()
        TestHost.await(what = "the lists") { Picker.tabCount(activity, 1) == "1" && Picker.tabCount(activity, 0) == "4" }
    }

    /** In the chat's list the picker records the client's answers; the lists follow the room's events. */
    @Test
    fun clientsAnswersReachTheLists() {
        // A different picker account from the other tests, whose order is cart 5003.
        Picker.signIn("bruno.diaz@pickers.example", "Picker456")
        // Offers a substitute for item 70022 straight through ProductManager and blocks until it
        // completes, so the order opens with that offer already made.
        ProductManager.sendSustituteProduct(ProductSustituteRequest().apply {
            cart_id = 5003; item_id = 70022; product_id = 11; quantity = 1f; unit = "piece"; variant = "NA"
        }).blockingAwait()
        // The order opens with 1 pending item and 2 waiting for confirmation.
        val activity = Picker.openBrunosOrder(pending = "1", toConfirm = "2")
        // Offering the substitute lists it in the order's chat (what the substitute screen does once it is sent).
        activity.initSustitute(Product().apply { item_id = 70022 })

        activity.findViewById<View>(R.id.imgSupport).performClick()
        // Waits until the chat's start intent is recorded before Picker.next takes it.
        TestHost.await(what = "the chat") { shadowOf(activity).peekNextStartedActivity() != null }
        val room = Picker.next(activity, ChatFirebaseActivity::class.java)
        val messages = room.findViewById<RecyclerView>(R.id.rvMessages)
        // The room shows a single message, whose button opens the list of substitutes.
        TestHost.await(what = "the messages") { messages.adapter?.itemCount == 1 }
        Picker.layOut(messages)
        messages.getChildAt(0).findViewById<View>(R.id.btnShowSustitutes).performClick()
        // Both substitutes waiting for an answer are listed.
        TestHost.await(what = "the substitutes") { room.findViewById<RecyclerView>(R.id.rvSustitutos)?.adapter?.itemCount == 2 }
        val answers = list(room, R.id.rvSustitutos)

        // Another substitute for the detergent opens the substitute search over the chat.
        answers.getChildAt(0).findViewById<View>(R.id.btnAddOtherSubstitute).performClick()
        // Asking for another substitute starts a new DetailProductoActivity over the chat, whose
        // search fragment carries the tag "find".
        val another = Picker.next(room, DetailProductoActivity::class.java)
        TestHost.await(what = "the substitute search") { another.supportFragmentManager.findFragmentByTag("find") is SustituteProductFragment }

        // Row 1 is the second substitute; its dropdown is opened and one of its products is chosen
        // before the replacement button is pressed.
        Picker.layOut(answers)
        val pan = answers.getChildAt(1)
        pan.findViewById<View>(R.id.btnDropDownItems).performClick()
        // Gives the dropdown time to expand before its inner list is laid out.
        Picker.settle(400)
        pan.findViewById<RecyclerView>(R.id.rvListItems).also { Picker.layOut(it) }.getChildAt(0)
            .findViewById<View>(R.id.container_substitute_ll).performClick()
        pan.findViewById<View>(R.id.replacementSustituteBtn).performClick()
        // Accepting the chosen replacement reaches the backend as acceptSubstitute.
        backend.awaitLine("acceptSubstitute")
        // Row 0 is refused with no replacement, which reaches the backend as rejectSubstitute.
        answers.getChildAt(0).findViewById<View>(R.id.noReplacementSustituteBtn).performClick()
        backend.awaitLine("rejectSubstitute")

        // With both answered the chat's list empties; the order's tabs then drop to 0 waiting and
        // 1 pending.
        TestHost.await(what = "the chat's list") { answers.adapter?.itemCount == 0 }
        TestHost.await(what = "the lists") { Picker.tabCount(activity, 1) == "0" && Picker.tabCount(activity, 0) == "1" }
        // The confirmed count is only read after tab 2 is selected, where both answered items (2)
        // are expected.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        TestHost.await(what = "the confirmed list") { Picker.tabCount(activity, 2) == "2" }
    }

    /** Fewer than 3 letters search nothing; a scanned code is tried as the label's product code and as padded EANs. */
    @Test
    fun searchLengthAndScannedCodeCandidates() {
        val detail = substituteScreen(Picker.openAnasOrder())
        // Two letters is below the minimum, so no adapter is ever set on the suggestions list.
        detail.findViewById<EditText>(R.id.edtSearchProducto).setText("le")
        Picker.settle(500)
        assertNull(detail.findViewById<RecyclerView>(R.id.rvOptionsFinder).adapter)

        // Each pair holds a scanned code and the product name expected for it; null marks a code
        // with no product, which must produce the not-found toast.
        for ((code, found) in listOf("2850123004505" to "Queso panela a granel", "7501000000141" to "Leche deslactosada 1 L",
                "1000097" to "Pan de caja integral 680 g", "2850999004505" to null)) {
            detail.findViewById<View>(R.id.imgFindBarcode).performClick()
            val scanner = Picker.next(detail, BarcodeScanProductActivity::class.java)
            // Hands the code to the scanner's result handler directly, with EAN-13 as the format;
            // returnTo then delivers the scanner's result to the detail screen.
            scanner.handleResult(Result(code, null, null, BarcodeFormat.EAN_13))
            returnTo(detail, scanner)
            if (found == null) {
                TestHost.await(what = "not found") { Picker.toast() == detail.getString(R.string.not_found_product) }
                // No detail fragment is shown for a missing product, so the remaining checks are
                // skipped.
                continue
            }
            TestHost.await(what = "the detail of $code") { detail.supportFragmentManager.findFragmentByTag("detail")?.isAdded == true }
            val shown = detail.supportFragmentManager.findFragmentByTag("detail")!!.requireView()
            assertEquals(found, shown.findViewById<TextView>(R.id.tvNombreProductoDetail).text)
            // Touching the bar's back arrow removes the detail fragment, so the next code starts
            // from the search screen again; the following line asserts this.
            Picker.touch(detail.findViewById(R.id.imgFindBackPress)) // the bar's arrow, above the detail
            assertEquals(false, detail.supportFragmentManager.findFragmentByTag("detail")?.isAdded)
        }
    }
}
