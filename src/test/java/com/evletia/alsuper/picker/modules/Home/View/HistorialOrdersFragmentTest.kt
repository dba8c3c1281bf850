/*
 * Checks the history tab against BackendStandIn's data for ANA. Today has a single order, with its
 * connected time, bonus, guarantee and total. An order three days back opens
 * HistorialDetailOrderActivity with its earnings, and a day two days back has no orders. Days are
 * chosen through the same DatePickerDialog the screen opens, so each pick reloads the tab, and
 * that dialog's minimum and maximum dates bound what can be chosen.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.app.DatePickerDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class HistorialOrdersFragmentTest {

    private fun HomeActivity.history(): RecyclerView = findViewById(R.id.rvHistorial)

    /** Picks [day] in the history's date dialog, as the picker does. */
    private fun HomeActivity.pickDay(day: LocalDate): DatePickerDialog {
        findViewById<View>(R.id.btnShowDatePicker).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Joda's monthOfYear runs 1 to 12 while the dialog's month is zero-based, hence the minus
        // one; 15 March becomes updateDate(year, 2, 15).
        dialog.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        // The positive button is what hands the date to the dialog's listener; updateDate alone
        // only moves the picker.
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // The dialog is returned so a caller can read its date bounds afterwards.
        return dialog
    }

    @Test
    fun historyOfADayAndItsDetail() = BackendStandIn().use {
        val home = signIn(ANA, "Picker123")
        home.findViewById<View>(R.id.historial_button_container).performClick()
        // Today: order 990, with the day's guarantee and launch bonus.
        TestHost.await(what = "today's history") { home.text(R.id.tvHistoryPedidosCompletados) == "1" }
        TestHost.await(what = "the guarantee and bonus") { home.findViewById<View>(R.id.bono_container).isShown && home.text(R.id.tvHistoryTotalEarnings).isNotEmpty() }
        // The trailing space in "2.5 hrs " is part of the text the screen sets, so the comparison
        // keeps it.
        assertEquals("2.5 hrs ", home.text(R.id.tvTimeConnected))
        assertEquals("Bono de lanzamiento", home.text(R.id.tvBonoInfo))
        assertEquals("$150.00", home.text(R.id.tvBonoAmount))
        assertEquals("$388.90", home.text(R.id.tvMontoGuarantee))
        assertEquals("$468.00 MXN", home.text(R.id.tvHistoryTotalEarnings))

        // Three days ago: order 985 alone; its row opens the detail with its earnings.
        home.pickDay(LocalDate().minusDays(3))
        // The day picked also has one completed order, so waiting on the count would pass on
        // today's stale data; the connected time, 4.5 hrs against today's 2.5, changes only once
        // the picked day has loaded.
        TestHost.await(what = "that day's history") { home.text(R.id.tvTimeConnected) == "4.5 hrs " }
        // Lets the list lay out its row before childCount is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(1, home.history().childCount)
        home.history().getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(HistorialDetailOrderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Sucursal Centro - 1.50 km de distancia", detail.text(R.id.tvStoreHistorial))
        assertEquals("$35.00", detail.text(R.id.tvBaseRate))
        assertEquals("$70.99 MXN", detail.text(R.id.tvTotalGananciaHistory))
    }

    /** A day with no orders shows the empty view; only the last two months up to today can be picked. */
    @Test
    fun emptyDayAndDayRange() = BackendStandIn().use {
        val home = signIn(ANA, "Picker123")
        home.findViewById<View>(R.id.historial_button_container).performClick()
        TestHost.await(what = "today's history") { home.text(R.id.tvHistoryPedidosCompletados) == "1" }
        val dialog = home.pickDay(LocalDate().minusDays(2))
        TestHost.await(what = "the empty day") { home.text(R.id.tvHistoryPedidosCompletados) == "0" }
        assertTrue(home.findViewById<View>(R.id.empty_pedidos_history_container).isShown)
        assertEquals(home.getString(R.string.empty_historial), home.text(R.id.tvEmptyOrders))
        // LocalDate(long) turns the picker's millisecond bounds into dates in the default zone, so
        // their time of day does not affect the comparison.
        assertEquals(LocalDate().minusMonths(2), LocalDate(dialog.datePicker.minDate))
        assertEquals(LocalDate(), LocalDate(dialog.datePicker.maxDate))
    }
}
