/*
 * Shows the reset confirmation layout and waits for one tap. Tapping tvResetApp starts
 * LoginActivity and finishes this activity, so pressing back from login does not return here.
 */
package com.evletia.alsuper.picker.modules.Account.View

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.databinding.ActivityResetBinding

/**
 * Confirmation shown after NewPasswordActivity changed the password. Its link goes to login,
 * where the new password can be used.
 */
class ResetActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset)
        binding.tvResetApp.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // Pads the root for the system bars. This runs after setContentView so that binding.root
        // exists.
        InsetsHelper.applySystemBarPadding(binding.root)
        // Asks for dark status-bar icons, for a light background behind the bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
