/*
 * Fetches the collector data through TPVManager and hands the outcome to the view.
 */
package com.evletia.alsuper.modules.PickerCobro.Presenter

import com.evletia.alsuper.network.TPVManager

class PickerCobroPresenter(private val view: PickerCobroInterface) {

    /**
     * The logged-in collector's name and branch.
     */
    fun getUserData() {
        // Null data and a null error still reach responseMessage, as an empty string.
        TPVManager.getUserData { data, error ->
            if (data != null) view.responseData(data) else view.responseMessage(error?.message ?: "")
        }
    }
}
