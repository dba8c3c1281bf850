/*
 * Lets the user change their password. Each keystroke in the new or confirm field runs
 * validateButton, which enables the update button only when both fields match and have at least 8
 * characters. On tap, the typed current password is checked against the one AccountManager keeps
 * under Constants.PASS, and the confirmed value goes to PasswordUserPresenter. A failed check
 * shows an error toast instead. success and errorUserPass report the outcome to the user.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.ActivityUpdatePasswordBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.PasswordUserPresenter
import com.evletia.alsuper.picker.network.AccountManager

class PasswordUserActivity : BaseActivity() {

    private lateinit var binding: ActivityUpdatePasswordBinding
    /**
     * Built when the activity object is constructed, so the presenter gets this activity before
     * onCreate has run.
     */
    private var presenter = PasswordUserPresenter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be set before initView and the listeners below read it.
        // Reading it earlier throws UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_password)
        initView()
        binding.containerNewPass.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding.imgBackPress.setOnClickListener {
            onBackPressed()
        }
        binding.btnUpdatePass.setOnClickListener {
            // The stored password must match the current one, and the new one must differ from it
            val preferences = AccountManager.getPreferences(Constants.PASS)
            // Example: stored "abc12345", current typed "abc12345", confirm "newpass99" sends the
            // update. A confirm of "abc12345", or a null stored value, falls to the error toast.
            if (preferences != null && preferences == binding.etActualPass.text.toString()
                && binding.etActualPass.text.toString() != binding.etConfirmPass.text.toString()) {
                // Sends the confirm field's text. An enabled button means validateButton found it
                // equal to the new field.
                presenter.updateUserPassword(binding.etConfirmPass.text.toString())
            } else {
                GeneralToast.showErrorMessage(if(binding.etConfirmPass.text.toString() != binding.etActualPass.text.toString()) getString(R.string.password_actual_not_match_error) else getString(R.string.password_actual_not_match_error))?.show()
            }
        }
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    fun initView() {
        // Both watchers only react in onTextChanged and run the same validation, so editing either
        // field re-checks the pair.
        val newPassWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        }
        val confirmPassWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        }
        binding.etNewPass.addTextChangedListener(newPassWatcher)
        binding.etConfirmPass.addTextChangedListener(confirmPassWatcher)
    }


    /**
     * The mismatch check runs first, so mismatched short input shows the match error, not the size
     * error. Example: "abc"/"abc" gives the size error and a disabled button.
     * "abcdefgh"/"abcdefgh" clears the error, enables the button and restores full opacity.
     */
    fun validateButton() {
        if (binding.etConfirmPass.text.toString() != binding.etNewPass.text.toString()) {
            binding.tilConfirmPass.error = getString(R.string.match_password_error)
            binding.btnUpdatePass.isEnabled = false
            binding.btnUpdatePass.alpha = 0.8f
        } else {
            // Length of the confirm field, which equals the new field in this branch.
            if (binding.etConfirmPass.text.toString().length < 8) {
                binding.tilConfirmPass.error = getString(R.string.size_password_error)
                binding.btnUpdatePass.isEnabled = false
            } else {
                binding.tilConfirmPass.error = null
                binding.btnUpdatePass.isEnabled = true
                binding.btnUpdatePass.alpha = 1f
            }
        }
    }

    /**
     * Confirms a completed update with a toast and closes this screen.
     */
    fun success() {
        GeneralToast.showMessageUpdatePassword().show()
        finish()
    }

    /**
     * Shows the given error text in a short toast and keeps the screen open.
     */
    fun errorUserPass(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
