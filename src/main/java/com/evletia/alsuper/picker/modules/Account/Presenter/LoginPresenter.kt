package com.evletia.alsuper.picker.modules.Account.Presenter

import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.Account.View.PasswordFragment
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.models.EmailRequest
import com.evletia.alsuper.picker.network.models.LoginRequest

/**
 * Two-step login: EmailFragment hands over the address, PasswordFragment signs in. A successful
 * login saves the session (token, refresh token, password) and opens the home that matches the
 * user: the picker-cobro home or the picker home.
 */
class LoginPresenter(val view: LoginActivity) : AlSuperConstants {

    fun stepTwo(email: String) {
        view.openFragment(PasswordFragment.newInstance(this, email), "password")
    }

    fun login(email: String, password: String, fragment: PasswordFragment) {
        AccountManager.login(LoginRequest(email, password)) { response, error ->
            val session = response?.data?.firstOrNull()
            if (session?.jwt.isNullOrEmpty()) {
                fragment.loginError(error?.message ?: failRequestMessage)
            } else {
                AccountManager.setPreferences(Constants.TOKEN_USER, session?.jwt)
                AccountManager.setPreferences(Constants.REFRESH_TOKEN, session?.refresh_token)
                // PasswordUserActivity checks the current password against this copy.
                AccountManager.setPreferences(Constants.PASS, password)
                if (session?.is_picker_cobro == true) view.navigateToHomePieckerCobro() else view.navigateToHome()
            }
        }
    }

    fun forgotPassword(email: String, fragment: PasswordFragment) {
        AccountManager.sendEmailResetPassword(EmailRequest(email)) { sent, error ->
            fragment.emailSent(if (sent != null) null else error?.message ?: failRequestMessage)
        }
    }
}
