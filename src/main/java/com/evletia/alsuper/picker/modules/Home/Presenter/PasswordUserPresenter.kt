package com.evletia.alsuper.picker.modules.Home.Presenter

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.modules.Home.View.PasswordUserActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.models.NewPasswordRequest

/**
 * Changes the signed-in shopper's password (PUT auth/update-password).
 */
class PasswordUserPresenter(val view: PasswordUserActivity) : AlSuperConstants {

    fun updateUserPassword(password: String) {
        view.showDialog()
        AccountManager.updatePassword(NewPasswordRequest(password)) { response, error ->
            view.dismissDialog()
            if (response != null) {
                // The stored copy is what the next change is checked against.
                AccountManager.setPreferences(Constants.PASS, password)
                view.success()
            } else if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                // As in HomePresenter.acceptPedido, the token is refreshed and the user sends again.
                view.refreshToken()
            } else {
                view.errorUserPass(error?.message ?: failRequestMessage)
            }
        }
    }
}
