package com.evletia.alsuper.picker.network.models

import com.evletia.alsuper.picker.commons.StatusOrder

/**
 * A whole order: status, amounts, items, client, branch, address and the client's preferences.
 * type is "PICKUP" or "DRIVER"; card_type "PAD" means paid on delivery.
 */
data class OrderDetail(
    val order_id: Int = 0,
    val status: StatusOrder? = null,
    val type: String = "",
    val total: Float = 0f,
    val tip: Float = 0f,
    val subtotal: Float = 0f,
    val iva: Float = 0f,
    val cart_id: Int = 0,
    val items: List<ProductDetailOrder>? = null,
    val delivery_hour: String? = null,
    val is_express: Boolean = false,
    val created_at: String = "",
    val receipt_picture: String? = null,
    val pos_ticket: String? = null,
    val eticket: String? = null,
    val chat_id: String? = null,
    val tracking_id: String? = null,
    val proxy_number: String = "",
    val notes: String? = null,
    val token: String? = null,
    val card_type: String? = null,
    val client_data: ClientData = ClientData(),
    val delivery_data: DeliveryData = DeliveryData(),
    val address: List<OrderAddress> = listOf(),
    val client_preferences: ClientPreferences = ClientPreferences()
)

data class ClientData(val name: String? = null)

/**
 * The branch that serves the order; coordinates is the branch location as the server sends it.
 */
data class DeliveryData(
    val branch_id: Int = 0,
    val branch_name: String? = null,
    val coordinates: String? = null
)

data class OrderAddress(val completeAddress: String? = null, val coordinates: String? = null)

data class ClientPreferences(
    val receive_messages_calls: Boolean = false,
    val delivery_without_bags: Boolean = false,
    val disability_physical_mental: Boolean = false,
    val change_products: Boolean = false,
    val extra_info: String? = null
)
