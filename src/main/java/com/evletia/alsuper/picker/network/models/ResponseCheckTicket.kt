package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET orders/checkTicket/{pickerId}; an empty ticket means none is linked yet.
 */
data class ResponseCheckTicket(val data: CheckTicketData = CheckTicketData())

data class CheckTicketData(val ticket: String? = null)
