/*
 * Lets the user set a new password from a link: the token and email are read from the query of the
 * launching intent's URI. Two text watchers keep the change button enabled only while the new
 * password has at least 8 characters and equals the confirmation. A click sends the password,
 * token and email to NewPasswordPresenter and disables the button. The presenter then calls back
 * error, which shows the message and re-enables the button, or succesPassword, which opens
 * ResetActivity.
 */
package com.evletia.alsuper.picker.modules.Account.View

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.databinding.ActivityNewPasswordBinding
import com.evletia.alsuper.picker.modules.Account.Presenter.NewPasswordPresenter
import com.evletia.alsuper.picker.R

class NewPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityNewPasswordBinding
    /**
     * The presenter receives this activity so it can call back error or succesPassword.
     */
    private val presenter =  NewPasswordPresenter(this)
    /**
     * Set by validateData from the intent URI; both stay empty when the activity starts without
     * data.
     */
    private var token = ""
    private var email = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, before the watchers and the click listener that read it
        // are installed.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_password)
        binding.newPasswordContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // Runs before any click is possible, so onClick always sends the parsed token and email.
        validateData()
        initView()
        binding.btnCambiarPassword.setOnClickListener { onClick() }
        getExtra()

        InsetsHelper.applySystemBarPadding(binding.root)


        // Configura colores de barra de estado
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true

    }

    private fun initView()  {
        val newPasswordWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: a 7-character entry shows the size error and disables the button; at 8
                // characters it is enabled only if equal to the confirmation.
                if (s!!.length < 8) {
                    binding.newPasswordTil.error = getString(R.string.size_password_error)
                    binding.btnCambiarPassword.isEnabled = false
                } else {
                    binding.newPasswordTil.error = null
                    // Each watcher re-checks the other field, since editing either one can make
                    // the pair match or stop matching.
                    binding.btnCambiarPassword.isEnabled = s.toString() == binding.etConfirmPassword.text.toString()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        val confirmPasswordWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val confirmPassword = binding.etConfirmPassword.text.toString()
                if(confirmPassword != binding.etNewPassword.text.toString()) {
                    binding.confirmPasswordTil.error = getString(R.string.match_password_error)
                    binding.btnCambiarPassword.isEnabled = false
                } else {
                    binding.confirmPasswordTil.error = null
                    // Example: both fields "abc" clear the mismatch error, but the button stays
                    // disabled because 3 < 8.
                    binding.btnCambiarPassword.isEnabled = binding.etNewPassword.text.toString().length >= 8
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        binding.etConfirmPassword.addTextChangedListener(confirmPasswordWatcher)
        binding.etNewPassword.addTextChangedListener(newPasswordWatcher)
    }

    private fun validateData() {
        if(intent.data != null){
            val data = intent.data
            token = data?.getQueryParameter("token").toString()
            email = data?.getQueryParameter("email").toString()
        }
    }

    fun error(error: String) {
        // Shows the presenter's message under the confirmation field and re-enables the button
        // that onClick disabled, so the user can retry.
        binding.confirmPasswordTil.error = error
        binding.btnCambiarPassword.isEnabled = true
    }
    fun succesPassword() {
        val intent = Intent(this, ResetActivity::class.java)
        startActivity(intent)
        // finishAffinity also closes the activities below this one in the task, so Back cannot
        // return here.
        this.finishAffinity()
    }
    fun getExtra() {
    }

    fun onClick() {
        presenter.resetPassword(binding.etNewPassword.text.toString(), token,email)
        // Disabling blocks repeat requests while the presenter works; only error turns it back on.
        binding.btnCambiarPassword.isEnabled = false
    }
}
