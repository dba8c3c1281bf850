/*
 * Retrofit declarations for the picker-cobro endpoints. Each method returns an unexecuted Call
 * whose relative path is resolved against the client's base URL. Retrofit fills {order_id} or
 * {mac} from the @Path argument and copies the token as given into the Authorization header. A
 * Call runs once, so TPVManager creates a fresh one per request and enqueues it.
 */
package com.evletia.alsuper.network.services

import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionModel
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.PickerCobroDataModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Cash-on-delivery (picker-cobro) requests of TPVManager. Authorization is "Bearer <token>".
 */
interface TpvService {

    /**
     * Only the token identifies the user; there is no path argument.
     */
    @GET("tpv/user-data")
    fun getUserData(@Header("Authorization") token: String): Call<PickerCobroDataModel>

    /**
     * Orders to charge whose id matches the search.
     */
    @GET("tpv/orders/search/{order_id}")
    fun getOrdersTpv(@Header("Authorization") token: String, @Path("order_id") orderId: Int): Call<ArrayList<OrderTpvModel>>

    @GET("tpv/orders/{order_id}")
    fun getOrderById(@Header("Authorization") token: String, @Path("order_id") orderId: Int): Call<OrderDetailResponse>

    /**
     * Answers with total and pending as nullable floats, so callers must handle a missing field.
     */
    @GET("tpv/orders/{order_id}/pending")
    fun getSaldoPending(@Header("Authorization") token: String, @Path("order_id") orderId: Int): Call<SaldoPendingModel>

    /**
     * Pending balance checked again right before charging the card.
     */
    @GET("tpv/orders/{order_id}/pending-getnet")
    fun getSaldoPendingGetNet(@Header("Authorization") token: String, @Path("order_id") orderId: Int): Call<SaldoPendingModel>

    /**
     * Whether the terminal with this MAC address is registered and active.
     */
    @GET("tpv/terminals/{mac}")
    fun getActiveTpv(@Header("Authorization") token: String, @Path("mac") mac: String): Call<ActiveTpvResponse>

    /**
     * The transaction is serialized into the PATCH body by the converter the Retrofit client was
     * built with.
     */
    @PATCH("tpv/orders/{order_id}/transactions")
    fun sendToPay(
        @Header("Authorization") token: String,
        @Path("order_id") orderId: Long,
        @Body transaction: DoTransactionModel
    ): Call<DoTransactionResponse>

    /**
     * PUT with no body; the path id alone picks the order.
     */
    @PUT("tpv/orders/{order_id}/finish")
    fun putFinishOrder(@Header("Authorization") token: String, @Path("order_id") orderId: Long): Call<AlSuperResponce>
}
