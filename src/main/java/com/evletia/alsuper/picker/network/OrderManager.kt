/*
 * Wraps each order-related remote call of the picker app in a method that reads the stored user
 * token, issues the request through orderClient (or orderClientServices in one case) and reports
 * the outcome to a two-argument callback. Every method follows the same path: it builds the call,
 * enqueues it so it runs asynchronously, and on completion hands either the parsed body or an
 * error object to the caller, never both. Non-2xx HTTP replies and transport failures both become
 * an error built from failRequest plus a message. The object keeps no state of its own, because
 * the token and shopper id are read from AccountManager preferences on each call, so they must be
 * saved before any method here is used.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.commons.Extension.getFileExtension
import com.evletia.alsuper.network.models.order.UploadTicketDTO
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.DataOrderResponse
import com.evletia.alsuper.picker.network.models.DataResponse
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.ErrorService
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
import com.evletia.alsuper.picker.network.models.pos.PosMessageResponse

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton, so every screen that calls these methods uses the same instance, and each method
 * returns at once after enqueueing, with the result arriving later through its callback.
 */
object OrderManager : RequestManager() {

    /**
     * The token is passed as stored, without the "Bearer " prefix that most methods below add.
     * When no token is saved, an empty string is sent instead and the request still goes out.
     */
    fun getOrders(responseOrders: (DataResponse?, ErrorDTO?) -> Unit) {
        orderClient.getOrders(AccountManager.getPreferences(Constants.TOKEN_USER) ?: "").enqueue(object : Callback<DataResponse>{
            override fun onResponse(call: Call<DataResponse>, response: Response<DataResponse>) {
                // isSuccessful covers status codes 200 through 299. A 2xx reply with no body, such
                // as 204, reaches the caller as (null, null), so callers cannot treat a null error
                // as proof that data arrived.
                if (response.isSuccessful){
                    responseOrders(response.body(), null)
                }else{
                    // For HTTP errors only the status message goes into the ErrorDTO; the error
                    // body is not read. The fallback text is used only when message() yields null.
                    responseOrders(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            // Retrofit calls onFailure for network errors, timeouts, cancellation, or a body its
            // converter cannot parse. The throwable's message, or the fallback text when it has
            // none, becomes the error.
            override fun onFailure(call: Call<DataResponse>, t: Throwable) {
                responseOrders(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * As in getOrders, the token is sent without the Bearer prefix and defaults to an empty
     * string. idOrder is forwarded exactly as given, with no local check of its value.
     */
    fun cancelOrder(idOrder: Int, responseCancelOrder: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.cancelOrder(AccountManager.getPreferences(Constants.TOKEN_USER) ?: "",idOrder).enqueue(object : Callback<MessageSendedResponse>{
            override fun onResponse(
                call: Call<MessageSendedResponse>,
                response: Response<MessageSendedResponse>
            ) {
                // Same success rule as getOrders: a 2xx reply with no body still reports a null
                // error alongside a null body.
                if (response.isSuccessful){
                    responseCancelOrder(response.body(),null)
                }else{
                    responseCancelOrder(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            // The callback always receives a non-null ErrorDTO here, so callers can rely on error
            // presence after a transport failure.
            override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                responseCancelOrder(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
            }

        })
    }

    /**
     * From here on, the authorization argument is "Bearer " followed by the stored token. This
     * method reports errors as ErrorService rather than ErrorDTO, so its callers handle a
     * different error type even though both are built from the same two arguments.
     */
    fun getOrderById(id: Int, responseOrder: (OrderDetailResponse?, ErrorService?) -> Unit) {
        orderClient.getOrderById("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id)
            .enqueue(object : Callback<OrderDetailResponse>{
                override fun onResponse(call: Call<OrderDetailResponse>, response: Response<OrderDetailResponse>) {
                    if (response.isSuccessful){
                        responseOrder(response.body(), null)
                    }else{
                        // Uses the same failRequest code and fallback message as the ErrorDTO
                        // paths, so ErrorService and ErrorDTO carry equivalent content here.
                        responseOrder(null, ErrorService(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<OrderDetailResponse>, t: Throwable) {
                    responseOrder(null, ErrorService(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Fetches the e-ticket for one order. Nothing in this object chains getEticket to simulatePOS,
     * so any use of one result in the other call is left to the caller.
     */
    fun getEticket(orderId: Int, responsePOS: (EticketResponse?, ErrorDTO?) -> Unit) {
        orderClient.getEticket("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", orderId)
            .enqueue(object : Callback<EticketResponse>{
                override fun onResponse(call: Call<EticketResponse>, response: Response<EticketResponse>) {
                    if (response.isSuccessful){
                        responsePOS(response.body(), null)
                    }else{
                        responsePOS(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<EticketResponse>, t: Throwable) {
                    responsePOS(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * The only method that goes through orderClientServices instead of orderClient. The eticket
     * string is forwarded untouched, and its format is neither checked nor trimmed here.
     */
    fun simulatePOS(eticket: String, responsePOS: (PosMessageResponse?, ErrorDTO?) -> Unit) {
        orderClientServices.simulatePOS("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",eticket)
            .enqueue(object : Callback<PosMessageResponse>{
                override fun onResponse(call: Call<PosMessageResponse>, response: Response<PosMessageResponse>) {
                    if (response.isSuccessful){
                        responsePOS(response.body(), null)
                    }else{
                        responsePOS(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                // A failure on this separate client is reported the same way as on orderClient, so
                // callers see no difference between the two clients.
                override fun onFailure(call: Call<PosMessageResponse>, t: Throwable) {
                    responsePOS(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Returns DataOrderResponse with ErrorService errors. By contrast, getDetailOrderPicker calls
     * a different client method, returns OrderDetailResponse (as getOrderById does) and reports
     * ErrorDTO, so the three detail lookups are not interchangeable for callers.
     */
    fun getDetailOrder(
        id: Int,
        responseDetailOrder: (DataOrderResponse?, ErrorService?) -> Unit
    ) {
        orderClient.getDetailOrder("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id)
            .enqueue(object : Callback<DataOrderResponse>{
                override fun onResponse(call: Call<DataOrderResponse>, response: Response<DataOrderResponse>) {
                    if (response.isSuccessful){
                        responseDetailOrder(response.body(), null)
                    }else{
                        responseDetailOrder(null, ErrorService(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<DataOrderResponse>, t: Throwable) {
                    responseDetailOrder(null, ErrorService(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Shares its result type with getOrderById but uses ErrorDTO, so a caller moving between the
     * two lookups must change how it reads errors.
     */
    fun getDetailOrderPicker(id: Int, responseOrderDetail: (OrderDetailResponse?, ErrorDTO?) -> Unit){
        orderClient.getDetailOrderPicker("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id)
            .enqueue(object : Callback<OrderDetailResponse>{
                override fun onResponse(call: Call<OrderDetailResponse>, response: Response<OrderDetailResponse>) {
                    if (response.isSuccessful){
                        responseOrderDetail(response.body(), null)
                    }else{
                        responseOrderDetail(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<OrderDetailResponse>, t: Throwable) {
                    responseOrderDetail(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Unfiltered history request: only the token is sent.
     */
    fun getHistorial(responseHistorial: (HistorialResponse?, ErrorDTO?) -> Unit) {
        orderClient.getHistorial("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}")
            .enqueue(object : Callback<HistorialResponse>{
                override fun onResponse(call: Call<HistorialResponse>, response: Response<HistorialResponse>) {
                    if (response.isSuccessful){
                        responseHistorial(response.body(), null)
                    }else{
                        responseHistorial(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<HistorialResponse>, t: Throwable) {
                    responseHistorial(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Overload that takes filter data. The map is passed to the client as is, and neither its keys
     * nor its values are checked here. Kotlin chooses between the two getHistorial methods by
     * their argument list, so callers with no filters can use the version above.
     */
    fun getHistorial(
        data: Map<String, String>,
        responseHistorial: (HistorialResponse?, ErrorDTO?) -> Unit
    ) {
        orderClient.getHistorial("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", data)
            .enqueue(object : Callback<HistorialResponse>{
                override fun onResponse(call: Call<HistorialResponse>, response: Response<HistorialResponse>) {
                    if (response.isSuccessful){
                        responseHistorial(response.body(), null)
                    }else{
                        responseHistorial(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<HistorialResponse>, t: Throwable) {
                    responseHistorial(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * The shopper id is read from integer preferences at call time, and 0 is sent when none is
     * stored. date goes through as text in whatever format the caller supplies.
     */
    fun getGarantias(date: String, responseGuarantee: (GuaranteeResponse?, ErrorDTO?) -> Unit) {
        // The shopper id is read here on every call, so a change saved to preferences between
        // calls is picked up without touching this object.
        orderClient.getGarantias("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0, date).enqueue(object : Callback<GuaranteeResponse>{
            override fun onResponse(call: Call<GuaranteeResponse>, response: Response<GuaranteeResponse>) {
                if (response.isSuccessful){
                    responseGuarantee(response.body(), null)
                }else{
                    responseGuarantee(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            override fun onFailure(call: Call<GuaranteeResponse>, t: Throwable) {
                responseGuarantee(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * Unlike getGarantias, the id comes from the caller rather than from preferences. It is passed
     * to the client before date, which reverses the order of this method's own parameters.
     */
    fun getBonos(date: String, id: Int, responseBono: (BonoResponse?, ErrorDTO?) -> Unit){
        orderClient.getBonos("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id, date)
            .enqueue(object : Callback<BonoResponse>{
                override fun onResponse(call: Call<BonoResponse>, response: Response<BonoResponse>) {
                    if (response.isSuccessful){
                        responseBono(response.body(), null)
                    }else{
                        responseBono(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<BonoResponse>, t: Throwable) {
                    responseBono(null, ErrorDTO(failRequest, t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Accepting an order yields an UbicationResponse body rather than a plain message, so on
     * success the caller gets whatever that model holds for the accepted order.
     */
    fun acceptOrder(id: Int,responseAcceptOrder: (UbicationResponse?, ErrorDTO?) -> Unit){
        orderClient.acceptOrder("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",
            id).enqueue(object : Callback<UbicationResponse>{
            override fun onResponse(call: Call<UbicationResponse>, response: Response<UbicationResponse>) {
                if (response.isSuccessful){
                    responseAcceptOrder(response.body(), null)
                }else{
                    responseAcceptOrder(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            // Failure handling matches every other method, so a caller cannot tell from the
            // ErrorDTO alone which request failed.
            override fun onFailure(call: Call<UbicationResponse>,t: Throwable) {
                responseAcceptOrder(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * Starts one stage of an order. Each stage method, from here through endEntrega, is an
     * independent request carrying only the token and id. This object keeps no record of which
     * stage an order is in, so the calling order is up to the caller.
     */
    fun initSurtido(id: Int, responseInitSurtido: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.initSurtido("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",id)
            .enqueue(object : Callback<MessageSendedResponse>{
                override fun onResponse(call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>) {
                    if (response.isSuccessful){
                        responseInitSurtido(response.body(), null)
                    }else{
                        responseInitSurtido(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responseInitSurtido(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Closes the stage that initSurtido opens. No check here ensures initSurtido was called first
     * for the same id.
     */
    fun endSurtido(id: Int, responseEndSurtido: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.endSurtido("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",id).enqueue(object : Callback<MessageSendedResponse>{
            override fun onResponse(call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>) {
                if (response.isSuccessful){
                    responseEndSurtido(response.body(), null)
                }else{
                    responseEndSurtido(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                responseEndSurtido(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
            }

        })
    }

    /**
     * Starts the next stage. Like the other stage calls, it returns MessageSendedResponse, so
     * callers read the outcome the same way at every step.
     */
    fun initEntrega(id: Int, responseInitEntrega: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.initEntrega("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",id)
            .enqueue(object : Callback<MessageSendedResponse>{
                override fun onResponse(call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>) {
                    if (response.isSuccessful){
                        responseInitEntrega(response.body(), null)
                    }else{
                        responseInitEntrega(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responseInitEntrega(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * A separate transition from initEntrega with its own client method. Both take only the id,
     * and this object does not relate the two.
     */
    fun initDelivering(id: Int, responseInitDelivering: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.initDelivering("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id)
            .enqueue(object : Callback<MessageSendedResponse>{
                override fun onResponse(call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>) {
                    if (response.isSuccessful){
                        responseInitDelivering(response.body(), null)
                    }else{
                        responseInitDelivering(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responseInitDelivering(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Final stage call in this group. A failure leaves no local trace, so any retry must be driven
     * by the caller.
     */
    fun endEntrega(id: Int, responseEndEntrega: (MessageSendedResponse?, ErrorDTO?) -> Unit){
        orderClient.endEntrega("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",id).enqueue(object : Callback<MessageSendedResponse>{
            override fun onResponse(call: Call<MessageSendedResponse>, response: Response<MessageSendedResponse>) {
                if (response.isSuccessful){
                    responseEndEntrega(response.body(), null)
                }else{
                    responseEndEntrega(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                }
            }

            override fun onFailure(call: Call<MessageSendedResponse>,t: Throwable) {
                responseEndEntrega(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
            }
        })
    }

    /**
     * The public name differs from the client method it calls, getClientNotes. The result is typed
     * as DeliveryNotesResponse.
     */
    fun getDeliveryNotes(idOrder: Int,
        responseComments: (DeliveryNotesResponse?, ErrorDTO?) -> Unit){
        orderClient.getClientNotes("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",idOrder)
            .enqueue(object : Callback<DeliveryNotesResponse>{
                override fun onResponse(call: Call<DeliveryNotesResponse>, response: Response<DeliveryNotesResponse>) {
                    if (response.isSuccessful){
                        responseComments(response.body(), null)
                    }else{
                        responseComments(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<DeliveryNotesResponse>, t: Throwable) {
                    responseComments(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Reports a ticket for order id. The request carries an UploadTicketDTO, not the File object
     * itself.
     */
    fun sendTicketImage(
        image: File,
        id: Int,
        responseSendImage: (SuccessMessageResponse?, ErrorDTO?) -> Unit
    ) {
        // The DTO is built with the positional arguments null, 1 and null, then ext is set inside
        // apply. Only image.getFileExtension() is taken from the file in this method.
        val data = UploadTicketDTO(null,1,null).apply {
                ext = image.getFileExtension()
            }
        // The id goes to the client as its own argument, separate from the DTO, so the DTO itself
        // does not carry the order id.
        orderClient.sendTicketPicture("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}", id , data)
            .enqueue(object : Callback<SuccessMessageResponse>{
                override fun onResponse(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>) {
                    if (response.isSuccessful){
                        responseSendImage(response.body(), null)
                    }else{
                        responseSendImage(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                    responseSendImage(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Keyed by a pickerId supplied by the caller. Unlike getGarantias, this method does not read
     * the id from preferences.
     */
    fun getCheckTicket(pickerId: Int, responseCheckTicket: (ResponseCheckTicket?, ErrorDTO?) -> Unit) {
        orderClient.getCheckTicket("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",pickerId)
            .enqueue(object : Callback<ResponseCheckTicket>{
                override fun onResponse(call: Call<ResponseCheckTicket>, response: Response<ResponseCheckTicket>) {
                    if (response.isSuccessful){
                        responseCheckTicket(response.body(), null)
                    }else{
                        responseCheckTicket(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                override fun onFailure(call: Call<ResponseCheckTicket>, t: Throwable) {
                    responseCheckTicket(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }

    /**
     * Calls the client's patchGoBackToPicking for one order. The success body is MessageSended,
     * not the MessageSendedResponse used by the stage methods, so callers must read it as a
     * different model.
     */
    fun patchGoBackPicker(orderId: Int,responsePOS: (MessageSended?, ErrorDTO?) -> Unit) {
        orderClient.patchGoBackToPicking("Bearer ${AccountManager.getPreferences(Constants.TOKEN_USER)}",orderId)
            .enqueue(object : Callback<MessageSended>{
                override fun onResponse(call: Call<MessageSended>, response: Response<MessageSended>) {
                    if (response.isSuccessful){
                        responsePOS(response.body(), null)
                    }else{
                        responsePOS(null, ErrorDTO(failRequest,response.message() ?: failRequestServerConnectioMessage))
                    }
                }

                // As elsewhere, a transport failure reaches the caller as a non-null ErrorDTO with
                // a null body.
                override fun onFailure(call: Call<MessageSended>, t: Throwable) {
                    responsePOS(null, ErrorDTO(failRequest,t.message ?: failRequestServerConnectioMessage))
                }
            })
    }
}
