package com.evletia.alsuper.picker.network.models

/**
 * Products of an order in one status (pending or confirmed).
 */
data class ProductoListResponse(val data: List<Product> = listOf())
