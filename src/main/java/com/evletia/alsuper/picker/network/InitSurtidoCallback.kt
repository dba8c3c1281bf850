/*
 * Turns the outcome of a Retrofit call for MessageSendedResponse into one call of the supplied
 * lambda, with either a body or an ErrorDTO set.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitSurtidoCallback(
    private val responseInitSurtido: (MessageSendedResponse?, ErrorDTO?) -> Unit
) : Callback<MessageSendedResponse> {

    override fun onResponse(
        call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>
    ) {
        when {
            // Any 2xx code counts as success, but the body may still be null, so both arguments
            // can arrive null.
            response.isSuccessful -> {
               responseInitSurtido.invoke(response.body(),null)
            }
            else -> {
                responseInitSurtido.invoke(null,ErrorDTO(
                    OrderManager.failRequest,
                    response.message()?.takeIf { it.isNotEmpty() } ?: OrderManager.failRequestServerConnectioMessage
                ))
            }
        }
    }

    override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
        // Runs when no HTTP reply is obtained; a null exception message also takes the default
        // text.
        responseInitSurtido.invoke(null,ErrorDTO(
            OrderManager.failRequest,
            t.message ?: OrderManager.failRequestServerConnectioMessage
        ))
    }


}
