package com.evletia.alsuper.picker.network.models

/**
 * Client full name and cart of an order taken by the picker.
 */
data class DataOrder(
    val client: String = "",
    val cart_id: Int = 0
)
