/*
 * Reports the result of a Retrofit call for MessageSended through the supplied lambda, logging
 * errors and failures at debug level first. Each outcome yields one lambda call carrying a body or
 * an ErrorDTO.
 */
package com.evletia.alsuper.picker.network

import android.util.Log
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.MessageSended
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatchGoBackPickerCallback(
    private val responsePOS: (MessageSended?, ErrorDTO?) -> Unit
) : Callback<MessageSended> {

    override fun onResponse(
        call: Call<MessageSended>, response: Response<MessageSended>
    ) {
        when {
            response.isSuccessful -> {
                responsePOS.invoke(response.body(),null)
            }
            else -> {
                Log.d("abril", "onResponse: error - ${response.message()}")
                // Only a null message takes the default text, so an empty reason phrase is passed
                // on as an empty string.
                responsePOS.invoke(null,ErrorDTO(
                    OrderManager.failRequest,
                    response.message() ?: OrderManager.failRequestServerConnectioMessage
                ))
            }
        }
    }

    /**
     * Runs when no HTTP reply arrives, such as a network error or a body that cannot be read.
     */
    override fun onFailure(call: Call<MessageSended>, t: Throwable) {
        Log.d("abril", "onFailure patchGoBackPicker: ${t.message}")
        responsePOS.invoke(null,ErrorDTO(
            OrderManager.failRequest,
            t.message ?: OrderManager.failRequestServerConnectioMessage
        ))
    }


}
