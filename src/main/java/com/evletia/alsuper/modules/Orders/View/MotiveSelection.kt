/*
 * Pairs an order item's numeric id with a chosen motive text.
 */
package com.evletia.alsuper.modules.Orders.View

data class MotiveSelection(
    val itemId: Int,
    val motive: String
)
