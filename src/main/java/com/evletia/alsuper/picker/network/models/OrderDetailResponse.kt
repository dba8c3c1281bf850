package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/{id}; the order is data[0].
 */
data class OrderDetailResponse(val data: List<OrderDetail> = listOf())
