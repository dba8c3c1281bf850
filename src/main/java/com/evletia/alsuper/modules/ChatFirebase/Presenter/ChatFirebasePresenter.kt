package com.evletia.alsuper.modules.ChatFirebase.Presenter

import com.evletia.alsuper.picker.network.ChatManager
import com.evletia.alsuper.shopper.network.models.chat.CallModel

class ChatFirebasePresenter(private val view: ChatFirebaseInterface) {

    /**
     * Asks the server to call the client about this order. A failure passes its message on, so the
     * view can tell an already requested call (ERROR_CALL) from other errors.
     */
    fun sendConfirmChatCall(callModel: CallModel) {
        ChatManager.postCall(callModel) { response, error ->
            if (response != null) {
                view.call()
            } else {
                view.failedChatFirebase(error?.message ?: "")
            }
        }
    }
}
