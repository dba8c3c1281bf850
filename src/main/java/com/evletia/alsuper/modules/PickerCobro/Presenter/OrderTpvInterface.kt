/*
 * Callbacks that a TPV screen implements. Each success method carries one request's decoded
 * response. Failures of every request share responseFail and arrive only as a message string.
 */
package com.evletia.alsuper.modules.PickerCobro.Presenter

import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce

/**
 * Answers of OrderTpvPresenter, one per request; every failure goes to responseFail.
 */
interface OrderTpvInterface {
    fun responseSuccess(response: ArrayList<OrderTpvModel>)
    fun responseFail(fail: String)
    fun responseOrder(list: List<OrderDetail>)
    fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse)
    fun responsePatchDoTransaction(doTransaction: DoTransactionResponse)
    fun responseFinishOrder(alsuperResponse: AlSuperResponce)
    fun responseSaldoPending(saldoPendingModel: SaldoPendingModel)
    /**
     * Called for the GetNet balance request instead of responseSaldoPending, though both carry a
     * SaldoPendingModel.
     */
    fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel)
}
