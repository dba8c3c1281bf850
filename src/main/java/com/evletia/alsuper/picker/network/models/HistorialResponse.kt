package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/pickers/orders/all: the completed orders of the shopper.
 */
data class HistorialResponse(val data: List<OrderData> = listOf())
