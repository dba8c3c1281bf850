package com.evletia.alsuper.modules.ChatFirebase.Presenter

/**
 * Answers of ChatFirebasePresenter: call() when the call request was accepted, otherwise
 * failedChatFirebase with the server's error message.
 */
interface ChatFirebaseInterface {
    fun call()
    fun failedChatFirebase(message: String)
}
