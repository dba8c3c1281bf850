package com.evletia.alsuper.picker.modules.OnBoarding

import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.services.ServiceGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SplashActivityTest {

    /** Starts the splash and returns the screen it opened; the splash itself must close. */
    private fun route(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun routesBySavedSession() {
        AccountManager.clearAll()
        assertEquals(LoginActivity::class.java.name, route())

        AccountManager.setPreferences(Constants.TOKEN_USER, "jwt")
        assertEquals(HomeActivity::class.java.name, route())
        // The home screen itself opens; its requests go to a closed local port.
        System.setProperty(ServiceGenerator.API_URL_PROPERTY, "http://localhost:9/")
        assertFalse(Robolectric.buildActivity(HomeActivity::class.java).setup().get().isFinishing)

        AccountManager.setBooleanPreferences(Constants.IS_PICKERCOBRO, true)
        assertEquals(HomePickerCobroActivity::class.java.name, route())

        // Sign-out clears the session and returns to the splash, which then opens login.
        AccountManager.clearAll()
        assertEquals(LoginActivity::class.java.name, route())
    }
}
