package com.evletia.alsuper.network.models.tpv

/**
 * An order paid on delivery, as listed by the order search. created_at is ISO-8601
 * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); total_items is the number of products.
 */
data class OrderTpvModel(
    val order_id: Long = 0L,
    val created_at: String = "",
    val total_items: Int? = null
)
