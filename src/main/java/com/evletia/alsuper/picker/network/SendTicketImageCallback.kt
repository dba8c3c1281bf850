/*
 * Adapts a Retrofit callback for SuccessMessageResponse to a two-argument lambda, passing the body
 * on any 2xx reply and an ErrorDTO with the failRequest code otherwise.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.SuccessMessageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendTicketImageCallback(
    private val responseSendImage: (SuccessMessageResponse?, ErrorDTO?) -> Unit
    ) : Callback<SuccessMessageResponse> {

    override fun onResponse(
        call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>
    ) {
        when {
            response.isSuccessful -> {
                // The body can be null even on success, so the first argument is not guaranteed to
                // be set.
                responseSendImage.invoke(response.body(),null)
            }
            else -> {
                responseSendImage.invoke(null,ErrorDTO(
                    OrderManager.failRequest,
                    response.message() ?: OrderManager.failRequestServerConnectioMessage
                ))
            }
        }
    }

    /**
     * Transport or parsing failures carry the exception message, or the default text when that
     * message is null.
     */
    override fun onFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
        responseSendImage.invoke(null,ErrorDTO(
            OrderManager.failRequest,
            t.message ?: OrderManager.failRequestServerConnectioMessage
        ))
    }


}
