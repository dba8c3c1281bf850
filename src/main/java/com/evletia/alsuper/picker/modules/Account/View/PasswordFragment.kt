package com.evletia.alsuper.picker.modules.Account.View

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.databinding.DialogSentEmailBinding
import com.evletia.alsuper.picker.databinding.FragmentPasswordBinding
import com.evletia.alsuper.picker.modules.Account.Presenter.LoginPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Second login step, shown over EmailFragment under the "password" tag. Sign-in and the
 * forgotten-password mail go through the LoginPresenter, which reports back here.
 */
class PasswordFragment : BaseFragment() {

    companion object {
        // Like EmailFragment, the presenter and email live on the instance, not in the arguments.
        fun newInstance(presenter: LoginPresenter, email: String): PasswordFragment {
            val fragment = PasswordFragment()
            fragment.arguments = Bundle()
            fragment.presenter = presenter
            fragment.email = email
            return fragment
        }
    }

    private lateinit var binding: FragmentPasswordBinding
    private var presenter: LoginPresenter? = null
    private var email = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password, container, false)
        binding.tvCorreo.text = email
        binding.tvOlvidoPass.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnSignIn.isEnabled = false
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.passwordTil.error = null
                binding.btnSignIn.isEnabled = !s.isNullOrEmpty()
            }
        })
        binding.btnSignIn.setOnClickListener {
            // Disabled until the presenter answers, so one tap sends one request.
            binding.btnSignIn.isEnabled = false
            presenter?.login(email, binding.etPassword.text.toString(), this)
        }
        binding.tvOlvidoPass.setOnClickListener { sendLink() }
        return binding.root
    }

    /** Asks for the reset mail; the link stays off until the presenter answers through [emailSent]. */
    private fun sendLink() {
        binding.tvOlvidoPass.isEnabled = false
        presenter?.forgotPassword(email, this)
    }

    fun loginError(error: String) {
        binding.passwordTil.error = error
        binding.btnSignIn.isEnabled = binding.etPassword.text?.isNotEmpty() == true
    }

    /**
     * The reset mail was sent (or refused): the link can be asked for again either way.
     */
    fun emailSent(error: String?) {
        binding.tvOlvidoPass.isEnabled = true
        val context = context ?: return
        if (error != null) {
            binding.passwordTil.error = error
            return
        }
        val dialogBinding = DialogSentEmailBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(context).setView(dialogBinding.root).create()
        dialogBinding.sendLinkBtn.setOnClickListener {
            dialog.dismiss()
            sendLink()
        }
        dialog.show()
    }
}
