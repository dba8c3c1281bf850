/*
 * Opens ANA's profile tab and checks the name, join date, order count, rating and analytics from
 * the served data. It then checks that the security and help entries start PasswordUserActivity
 * and HelpActivity. The analytics arrive after the profile, so the purchase speed gets its own
 * wait before the rating is read.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.view.View
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class UserFragmentTest {

    @Test
    fun profileShowsThePickerAndItsLinks() = BackendStandIn().use {
        val home = signIn(ANA, "Picker123")
        home.findViewById<View>(R.id.user_button_container).performClick()
        TestHost.await(what = "the profile") { home.text(R.id.tvEmail) == ANA }
        assertEquals("Ana López Ruiz", home.text(R.id.tvNombreUsuario))
        assertEquals("Miembro desde 05/03/2023", home.text(R.id.tvFechaCreacion))
        assertEquals("57", home.text(R.id.tvNumeroPedidos))
        TestHost.await(what = "the picker's analytics") { home.text(R.id.tvVelocidadCompra) == "12 min 30s" }
        assertEquals("4.8", home.text(R.id.tvCalificacion))

        home.findViewById<View>(R.id.tvSeguridad).performClick()
        // nextStartedActivity consumes each intent, so the help check reads only the intent that
        // the help button started.
        assertEquals(PasswordUserActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(R.id.btnHelp).performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
