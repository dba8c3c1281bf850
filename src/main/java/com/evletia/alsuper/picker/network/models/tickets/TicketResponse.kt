package com.evletia.alsuper.picker.network.models.tickets

/**
 * Socket message that links a POS ticket to the order.
 */
data class TicketResponse(val ticket: String = "")
