package com.evletia.alsuper.picker.network.models

/**
 * Answer of the product detail calls (by id or by EAN).
 */
data class ProductDataResponse(val data: ProductResponse = ProductResponse())
