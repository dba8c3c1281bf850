/*
 * Shows the email step of login and keeps the continue button disabled until the typed text
 * matches the platform email pattern, then hands the address to the login presenter. The presenter
 * comes in through newInstance and lives in a field. A text watcher switches the error text, the
 * enabled and activated state and the alpha together on every edit. The sign-up link opens a
 * browser at the URL from the request manager. Building the view also hides the development switch
 * container and writes a productive flag through the account manager.
 */
package com.evletia.alsuper.picker.modules.Account.View

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.allLowerCase
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.FragmentEmailBinding
import com.evletia.alsuper.picker.modules.Account.Presenter.LoginPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.RequestManager

class EmailFragment : BaseFragment() {
    companion object {
        /**
         * Builds the fragment with an empty arguments bundle. The presenter is kept only in the
         * field, not in the bundle.
         */
        fun newInstance(presenter:LoginPresenter): EmailFragment {
            val args = Bundle()
            val fragment = EmailFragment()
            fragment.arguments = args
            fragment.presenter = presenter
            return fragment
        }
    }
    private lateinit var binding: FragmentEmailBinding
    /**
     * Stays null until newInstance assigns it. The click handler calls through ?., so a null
     * presenter makes continue do nothing.
     */
    private var presenter :LoginPresenter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_email, container, false)
        // The button starts disabled and dimmed to 0.8, the same as the watcher's invalid branch,
        // because nothing has been typed yet.
        binding.btnContinue.isEnabled = false
        binding.btnContinue.isActivated = false
        binding.tvGoToSignUp.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvGoToSignUp.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(RequestManager().getUrlRegisterShopper()))
            startActivity(browserIntent)
        }
        binding.btnContinue.alpha = 0.8F
        val emailWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString()).matches()) {
                    binding.emailTil.error = null
                    binding.btnContinue.isEnabled = true
                    binding.btnContinue.isActivated = true
                    binding.btnContinue.alpha = 1F
                } else {
                    // The message is resolved through the activity's context. If the fragment is
                    // detached this yields null, which clears the error instead of showing it.
                    binding.emailTil
                        .error = activity?.applicationContext?.getString(R.string.invalid_email_format)
                    binding.btnContinue.isEnabled = false
                    binding.btnContinue.isActivated = false
                    binding.btnContinue.alpha = 0.8F
                }
            }
        }
        binding.emailTil.allLowerCase()
        binding.etEmail.addTextChangedListener(emailWatcher)
        binding.btnContinue.setOnClickListener {
            // Passes the raw field text without trimming it.
            presenter?.stepTwo(binding.etEmail.text.toString())
        }

        binding.containerSwitchDevelopment.visibility = View.GONE
        // Written again every time the view is created.
        AccountManager.setPreferencesisProductibo(Constants.IS_PRODUCTIVO,true)
        return binding.root
    }
}
