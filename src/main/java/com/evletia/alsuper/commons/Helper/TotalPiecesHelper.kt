package com.evletia.alsuper.commons.Helper

import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductResponse

/**
 * Number of pieces of an ordered amount. Piece items are stored by weight (kg), so the pieces are
 * the amount divided by the weight of one piece, e.g. 0.75 / 0.25 = 3; without a usable weight the
 * amount already is the piece count.
 */
class TotalPiecesHelper {

    fun getTotalPiecesHelper(product: Product): Float = pieces(product.quantity, product.weight)

    /**
     * For a catalog product (a substitute), the amount is the ordered quantity of the item being
     * replaced (QUANTITY preference).
     */
    fun getTotalPiecesHelper(product: ProductResponse): Float =
        pieces(AccountManager.getFloatPreferences(Constants.QUANTITY) ?: 0f, product.weight)

    private fun pieces(quantity: Float, weight: String?): Float {
        val pieceWeight = weight?.toFloatOrNull() ?: 0f
        return if (pieceWeight > 0f) quantity / pieceWeight else quantity
    }
}
