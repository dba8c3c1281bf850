package com.evletia.alsuper.shopper.network.models.chat

/**
 * Asks the chat server to call the client of an order; type says who calls.
 */
class CallModel {
    var order_id = 0
    var type = ""
}
