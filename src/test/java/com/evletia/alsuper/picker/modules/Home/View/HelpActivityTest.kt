/*
 * Drives the help screen end to end: ANA signs in, opens the profile tab and its help button, and
 * HelpActivity is built from the intent that button started. The test then visits the three
 * options in turn. It checks the title changes for the questions and their first category, reads
 * the first legal text once its list has an adapter, and checks the dial, SMS and e-mail intents
 * that the assistance actions start with the configured number and address.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class HelpActivityTest {

    /**
     * Clicks the view, then runs the main looper for 100 ms so the click's posted work, such as
     * fragment changes and list layout, has run before the next assertion reads the screen.
     */
    private fun HelpActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun questionsLegalTextsAndAssistance() = BackendStandIn().use {
        val home = signIn(ANA, "Picker123")
        home.findViewById<View>(R.id.user_button_container).performClick()
        // The help button belongs to the profile page opened by the click above, so it can only be
        // found once that page is attached; clicking earlier would reach a null view.
        TestHost.await { home.findViewById<View>(R.id.btnHelp) != null }
        home.findViewById<View>(R.id.btnHelp).performClick()
        // nextStartedActivity consumes the intent the help button started; building HelpActivity
        // from it gives the activity the same extras the app passed.
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Ayuda", help.text(R.id.tvHelpTitle))

        help.click(R.id.questions_option)
        assertEquals("Preguntas frecuentes", help.text(R.id.tvHelpTitle))
        help.click(R.id.imgFlechaCategoriaUno)
        assertEquals(help.getString(R.string.categoria_1), help.text(R.id.tvHelpTitle))
        val questions = help.findViewById<RecyclerView>(R.id.rvFrecuentes)
        // Exactly three rows must be laid out for the first category; this relies on the 100 ms
        // idle in click having laid out the RecyclerView.
        assertEquals(3, questions.childCount)
        assertEquals(help.getString(R.string.pregunta_uno), questions.getChildAt(0).findViewById<TextView>(R.id.tvQuestion).text)

        help.click(R.id.legal_option)
        // The legal list gets its adapter only after its texts load; the extra idle afterwards
        // lets it lay out a first child before getChildAt(0) is read.
        TestHost.await(what = "the legal texts") { help.findViewById<RecyclerView>(R.id.rvLegales).adapter != null }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val legal = help.findViewById<RecyclerView>(R.id.rvLegales).getChildAt(0)
        assertEquals("Aviso de privacidad", legal.findViewById<TextView>(R.id.tvTitleLegal).text)

        help.click(R.id.asistencia_option)
        val number = help.getString(R.string.help_number)
        help.click(R.id.tvCallHelp)
        shadowOf(help).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:$number", it.dataString) }
        help.click(R.id.tvMessageHelp)
        shadowOf(help).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("sms:$number", it.dataString) }
        help.click(R.id.tvEmailHelp)
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does, so the mail's action and recipients are read from that inner intent.
        val mail = shadowOf(help).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf(help.getString(R.string.help_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
