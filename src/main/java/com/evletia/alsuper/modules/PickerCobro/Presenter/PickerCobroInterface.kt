/*
 * Screen callbacks: responseData gets the collector data, responseMessage gets an error text.
 */
package com.evletia.alsuper.modules.PickerCobro.Presenter

import com.evletia.alsuper.network.models.tpv.PickerCobroDataModel

interface PickerCobroInterface {
    fun responseData(responnsePickerCobro: PickerCobroDataModel)
    fun responseMessage(message: String)
}
