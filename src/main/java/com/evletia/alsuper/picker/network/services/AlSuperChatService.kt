package com.evletia.alsuper.picker.network.services

import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.RoomRequest
import com.evletia.alsuper.shopper.network.models.chat.CallModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Chat-room and call requests of ChatManager. Authorization is "Bearer <token>".
 */
interface AlSuperChatService {

    @POST("chat/rooms")
    fun createRoom(@Header("Authorization") token: String, @Body room: RoomRequest): Call<MessageSendedResponse>

    @POST("chat/rooms/{room_id}/messages")
    fun sendMessage(
        @Header("Authorization") token: String,
        @Path("room_id") roomId: String,
        @Body message: Map<String, String>
    ): Call<MessageSendedResponse>

    /**
     * Tells the client that substitutes of this cart are waiting for an answer.
     */
    @POST("chat/carts/{cart_id}/substitutes")
    fun sendSustituteMessage(@Header("Authorization") token: String, @Path("cart_id") cartId: Int): Call<MessageSendedResponse>

    @POST("calls")
    fun postCall(@Header("Authorization") token: String, @Body call: CallModel): Call<MessageSendedResponse>
}
