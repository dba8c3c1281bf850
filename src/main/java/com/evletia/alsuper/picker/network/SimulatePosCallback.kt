/*
 * Bridges a Retrofit call for PosMessageResponse to the supplied lambda, called once per outcome
 * with a body on success or an ErrorDTO on HTTP error or failure.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.pos.PosMessageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimulatePosCallback(
    private val responsePOS: (PosMessageResponse?, ErrorDTO?) -> Unit
) : Callback<PosMessageResponse> {

    override fun onResponse(
        call: Call<PosMessageResponse>, response: Response<PosMessageResponse>
    ) {
        when {
            response.isSuccessful -> {
                responsePOS.invoke(response.body(),null)
            }
            else -> {
                // HTTP errors share the failRequest code with transport failures, so the two cases
                // differ only in message text.
                responsePOS.invoke(null,ErrorDTO(
                    OrderManager.failRequest,
                    response.message() ?: OrderManager.failRequestServerConnectioMessage
                ))
            }
        }
    }

    /**
     * The exception is not rethrown; a null message becomes the default connection text.
     */
    override fun onFailure(call: Call<PosMessageResponse>, t: Throwable) {
        responsePOS.invoke(null,ErrorDTO(
            OrderManager.failRequest,
            t.message ?: OrderManager.failRequestServerConnectioMessage
        ))
    }


}
