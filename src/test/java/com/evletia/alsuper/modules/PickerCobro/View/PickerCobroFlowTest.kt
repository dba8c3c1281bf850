/*
 * Drives the picker-cobro side of the app under Robolectric against a BackendStandIn process
 * created fresh for each test. signInAsCobro walks the launcher screen, both login steps and the
 * home that the sign-in opens. next builds whichever activity a screen started last, after
 * checking its class. The tests check the home's header and log-out, the order search with its
 * edge inputs, and an order's detail through to the indications screen. Every step that depends on
 * a backend answer polls the main looper through TestHost.await instead of assuming the answer is
 * already there.
 */
package com.evletia.alsuper.modules.PickerCobro.View

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.ContraEntrega.View.ContraEntregaIndicacionesActivity
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import com.evletia.alsuper.picker.network.AccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Starts the activity that [from] started last (it must be of [cls]). */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    // nextStartedActivity removes the intent from the shadow's queue, so a second call on the same
    // activity sees the following start, or null.
    val intent: Intent = shadowOf(from).nextStartedActivity
    // Comparing class names fails with a readable message when the screen opened something else,
    // before the wrong activity is built.
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The launcher, the login's two steps as the stand-in's picker-cobro user, and the cobro home it opens. */
fun signInAsCobro(): HomePickerCobroActivity {
    // Stored account data is cleared first, so each sign-in starts from the same preferences
    // whatever an earlier test left behind.
    AccountManager.clearAll()
    TestHost.connectNetwork()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val login = next(splash, LoginActivity::class.java)
    login.findViewById<EditText>(R.id.et_email).setText("luis.torres@cobro.example")
    login.findViewById<View>(R.id.btnContinue).performClick()
    // The password field is only findable after the email step's answer, so the test waits for it
    // before typing.
    TestHost.await { login.findViewById<View>(R.id.et_password) != null }
    login.findViewById<EditText>(R.id.et_password).setText("Cobro123")
    login.findViewById<View>(R.id.btnSignIn).performClick()
    // Peeking leaves the intent queued, so next on the following line can still take it.
    TestHost.await(what = "the login") { shadowOf(login).peekNextStartedActivity() != null }
    return next(login, HomePickerCobroActivity::class.java)
}

/**
 * A RecyclerView with no adapter yet counts as zero rows, so await loops can poll it before the
 * screen has set one.
 */
fun RecyclerView.rows(): Int = adapter?.itemCount ?: 0

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PickerCobroFlowTest {

    /**
     * Created in start and closed in stop, so each test has its own backend process, and the API
     * URL system properties are set only while that test runs.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun start() { backend = BackendStandIn() }

    @After
    fun stop() = backend.close()

    @Test
    fun homeShowsTheCollectorAndLogsOut() {
        val home = signInAsCobro()
        // The name comes from the home's own request, so the test waits until the text view is
        // filled before comparing.
        TestHost.await { home.findViewById<TextView>(R.id.nameTv).text.isNotEmpty() }
        assertEquals("Luis Torres Aguilar", home.findViewById<TextView>(R.id.nameTv).text.toString())
        assertEquals("Sucursal Centro", home.findViewById<TextView>(R.id.branchTv).text.toString())

        home.findViewById<View>(R.id.imgLogOut).performClick()
        // Log-out must finish the home and leave an empty stored token; the nested next calls then
        // expect the splash and, after it, the login, in that order.
        assertTrue(home.isFinishing)
        assertEquals("", AccountManager.getPreferences(Constants.TOKEN_USER))
        next(next(home, SplashActivity::class.java), LoginActivity::class.java)
    }

    @Test
    fun searchListsTheMatchingOrdersAndOpensOneWithItsId() {
        val home = signInAsCobro()
        // Confirming with the keyboard's done action on the home's field opens the search screen,
        // here with a prefix that must match two orders.
        home.findViewById<EditText>(R.id.edtSearchOrder).apply { setText("88001"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        val search = next(home, SearchOrderActivty::class.java)
        val list = search.findViewById<RecyclerView>(R.id.rvOrders)
        TestHost.await { list.rows() == 2 }

        val field = search.findViewById<EditText>(R.id.edtSearchOrder)
        field.setText("99999999999") // all digits, past an Int
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The empty view is checked right after the action, with no await, so the screen is
        // expected to show it for this input without a backend answer.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyViewLl).visibility)
        field.setText("880012")
        // The search icon is a second trigger besides the keyboard action; the full six-digit id
        // must narrow the list to one row.
        search.findViewById<View>(R.id.imageSearch).performClick()
        TestHost.await { list.rows() == 1 }
        // A single match stays a row in the list and does not open the detail on its own.
        assertEquals(null, shadowOf(search).peekNextStartedActivity())
        field.setText("")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyViewLl).visibility)

        // A row's view holder exists only after a layout pass, so the test waits for it before
        // clicking.
        TestHost.await { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(search, OrderDetailActivity::class.java)
        // The detail gets the clicked order's id as a long extra; the default of 0 makes a missing
        // extra fail the comparison.
        assertEquals(880012L, detail.intent.getLongExtra(Constants.ORDER_ID, 0))
    }

    @Test
    fun orderDetailShowsTotalsAndItemsOpensHelpAndContinues() {
        signInAsCobro()
        // The sign-in runs only for the session it stores; the detail is then built directly from
        // an intent holding just the order id.
        val intent = Intent().putExtra(Constants.ORDER_ID, 880011L)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // Three rows mean the order's items have loaded, and the total is read only after that.
        TestHost.await { detail.findViewById<RecyclerView>(R.id.rvProductos).rows() == 3 }
        assertEquals("$218.90", detail.findViewById<TextView>(R.id.totalOrder).text.toString())

        detail.findViewById<View>(R.id.imgSupport).performClick()
        // The support button is checked through the log lines it writes, which Robolectric's
        // ShadowLog records by tag.
        assertTrue(ShadowLog.getLogsForTag("Zendesk").isNotEmpty())

        // Continue must pass the same order id on to the indications screen.
        detail.findViewById<View>(R.id.continueBtn).performClick()
        val indications = next(detail, ContraEntregaIndicacionesActivity::class.java)
        assertEquals(880011L, indications.intent.getLongExtra(Constants.ORDER_ID, 0))
    }
}
