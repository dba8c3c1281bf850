package com.evletia.alsuper.picker.modules.Account.Presenter

import com.evletia.alsuper.picker.modules.Account.View.NewPasswordActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.models.PasswordRequest

/**
 * Sets the new password with the token and email of the reset link (POST auth/new-password).
 */
class NewPasswordPresenter(val view: NewPasswordActivity) : AlSuperConstants {

    fun resetPassword(password: String, token: String, email: String) {
        AccountManager.changePassword(PasswordRequest(password), token, email) { changed, error ->
            if (changed != null) view.succesPassword() else view.error(error?.message ?: failRequestMessage)
        }
    }
}
