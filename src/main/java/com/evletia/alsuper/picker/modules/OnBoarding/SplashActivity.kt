package com.evletia.alsuper.picker.modules.OnBoarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivitySplashBinding
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.network.AccountManager

/**
 * Launcher. Without a saved session token the user goes to login; with one, to the cobro home
 * when the login saved IS_PICKERCOBRO, otherwise to the picker home. Sign-out clears the
 * preferences and comes back here, so it lands on login.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)

        val next = when {
            AccountManager.getPreferences(Constants.TOKEN_USER).isNullOrEmpty() -> LoginActivity::class.java
            AccountManager.getBooleanPreferences(Constants.IS_PICKERCOBRO) == true -> HomePickerCobroActivity::class.java
            else -> HomeActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }
}
