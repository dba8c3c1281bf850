/*
 * Exercises MotiveBottomSheetDialogFactory in a bare AppCompatActivity. The sheet is shown with
 * two motives, its list is measured and laid out by hand so rows exist, and continue is clicked in
 * each state. The callback given to onContinueClick receives the chosen motive. With no motive
 * chosen, or with "Otro" chosen and nothing typed, it is not called.
 */
package com.evletia.alsuper.picker.modules.Orders

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.Motives.MotiveBottomSheetDialogFactory
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.network.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MotiveSheetTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        BaseContext.context = RuntimeEnvironment.getApplication()
        AccountManager.clearAll()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Runs all posted main-looper tasks so the shown sheet is registered with ShadowDialog before
     * it is looked up.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(view: android.view.View) {
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView create its row
        // views, which getChildAt needs.
        view.measure(1080, 1920)
        view.layout(0, 0, 1080, 1920)
    }

    /** Continue needs a chosen motive; "Otro" takes the typed text. */
    @Test
    fun motiveSheetPassesTheChosenMotive() {
        val sheet = MotiveBottomSheetDialogFactory(activity, true)
        var chosen: String? = null
        sheet.onContinueClick { chosen = it }
        sheet.showBottomSheetDialog(listOf("Producto agotado", "Otro"))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val rv = dialog.findViewById<RecyclerView>(R.id.motive_rv)
        layOut(rv)
        val continueBtn = dialog.findViewById<android.view.View>(R.id.continue_motive_btn)

        continueBtn.performClick()
        // With no motive chosen, continue does not call back.
        assertNull(chosen)

        rv.getChildAt(0).findViewById<android.view.View>(R.id.motiveRadioButton).performClick()
        continueBtn.performClick()
        assertEquals("Producto agotado", chosen)

        chosen = null
        rv.getChildAt(1).findViewById<android.view.View>(R.id.motiveRadioButton).performClick()
        // Choosing the second row changes that row, so the list is laid out again before its text
        // field is looked up.
        layOut(rv)
        continueBtn.performClick()
        // "Otro" chosen with nothing typed still does not call back.
        assertNull(chosen)
        val other = rv.getChildAt(1).findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.other_til)
        other.editText!!.setText("Caja dañada")
        continueBtn.performClick()
        assertEquals("Caja dañada", chosen)
    }
}
