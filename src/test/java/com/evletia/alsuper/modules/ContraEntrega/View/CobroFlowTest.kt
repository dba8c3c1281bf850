/*
 * Drives the cash-on-delivery charge through ContraEntregaIndicacionesActivity with Robolectric
 * and a BackendStandIn. The path runs from the indications, to CobroFragment with the pending
 * balance, to a choice of one or several payments, to PagoFragment, and after an approved card
 * result to CobroExitosoFragment. Each test creates a fresh backend and signs in as the cobro
 * user, and the backend is closed after every test. The assertions expect orders 880011 and 880012
 * to start at $218.90 and $278.25. One test saves and rebuilds screens while another order is
 * charged in between, and checks that each restored screen keeps its own order.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.modules.PickerCobro.View.next
import com.evletia.alsuper.modules.PickerCobro.View.signInAsCobro
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import mx.com.telvinix.mposintegration.beans.MPosTransaction
import mx.com.telvinix.mposintegration.enums.MPosResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CobroFlowTest {

    /**
     * A new one is created before each test and closed in stop, so no payment lines or balances
     * carry over between tests.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn()
        signInAsCobro()
    }

    @After
    fun stop() = backend.close()

    /**
     * Returns the activity rather than its controller, so screens built here can't be saved and
     * restored; restoredAfter needs the ActivityController built in the test.
     */
    private fun indications(orderId: Long) = Robolectric.buildActivity(
        ContraEntregaIndicacionesActivity::class.java, Intent().putExtra(Constants.ORDER_ID, orderId)).setup().get()

    /**
     * This is null until continue is pressed on the indications, which the first test asserts.
     */
    private fun ContraEntregaIndicacionesActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.contraEntregaContainer)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Indications → continue → the charge screen with its balance → one or several payments → PagoFragment. */
    private fun toPayment(screen: ContraEntregaIndicacionesActivity, pending: String, several: Boolean): PagoFragment {
        // The click is skipped when the charge fragment is already shown, as on a screen restored
        // at the charge step.
        if (screen.shown() !is CobroFragment) screen.findViewById<View>(R.id.continueBtn).performClick()
        TestHost.await { screen.shown() is CobroFragment }
        val cobro = screen.shown() as CobroFragment
        // Waits until the backend's balance reaches the amount field, for example "$218.90" for
        // order 880011.
        TestHost.await { cobro.requireView().text(R.id.editAmount) == pending }
        cobro.requireView().findViewById<View>(R.id.continueBtn).performClick()
        // The dialog's button decides the payment kind: one payment leaves the amount field
        // disabled and several leave it editable, as the first test asserts.
        ShadowDialog.getLatestDialog().findViewById<View>(if (several) R.id.multipleExhibionsBtn else R.id.oneExhibitionBtn)
            .performClick()
        TestHost.await { screen.shown() is PagoFragment }
        val pago = screen.shown() as PagoFragment
        // The payment screen fills its amount with the whole pending balance before the caller may
        // change it.
        TestHost.await { pago.requireView().text(R.id.editTextNumberDecimal) == pending }
        return pago
    }

    @Test
    fun chargeShowsThePendingBalanceAndOpensThePaymentChosen() {
        val screen = indications(880011)
        assertNull(screen.shown())
        val one = toPayment(screen, "$218.90", several = false)
        assertFalse(one.requireView().findViewById<EditText>(R.id.editTextNumberDecimal).isEnabled)
        val several = toPayment(indications(880011), "$218.90", several = true)
        assertTrue(several.requireView().findViewById<EditText>(R.id.editTextNumberDecimal).isEnabled)
    }

    /** The reader's approval of [amount], as the card library reports it to the payment screen. */
    private fun approve(pago: PagoFragment, amount: String, order: Int = 880012): CobroExitosoFragment {
        // The typed amount, not the transaction, is what the backend records: "100.0" gives the
        // line "TPV payment order=880012 amount=100.0". The folio and transaction id come from the
        // amount, so each approval is distinct.
        pago.requireView().findViewById<EditText>(R.id.editTextNumberDecimal).setText(amount)
        pago.onReturnTransactionResult(MPosTransaction().apply {
            response = MPosResponse.APPROVED; ccType = "CREDIT"; folio = "F-$amount"; idMPosTransaction = "T-$amount" })
        backend.awaitLine("TPV payment order=$order amount=$amount")
        val screen = pago.requireActivity() as ContraEntregaIndicacionesActivity
        TestHost.await { screen.shown() is CobroExitosoFragment }
        return screen.shown() as CobroExitosoFragment
    }

    /**
     * The screen as the system rebuilds it from its saved state, after the process was killed in the background
     * while the user charged [meanwhile] another order.
     */
    private fun ActivityController<ContraEntregaIndicacionesActivity>.restoredAfter(meanwhile: () -> Unit):
        ActivityController<ContraEntregaIndicacionesActivity> {
        // Pause, save and stop follow the lifecycle order the system uses before it kills a
        // background process; the Bundle is all that the new instance receives.
        val state = Bundle().also { pause().saveInstanceState(it).stop() }
        meanwhile()
        // A new activity is built from the same intent and the saved state; the old instance is
        // left stopped.
        return Robolectric.buildActivity(ContraEntregaIndicacionesActivity::class.java, get().intent).setup(state)
    }

    /** Each charge screen the system restores keeps its own order: the balance, the kind of payment, the amount charged. */
    @Test
    fun restoredScreensKeepTheirOrder() {
        val first = Robolectric.buildActivity(ContraEntregaIndicacionesActivity::class.java,
            Intent().putExtra(Constants.ORDER_ID, 880011L)).setup()
        // The first screen is moved to the charge step before its state is saved.
        first.get().findViewById<View>(R.id.continueBtn).performClick()
        // Meanwhile order 880012 is opened with several payments, so any state shared between
        // screens would show up as the wrong balance or payment kind.
        val atCharge = first.restoredAfter { toPayment(indications(880012), "$278.25", several = true) }
        // The total shown for 880011 is kept and compared after the next restore.
        val total = toPayment(atCharge.get(), "$218.90", several = false).requireView().text(R.id.totalOrderTv)

        val atPayment = atCharge.restoredAfter { toPayment(indications(880012), "$278.25", several = true) }
        val pago = atPayment.get().shown() as PagoFragment
        // The restored payment screen still has the one-payment choice, so its amount field stays
        // disabled.
        assertFalse(pago.requireView().findViewById<EditText>(R.id.editTextNumberDecimal).isEnabled)
        TestHost.await { pago.requireView().text(R.id.totalOrderTv) == total }

        approve(pago, "18.9", order = 880011)
        val done = atPayment.restoredAfter { approve(toPayment(indications(880012), "$278.25", several = true), "100.0") }
        val exitoso = done.get().shown() as CobroExitosoFragment
        // 218.90 − 18.90 leaves $200.00 pending. The transaction shows $18.90, not the 100.0
        // charged on 880012 in the meantime.
        TestHost.await { exitoso.requireView().text(R.id.pedingSaldoTv) == "$200.00" }
        assertEquals("$18.90", exitoso.requireView().text(R.id.transactionSaldoTv))
    }

    @Test
    fun balanceRulesPartialThenPaidThenNone() {
        // Partial: the rest stays pending and continue returns to the indications for the next payment.
        val partial = approve(toPayment(indications(880012), "$278.25", several = true), "100.0")
        // 278.25 − 100.0 leaves $178.25, so continue leads to another indications screen for the
        // same order.
        TestHost.await { partial.requireView().text(R.id.pedingSaldoTv) == "$178.25" }
        partial.requireView().findViewById<View>(R.id.continueBtn).performClick()
        val again = next(partial.requireActivity(), ContraEntregaIndicacionesActivity::class.java)
        assertEquals(880012L, again.intent.getLongExtra(Constants.ORDER_ID, 0))

        // Paid: the order is finished and continue goes home.
        val paid = approve(toPayment(again, "$178.25", several = false), "178.25")
        // 178.25 − 178.25 leaves $0.00, and the backend then marks order 880012 finished.
        TestHost.await { paid.requireView().text(R.id.pedingSaldoTv) == "$0.00" }
        backend.awaitLine("TPV finished order=880012")
        paid.requireView().findViewById<View>(R.id.continueBtn).performClick()
        next(paid.requireActivity(), HomePickerCobroActivity::class.java)

        // None pending: the charge screen finishes the order and opens the home at once.
        val none = indications(880012)
        none.findViewById<View>(R.id.continueBtn).performClick()
        // The home screen starts only after the backend replies, so the test waits until some
        // activity is started.
        TestHost.await { shadowOf(none).peekNextStartedActivity() != null }
        backend.awaitLine("TPV finished order=880012")
        next(none, HomePickerCobroActivity::class.java)
    }
}
