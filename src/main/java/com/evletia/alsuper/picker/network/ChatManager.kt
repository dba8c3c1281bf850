package com.evletia.alsuper.picker.network

import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.RoomRequest
import com.evletia.alsuper.shopper.network.models.chat.CallModel

/**
 * Chat-room, message and call requests. Each reports once: (body, null) on a 2xx, (null, error)
 * otherwise; the error message is the HTTP reason phrase (ERROR_CALL when a call was already made)
 * or the failure text.
 */
object ChatManager : RequestManager() {


    fun createRoom(room: RoomRequest, responseRoom: (MessageSendedResponse?, ErrorDTO?) -> Unit) {
        chatClient.createRoom(bearer, room).enqueue(callback(responseRoom))
    }

    /**
     * Sends the text to the chat room of the current order (ROOM_ID).
     */
    fun sendMessage(message: String, responseMessage: (MessageSendedResponse?, ErrorDTO?) -> Unit) {
        chatClient.sendMessage(bearer, AccountManager.getPreferences(Constants.ROOM_ID) ?: "", mapOf("message" to message))
            .enqueue(callback(responseMessage))
    }

    fun sendSustituteMessage(cartId: Int, responseMessage: (MessageSendedResponse?, ErrorDTO?) -> Unit) {
        chatClient.sendSustituteMessage(bearer, cartId).enqueue(callback(responseMessage))
    }

    /**
     * Asks the server to connect the picker and the client by phone.
     */
    fun postCall(callModel: CallModel, responseCall: (MessageSendedResponse?, ErrorDTO?) -> Unit) {
        chatClient.postCall(bearer, callModel).enqueue(callback(responseCall))
    }

}
