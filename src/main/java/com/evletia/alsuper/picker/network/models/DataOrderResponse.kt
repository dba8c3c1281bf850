package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/pickers/{id}.
 */
data class DataOrderResponse(val data: DataOrder = DataOrder())
