package com.evletia.alsuper.picker.network.models.order

/**
 * Answer of GET pickers/{picker_id}/in-progress-orders; order_id 0 means none.
 */
data class PendingsOrderResponse(val data: PendingOrder = PendingOrder())

data class PendingOrder(val order_id: Int = 0)
