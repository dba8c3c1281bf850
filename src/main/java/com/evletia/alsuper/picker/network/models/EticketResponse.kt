package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/eticket/{orderId}.
 */
data class EticketResponse(val data: EticketData = EticketData())

data class EticketData(val eticket: String = "")
