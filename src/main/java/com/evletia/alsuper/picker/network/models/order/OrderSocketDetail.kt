package com.evletia.alsuper.picker.network.models.order

import com.evletia.alsuper.picker.commons.StatusOrder

/**
 * An order row on Home, parsed from the "new-order-pickup-<id>" socket event or filled from the
 * order detail. ts is the order type ("PICKUP" or "DRIVER"); content "REMOVED" or "CANCELED"
 * marks events to ignore, and a null status a withdrawn order.
 */
class OrderSocketDetail {
    var order_id = 0
    var status: StatusOrder? = null
    var ts = ""
    var amount = 0f
    var name = ""
    var products_quantity = 0
    var delivery_hour: String? = null
    var is_express = false
    var notes: String? = null
    var chat_id = ""
    var cart_id = 0L
    var content: String? = null
}
