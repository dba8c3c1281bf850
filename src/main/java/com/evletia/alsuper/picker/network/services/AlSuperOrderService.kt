/*
 * Declares the order, picking, delivery, ticket and earnings endpoints as a Retrofit interface,
 * with one method per request and nothing sent until the returned Call is executed or enqueued.
 * Order and picker ids are Ints that Retrofit turns into text and URL-encodes into the path. The
 * Authorization value is passed through as given. The picking endpoints (start, end) and the
 * delivering endpoints (init, deliver, finish) are GETs with no body, and all five reply with
 * MessageSendedResponse.
 */
package com.evletia.alsuper.picker.network.services

import com.evletia.alsuper.network.models.order.UploadTicketDTO
import com.evletia.alsuper.picker.network.models.DataOrderResponse
import com.evletia.alsuper.picker.network.models.DataResponse
import com.evletia.alsuper.picker.network.models.EticketResponse
import com.evletia.alsuper.picker.network.models.HistorialResponse
import com.evletia.alsuper.picker.network.models.MessageSended
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.ResponseCheckTicket
import com.evletia.alsuper.picker.network.models.SuccessMessageResponse
import com.evletia.alsuper.picker.network.models.UbicationResponse
import com.evletia.alsuper.picker.network.models.bono.BonoResponse
import com.evletia.alsuper.picker.network.models.delivery.DeliveryNotesResponse
import com.evletia.alsuper.picker.network.models.guarantees.GuaranteeResponse
import com.evletia.alsuper.picker.network.models.order.CreatedOrderResponse
import com.evletia.alsuper.picker.network.models.pos.PosMessageResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AlSuperOrderService {

    @PUT("orders/pickers/accept/{id}")
    fun acceptOrder(@Header("Authorization") token: String, @Path("id") id: Int): Call<UbicationResponse>

    @PUT("orders/shoppers/cancel/{idOrder}")
    fun cancelOrder(
        @Header("Authorization") token: String,
        @Path("idOrder") orderId: Int
    ): Call<MessageSendedResponse>

    /**
     * This is the only call here that sends an API-KEY header instead of Authorization. If
     * AuthTokenInterceptor retries it after a 401, the retry keeps API-KEY and adds an
     * Authorization header alongside it.
     */
    @POST("create-order-script")
    fun createNewOrder(@Header("API-KEY") token: String): Call<CreatedOrderResponse>

    @GET("delivering/{id}/finish")
    fun endEntrega(@Header("Authorization") token: String, @Path("id") id: Int): Call<MessageSendedResponse>

    @GET("picking/{id}/end")
    fun endSurtido(@Header("Authorization") token: String, @Path("id") id: Int): Call<MessageSendedResponse>

    /**
     * The date goes as a query string exactly as the caller formats it. getGarantias takes the
     * same shopper id and date pair.
     */
    @GET("bonos/lanzamiento/{shopper_id}")
    fun getBonos(
        @Header("Authorization") token: String,
        @Path("shopper_id") shopper_id: Int,
        @Query("date") date: String
    ): Call<BonoResponse>

    /**
     * Despite its name, the first parameter is sent as the Authorization header value. The Int id
     * fills the pickerId path segment.
     */
    @GET("orders/checkTicket/{pickerId}")
    fun getCheckTicket(
        @Header("Authorization") pickerId: String,
        @Path("pickerId") id: Int
    ): Call<ResponseCheckTicket>

    @GET("orders/{order_id}/delivery-notes")
    fun getClientNotes(
        @Header("Authorization") token: String,
        @Path("order_id") id: Int
    ): Call<DeliveryNotesResponse>

    /**
     * Three lookups by id use different paths. This one returns DataOrderResponse, while
     * getDetailOrderPicker and getOrderById both return OrderDetailResponse.
     */
    @GET("orders/pickers/{id}")
    fun getDetailOrder(@Header("Authorization") token: String, @Path("id") id: Int): Call<DataOrderResponse>

    @GET("orders/{id}")
    fun getDetailOrderPicker(@Header("Authorization") token: String, @Path("id") id: Int): Call<OrderDetailResponse>

    @GET("orders/eticket/{orderId}")
    fun getEticket(@Header("Authorization") token: String, @Path("orderId") orderId: Int): Call<EticketResponse>

    @GET("guarantees/applied/{shopper_id}")
    fun getGarantias(
        @Header("Authorization") token: String,
        @Path("shopper_id") shopper_id: Int,
        @Query("date") date: String
    ): Call<GuaranteeResponse>

    /**
     * completed=true is fixed in the relative URL, so this overload always asks for completed
     * orders. The overload below lets the caller set every query parameter instead.
     */
    @GET("orders/pickers/orders/all?completed=true")
    fun getHistorial(@Header("Authorization") token: String): Call<HistorialResponse>

    /**
     * Each map entry becomes a query parameter. An empty map sends no filters at all, whereas the
     * overload above always adds completed=true.
     */
    @GET("orders/pickers/orders/all")
    fun getHistorial(
        @Header("Authorization") token: String,
        @QueryMap options: Map<String, String>
    ): Call<HistorialResponse>

    @GET("orders/pickers/orders/{id}")
    fun getOrderById(@Header("Authorization") token: String, @Path("id") id: Int): Call<OrderDetailResponse>

    /**
     * page=1 is fixed in the relative URL, so this call only ever asks for the first page.
     */
    @GET("orders/pickers/orders/all?page=1")
    fun getOrders(@Header("Authorization") token: String): Call<DataResponse>

    @GET("delivering/{order_id}/init")
    fun initDelivering(
        @Header("Authorization") token: String,
        @Path("order_id") id: Int
    ): Call<MessageSendedResponse>

    @GET("delivering/{id}/deliver")
    fun initEntrega(@Header("Authorization") token: String, @Path("id") id: Int): Call<MessageSendedResponse>

    @GET("picking/{id}/start")
    fun initSurtido(@Header("Authorization") token: String, @Path("id") id: Int): Call<MessageSendedResponse>

    /**
     * This is the only PATCH in the interface, and unlike the picking and delivering calls it
     * reads MessageSended rather than MessageSendedResponse.
     */
    @PATCH("orders/back-status/{id}")
    fun patchGoBackToPicking(@Header("Authorization") token: String, @Path("id") orderId: Int): Call<MessageSended>

    /**
     * The UploadTicketDTO is serialized as the request body by the converter of whichever Retrofit
     * instance creates this service.
     */
    @POST("orders/receipt/{order_id}")
    fun sendTicketPicture(
        @Header("Authorization") token: String,
        @Path("order_id") id: Int,
        @Body body: UploadTicketDTO
    ): Call<SuccessMessageResponse>

    /**
     * The eticket text is URL-encoded into the path segment rather than sent in a body.
     */
    @POST("pos-automate/{eticket}")
    fun simulatePOS(
        @Header("Authorization") token: String,
        @Path("eticket") eticket: String
    ): Call<PosMessageResponse>
}
