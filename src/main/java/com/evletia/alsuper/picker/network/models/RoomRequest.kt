package com.evletia.alsuper.picker.network.models

/**
 * Asks the chat server for the room of an order.
 */
class RoomRequest {
    var orderId = 0
}
