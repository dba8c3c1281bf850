package com.evletia.alsuper.modules.PickerCobro.Presenter

import com.evletia.alsuper.network.TPVManager
import com.evletia.alsuper.network.models.tpv.DoTransactionModel

/**
 * Requests of the cash-on-delivery screens. Each answer goes to its own view callback, and any
 * failure to responseFail with the error's message.
 */
class OrderTpvPresenter(private val view: OrderTpvInterface) {

    fun getOrdersTpv(orderId: Int) {
        TPVManager.getOrdersTpv(orderId) { orders, error ->
            if (orders != null) view.responseSuccess(orders) else view.responseFail(error?.message ?: "")
        }
    }

    fun getOrderById(orderId: Int) {
        TPVManager.getOrderById(orderId) { order, error ->
            if (order != null) view.responseOrder(order.data) else view.responseFail(error?.message ?: "")
        }
    }

    fun getSaldoPending(orderId: Int) {
        TPVManager.getSaldoPending(orderId) { saldo, error ->
            if (saldo != null) view.responseSaldoPending(saldo) else view.responseFail(error?.message ?: "")
        }
    }

    /**
     * The pending balance read again, through the GetNet endpoint, right before a card charge.
     */
    fun getSaldoPendingGetNet(orderId: Int) {
        TPVManager.getSaldoPendingGetNet(orderId) { saldo, error ->
            if (saldo != null) view.responseSaldoPendingGetNet(saldo) else view.responseFail(error?.message ?: "")
        }
    }

    /**
     * Whether the backend allows the card reader with this Bluetooth address.
     */
    fun getActiveTpv(macAddress: String) {
        TPVManager.getActiveTpv(macAddress) { active, error ->
            if (active != null) view.responseActiveTpv(active) else view.responseFail(error?.message ?: "")
        }
    }

    /**
     * Records an approved card charge on the order.
     */
    fun sendToPay(orderId: Long, doTransactionModel: DoTransactionModel) {
        TPVManager.sendToPay(orderId, doTransactionModel) { transaction, error ->
            if (transaction != null) view.responsePatchDoTransaction(transaction) else view.responseFail(error?.message ?: "")
        }
    }

    fun putFinishOrder(orderId: Long) {
        TPVManager.putFinishOrder(orderId) { response, error ->
            if (response != null) view.responseFinishOrder(response) else view.responseFail(error?.message ?: "")
        }
    }
}
