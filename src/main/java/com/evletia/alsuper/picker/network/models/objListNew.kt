package com.evletia.alsuper.picker.network.models

import android.content.Context
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import kotlin.math.roundToInt

/**
 * One product of a "list_new" chat message. quantity is kg for weighed units and for pieces that
 * have a weight per piece.
 */
class objListNew {
    var name = ""
    var weight: String? = null
    var unit: String? = null
    var quantity: Float? = null
    var imageCard: String? = null
    var variant: String? = null

    /**
     * Amount as shown in the chat: grams for GRAMMAGE and GRANEL ("750 gr" for 0.75), otherwise
     * pieces, dividing by weight when the product has one ("3 pz" for 1.5 at 0.5).
     */
    fun getFormatProductTypeOrder(unit: String, quantity: Float, weight: Float, context: Context): String {
        val unitUpper = unit.trim().uppercase()
        return if (unitUpper == Constants.GRAMMAGE.uppercase() || unitUpper == Constants.GRANEL.uppercase()) {
            "%d %s".format((quantity * 1000).roundToInt(), context.getString(R.string.udm_gr))
        } else {
            val pieces = if (weight > 0f) quantity / weight else quantity
            "%d %s".format(pieces.roundToInt(), context.getString(R.string.udm_pz))
        }
    }
}
