/*
 * Wraps each TpvService call of the picker-cobro flow. Every method passes bearer as the
 * Authorization value, along with the caller's arguments, to tpvClient. It then enqueues the Call
 * and adapts the caller's two-argument lambda with the shared callback helper. Nothing is returned
 * or kept here, so each call makes one new request, and its result reaches the caller only through
 * that lambda.
 */
package com.evletia.alsuper.network

import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionModel
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.PickerCobroDataModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.network.RequestManager
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce

/**
 * Cash-on-delivery requests. Each reports once: (body, null) on a 2xx, (null, error) otherwise,
 * with the HTTP reason phrase or the failure text as the error message.
 */
object TPVManager : RequestManager() {


    fun getUserData(responseData: (PickerCobroDataModel?, ErrorDTO?) -> Unit) {
        tpvClient.getUserData(bearer).enqueue(callback(responseData))
    }

    /**
     * orderId here is a search term, so the result may hold several orders, or none.
     */
    fun getOrdersTpv(orderId: Int, responseOrders: (ArrayList<OrderTpvModel>?, ErrorDTO?) -> Unit) {
        tpvClient.getOrdersTpv(bearer, orderId).enqueue(callback(responseOrders))
    }

    /**
     * Returns the full order detail model shared with the picker side, not a tpv model.
     */
    fun getOrderById(orderId: Int, responseOrder: (OrderDetailResponse?, ErrorDTO?) -> Unit) {
        tpvClient.getOrderById(bearer, orderId).enqueue(callback(responseOrder))
    }

    fun getSaldoPending(orderId: Int, responseSaldo: (SaldoPendingModel?, ErrorDTO?) -> Unit) {
        tpvClient.getSaldoPending(bearer, orderId).enqueue(callback(responseSaldo))
    }

    fun getSaldoPendingGetNet(orderId: Int, responseSaldo: (SaldoPendingModel?, ErrorDTO?) -> Unit) {
        tpvClient.getSaldoPendingGetNet(bearer, orderId).enqueue(callback(responseSaldo))
    }

    fun getActiveTpv(mac: String, responseActive: (ActiveTpvResponse?, ErrorDTO?) -> Unit) {
        tpvClient.getActiveTpv(bearer, mac).enqueue(callback(responseActive))
    }

    /**
     * The read calls take an Int order id, but sendToPay and putFinishOrder take a Long. A Long
     * OrderTpvModel.order_id must therefore be converted only for the reads.
     */
    fun sendToPay(
        orderId: Long,
        transaction: DoTransactionModel,
        responsePay: (DoTransactionResponse?, ErrorDTO?) -> Unit
    ) {
        tpvClient.sendToPay(bearer, orderId, transaction).enqueue(callback(responsePay))
    }

    fun putFinishOrder(orderId: Long, responseFinish: (AlSuperResponce?, ErrorDTO?) -> Unit) {
        tpvClient.putFinishOrder(bearer, orderId).enqueue(callback(responseFinish))
    }

}
