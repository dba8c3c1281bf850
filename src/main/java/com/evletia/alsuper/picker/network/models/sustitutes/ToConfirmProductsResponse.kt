package com.evletia.alsuper.picker.network.models.sustitutes

/**
 * Products of the cart waiting for the client to accept or reject their substitutes.
 */
data class ToConfirmProductsResponse(val data: List<ToConfirmData>? = null)
