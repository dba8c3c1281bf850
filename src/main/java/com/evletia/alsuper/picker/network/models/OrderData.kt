package com.evletia.alsuper.picker.network.models

import com.evletia.alsuper.picker.commons.StatusOrder

/**
 * One completed order of the history, with what the shopper earned on it. Times are in minutes,
 * distances in km and amounts in MXN.
 */
data class OrderData(
    val order_id: Int = 0,
    val store_name: String = "",
    val items_picked: Int = 0,
    val multiplier: String = "",
    val status_history: List<StatusHistory>? = null,
    val delivery_range_hour: DeliveryRangeHour = DeliveryRangeHour(),
    val picking_time_minutes: Float = 0f,
    val picked_item_avg: Float = 0f,
    val earning: Float = 0f,
    val distance_sum: Float = 0f,
    val base_rate: Float = 0f,
    val multiplier_amount: Float = 0f,
    val km_traveled_total_amount: Float = 0f,
    val distance_to_store: Float = 0f,
    val distance_to_residence: Float = 0f
)

/**
 * When the order entered a status, as "HH:mm".
 */
data class StatusHistory(
    val status: StatusOrder? = null,
    val hour: String? = null
)

data class DeliveryRangeHour(
    val started_at: String? = null,
    val delivered_at: String? = null
)
